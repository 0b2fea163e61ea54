package cn.rallelio.report.common.model.vo;

import lombok.Data;

import java.io.Serializable;

/**
 * A file attached to a product, as listed with the product (a row of REPORT_FILES).
 */
@Data
public class ReportFileStandardVO implements Serializable {
    //文件ID
    private Integer id;
    //文件原名
    private String name;
    //存储文件名
    private String fileName;
    //文件路径
    private String url;
    //文件后缀
    private String suffix;
    //文件大小
    private Integer size;
}
