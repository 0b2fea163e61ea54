package cn.rallelio.report.common.model.vo;

import io.swagger.v3.oas.annotations.media.Schema;
import lombok.Data;

import java.util.List;

/**
 * A custom field of a report with the values selected for one patent.
 */
@Data
public class PatentField {

    @Schema(description = "字段ID")
    private Integer id;

    @Schema(description = "字段名称")
    private String name;

    @Schema(description = "字段类型")
    private Integer type;

    @Schema(description = "选中的值")
    private List<String> selected;
}
