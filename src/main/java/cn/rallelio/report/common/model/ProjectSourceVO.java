package cn.rallelio.report.common.model;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;

/**
 * Query of the options of a custom field of a PAS project (patent/query/source), sent to PAS as it
 * is.
 */
@Data
public class ProjectSourceVO {

    @Schema(description = "专题库Id")
    private Integer projectId;

    @Schema(description = "自定义字段Id")
    private Integer fieldId;
}
