/*
 * Maps a node of a tree field. Its place in the tree is held three ways, by parent id, level and
 * path, and these must agree for the node and for all its descendants.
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
 * A node of a tree field (type 6); path holds the ids from the root to the node joined by "/".
 */
@Data
@EqualsAndHashCode(callSuper = true)
@Accessors(chain = true)
@TableName("REPORT_FIELD_TREE")
public class ReportFieldTree extends BaseEntity<ReportFieldTree> {

    @Schema(description = "字段ID")
    @TableField("FIELD_ID")
    private Integer fieldId;

    @Schema(description = "报告ID")
    @TableField("REPORT_ID")
    private Integer reportId;

    @Schema(description = "节点名称")
    @TableField("NAME")
    private String name;

    @Schema(description = "父节点ID（0为根）")
    @TableField("PARENT_ID")
    private Integer parentId;

    @Schema(description = "树ID")
    @TableField("TREE_ID")
    private Integer treeId;

    @Schema(description = "层级")
    @TableField("LEVEL")
    private Integer level;

    /**
     * For example, a node with id 12 whose parent 5 sits under root 2 has the path 2/5/12.
     */
    @Schema(description = "路径")
    @TableField("PATH")
    private String path;

    /**
     * Backticks quote the column because ORDER is a reserved SQL word; without them the generated
     * SQL would fail to parse.
     */
    @Schema(description = "排序")
    @TableField("`ORDER`")
    private Integer order;
}
