package cn.rallelio.report.stub;

import cn.dev33.satoken.exception.NotLoginException;

import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.RestControllerAdvice;

/**
 * Part of the stand-in for PCS, PAS and the mail sender.
 * Answers a call whose token cookie names no login with code 401.
 */
@RestControllerAdvice
public class NotLoginHandler {

    @ExceptionHandler(NotLoginException.class)
    public Result notLogin(NotLoginException ex) {
        return new Result(401, "未登录", null);
    }
}
