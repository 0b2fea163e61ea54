/*
 * Maps one row of the REPORT table to a Java object through MyBatis-Plus, with Lombok generating
 * its accessors and Swagger describing it for the API docs. Each persisted field names its column
 * in @TableField, so renaming a Java field leaves the column mapping unchanged. The last three
 * lists are marked as not existing in the table, so they travel with the object but are never read
 * from or written to REPORT by this mapping.
 */
package cn.rallelio.report.entity;

import cn.rallelio.report.common.model.BaseEntity;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

import java.util.Date;
import java.util.List;

/**
 * Equality and hash codes also cover the fields inherited from BaseEntity. Chained accessors make
 * each setter return this Report, so calls can be joined, as in new
 * Report().setName(n).setType(0). The type column holds the report category as 0 to 6, listed in
 * the field's own comment.
 */
@Data
@TableName(value = "REPORT")
@EqualsAndHashCode(callSuper = true)
@Accessors(chain = true)
@Schema(description = "报告", required = true)
public class Report extends BaseEntity<Report> {

    /**
     * 标的专利号
     */
    @Schema(description = "标的专利号", required = true)
    @TableField(value = "SIGN_PATENT_NO")
    private String signPatentNo;

    /**
     * 报告名称
     */
    @Schema(description = "报告名称", required = true)
    @TableField(value = "NAME")
    private String name;

    /**
     * 产品/技术
     */
    @Schema(description = "产品/技术")
    @TableField(value = "PRO_TEC")
    private String proTec;

    /**
     * 报告类别
     * 0.无效分析
     * 1.第三方意见
     * 2.稳定性分析
     * 3.FTO调查
     * 4.侵权分析
     * 5.回避设计
     * 6.图表分析
     */
    @Schema(description = "报告类别（0无效分析1第三方意见2稳定性分析3FTO调查4侵权分析5回避设计6图表分析）")
    @TableField(value = "TYPE")
    private Integer type;

    /**
     * 报告状态
     */
    @Schema(description = "报告状态")
    @TableField(value = "STATUS")
    private Integer status;

    /**
     * 报告生成时间
     */
    @Schema(description = "报告生成时间")
    @TableField(value = "CREATE_TIME")
    private Date createTime;

    /**
     * 报告生成文件ID
     */
    @Schema(description = "报告生成文件ID")
    @TableField(value = "REPORT_FILE_ID")
    private Integer reportFileId;

    /**
     * 负责人ID
     */
    @Schema(description = "负责人ID")
    @TableField(value = "PERSON_ID")
    private Integer personId;

    /**
     * 负责人姓名
     */
    @Schema(description = "负责人姓名")
    @TableField(value = "PERSON_NAME")
    private String personName;

    /**
     * 委托人ID
     */
    @Schema(description = "委托人ID")
    @TableField(value = "CLIENT_ID")
    private Integer clientId;

    /**
     * 委托人姓名
     */
    @Schema(description = "委托人姓名")
    @TableField(value = "CLIENT_NAME")
    private String clientName;

    /**
     * 承担部门ID
     */
    @Schema(description = "承担部门ID")
    @TableField(value = "DEPARTMENT_ID")
    private Integer departmentId;

    /**
     * 承担部门名称
     */
    @Schema(description = "承担部门名称")
    @TableField(value = "DEPARTMENT_NAME")
    private String departmentName;

    /**
     * 关联报告ID
     */
    @Schema(description = "关联报告ID")
    @TableField(value = "ASSOCIATE_REPORT_ID")
    private Integer associateReportId;

    /**
     * 关联报告名称
     */
    @Schema(description = "关联报告名称")
    @TableField(value = "ASSOCIATE_REPORT_NAME")
    private String associateReportName;

    /**
     * 应用场景
     */
    @Schema(description = "应用场景")
    @TableField(value = "SCENARIO_ID")
    private String scenarioId;

    /**
     * 调查类型
     */
    @Schema(description = "调查类型")
    @TableField(value = "IT_FLAG")
    private Integer itFlag;

    /**
     * 专题库ID
     */
    @Schema(description = "专题库ID")
    @TableField(value = "PROJECT_ID")
    private Integer projectId;

    /**
     * 卷号
     */
    @Schema(description = "卷号")
    @TableField(value = "VOLUME_NUMBER")
    private String volumeNumber;

    /**
     * 拆分根据
     */
    @Schema(description = "拆分根据")
    @TableField(value = "SPLIT_BY")
    private Integer splitBy;

    /**
     * 拆分类型
     */
    @Schema(description = "拆分类型")
    @TableField(value = "SPLIT_TYPE")
    private Integer splitType;

    /**
     * 创建人ID
     */
    @Schema(description = "创建人ID")
    @TableField(value = "CREATE_PERSON_ID")
    private Integer createPersonId;

    /**
     * 创建人姓名
     */
    @Schema(description = "创建人姓名")
    @TableField(value = "CREATE_PERSON_NAME")
    private String createPersonName;

    /**
     * Free-text note stored in the REMARK column; its schema description repeats the column name
     * rather than a label.
     */
    @Schema(description = "REMARK")
    @TableField(value = "REMARK")
    private String remark;

    /**
     * Not a column, so inserts and updates ignore it and a plain select of REPORT leaves it null
     * until other code fills it.
     */
    @TableField(exist = false)
    private List<ReportFiles> reportFiles;

    /**
     * Not persisted. Only the single String column scenarioId is stored, so scenarios kept in this
     * list are lost on save unless other code carries them into scenarioId.
     */
    @TableField(exist = false)
    private List<String> scenarioList;

    /**
     * Not persisted. It is a display-side list that no query on this table fills.
     */
    @TableField(exist = false)
    private List<String> scenarioNames;

}
