package cn.rallelio.report.common.model.vo;

import lombok.Data;
import lombok.experimental.Accessors;

import java.util.List;

/**
 * 规避特征新增
 */
@Data
@Accessors(chain = true)
public class AvoidFeaturesVO {
    /**
     * ID
     */
    private Integer id;

    /**
     * 特征标识
     */
    private String signPatentNo;

    /**
     * 输出内容，用于报告输出
     */
    private String contentOut;

    /**
     * 特征内容
     */
    private String content;

    /**
     * 归属的权利要求ID
     */
    private Integer rightId;

    /**
     * 归属的从权ID
     */
    private Integer partnerId;

    /**
     * 是否选用
     */
    private Integer isFinal;

    /**
     * 报告ID
     */
    private Integer reportId;

    /**
     * 规避说明
     */
    private String explainText;

    /**
     * 由谁拆分
     */
    private Integer splitBy;

    /**
     * 拆分类型
     */
    private Integer splitType;

    /**
     * 归属的权利要求名字
     */
    private String rightName;

    /**
     * 归属的权利要求类型
     */
    private Integer rightType;

    /**
     * 顺序
     */
    private Integer featuresOrder;

    /**
     * 任务ID
     */
    private Integer taskId;

    /**
     * 特征覆盖的专利
     */
    private List<Integer> partnerIds;

    /**
     * 规避方向
     */
    private String littleDirection;
}
