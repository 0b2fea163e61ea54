/*
 * Describes one row of a report listing for API documentation, with a Swagger schema description
 * on each field and Lombok accessors, chained setters and toString; equals and hashCode compare
 * only the fields declared here, not those inherited from BaseVO.
 */
package cn.rallelio.report.common.model.vo;

import cn.rallelio.report.common.model.BaseVO;

import io.swagger.v3.oas.annotations.media.Schema;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

import java.util.List;

/**
 * 报告列表信息
 */
@EqualsAndHashCode(callSuper = false)
@Data
@ToString
@Accessors(chain = true)
public class ReportVO extends BaseVO {
    @Schema(description = "标的专利号")
    private String signPatentNo;

    @Schema(description = "报告Id")
    private Integer reportId;

    @Schema(description = "报告名称")
    private String name;

    @Schema(description = "产品/技术")
    private String proTec;

    /**
     * The category arrives as a string code; the schema lists codes 0 to 6, but nothing in this
     * class checks that the value falls in that set.
     */
    @Schema(description = "报告类别（0无效分析1第三方意见2稳定性分析3FTO调查4侵权分析5回避设计6图表分析）")
    private String type;

    @Schema(description = "报告状态")
    private String status;

    @Schema(description = "报告生成时间")
    private String createTime;

    @Schema(description = "报告生成文件ID")
    private String reportFileId;

    @Schema(description = "负责人ID")
    private String personId;

    @Schema(description = "委托人ID")
    private String clientId;

    @Schema(description = "承担部门ID")
    private String departmentId;

    @Schema(description = "承担部门名称")
    private String departmentName;

    @Schema(description = "关联报告ID")
    private String associateReportId;

    @Schema(description = "关联报告名称")
    private String associateReportName;

    @Schema(description = "应用场景")
    private String easFlag;

    @Schema(description = "调查类型")
    private String itFlag;

    @Schema(description = "专题库ID")
    private String thematicId;

    @Schema(description = "卷号")
    private String volumeNumber;

    /**
     * Because these two fields start with a capital letter, Lombok names their accessors
     * getPersonnelIds and getOrderBy.
     */
    @Schema(description = "选中人员")
    private List<Integer> PersonnelIds;

    @Schema(description = "排序字段")
    private String OrderBy;

    @Schema(description = "是否逆序 0:升序，1:降序")
    private Integer orderDesc;

    @Schema(description = "选中人员")
    private List<Integer> scenarioList;

}
