/*
 * MyBatis-Plus row holding one comparison note for a feature: target and comparison descriptions
 * plus a numeric result. Each note is scoped by report, task and task type.
 */
package cn.rallelio.report.entity;

import cn.rallelio.report.common.model.BaseEntity;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

@TableName("COMPARE_MESSAGE")
@EqualsAndHashCode(callSuper = true)
@Data
@Accessors(chain = true)
@ToString
public class CompareMessage extends BaseEntity<CompareMessage> {
    @Schema(description = "标的说明")
    @TableField("TARGET_DESCRIPTION")
    private String targetDescription;
    @Schema(description = "对比说明")
    @TableField("COMPARE_DESCRIPTION")
    private String compareDescription;
    /**
     * The comparison result is stored as an Integer code, and its meaning is defined outside this
     * class.
     */
    @Schema(description = "对比结果")
    @TableField("COMPARE_RESULT")
    private Integer compareResult;
    @Schema(description = "特征ID")
    @TableField("FEATURE_ID")
    private Integer featureId;
    @Schema(description = "报告ID")
    @TableField("REPORT_ID")
    private Integer reportId;
    @Schema(description = "任务ID")
    @TableField("TASK_ID")
    private Integer taskId;
    /**
     * The task type sits alongside taskId, so the same task id can carry notes for different task
     * types.
     */
    @Schema(description = "任务类型")
    @TableField("TASK_TYPE")
    private Integer taskType;
}
