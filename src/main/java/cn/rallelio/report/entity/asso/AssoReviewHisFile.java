/*
 * Links a review-history entry to a file as one row of ASSO_REVIEW_HIS_FILE, mapped through
 * MyBatis-Plus with chainable Lombok setters.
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
 * @description 审查历史关联文件
 */
@EqualsAndHashCode(callSuper = true)
@Data
@TableName("ASSO_REVIEW_HIS_FILE")
@Accessors(chain = true)
public class AssoReviewHisFile extends BaseEntity<AssoReviewHisFile>{
	/**
	 * Both ids are Integer, so either can be null until it is set.
	 */
	@Schema(description = "审查历史Id")
	@TableField("REVIEW_HISTORY_ID")
	private Integer reviewHistoryId;
	@Schema(description = "文件ID")
	@TableField("FILE_ID")
	private Integer fileId;
}
