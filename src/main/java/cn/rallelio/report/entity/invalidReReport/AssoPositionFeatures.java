/*
 * A MyBatis-Plus row pairing a feature id with an Integer position.
 */
package cn.rallelio.report.entity.invalidReReport;

import cn.rallelio.report.common.model.BaseEntity;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

/**
 * Row of ASSO_POSITION_FEATURES: where a feature starts in the text of its claim.
 */
@Data
@EqualsAndHashCode(callSuper = true)
@Accessors(chain = true)
@TableName("ASSO_POSITION_FEATURES")
public class AssoPositionFeatures extends BaseEntity<AssoPositionFeatures> {

    /**
     * Column FEATURES_ID with field featuresID, while Arguments and ProofStr use FEATURE_ID;
     * lambda queries on this table must use this field's getter.
     */
    @Schema(description = "特征id")
    @TableField("FEATURES_ID")
    private Integer featuresID;

    @Schema(description = "特征在权要中的位置")
    @TableField("POSITION")
    private Integer position;
}
