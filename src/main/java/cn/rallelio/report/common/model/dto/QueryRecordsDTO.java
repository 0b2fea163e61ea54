package cn.rallelio.report.common.model.dto;

import cn.rallelio.report.common.model.BaseVO;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Paged query of the patents compared against features similar to those of one patent.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class QueryRecordsDTO extends BaseVO {

    /**
     * 专利号
     */
    private String patentNo;
}
