package cn.rallelio.report.common.model;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Patent query of a PAS project (patent/list), sent to PAS as it is, with the paging of BaseVO.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class PASPatentVO extends BaseVO {

    @Schema(description = "专题库Id")
    private Integer projectId;

    @Schema(description = "专利号")
    private String patentNo;

    @Schema(description = "标题")
    private String patentName;
}
