/*
 * Maps a report id to a free-text overall direction for MyBatis-Plus, which binds each field to
 * the column named on it. Lombok adds chained setters and an equality check that includes the
 * fields of BaseEntity.
 */
package cn.rallelio.report.entity;

import cn.rallelio.report.common.model.BaseEntity;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

/**
 * The overall direction of a report's avoid-design plan (row of AVOID_DESIGN_WHOLE_DIRECTION).
 */
@Data
@EqualsAndHashCode(callSuper = true)
@Accessors(chain = true)
@TableName("AVOID_DESIGN_WHOLE_DIRECTION")
@Schema(description = "回避设计总体方向")
public class AvoidDesignWholeDirection extends BaseEntity<AvoidDesignWholeDirection> {

    @Schema(description = "报告ID")
    @TableField("REPORT_ID")
    private Integer reportId;

    @Schema(description = "回避设计总体方向")
    @TableField("WHOLE_DIRECTION")
    private String wholeDirection;
}
