package cn.rallelio.report.common.model.dto;

import lombok.Data;

/**
 * One feature to add to a claim of a report: claim sort, text and its start in the claim text.
 */
@Data
public class FeaturesDTO {

    /**
     * 报告id
     */
    private Integer reportId;

    /**
     * 权要序号
     */
    private Integer rightId;

    /**
     * 特征内容
     */
    private String content;

    /**
     * 特征在权要中的位置
     */
    private Integer position;
}
