/*
 * Records how a task-patent association is split, as one row of ASSO_TASK_PATENT_SPLIT, mapped
 * through MyBatis-Plus with chainable Lombok setters.
 */
package cn.rallelio.report.entity.asso;

import cn.rallelio.report.common.model.BaseEntity;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

/**
 * @description 任务拆分信息
 */
@EqualsAndHashCode(callSuper = true)
@Data
@TableName("ASSO_TASK_PATENT_SPLIT")
@Accessors(chain = true)
public class AssoTaskPatentSplit extends BaseEntity<AssoTaskPatentSplit>{
	@Schema(description = "任务专利关联ID")
	@TableField("TASK_PATENT_ID")
	private Integer taskPatentId;

	/**
	 * The split form and split type are stored as plain Integer codes, and this class does not
	 * check them against any set of allowed values.
	 */
	@Schema(description = "拆分形式")
	@TableField("SPLIT_BY")
	private Integer splitBy;

	@Schema(description = "拆分类型")
	@TableField("SPLIT_TYPE")
	private Integer splitType;
}
