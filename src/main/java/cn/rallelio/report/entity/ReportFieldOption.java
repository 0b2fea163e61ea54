/*
 * Maps an option row that belongs to a choice field through its field id. The extra fields are not
 * columns. They let the same request body describe a node of a tree field, with children nested in
 * children to any depth.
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
 * An option of a choice field (types 3-5). The non-column members carry tree nodes (type 6) to the
 * tree service.
 */
@Data
@EqualsAndHashCode(callSuper = true)
@Accessors(chain = true)
@TableName("REPORT_FIELD_OPTION")
public class ReportFieldOption extends BaseEntity<ReportFieldOption> {

    @Schema(description = "字段ID")
    @TableField("FIELD_ID")
    private Integer fieldId;

    @Schema(description = "选项名称")
    @TableField("NAME")
    private String name;

    @Schema(description = "字段类型")
    @TableField(exist = false)
    private Integer type;

    @Schema(description = "父节点ID")
    @TableField(exist = false)
    private Integer parentId;

    /**
     * Although ORDER is a reserved SQL word, it causes no trouble here because this field is not a
     * column; ReportFieldTree has to quote its own ORDER column.
     */
    @Schema(description = "排序")
    @TableField(exist = false)
    private Integer order;

    @Schema(description = "报告ID")
    @TableField(exist = false)
    private Integer reportId;

    @Schema(description = "子节点")
    @TableField(exist = false)
    private List<ReportFieldOption> children;
}
