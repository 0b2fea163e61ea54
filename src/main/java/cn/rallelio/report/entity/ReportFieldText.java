/*
 * Maps one text value stored for a text field. The field id points at the REPORT_FIELD row, and
 * MyBatis-Plus binds both fields to the columns named on them.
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
 * A text value entered for a text field (types 0-2).
 */
@Data
@EqualsAndHashCode(callSuper = true)
@Accessors(chain = true)
@TableName("REPORT_FIELD_TEXT")
public class ReportFieldText extends BaseEntity<ReportFieldText> {

    @Schema(description = "字段ID")
    @TableField("FIELD_ID")
    private Integer fieldId;

    @Schema(description = "文本内容")
    @TableField("TEXT")
    private String text;
}
