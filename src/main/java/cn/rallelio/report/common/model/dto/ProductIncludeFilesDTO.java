package cn.rallelio.report.common.model.dto;

import cn.rallelio.report.common.model.vo.ReportFileStandardVO;
import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 产品信息（包含文件）
 */
@Data
@Accessors(chain = true)
public class ProductIncludeFilesDTO implements Serializable{
    /**
     * ID
     */
    private Integer id;

    /**
     * 产品名称
     */
    private String productName;

    /**
     * 产品标识，类似ddr5
     */
    private String productIdentify;

    /**
     * 产品描述
     */
    private String productDescription;

    /**
     * 检索范围
     */
    private String surveyArea;

    /**
     * 产品附图
     */
    private String productImage;

    /**
     * 检索前置政策
     */
    private String searchPolicy;

    /**
     * 检索截至日期
     */
    private Date deadLine;

    /**
     * 重点关注信息
     */
    private String focusInformation;

    /**
     * 报告ID
     */
    private Integer reportId;

    /**
     * 创建人名字
     */
    private String createPersonName;

    /**
     * 创建人id
     */
    private Integer createPersonId;

    /**
     * 任务指派的文件信息
     * */
    private List<ReportFileStandardVO> reportFiles;
}
