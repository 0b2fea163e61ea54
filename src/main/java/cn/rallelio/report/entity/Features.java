/*
 * Maps a FEATURES table row to a MyBatis-Plus entity, each persisted field bound to its column by
 * an explicit @TableField name.
 */
package cn.rallelio.report.entity;

import cn.rallelio.report.common.model.BaseEntity;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

import java.util.List;

/**
 * Lombok writes the accessors; chain = true makes each setter return this, and equals/hashCode
 * also compare fields inherited from BaseEntity.
 */
@Data
@EqualsAndHashCode(callSuper = true)
@Accessors(chain = true)
@TableName("FEATURES")
public class Features extends BaseEntity<Features> {

    @TableField("SIGN_PATENT_NO")
    private String signPatentNo;

    @TableField("CONTENT_OUT")
    private String contentOut;

    @TableField("CONTENT")
    private String content;

    @TableField("RIGHT_ID")
    private Integer rightId;

    @TableField("PARTNER_ID")
    private Integer partnerId;

    @TableField("IS_FINAL")
    private Integer isFinal;

    @TableField("REPORT_ID")
    private Integer reportId;

    @TableField("EXPLAIN_TEXT")
    private String explainText;

    @TableField("SPLIT_BY")
    private Integer  splitBy;

    @TableField("SPLIT_Type")
    private Integer  splitType;

    @TableField("RIGHT_NAME")
    private String rightName;

    @TableField("RIGHT_TYPE")
    private Integer rightType;

    @TableField("FEATURES_ORDER")
    private Integer featuresOrder;

    @TableField("Task_ID")
    private Integer taskId;

    /**
     * exist = false keeps this list out of the SQL MyBatis-Plus generates, so it is not loaded or
     * saved with the row.
     */
    @TableField(exist = false)
    private List<Integer> partnerIds;

}
