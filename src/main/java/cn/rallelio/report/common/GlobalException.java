/*
 * Catches any exception thrown by a controller, prints its stack trace and returns an error body
 * built by Response.error: unauthorized for a NotLoginException, not-permitted for a
 * PermissionException, and a system error for anything else.
 */
package cn.rallelio.report.common;

import cn.rallelio.report.common.core.exception.PermissionException;
import cn.rallelio.report.common.utils.Response;
import cn.rallelio.report.common.utils.ResponseEnum;
import cn.dev33.satoken.exception.NotLoginException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.RestControllerAdvice;

@RestControllerAdvice
public class GlobalException {
    /**
     * The annotation lists no exception types, so the Exception parameter makes this handler apply
     * to every exception; checks run in order, so subclasses of either class get that class's
     * code.
     */
    @ExceptionHandler
    public String handlerException(Exception e, HttpServletRequest request, HttpServletResponse response) throws Exception {
        e.printStackTrace();
        if (e instanceof NotLoginException) {
            return Response.error(ResponseEnum.UNAUTHORIZED);
        }
        if (e instanceof PermissionException) {
            return Response.error(ResponseEnum.NOT_PERMISSION);
        }
        return Response.error(ResponseEnum.SYSTEM_ERROR);
    }
}
