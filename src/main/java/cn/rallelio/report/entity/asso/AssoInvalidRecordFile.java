/*
 * Links an invalid record to a file as one row of ASSO_INVALID_RECORD_FILE, mapped through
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
 * @description 无效记录文件关联实体类
 */
@EqualsAndHashCode(callSuper = true)
@Data
@TableName("ASSO_INVALID_RECORD_FILE")
@Accessors(chain = true)
public class AssoInvalidRecordFile extends BaseEntity<AssoInvalidRecordFile>{
	/**
	 * The field invalidId maps to the column INVALID_RECORD_ID, so query wrappers that take column
	 * strings need the column name, not the field name.
	 */
	@Schema(description = "无效记录Id")
	@TableField("INVALID_RECORD_ID")
	private Integer invalidId;
	@Schema(description = "文件ID")
	@TableField("FILE_ID")
	private Integer fileId;
}
