package cn.rallelio.report.common.utils.SecurityUtils;

import cn.rallelio.report.common.utils.RedisUtil;
import cn.rallelio.report.common.utils.StringUtils;
import cn.dev33.satoken.exception.NotLoginException;

import java.util.List;
import java.util.Objects;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;

import org.springframework.stereotype.Component;
import org.springframework.web.context.request.RequestAttributes;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * 登录人帮助类<br>
 * 用于获取当前登录人信息
 */
@Component
public class LoginUtils {
    @Resource
    private RedisUtil redisUtil;
    /**
     * Must run on a request thread, or requireNonNull throws. It returns the whole "name=value"
     * cookie part with spaces removed. When several parts contain "token", the last one wins.
     * Without such a part the caller is not logged in, and NotLoginException is thrown.
     */
    public static String  getToken(){
        RequestAttributes ra = RequestContextHolder.getRequestAttributes();
        ServletRequestAttributes sra  = (ServletRequestAttributes) ra;
        HttpServletRequest httpRequest= Objects.requireNonNull(sra).getRequest();
        String cookie = httpRequest.getHeader("Cookie");
        List<String> parts = StringUtils.changeStringToString(cookie, ";");
        String[] token = {null};
        parts.forEach(item->{
            if(item.contains("token")){
                token[0] = item;
            }
        });

        if (token[0] == null) {
            throw new NotLoginException("未登录", "user", NotLoginException.NOT_TOKEN);
        }
        return token[0].replaceAll(" ", "");
    }
    public Integer getId(){
        String oriToken = getToken();
        // The cookie part "token=abc" becomes the key "token:login:token:abc". The Redis value
        // is an integer string; an unknown or expired token has none and is not logged in.
        String key = "token:login:" + oriToken.replace("=", ":");
        String userId = redisUtil.get(key);
        if (userId == null) {
            throw new NotLoginException("未登录", "user", NotLoginException.INVALID_TOKEN);
        }
        return Integer.parseInt(userId);
    }
}
