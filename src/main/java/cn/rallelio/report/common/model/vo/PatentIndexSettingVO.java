package cn.rallelio.report.common.model.vo;

import cn.rallelio.report.common.model.dto.LabelDTO;
import lombok.Data;

import java.util.List;

/**
 * 专利标引设置VO
 */
@Data
public class PatentIndexSettingVO {
    /**
     * 专利号
     */
    private String patentNo;
    /**
     * 字段ID
     */
    private Integer fieldId;
    /**
     * 报告ID
     */
    private Integer reportId;
    /**
     * 类型
     */
    private Integer type;
    /**
     * 选中结果集
     */
    private List<LabelDTO> selected;
    /**
     * 任务ID
     */
    private Integer taskID;


}
