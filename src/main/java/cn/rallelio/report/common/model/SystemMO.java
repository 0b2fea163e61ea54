package cn.rallelio.report.common.model;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * The "sys" values of an exported Word document: the export date and the report's labels.
 */
@Data
@AllArgsConstructor
public class SystemMO {
    //年
    private String year;
    //月
    private String month;
    //日
    private String day;
    //报告编号
    private String reportNo;
    //报告名称
    private String reportName;
}
