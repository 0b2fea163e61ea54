/*
 * A MyBatis-Plus row holding two ids, one for a reference and one for a file, with no other data
 * of its own.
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
 * Link between a reference material and one of its files (row of ASSO_REFERENCE_FILE).
 */
@EqualsAndHashCode(callSuper = true)
@Data
@TableName("ASSO_REFERENCE_FILE")
@Accessors(chain = true)
public class AssoReferenceFile extends BaseEntity<AssoReferenceFile> {

    @Schema(description = "参考资料ID")
    @TableField("REFERENCE_ID")
    private Integer referenceId;

    /**
     * Several rows may share one referenceId, one row for each linked file.
     */
    @Schema(description = "文件ID")
    @TableField("FILE_ID")
    private Integer fileId;
}
