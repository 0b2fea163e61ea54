/*
 * Stores the result for one feature within one comparison record as a row of
 * ASSO_RECORDS_FEATURES, and can also carry the linked record and feature objects.
 */
package cn.rallelio.report.entity.asso;

import cn.rallelio.report.common.model.BaseEntity;
import cn.rallelio.report.entity.CompareRecords;
import cn.rallelio.report.entity.Features;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

/**
 * @description 特征关联比对记录实体类
 */
@EqualsAndHashCode(callSuper = true)
@Data
@TableName("ASSO_RECORDS_FEATURES")
@Accessors(chain = true)
public class AssoRecordsFeature extends BaseEntity<AssoRecordsFeature>{
	@Schema(description = "记录Id")
	@TableField("RECORDS_ID")
	private Integer recordsId;

	/**
	 * required = true only marks the field in the OpenAPI schema; it does not stop a null from
	 * being saved.
	 */
	@Schema(description = "特征Id", required = true)
	@TableField("FEATURE_ID")
	private Integer featureId;

	@Schema(description = "结果")
	@TableField("COM_RESULT")
	private String comResult;

	/**
	 * exist = false keeps this field and the next one out of the table mapping, so MyBatis-Plus
	 * never reads or writes them, and they stay null unless code sets them.
	 */
	@TableField(exist = false)
	private CompareRecords compareRecords;

	@TableField(exist = false)
	private Features features;

}
