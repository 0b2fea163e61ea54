package cn.rallelio.report.common.model.vo;

import io.swagger.v3.oas.annotations.media.Schema;
import lombok.Data;

import java.util.List;

/**
 * Query of a field's values and, in the answer, one value with the number of patents that carry it.
 */
@Data
public class PatentQueryFieldSourceVO {

    @Schema(description = "字段ID")
    private Integer fieldId;

    @Schema(description = "任务ID")
    private Integer taskId;

    @Schema(description = "值ID")
    private Integer key;

    @Schema(description = "名称（查询时为模糊查询条件）")
    private String name;

    @Schema(description = "显示名称")
    private String label;

    @Schema(description = "专利数量")
    private Integer count;

    @Schema(description = "字段类型")
    private Integer type;

    @Schema(description = "树节点路径")
    private List<String> paths;
}
