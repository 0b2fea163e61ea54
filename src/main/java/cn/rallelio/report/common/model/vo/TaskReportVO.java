/*
 * Read-only list row that joins a task's own columns with four fields of the report it belongs to;
 * Lombok supplies the accessors used when the page is serialized.
 */
package cn.rallelio.report.common.model.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;

import java.util.Date;

/**
 * One row of the paged task list: the task with its report's name, type and status.
 */
@Data
@Schema(description = "任务列表VO")
public class TaskReportVO {

    @Schema(description = "任务ID")
    private Integer id;

    @Schema(description = "任务名称")
    private String taskName;

    @Schema(description = "任务类型")
    private Integer type;

    @Schema(description = "任务状态")
    private Integer taskStatus;

    @Schema(description = "开始时间")
    private Date beginTime;

    @Schema(description = "截止时间")
    private Date endTime;

    @Schema(description = "完成时间")
    private Date finishTime;

    /**
     * The handler appears as both an id and a display name, as does the creator below.
     */
    @Schema(description = "执行人ID")
    private Integer handlePersonId;

    @Schema(description = "执行人名称")
    private String handlePersonName;

    @Schema(description = "创建人ID")
    private Integer createID;

    @Schema(description = "创建人名称")
    private String createName;

    @Schema(description = "审核结果")
    private Integer result;

    @Schema(description = "备注")
    private String remark;

    /**
     * A Double, so fractional progress is kept.
     */
    @Schema(description = "进度")
    private Double progress;

    @Schema(description = "标的专利号")
    private String signPatentNo;

    /**
     * From here on the fields describe the task's report, not the task.
     */
    @Schema(description = "报告ID")
    private Integer reportId;

    @Schema(description = "报告名称")
    private String reportName;

    @Schema(description = "报告类别")
    private Integer reportType;

    @Schema(description = "报告状态")
    private Integer reportStatus;
}
