package cn.rallelio.report.common.model.vo;

import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.util.List;

/**
 * One claim of the avoided patent with its features and their avoid-design directions.
 */
@Data
@Accessors(chain = true)
public class AvoidDesignRightVO implements Serializable {
    /**
     * 权要序号
     */
    private Integer sort;

    /**
     * 权要名称
     */
    private String rightName;

    /**
     * 权要内容
     */
    private String content;

    /**
     * 权要输出内容
     */
    private String contentOut;

    /**
     * 专利ID
     */
    private Integer patentId;

    /**
     * 权要类型
     */
    private Integer type;

    /**
     * 特征及其回避设计方向
     */
    private List<AvoidFeaturesVO> features;
}
