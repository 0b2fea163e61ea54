/*
 * Registers the handler Spring uses for exceptions thrown by void @Async methods; methods that
 * return a Future keep their exception in it instead.
 */
package cn.rallelio.report.common.config;

import org.springframework.aop.interceptor.AsyncUncaughtExceptionHandler;
import org.springframework.context.annotation.Configuration;
import org.springframework.scheduling.annotation.AsyncConfigurer;
import org.springframework.scheduling.annotation.EnableAsync;

/**
 * Runs @Async methods; their uncaught exceptions go to AsyncExceptionHandler.
 */
@Configuration
@EnableAsync
public class AsyncConfig implements AsyncConfigurer {

    /**
     * No executor is supplied, so Spring's default async executor runs the methods.
     */
    @Override
    public AsyncUncaughtExceptionHandler getAsyncUncaughtExceptionHandler() {
        return new AsyncExceptionHandler();
    }
}
