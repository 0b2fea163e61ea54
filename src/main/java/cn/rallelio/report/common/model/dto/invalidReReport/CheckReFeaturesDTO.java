package cn.rallelio.report.common.model.dto.invalidReReport;

import lombok.Data;

import java.util.List;

/**
 * Features of one claim of a report, checked for overlap with the features already stored.
 */
@Data
public class CheckReFeaturesDTO {

    /**
     * 报告id
     */
    private Integer reportId;

    /**
     * 权要序号
     */
    private Integer rightSort;

    /**
     * 特征
     */
    private List<FeaturesIn> features;

    /**
     * One feature: its text and its start in the claim text.
     */
    @Data
    public static class FeaturesIn {

        private String featureStr;

        private Integer position;
    }
}
