/*
 * Keeps a per-thread data-scope map. startDataScope stores the login token, the user id and a
 * function id in a ThreadLocal, and the static getDataScope reads it back on the same thread. It
 * returns null before a start or after cleanDataScope.
 */
package cn.rallelio.report.common.utils.SecurityUtils;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

@Component
public class SecurityUtils {

    @Resource
    private LoginUtils loginUtils;
    @SuppressWarnings("all")
    protected final static ThreadLocal<Map<String, Object>> threadLocal = new ThreadLocal<>();
    /**
     * 开启数据权限拦截，注意finally关闭
     *
     */
    public void startDataScope(String function) {
        Map<String, Object> m = new HashMap<>();
        // getToken and getId throw NotLoginException without a valid login, so nothing is stored
        // and any earlier map stays in place.
        m.put("token", LoginUtils.getToken());
        m.put("loginId", loginUtils.getId());
        m.put("functionId", function);
        threadLocal.set(m);
    }

    /**
     * 获取数据权限配置<br>
     */
    public static Map<String, Object> getDataScope() {
        return SecurityUtils.threadLocal.get();
    }

    /**
     * 清除数据权限
     */
    public static void cleanDataScope() {
        SecurityUtils.threadLocal.remove();
    }

}
