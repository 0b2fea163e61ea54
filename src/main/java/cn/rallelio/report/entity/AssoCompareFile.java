/*
 * MyBatis-Plus table mapping that links a compare-file id to a field id, one row per pairing.
 */
package cn.rallelio.report.entity;

import cn.rallelio.report.common.model.BaseEntity;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

@TableName("ASSO_COMAPARE_FIELD")
@Data
@EqualsAndHashCode(callSuper = true)
@Accessors(chain = true)
@ToString
public class AssoCompareFile extends BaseEntity<AssoCompareFile> {
    /**
     * Holds the compare-file side of the link, and fieldID holds the field side.
     */
    @TableField("COMPARE_FILE_ID")
    private Integer compareFileID;
    @TableField("FIELD_ID")
    private Integer fieldID;
}
