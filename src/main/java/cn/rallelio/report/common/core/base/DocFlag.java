package cn.rallelio.report.common.core.base;

/**
 * 用户编写的Word文档标识
 */
public class DocFlag {
    /**
     * 分类标识
     */
    public static final String classify = "^@=classify-\\d+:.*@$";

    /**
     * 章节标识
     */
    public static final String titleNumber = "^@=index-\\d+(.\\d+)*:.*@$";

    /**
     * 内容标识
     */
    public static final String content = "^\\d+.*";


}
