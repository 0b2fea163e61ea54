package cn.rallelio.report.common.model.vo;

import lombok.Data;

/**
 * A comparison record of one compared patent with the feature it is linked to, as
 * CompareRecordsMapper.getCompareRecordsByNo returns it (columns mapped by camel case).
 */
@Data
public class CompareRecordDTO {

    private Integer id;

    /**
     * 对比专利号
     */
    private String patentNo;

    private String position;

    private String fields;

    private String content;

    private Integer personId;

    private String paresingProcess;

    private String filePath;

    private Integer reportId;

    private Integer taskId;

    /**
     * 关联的特征id
     */
    private Integer featureId;

    /**
     * 对比结果
     */
    private String comResult;

    /**
     * 特征内容
     */
    private String featureContent;
}
