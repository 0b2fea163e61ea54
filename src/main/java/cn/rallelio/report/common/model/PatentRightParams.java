package cn.rallelio.report.common.model;

import lombok.Data;

/**
 * Input of PatentRightUtils.formatPatentRight: the whole claim text of one patent (and its
 * original-language text, if any), to be split into numbered claims.
 */
@Data
public class PatentRightParams {

    /**
     * 专利号
     */
    private String patentNo;

    /**
     * 专利ID, copied to every claim
     */
    private Integer patentId;

    /**
     * 权利要求全文
     */
    private String content;

    /**
     * 权利要求原文全文
     */
    private String contentOut;
}
