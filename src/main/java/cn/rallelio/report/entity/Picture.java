/*
 * Maps a PICTURE table row, holding a picture's name and path, to a MyBatis-Plus entity with
 * chained Lombok setters.
 */
package cn.rallelio.report.entity;

import cn.rallelio.report.common.model.BaseEntity;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

@Data
@EqualsAndHashCode(callSuper = true)
@Accessors(chain = true)
@TableName("PICTURE")
public class Picture extends BaseEntity<Picture> {

    /**
     * Renaming this field leaves its PIC_NAME column mapping unchanged.
     */
    @TableField("PIC_NAME")
    private String picName;

    @TableField("PIC_PATH")
    private String picPath;

}
