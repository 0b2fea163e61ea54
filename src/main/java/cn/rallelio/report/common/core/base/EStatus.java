package cn.rallelio.report.common.core.base;

/**
 * 业务状态状态
 */
public class EStatus {

    /**
     * 禁用
     */
    public static final int DISABLED = 0;
    /**
     * 正常
     */
    public static final int ENABLE = 1;
}
