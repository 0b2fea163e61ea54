/*
 * Maps a custom field of a report, whose type decides where its values live. Text fields keep them
 * in REPORT_FIELD_TEXT, choice fields in REPORT_FIELD_OPTION and tree fields in REPORT_FIELD_TREE,
 * each linked back by field id.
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
 * A custom field of a report. Rows with a report type and no report id are templates, copied into
 * each new report of that type.
 */
@Data
@EqualsAndHashCode(callSuper = true)
@Accessors(chain = true)
@TableName("REPORT_FIELD")
public class ReportField extends BaseEntity<ReportField> {

    @Schema(description = "报告ID")
    @TableField("REPORT_ID")
    private Integer reportId;

    @Schema(description = "字段名称")
    @TableField("NAME")
    private String name;

    /**
     * Falls in three ranges: 0-2, 3-5 and 6. The option endpoints compare it with 6 to choose
     * between the tree service and the option service.
     */
    @Schema(description = "字段类型（0-2文本，3-5选项，6树）")
    @TableField("TYPE")
    private Integer type;

    @Schema(description = "字段大类（1普通，2树）")
    @TableField("PTYPE")
    private Integer ptype;

    @Schema(description = "报告类型")
    @TableField("REPORT_TYPE")
    private Integer reportType;

    /**
     * Holds the id of the template field, the row without a report id, that this field was copied
     * from.
     */
    @Schema(description = "模板字段ID")
    @TableField("ORIGIN_ID")
    private Integer originId;

    @Schema(description = "创建人ID")
    @TableField("CREATE_BY")
    private Integer createBy;

    @Schema(description = "创建人姓名")
    @TableField(exist = false)
    private String createName;
}
