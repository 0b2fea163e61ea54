/*
 * A MyBatis-Plus row linking a report id to a file id, with a type code telling which kind of
 * report file the link is.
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
 * Link between a report and one of its files (row of ASSO_REPORT_FILE).
 */
@EqualsAndHashCode(callSuper = true)
@Data
@TableName("ASSO_REPORT_FILE")
@Accessors(chain = true)
public class AssoReportFile extends BaseEntity<AssoReportFile> {

    @Schema(description = "报告ID")
    @TableField("REPORT_ID")
    private Integer reportId;

    @Schema(description = "文件ID")
    @TableField("FILE_ID")
    private Integer fileId;

    /**
     * By its schema text, 0 marks the report file and 1 a file of a newer version; this class
     * gives no meaning to other values.
     */
    @Schema(description = "文件类型（0报告文件1新版本文件）")
    @TableField("FILE_TYPE")
    private Integer fileType;
}
