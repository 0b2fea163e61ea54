/*
 * Maps a PERSONNEL table row to a MyBatis-Plus entity with Lombok accessors; column names come
 * from the @TableField values, not from the Java field names.
 */
package cn.rallelio.report.entity;

import cn.rallelio.report.common.model.BaseEntity;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

/**
 * With callSuper = true, two Personnel objects are equal only if their BaseEntity fields also
 * match; chained setters return this.
 */
@Data
@EqualsAndHashCode(callSuper = true)
@Accessors(chain = true)
@TableName("PERSONNEL")
public class Personnel extends BaseEntity<Personnel> {

    @TableField("PERSONNEL_USERNAME")
    private String personnelUserName;

    @TableField("PERSONNEL_PASSWORD")
    private String personnelPassword;

    @TableField("PERSONNEL_NAME")
    private String personnelName;

    /**
     * The field is named personnelUserSex but still reads and writes the PERSONNEL_SEX column,
     * since the annotation fixes the mapping.
     */
    @TableField("PERSONNEL_SEX")
    private Integer personnelUserSex;

    @TableField("PERSONNEL_PHONE")
    private String personnelPhone;

    @TableField("PERSONNEL_EMAIL")
    private String personnelEmail;

    @TableField("PERSONNEL_QQ")
    private String personnelQQ;

    @TableField("PERSONNEL_WECHAT")
    private String personnelWechat;

    @TableField("PERSONNEL_DING")
    private String personnelDing;

    @TableField("PERSONNEL_DESCRIPTION")
    private String personnelDescription;

    @TableField("PERSONNEL_STATUS")
    private Integer personnelStatus;

    @TableField("TENANT_ID")
    private Integer tenantId;

}
