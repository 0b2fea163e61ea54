package cn.rallelio.report.common.utils;

import cn.rallelio.report.common.model.BaseVO;

import java.util.UUID;

/**
 * Paging columns and short codes.
 */
public class DataUtils {
    private static final String CHARS = "abcdefghijklmnopqrstuvwxyz0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ";

    public static BaseVO setPageColumn(Integer size, Integer current, Integer total) {
        return new BaseVO().setSize(size).setCurrent(current).setTotal(total);
    }

    /**
     * An 8-character code: each group of 4 hex digits of a random UUID picks one of 62 characters.
     */
    public static String generateShortUuid() {
        String uuid = UUID.randomUUID().toString().replace("-", "");
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 8; i++) {
            code.append(CHARS.charAt(Integer.parseInt(uuid.substring(i * 4, i * 4 + 4), 16) % CHARS.length()));
        }
        return code.toString();
    }
}
