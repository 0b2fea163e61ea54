/*
 * Handles exceptions escaping async methods by printing the stack trace; the method and its
 * arguments are ignored.
 */
package cn.rallelio.report.common.config;

import java.lang.reflect.Method;

import org.springframework.aop.interceptor.AsyncUncaughtExceptionHandler;

public class AsyncExceptionHandler implements AsyncUncaughtExceptionHandler {
    @Override
    public void handleUncaughtException(Throwable ex, Method method, Object... params) {
        ex.printStackTrace();
    }
}
