/*
 * Holds one patent's comparison data within a report: its number, a remark, a state string and
 * custom report fields, given either as ReportField objects or as their ids.
 */
package cn.rallelio.report.common.model.vo;

import cn.rallelio.report.entity.ReportField;

import io.swagger.v3.oas.annotations.media.Schema;
import lombok.Data;
import lombok.experimental.Accessors;

import java.util.List;

@Data
@Accessors(chain = true)
/**
 * @Description 文件对比VO
 */
public class CompareFileVO {
    @Schema(description = "报告id")
    private Integer reportId;

    @Schema(description = "专利号ID")
    private String patentNo;

    @Schema(description = "标引")
    private String remark;

    @Schema(description = "状态")
    private String state;

    @Schema(description = "自定义字段的集合")
    private List<ReportField> list;

    /**
     * The capitalised field names make Lombok generate getReportFieldIDlist and getReportFieldID.
     * Type and ReportFieldID are primitive ints, so they default to 0, never null.
     */
    @Schema(description = "自定义字段的id的集合")
    private List<Integer> ReportFieldIDlist;

    @Schema(description = "自定义字段类型")
    private int type;

    @Schema(description = "自定义字段的id")
    private int ReportFieldID;
}
