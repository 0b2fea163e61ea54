package cn.rallelio.report.entity;

import cn.rallelio.report.common.model.BaseEntity;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 技术领域与专利关系表
 */
@Data
@TableName(value = "OS_PATENT_FIELD_PATENT_LINK")
@EqualsAndHashCode(callSuper = false)
public class ReportFieldPatentLink extends BaseEntity<ReportFieldPatentLink> {

    /**
     * 选项ID
     */
    @TableField(value = "FID")
    private Integer optionId;
    /**
     * 领域ID
     */
    @TableField(value = "CID")
    private Integer fieldId;
    /**
     * 关系类型
     */
    @TableField(value = "TYPE")
    private Integer type;
    /**
     * 专利号
     */
    @TableField(value = "PATENT_NO")
    private String patentNo;
    /**
     * 报告ID
     */
    @TableField(value = "REPORT_ID")
    private Integer reportId;
    /**
     * 创建人
     */
    @TableField(value = "USER_ID")
    private Integer createBy;
    /**
     * 树路径
     */
    @TableField(value = "TREE_PATH")
    private String treePath;

}
