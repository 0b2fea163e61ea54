package cn.rallelio.report.common.model.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;

/**
 * A task filter of the patent list: the patents of a task, in one state (3 or none: all).
 */
@Data
@Schema(description = "任务过滤条件")
public class TaskSource {

    @Schema(description = "任务ID")
    private Integer taskId;

    @Schema(description = "任务状态 0未完成 1已完成,3全部")
    private Integer taskStatus;
}
