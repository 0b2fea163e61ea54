package cn.rallelio.report.common.model.dto;

import cn.rallelio.report.common.model.BaseVO;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Filter of the task list of one report (reviewTheTasks); current and size page it.
 */
@Data
@EqualsAndHashCode(callSuper = true)
@Schema(description = "查看任务参数")
public class TaskDTO extends BaseVO {

    @Schema(description = "报告ID")
    private Integer reportId;

    @Schema(description = "任务名称")
    private String taskName;

    @Schema(description = "执行人名称")
    private String handlePersonName;

    @Schema(description = "任务状态")
    private Integer taskStatus;

    @Schema(description = "任务类型")
    private Integer type;
}
