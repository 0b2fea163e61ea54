package cn.rallelio.report.common.model.vo;

import io.swagger.v3.oas.annotations.media.Schema;
import lombok.Data;

/**
 * One filter condition on a custom field: a value id (key) of a field; a null key means "未选择".
 */
@Data
public class SourceVO {

    @Schema(description = "字段ID")
    private Integer fieldId;

    @Schema(description = "值ID，为空表示未选择")
    private Integer key;
}
