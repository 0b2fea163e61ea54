/*
 * A MyBatis-Plus row pairing an invitation code string with the task it belongs to.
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
 * Invitation code of a collaboration task.
 */
@Data
@EqualsAndHashCode(callSuper = true)
@Accessors(chain = true)
@TableName("SYNERY_CODE")
@Schema(description = "协同任务邀请码")
public class SyneryCode extends BaseEntity<SyneryCode> {

    /**
     * Kept as a String, so leading zeros and letters in a code are preserved.
     */
    @Schema(description = "邀请码")
    @TableField("CODE")
    private String code;

    /**
     * Links the code to its task by id; this class does not limit a task to one code.
     */
    @Schema(description = "任务ID")
    @TableField("TASK_ID")
    private Integer taskId;
}
