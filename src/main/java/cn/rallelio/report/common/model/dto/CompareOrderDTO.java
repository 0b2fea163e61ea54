package cn.rallelio.report.common.model.dto;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;

import java.util.List;

/**
 * The order to give the compare files of a report, one entry per patent number.
 */
@Data
public class CompareOrderDTO {

    @Schema(description = "报告ID")
    private Integer report;

    @Schema(description = "专利号与排序")
    private List<PatentOrder> orders;

    /**
     * One patent number and its place.
     */
    @Data
    public static class PatentOrder {
        @Schema(description = "专利号")
        private String patentNO;

        @Schema(description = "排序")
        private Integer order;
    }
}
