/*
 * Maps one row of the SYS_DICT_ITEM table, a label and value stored under a parent key, through
 * MyBatis-Plus; Lombok generates the accessors, and each setter returns the object so calls can
 * chain.
 */
package cn.rallelio.report.entity;

import cn.rallelio.report.common.model.BaseEntity;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

/**
 * @description 字典项表
 */
@EqualsAndHashCode(callSuper = true)
@Data
@TableName("SYS_DICT_ITEM")
@Accessors(chain = true)
public class SysDictItem extends BaseEntity<SysDictItem> {

    @TableField("DICT_PARENT_KEY")
    private String dictParentKey; // 主码

    @TableField("DICT_CHILD_LABEL")
    private String dictChildLabel; // 字典对应的标签

    @TableField("DICT_CHILD_VALUE")
    private String dictChildValue; // 字典对应的值
}
