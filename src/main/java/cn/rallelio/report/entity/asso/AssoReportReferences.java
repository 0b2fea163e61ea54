/*
 * Associates a file with a report reference as one row of ASSO_REPORT_REFERENCES, mapped through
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
 * @description 报告参考文献的关联信息
 */
@EqualsAndHashCode(callSuper = true)
@Data
@TableName("ASSO_REPORT_REFERENCES")
@Accessors(chain = true)
public class AssoReportReferences extends BaseEntity<AssoReportReferences>{

	/**
	 * Lombok keeps the casing after the first letter, so the accessors are getFileID and
	 * setFileID; for the next field they are getReportReferencesID and setReportReferencesID.
	 */
	@Schema(description = "文件id")
	@TableField(" FILE_ID")
	private Integer fileID;

	@Schema(description = "报告参考资料id")
	@TableField(" REPORT_REFERENCES_ID")
	private Integer ReportReferencesID;

}
