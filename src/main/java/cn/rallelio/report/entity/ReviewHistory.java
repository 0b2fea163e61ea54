/*
 * Maps one REVIEW_HISTORY row through MyBatis-Plus; only the patent number is a column, while the
 * linked files and the paging values travel on the same object for requests and answers.
 */
package cn.rallelio.report.entity;

import cn.rallelio.report.common.model.BaseEntity;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

import java.util.List;

/**
 * A review history of a patent (row of REVIEW_HISTORY); its files are linked through
 * ASSO_REVIEW_HIS_FILE.
 */
@Data
@EqualsAndHashCode(callSuper = true)
@Accessors(chain = true)
@TableName("REVIEW_HISTORY")
@Schema(description = "审查历史")
public class ReviewHistory extends BaseEntity<ReviewHistory> {

    @Schema(description = "专利号")
    @TableField("PATENT_NO")
    private String patentNo;

    /**
     * Not a column: selects on this table leave it null, and inserts and updates ignore it.
     */
    @Schema(description = "关联文件")
    @TableField(exist = false)
    private List<ReportFiles> reportFiles;

    /**
     * Page number and page size of a paged query; neither is read from or written to the table.
     */
    @Schema(description = "当前页")
    @TableField(exist = false)
    private Long current;

    @Schema(description = "每页条数")
    @TableField(exist = false)
    private Long size;
}
