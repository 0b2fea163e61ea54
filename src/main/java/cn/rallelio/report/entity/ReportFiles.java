/*
 * Records where an uploaded file is kept and what it was called, keeping the original name and
 * suffix apart from the stored file name and relative path. Lombok adds chained setters and an
 * equality check that includes the fields of BaseEntity.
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
 * An uploaded file (row of REPORT_FILES), shared by reports, references, histories and products
 * through their association tables.
 */
@Data
@EqualsAndHashCode(callSuper = true)
@Accessors(chain = true)
@TableName("REPORT_FILES")
@Schema(description = "报告文件")
public class ReportFiles extends BaseEntity<ReportFiles> {

    @Schema(description = "文件原名（不含后缀）")
    @TableField("NAME")
    private String name;

    @Schema(description = "存储文件名")
    @TableField("FILE_NAME")
    private String fileName;

    @Schema(description = "文件相对路径")
    @TableField("URL")
    private String url;

    @Schema(description = "文件后缀")
    @TableField("SUFFIX")
    private String suffix;

    /**
     * An Integer, so a size can reach at most Integer.MAX_VALUE bytes, just under 2 GiB.
     */
    @Schema(description = "文件大小（字节）")
    @TableField("SIZE")
    private Integer size;

    /**
     * Stored as text here, unlike the integer type columns of the other entities.
     */
    @Schema(description = "文件类型")
    @TableField("TYPE")
    private String type;

    @Schema(description = "报告ID")
    @TableField("REPORT_ID")
    private Integer reportId;

    @Schema(description = "上传人ID")
    @TableField("CREATE_BY")
    private Integer createBy;
}
