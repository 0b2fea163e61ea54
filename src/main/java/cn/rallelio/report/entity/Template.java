/*
 * Maps one TEMPLATE row through MyBatis-Plus: name, path and report type are columns, and the
 * paging values of a template query travel on the same object.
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
 * A Word template of a report type; also the paged query of templates.
 */
@Data
@EqualsAndHashCode(callSuper = true)
@Accessors(chain = true)
@TableName("TEMPLATE")
public class Template extends BaseEntity<Template> {

    @Schema(description = "模板名称")
    @TableField("TEMPLATE_NAME")
    private String templateName;

    @Schema(description = "模板路径")
    @TableField("TEMPLATE_PATH")
    private String templatePath;

    @Schema(description = "报告类型")
    @TableField("REPORT_TYPE")
    private Integer reportType;

    /**
     * Paging inputs, not columns: they stay null on loaded rows and are left out of inserts and
     * updates.
     */
    @TableField(exist = false)
    private Long current;

    @TableField(exist = false)
    private Long size;
}
