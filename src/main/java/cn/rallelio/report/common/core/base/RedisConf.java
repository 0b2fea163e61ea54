package cn.rallelio.report.common.core.base;

/**
 * redis 配置类
 */
public class RedisConf {

    /**
     * 冒号
     */
    public static final String SYMBOL_COLON = ":";

    /**
     * 横线
     */
    public static final String SYMBOL_LINE = "-";

    /**
     * 接口公共数据根目录
     */
    public final static String COMMON_DATA = "common-data";

    /**
     *用户登录缓存数据根目录
     */
    public final static String LOGIN_USER = "login-user";

    /**
     * 验证码缓存
     */
    public final static String VERIFY_CODE = "verify-code";

    /**
     * 查询专利权限
     */
    public final static String SELECT_PATENT = "select-patent";

    /**
     * 分析统计注册用户缓存根目录
     */
    public final static String ANALYSIS_COUNT = "analysis-count";

    /**
     * 区域列表
     */
    public final static String AREA_LIST = "area-list";

    /**
     * 用户自定义字段
     */
    public static final String USER_FIELD = "user-field";

    /**
     * 表格字段顺序
     */
    public static final String FIELD_ORDER = "field-order";

    /**
     * 用户导入信息
     */
    public static final String USER_IMPORT = "user-import";
}
