/*
 * Guards each method carrying CheckAuth with an around advice that decides whether the current
 * login may run it. It reads the user's cached PersonnelVO and refuses disabled accounts. It then
 * posts the login id and the annotation's FunId to the permission service's queryDataRule
 * endpoint. The JSON array that comes back picks the outcome: "-1" refuses, and a lone "0" or an
 * empty array lets the call run. Any other entries are rule trees: it fetches the data-source
 * list, TreeUtils.reCompute turns each tree into a JavaScript boolean over the call's arguments
 * and the user, and the OR of these allows or refuses the call.
 */
package cn.rallelio.report.common.utils.auth;

import cn.rallelio.report.common.core.base.EStatus;
import cn.rallelio.report.common.model.DataSource;
import cn.rallelio.report.common.model.vo.PersonnelVO;
import cn.rallelio.report.common.utils.CacheUtils;
import cn.rallelio.report.common.utils.Response;
import cn.rallelio.report.common.utils.SecurityUtils.LoginUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import io.swagger.v3.oas.annotations.Operation;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Objects;

import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.annotation.Order;
import org.springframework.stereotype.Component;

/**
 * Order 2 places this advice among other ordered aspects; lower values wrap the call from further
 * outside.
 */
@Order(2)
@Aspect
@Component
public class AuthAop {
    /**
     * Base address of the permission service; the endpoint paths, which start with a slash, are
     * appended to it as is.
     */
    @Value("${PCSUrl}")
    private String url;

    @Autowired
    private CacheUtils cacheUtils;

    @Autowired
    private LoginUtils loginUtils;

    @Pointcut("@annotation(cn.rallelio.report.common.utils.auth.CheckAuth)")
    public void annotationPointcut() {
    }

    @Around("annotationPointcut()")
    public Object doAround(ProceedingJoinPoint joinPoint) throws Throwable {
        // The same cached personnel record feeds the disabled check here and every rule evaluated
        // below.
        PersonnelVO personnelVO = cacheUtils.getLoginUserPersonnel(loginUtils.getId());
        if (personnelVO.getState() == EStatus.DISABLED) {
            return Response.error("登录账号已被禁用，请联系管理员启用");
        }
        // Stays true unless rule evaluation runs, so an empty rule array falls through to the
        // final proceed.
        Boolean isPass = true;
        MethodSignature ms = (MethodSignature) joinPoint.getSignature();
        Method method = ms.getMethod();

        CheckAuth checkAuth = method.getAnnotation(CheckAuth.class);
        Operation operAnnotation = method.getAnnotation(Operation.class);
        // Methods that give no FunId send the annotation's default "0".
        String functionId = checkAuth.FunId();

        Object[] args = joinPoint.getArgs();
        RequestBody requestBody = new FormBody.Builder()
                .add("loginId", loginUtils.getId().toString())
                .add("functionId", functionId)
                .build();//参数
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .url(url + "/permission/api/data/queryDataRule")
                .addHeader("Cookie", loginUtils.getToken())
                .post(requestBody)
                .build();
        // The call is synchronous and blocks the request thread; a response without a body makes
        // requireNonNull throw NullPointerException.
        String resBody = Objects.requireNonNull(okHttpClient.newCall(request).execute().body()).string();
        JSONArray jsonArray = JSONArray.parseArray(resBody);//判断是否存在功能
        // toString() lets this match both the number -1 and the string "-1"; an empty array skips
        // this and every later check.
        if (!jsonArray.isEmpty() && jsonArray.get(0).toString().equals("-1")) {
            return Response.error("没有" + operAnnotation.summary() + "的功能");
        } else {
            // equals compares the parsed element itself with the String "0", so only a lone text
            // "0" matches, unlike the -1 test above, which goes through toString().
            if (jsonArray.size() == 1 && jsonArray.get(0).equals("0")) {
                return joinPoint.proceed();
            } else {
                if (jsonArray.size() > 0) {
                    RequestBody reBodySource = new FormBody.Builder()
                            .add("tableName", "local")
                            .build();
                    OkHttpClient okHttpClientSou = new OkHttpClient();
                    Request requestSou = new Request.Builder()
                            .url(url + "/permission/api/data/getDataSource")
                            .post(reBodySource)
                            .addHeader("Cookie", loginUtils.getToken())
                            .build();
                    // The data sources tell TreeUtils which rule names are read from the logged-in
                    // user rather than from the method argument.
                    String resSource = Objects.requireNonNull((okHttpClientSou.newCall(requestSou).execute()).body()).string();
                    JSONArray sourceArray = JSON.parseArray(resSource);//得到数据源
                    List<DataSource> dataSources = sourceArray.toJavaList(DataSource.class);
                    StringBuilder sqlStr = new StringBuilder();
                    // Each rule becomes a boolean script expression; the rules are OR-ed together
                    for (int i = 0; i < jsonArray.size(); i++) {
                        String sql = TreeUtils.reCompute(JSONObject.parseObject(jsonArray.get(i).toString()), args, dataSources, personnelVO);
                        // Example: two rules giving a and b produce "a || b"; the last rule gets
                        // no trailing operator.
                        sqlStr.append(jsonArray.size() != i + 1 ? sql + " || " : sql);
                    }

                    ScriptEngineManager manager = new ScriptEngineManager();
                    ScriptEngine engine = manager.getEngineByName("javascript");
                    Object result = engine.eval(String.valueOf(sqlStr));
                    // The cast needs the script to evaluate to a boolean; any other result type
                    // throws ClassCastException.
                    isPass = (Boolean) result;
                }
            }
        }

        if (!isPass) {
            return Response.error("没有权限进行" + operAnnotation.summary() + "的操作");
        } else {
            return joinPoint.proceed();
        }
    }

}
