package cn.rallelio.report.entity;

import cn.rallelio.report.common.model.BaseEntity;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

/**
 * A patent chosen as comparison file of a report (row of COMPARE_FILES).
 */
@Data
@EqualsAndHashCode(callSuper = true)
@Accessors(chain = true)
@TableName("COMPARE_FILES")
public class CompareFiles extends BaseEntity<CompareFiles> {

    @Schema(description = "专利号")
    @TableField("PATENT_NO")
    private String patentNo;

    @Schema(description = "报告ID")
    @TableField("REPORT_ID")
    private Integer reportId;

    /**
     * "引" for a patent quoted by the sign patent, "同" for a family member.
     */
    @Schema(description = "标记")
    @TableField("REMARK")
    private String remark;

    /**
     * 0 while the patent is not yet assigned to a task; the column defaults to 0.
     */
    @Schema(description = "分配状态")
    @TableField("STATE")
    private Integer state;

    @Schema(description = "排序")
    @TableField("SYS_ORDER")
    private Integer sysOrder;
}
