/*
 * A MyBatis-Plus row of ARGUMENTS whose only own column is the id of the feature it belongs to.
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
 * Row of ARGUMENTS (陈述意见), linked to a feature.
 */
@Data
@EqualsAndHashCode(callSuper = true)
@Accessors(chain = true)
@TableName("ARGUMENTS")
public class Arguments extends BaseEntity<Arguments> {

    /**
     * Several rows may point to one feature, so reading them by feature id gives a list.
     */
    @Schema(description = "特征id")
    @TableField("FEATURE_ID")
    private Integer featureId;
}
