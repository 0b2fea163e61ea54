package cn.rallelio.report.common.utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Splitting and joining of delimited text.
 */
public class StringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.isEmpty();
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /**
     * Splits on the delimiter, a regular expression as the callers write it (e.g. "\\|"), and
     * drops empty parts; null or empty text gives an empty list.
     */
    public static List<String> changeStringToString(String str, String delimiter) {
        List<String> list = new ArrayList<>();
        if (isEmpty(str)) {
            return list;
        }
        for (String part : str.split(delimiter)) {
            if (!part.isEmpty()) {
                list.add(part);
            }
        }
        return list;
    }

    public static List<Integer> changeStringToInteger(String str, String delimiter) {
        return changeStringToString(str, delimiter).stream().map(item -> Integer.parseInt(item.trim())).collect(Collectors.toList());
    }

    public static String join(Collection<?> list, String delimiter) {
        if (list == null) {
            return "";
        }
        return list.stream().map(String::valueOf).collect(Collectors.joining(delimiter));
    }
}
