/*
 * MyBatis-Plus table mapping for one record that ties a comparison scenario to a feature-record
 * link and a common-knowledge feature. Lombok generates the accessors, with setters that return
 * the object for chaining.
 */
package cn.rallelio.report.entity;

import cn.rallelio.report.common.model.BaseEntity;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

@TableName("ASSO_SCENARIOS_RECORDS")
@EqualsAndHashCode(callSuper = true)
@Data
@Accessors(chain = true)
@ToString
public class AssoScenarios  extends BaseEntity<AssoScenarios>  {
    /**
     * The equals and hashCode that Lombok generates also include the superclass fields, besides
     * these.
     */
    @TableField("ID")
    private Integer id;
    @Schema(description = "对比方案ID")
    @TableField("SCENARIOS_ID")
    private Integer scenariosID;
    @Schema(description = "特征记录关联ID")
    @TableField("FEATURE_RECORD_ID")
    private Integer featureRecordID;
    @Schema(description = "公识特征ID")
    @TableField("FEATURES_ID")
    private Integer featuresID;
}
