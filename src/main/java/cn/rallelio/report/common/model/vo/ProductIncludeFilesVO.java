/*
 * Carries one product's details together with the list of report files tied to it, as a
 * serializable value object built on Lombok-generated accessors.
 */
package cn.rallelio.report.common.model.vo;

import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Lombok generates getters, setters, equals, hashCode and toString over every field, reportFiles
 * included; chained setters return this so several can be set in one expression.
 */
@Data
@Accessors(chain = true)
public class ProductIncludeFilesVO implements Serializable {
    //产品ID
    private Integer id;
    //产品名称
    private String productName;
    //产品标识
    private String productIdentify;
    //产品描述
    private String productDescription;
    //调查领域
    private String surveyArea;
    //产品图片
    private String productImage;
    //检索策略
    private String searchPolicy;
    //截止时间
    private Date deadLine;
    //重点关注信息
    private String focusInformation;
    //报告ID
    private Integer reportId;
    //产品创建人
    private String createPersonName;
    //产品创建人id
    private Integer createPersonId;
    //报告关联文件
    private List<ReportFileStandardVO> reportFiles;
}
