/*
 * Entity for one row of ASSO_TASK_PATENT linking a task to a person, with the report, patent
 * number and read flag; Lombok setters return this for chaining, and equals/hashCode include
 * BaseEntity's fields.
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
 * 关联任务和用户的
 */
@EqualsAndHashCode(callSuper = true)
@TableName("ASSO_TASK_PATENT")
@Data
@Accessors(chain = true)
public class AssoTaskPersonel extends BaseEntity<AssoTaskPersonel> {
    @Schema(description = "任务ID")
    @TableField("TASK_ID")
    private Integer taskId;

    @Schema(description = "任务类型")
    @TableField("TASK_TYPE")
    private Integer taskType;

    /**
     * Java name differs from its column PERSON_ID, so column-based query wrappers must use
     * PERSON_ID.
     */
    @Schema(description = "人员ID")
    @TableField("PERSON_ID")
    private Integer personelId;

    @Schema(description = "人员类型")
    @TableField("PERSON_TYPE")
    private Integer personelType;

    @Schema(description = "报告ID")
    @TableField("REPORT_ID")
    private Integer reportId;

    @Schema(description = "专利号")
    @TableField("PATENT_NO")
    private String patentNo;

    @Schema(description = "是否已读（0未读1已读）")
    @TableField("STATE")
    private Integer state;
}
