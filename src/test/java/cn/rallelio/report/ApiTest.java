package cn.rallelio.report;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * Base of the HTTP tests: the service on a real port (the WebSocket endpoint needs one), with the
 * stand-in of stubs/ running beside it. Answers are parsed from the JSON that Response builds.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
public abstract class ApiTest {
    protected static final String API = "/api/report/api";

    @Autowired
    protected TestRestTemplate rest;

    private static String cookie;

    /**
     * Logs in through verifyCode and login as the stand-in's first user, once for all tests.
     */
    protected String login() {
        if (cookie == null) {
            JSONObject code = get("/verifyCode", null).getJSONObject("data");
            JSONObject body = new JSONObject().fluentPut("username", "admin").fluentPut("password", "admin123")
                    .fluentPut("code", code.getString("captcha")).fluentPut("uuid", code.getString("uuid"));
            cookie = "token=" + post("/login", body, null).getString("data");
        }
        return cookie;
    }

    protected HttpHeaders headers(String cookie, MediaType type) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(type);
        if (cookie != null) {
            headers.add(HttpHeaders.COOKIE, cookie);
        }
        return headers;
    }

    protected JSONObject post(String path, Object body, String cookie) {
        return send(path, new HttpEntity<>(body, headers(cookie, MediaType.APPLICATION_JSON)));
    }

    protected JSONObject send(String path, HttpEntity<?> entity) {
        return JSONObject.parseObject(rest.postForObject(API + path, entity, String.class));
    }

    /**
     * Posts a multipart form: each value is a text part, or a file part when it is a Resource
     * (e.g. a ByteArrayResource with a file name); a List value gives several parts of one name.
     */
    protected JSONObject multipart(String path, Map<String, Object> parts, String cookie) {
        MultiValueMap<String, Object> body = new LinkedMultiValueMap<>();
        parts.forEach((name, value) -> {
            if (value instanceof List) {
                ((List<?>) value).forEach(item -> body.add(name, item));
            } else {
                body.add(name, value);
            }
        });
        return send(path, new HttpEntity<>(body, headers(cookie, MediaType.MULTIPART_FORM_DATA)));
    }

    /**
     * A file part for multipart().
     */
    protected ByteArrayResource file(String name, String text) {
        return new ByteArrayResource(text.getBytes(StandardCharsets.UTF_8)) {
            @Override
            public String getFilename() {
                return name;
            }
        };
    }

    protected JSONObject get(String path, String cookie) {
        HttpEntity<Void> entity = new HttpEntity<>(headers(cookie, MediaType.APPLICATION_JSON));
        return JSONObject.parseObject(rest.exchange(API + path, org.springframework.http.HttpMethod.GET, entity, String.class).getBody());
    }
}
