/*
 * Maps a reference material row of a report: its name, type, a file name and URL, a remark, and
 * who created it and when. The remaining fields are not columns. The creator and report names, the
 * linked files and the paging values travel with queries and replies, and MyBatis-Plus leaves them
 * out of its SQL.
 */
package cn.rallelio.report.entity;

import cn.rallelio.report.common.model.BaseEntity;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

import java.util.Date;
import java.util.List;

/**
 * A reference material of a report (row of REPORT_REFERENCES); its files are linked through
 * ASSO_REPORT_REFERENCES. Also carries the paging and file-name filter of the file query.
 */
@Data
@EqualsAndHashCode(callSuper = true)
@Accessors(chain = true)
@TableName("REPORT_REFERENCES")
@Schema(description = "报告参考资料")
public class ReportReferences extends BaseEntity<ReportReferences> {

    /**
     * Named reportID, unlike the reportId of the other entities, so Lombok generates getReportID
     * and setReportID.
     */
    @Schema(description = "报告ID")
    @TableField("REPORT_ID")
    private Integer reportID;

    @Schema(description = "资料名称")
    @TableField("REFER_NAME")
    private String referName;

    @Schema(description = "资料类型")
    @TableField("TYPE")
    private Integer type;

    /**
     * The row stores its own file name and URL, beside any files linked through the association
     * table.
     */
    @Schema(description = "文件名")
    @TableField("FILE_NAME")
    private String fileName;

    @Schema(description = "文件地址")
    @TableField("FILE_URL")
    private String fileUrl;

    @Schema(description = "备注")
    @TableField("REMARK")
    private String remark;

    @Schema(description = "创建时间")
    @TableField("CREATION_TIME")
    private Date creationTime;

    @Schema(description = "创建人ID")
    @TableField("CREATION_MAN_ID")
    private Integer creationManId;

    @Schema(description = "创建人姓名")
    @TableField(exist = false)
    private String personName;

    @Schema(description = "报告名称")
    @TableField(exist = false)
    private String reportName;

    @Schema(description = "关联文件")
    @TableField(exist = false)
    private List<ReportFiles> reportFiles;

    @Schema(description = "当前页")
    @TableField(exist = false)
    private Long current;

    @Schema(description = "每页条数")
    @TableField(exist = false)
    private Long size;
}
