package cn.rallelio.report.common.model.vo;

import cn.rallelio.report.common.model.BaseVO;

import io.swagger.v3.oas.annotations.media.Schema;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Query of the custom field list; paged when current and size are both given.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class ReportFieldVO extends BaseVO {

    @Schema(description = "报告ID")
    private Integer reportId;

    @Schema(description = "字段名称")
    private String name;

    @Schema(description = "报告类型")
    private Integer reportType;
}
