/*
 * Groups constants shared across the report service: an API path prefix, a user-facing network
 * error message, a display separator, a task-type code, and uppercase keys naming dictionary
 * categories. Each key is a plain string equal to its own field name.
 */
package cn.rallelio.report.common.core.base;

public class Constants {

    public final static String REPORT_API = "/api/report/api";

    public static final String NET_ERROR = "网络异常";

    /**
     * Has spaces on both sides, so joining "a" and "b" with it gives "a | b".
     */
    public static final String SEPARATOR_VERTICAL_BAR = " | ";

    /**
     * 专利类型
     */
    public final static String PATENT_TYPE = "PATENT_TYPE";

    /**
     * 任务类型
     */
    public static final Integer TASK_IMPORT_PATENT = 1;

    /**
     * 机构类型
     */
    public static final String ORGAN_TYPE = "ORGAN_TYPE";

    /**
     * 许可人类型
     */
    public static final String LICENSOR_TYPE = "LICENSOR_TYPE";

    /**
     * 专利状态
     */
    public static final String PATENT_SIMPLE_STATUS = "PATENT_SIMPLE_STATUS";

    /**
     * 国家
     */
    public static final String COUNTRIES = "COUNTRIES";

    /**
     * 专利状态
     */
    public static final String PATENT_STATUS = "PATENT_STATUS";
    /**
     * 企业申请情景
     */
    public static final String ENTERPRISE_APPLICATION_SCENARIO = "ENTERPRISE_APPLICATION_SCENARIO";
    /**
     * 调查类型
     */
    public static final String INVESTIGATION_TYPE = "INVESTIGATION_TYPE";
}
