package cn.rallelio.report.common.model.vo.queryVo;

import cn.rallelio.report.common.model.BaseVO;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Query for the patents of a report that already have comparison messages; paged through BaseVO.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class QueryCMVO extends BaseVO {

    @Schema(description = "报告ID")
    private Integer reportId;
}
