package cn.rallelio.report.common.model.dto;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;

import java.util.List;

/**
 * A custom field of a report together with the values selected for a patent.
 */
@Data
public class CustomFieldLabelDTO {

    @Schema(description = "字段ID")
    private Integer id;

    @Schema(description = "字段名")
    private String name;

    @Schema(description = "字段类型")
    private Integer type;

    @Schema(description = "选中结果集")
    private List<LabelDTO> selected;
}
