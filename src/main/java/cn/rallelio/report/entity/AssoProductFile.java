/*
 * Maps the product-to-file association table for MyBatis-Plus, with each field naming its column.
 * Lombok supplies chained setters and an equality check that also compares the fields of
 * BaseEntity.
 */
package cn.rallelio.report.entity;

import cn.rallelio.report.common.model.BaseEntity;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

/**
 * Link between a product and one of its files (row of ASSO_PRODUCT_FILE).
 */
@Data
@EqualsAndHashCode(callSuper = true)
@Accessors(chain = true)
@TableName("ASSO_PRODUCT_FILE")
@Schema(description = "产品文件关联")
public class AssoProductFile extends BaseEntity<AssoProductFile> {

    @Schema(description = "产品ID")
    @TableField("PRODUCT_ID")
    private Integer productId;

    /**
     * Refers to a ReportFiles row, the shared file table.
     */
    @Schema(description = "文件ID")
    @TableField("FILE_ID")
    private Integer fileId;

    @Schema(description = "文件用途类型")
    @TableField("FILE_USE_TYPE")
    private Integer fileUseType;
}
