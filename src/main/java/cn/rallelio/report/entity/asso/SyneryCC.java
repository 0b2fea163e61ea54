/*
 * A MyBatis-Plus row of the CC list, whose only own column is the task it belongs to.
 */
package cn.rallelio.report.entity.asso;

import cn.rallelio.report.common.model.BaseEntity;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

/**
 * A person copied (CC) on a collaboration task.
 */
@Data
@EqualsAndHashCode(callSuper = true)
@Accessors(chain = true)
@TableName("SYNERY_CC")
@Schema(description = "协同任务抄送人")
public class SyneryCC extends BaseEntity<SyneryCC> {

    /**
     * A task with several CC entries has one row per entry, each with the same taskId.
     */
    @Schema(description = "任务ID")
    @TableField("TASK_ID")
    private Integer taskId;
}
