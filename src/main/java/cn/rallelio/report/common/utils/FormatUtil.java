/*
 * Turns any object into its toString text, mapping null to an empty string.
 */
package cn.rallelio.report.common.utils;

/**
 * fmt util
 *
 */
public class FormatUtil {
    public static String toString(Object o) {
        return o == null ? "" : o.toString();
    }
}
