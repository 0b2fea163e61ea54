/*
 * Maps an invalid record row keyed by patent number. Non-column fields carry the linked files and
 * the page being asked for, and MyBatis-Plus skips every exist = false field when it builds SQL.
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
 * An invalid record of a patent (row of INVALID_RECORD); its files are linked through
 * ASSO_INVALID_RECORD_FILE.
 */
@Data
@EqualsAndHashCode(callSuper = true)
@Accessors(chain = true)
@TableName("INVALID_RECORD")
@Schema(description = "无效记录")
public class InvalidRecord extends BaseEntity<InvalidRecord> {

    @Schema(description = "专利号")
    @TableField("PATENT_NO")
    private String patentNo;

    /**
     * Not a column, so no MyBatis-Plus select on this table fills it; whatever reads the record
     * must set it.
     */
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
