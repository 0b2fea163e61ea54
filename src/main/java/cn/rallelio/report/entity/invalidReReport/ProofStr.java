/*
 * A MyBatis-Plus row of PROOF_STR whose only own column points to the feature the evidence belongs
 * to.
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
 * Row of PROOF_STR (特征证据), linked to a feature.
 */
@Data
@EqualsAndHashCode(callSuper = true)
@Accessors(chain = true)
@TableName("PROOF_STR")
public class ProofStr extends BaseEntity<ProofStr> {

    /**
     * Same FEATURE_ID column as Arguments, so both can be looked up by one feature id.
     */
    @Schema(description = "特征id")
    @TableField("FEATURE_ID")
    private Integer featureId;
}
