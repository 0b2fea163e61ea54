/*
 * Links a litigation-history entry to a file as one row of ASSO_LITIGATION_HIS_FILE. Lombok's
 * generated equals and hashCode also compare the fields inherited from BaseEntity.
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
 * @description 诉讼历史关联文件
 */
@EqualsAndHashCode(callSuper = true)
@Data
@TableName("ASSO_LITIGATION_HIS_FILE")
@Accessors(chain = true)
public class AssoLitigationHisFile extends BaseEntity<AssoLitigationHisFile>{
	/**
	 * Holds the LITIGATION_HISTORY_ID column; Lombok derives getLitiHisId and setLitiHisId from
	 * this capitalised field name.
	 */
	@Schema(description = "无效记录Id")
	@TableField("LITIGATION_HISTORY_ID")
	private Integer LitiHisId;
	@Schema(description = "文件ID")
	@TableField("FILE_ID")
	private Integer fileId;
}
