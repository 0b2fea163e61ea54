package cn.rallelio.report.common.model.vo;

import cn.rallelio.report.entity.Features;
import lombok.Data;
import lombok.experimental.Accessors;

import java.util.List;

/**
 * 专利权利要求 Vo
 */

@Data
@Accessors(chain = true)
public class PatentRightVo {

    /**
     * 权利要求名
     */
    private String RightName;
    /**
     * 签约号
     */
    private String signPatentNo;
    /**
     * 合作方 ID
     */
    private Integer partnerId;
    /**
     * 专利 ID
     */
    private Integer patentId;
    /**
     * 输出内容
     */
    private String contentOut;
    /**
     * 内容
     */
    private String content;
    /**
     * 类型
     */
    private Integer type;
    /**
     * 序号
     */
    private Integer sort;
    /**
     * 报告 ID
     */
    private Integer reportId;
    /**
     * 特征
     */
    private List<Features> features;
    /**
     * 对比信息
     */
    private List<CompareMessageVO> compareMessageVOS;

}
