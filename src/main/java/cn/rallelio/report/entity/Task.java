/*
 * Maps one TASK row through MyBatis-Plus, with chained setters from Accessors(chain = true) so a
 * task can be built in one expression. It ties a task to its report and its handler and keeps its
 * timing, result and progress; the handler's email is the only field kept outside the table.
 */
package cn.rallelio.report.entity;

import cn.rallelio.report.common.model.BaseEntity;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

import java.util.Date;

/**
 * A task on a report (review, assignment or collaboration), handed to one person.
 */
@Data
@EqualsAndHashCode(callSuper = true)
@Accessors(chain = true)
@TableName("TASK")
@Schema(description = "任务")
public class Task extends BaseEntity<Task> {

    @Schema(description = "报告ID")
    @TableField("REPORT_ID")
    private Integer reportId;

    @Schema(description = "任务名称")
    @TableField("TASK_NAME")
    private String taskName;

    @Schema(description = "任务类型")
    @TableField("TYPE")
    private Integer type;

    @Schema(description = "任务状态（0未完成1已完成）")
    @TableField("TASK_STATUS")
    private Integer taskStatus;

    @Schema(description = "开始时间")
    @TableField("BEGIN_TIME")
    private Date beginTime;

    @Schema(description = "截止时间")
    @TableField("END_TIME")
    private Date endTime;

    /**
     * Separate from endTime: endTime holds the deadline and finishTime the moment the task was
     * done, so the two can differ.
     */
    @Schema(description = "完成时间")
    @TableField("FINISH_TIME")
    private Date finishTime;

    @Schema(description = "执行人ID")
    @TableField("HANDLE_PERSON_ID")
    private Integer handlePersonId;

    @Schema(description = "执行人名称")
    @TableField("HANDLE_PERSON_NAME")
    private String handlePersonName;

    /**
     * The field is createID while the column is CREATE_ID; the TableField name, not the field
     * name, decides the column.
     */
    @Schema(description = "创建人ID")
    @TableField("CREATE_ID")
    private Integer createID;

    @Schema(description = "创建人名称")
    @TableField("CREATE_NAME")
    private String createName;

    /**
     * An Integer code rather than text; this class defines none of its values.
     */
    @Schema(description = "审核结果")
    @TableField("RESULT")
    private Integer result;

    @Schema(description = "备注")
    @TableField("REMARK")
    private String remark;

    @Schema(description = "进度")
    @TableField("PROGRESS")
    private Double progress;

    @Schema(description = "标的专利号")
    @TableField("SIGN_PATENT_NO")
    private String signPatentNo;

    /**
     * Carried only to address the mail notice; not stored.
     */
    @Schema(description = "执行人邮箱")
    @TableField(exist = false)
    private String personEmail;
}
