package cn.rallelio.report.common.model.vo.invalidReReport;

import lombok.Data;

/**
 * A stored feature of one claim of a report with its start in the claim text.
 */
@Data
public class QueryAllFeaturesVO {

    /**
     * 特征内容
     */
    private String featureStr;

    /**
     * 特征在权要中的位置
     */
    private Integer position;
}
