/*
 * Maps one exported Word document of a report: where the file lies, who exported it and which
 * template was used. The same class carries current and size for paging the export list, and those
 * two are not columns.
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
 * A Word document exported from a report (row of REPORT_DOCUMENT); also the paged query of exports.
 */
@Data
@EqualsAndHashCode(callSuper = true)
@Accessors(chain = true)
@TableName("REPORT_DOCUMENT")
@Schema(description = "报告导出文档")
public class ReportDocument extends BaseEntity<ReportDocument> {

    @Schema(description = "报告ID")
    @TableField("REPORT_ID")
    private Integer reportId;

    @Schema(description = "文件名")
    @TableField("FILE_NAME")
    private String fileName;

    @Schema(description = "文件路径")
    @TableField("FILE_PATH")
    private String filePath;

    @Schema(description = "导出人ID")
    @TableField("PERSON_ID")
    private Integer personId;

    @Schema(description = "导出人名字")
    @TableField("PERSON_NAME")
    private String personName;

    /**
     * Template id and name are both stored, so the name is read from this row without a join.
     */
    @Schema(description = "模板ID")
    @TableField("TEMPLATE_ID")
    private Integer templateId;

    @Schema(description = "模板名称")
    @TableField("TEMPLATE_NAME")
    private String templateName;

    /**
     * exist = false keeps the paging values out of the generated SQL.
     */
    @TableField(exist = false)
    private Long current;

    @TableField(exist = false)
    private Long size;
}
