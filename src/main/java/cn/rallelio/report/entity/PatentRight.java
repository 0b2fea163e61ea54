package cn.rallelio.report.entity;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * One claim of a patent: the claim list PAS sends is parsed into this class, and PatentRightUtils
 * splits claim text into one of these per numbered claim. Not a table.
 */
@Data
@Accessors(chain = true)
public class PatentRight {

    @Schema(description = "专利ID")
    private Integer patentId;

    @Schema(description = "权利要求内容")
    private String content;

    @Schema(description = "权利要求原文（输出内容）")
    private String contentOut;

    @Schema(description = "权利要求序号（从0开始，权要1为0）")
    private Integer sort;

    @Schema(description = "类型（1：独立权利要求 0：从属权利要求）")
    private Integer type;

    @Schema(description = "权利要求名")
    private String rightName;
}
