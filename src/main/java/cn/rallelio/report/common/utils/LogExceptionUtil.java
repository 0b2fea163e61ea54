package cn.rallelio.report.common.utils;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Writes an exception with its stack trace as text for the log.
 */
public class LogExceptionUtil {

    public static String getMessage(Exception ex) {
        StringWriter writer = new StringWriter();
        ex.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }
}
