/*
 * Adds row-level data permission filters to MyBatis-Plus queries. When SecurityUtils holds a data
 * scope, willDoQuery posts its loginId and functionId to the permission service to get data rules,
 * then fetches the data source list. Each rule is rendered to SQL through TreeUtils.reSql with the
 * logged-in user's personnel record. Non-empty fragments are joined with OR, appended to the bound
 * SQL inside an And clause, and written back into BoundSql before the query runs. The other hooks
 * change nothing.
 */
package cn.rallelio.report.common.config.InnerInterceptor;

import cn.rallelio.report.common.model.DataSource;
import cn.rallelio.report.common.model.vo.PersonnelVO;
import cn.rallelio.report.common.utils.CacheUtils;
import cn.rallelio.report.common.utils.SecurityUtils.LoginUtils;
import cn.rallelio.report.common.utils.SecurityUtils.SecurityUtils;
import cn.rallelio.report.common.utils.auth.TreeUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.extension.plugins.inner.InnerInterceptor;

import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Properties;

import lombok.SneakyThrows;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.apache.ibatis.executor.Executor;
import org.apache.ibatis.executor.statement.StatementHandler;
import org.apache.ibatis.mapping.BoundSql;
import org.apache.ibatis.mapping.MappedStatement;
import org.apache.ibatis.session.ResultHandler;
import org.apache.ibatis.session.RowBounds;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Lazy;

/**
 * 权限插件
 */
public class LizzMybatisIntercepts implements InnerInterceptor {

    private static final Logger log = LoggerFactory.getLogger(LizzMybatisIntercepts.class);

    /**
     * Injected lazily, so Spring supplies a proxy that looks up the real bean on first call.
     */
    @Lazy
    @Autowired
    private CacheUtils cacheUtils;

    @Lazy
    @Autowired
    private LoginUtils loginUtils;

    /**
     * Base address of the permission service, read from the PCSUrl property; both endpoint paths
     * are appended to it.
     */
    @Value("${PCSUrl}")
    private String url;

    @SneakyThrows
    @Override
    public boolean willDoQuery(Executor executor, MappedStatement ms, Object parameter, RowBounds rowBounds, ResultHandler resultHandler, BoundSql boundSql) throws SQLException {
        try {
            String sql = boundSql.getSql();
            // A null scope means no filtering was requested for this query, and the SQL passes
            // through untouched.
            Map<String, Object> dataScope = SecurityUtils.getDataScope();
            if (dataScope != null) {
                // The scope is cleared before the remote calls and again in the finally block, so
                // it is gone even if a call throws.
                SecurityUtils.cleanDataScope();
                // The stored token is sent as the Cookie header on both requests; a missing token,
                // loginId or functionId entry makes toString throw.
                String token = dataScope.get("token").toString();
                RequestBody reBody = new FormBody.Builder().add("loginId", dataScope.get("loginId").toString()).add("functionId", dataScope.get("functionId").toString()).build();
                OkHttpClient okHttpClient = new OkHttpClient();
                Request request = new Request.Builder().url(url + "/permission/api/data/queryDataRule").post(reBody).addHeader("Cookie", token).build();
                String resBody = Objects.requireNonNull(okHttpClient.newCall(request).execute().body()).string();
                JSONArray jsonArray = JSONArray.parseArray(resBody);
                // If there is no rule, or the first element is "0" or "-1", the SQL is left unchanged.
                if (jsonArray.isEmpty() || jsonArray.get(0).equals("0") || jsonArray.get(0).equals("-1")) {
                    return true;
                }
                StringBuilder sqls = new StringBuilder();
                RequestBody reBodySource = new FormBody.Builder().add("tableName", "local").build();
                OkHttpClient okHttpClientSou = new OkHttpClient();
                Request requestSou = new Request.Builder().url(url + "/permission/api/data/getDataSource").post(reBodySource).addHeader("Cookie", token).build();
                String resSource = Objects.requireNonNull(okHttpClientSou.newCall(requestSou).execute().body()).string();
                JSONArray sourceArray = JSON.parseArray(resSource);
                List<DataSource> dataSources = sourceArray.toJavaList(DataSource.class);
                if (jsonArray.size() > 0) {
                    PersonnelVO personnelVO = cacheUtils.getLoginUserPersonnel(loginUtils.getId());
                    String ruleSql;
                    for (int i = 0; i < jsonArray.size(); i++) {
                        // Each rule object is rendered against the data sources and the user's
                        // personnel record; empty results are skipped, and the first fragment gets
                        // no OR prefix.
                        ruleSql = TreeUtils.reSql(JSONObject.parseObject(jsonArray.get(i).toString()), dataSources, personnelVO);
                        if (!ruleSql.equals("")) {
                            sqls.append(sqls.length() > 0 ? " OR " + ruleSql : ruleSql);
                        }
                    }
                    // No rule rendered any SQL, so there is no filter to add.
                    if (sqls.length() == 0) {
                        return true;
                    }
                    // Example: fragments "a = 1" and "b = 2" with "select * from t where x=1 order
                    // by id" give "select * from t where x=1 And (a = 1 OR b = 2) order by id".
                    // Only lowercase "order by" is matched, and every occurrence is rewritten.
                    if (sql.contains("order by")) {
                        sql = sql.replace("order by", "And (" + sqls + ") order by");
                    } else {
                        sql = sql + " And (" + sqls + ")";
                    }
                    // BoundSql has no setter for the SQL text, so it is replaced via reflection
                    Field field = boundSql.getClass().getDeclaredField("sql");
                    field.setAccessible(true);
                    field.set(boundSql, sql);
                }
            }
            return true;
        } finally {
            SecurityUtils.cleanDataScope();
        }
    }

    @Override
    public void beforeQuery(Executor executor, MappedStatement ms, Object parameter, RowBounds rowBounds, ResultHandler resultHandler, BoundSql boundSql) throws SQLException {
    }

    /**
     * Updates pass through unfiltered; this hook and the ones after it leave statements as they
     * are.
     */
    @Override
    public boolean willDoUpdate(Executor executor, MappedStatement ms, Object parameter) throws SQLException {
        return true;
    }

    @Override
    public void beforeUpdate(Executor executor, MappedStatement ms, Object parameter) throws SQLException {
    }

    @Override
    public void beforePrepare(StatementHandler sh, Connection connection, Integer transactionTimeout) {

    }

    @Override
    public void beforeGetBoundSql(StatementHandler sh) {
    }

    @Override
    public void setProperties(Properties properties) {
    }
}
