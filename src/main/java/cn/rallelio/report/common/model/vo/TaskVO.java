/*
 * Inherits current, size and total from BaseVO, which page the list when this type is used as a
 * filter; the remaining fields describe the task to create or to filter on.
 */
package cn.rallelio.report.common.model.vo;

import cn.rallelio.report.common.model.BaseVO;
import cn.rallelio.report.entity.Report;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.Date;
import java.util.List;

/**
 * A new review task (with its report and handlers), and the filter of the paged task list.
 */
@Data
@EqualsAndHashCode(callSuper = true)
@Schema(description = "任务VO")
public class TaskVO extends BaseVO {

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

    /**
     * A list of handler ids, so one request can name several handlers.
     */
    @Schema(description = "执行人ID列表")
    private List<Integer> personIds;

    /**
     * A whole Report entity rather than a report id.
     */
    @Schema(description = "报告")
    private Report report;

    @Schema(description = "登录人ID")
    private Integer loginId;
}
