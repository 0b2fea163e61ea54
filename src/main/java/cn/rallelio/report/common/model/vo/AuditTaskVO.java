package cn.rallelio.report.common.model.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;

/**
 * Result of a review task: the task, its verdict and the report's new status.
 */
@Data
@Schema(description = "审核任务VO")
public class AuditTaskVO {

    @Schema(description = "任务ID")
    private Integer taskId;

    @Schema(description = "审核结果")
    private Integer result;

    @Schema(description = "备注")
    private String remark;

    @Schema(description = "报告状态")
    private Integer reportStatus;
}
