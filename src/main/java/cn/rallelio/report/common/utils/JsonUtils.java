/*
 * Static fastjson wrappers: one serializer and three parsers (bean, typed list, map).
 */
package cn.rallelio.report.common.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.util.List;
import java.util.Map;

/**
 * JSON conversion with fastjson. Null fields are written, so every answer carries its keys.
 */
public class JsonUtils {

    public static String objectToJson(Object data) {
        // With circular-reference detection off, an object reached twice is written in full each
        // time instead of as a "$ref" path.
        return JSON.toJSONString(data, SerializerFeature.WriteMapNullValue, SerializerFeature.DisableCircularReferenceDetect);
    }

    public static <T> T jsonToPojo(String json, Class<T> beanType) {
        return JSON.parseObject(json, beanType);
    }

    public static <T> List<T> jsonToList(String json, Class<T> beanType) {
        return JSON.parseArray(json, beanType);
    }

    public static Map<String, Object> jsonToMap(String json) {
        // JSONObject already implements Map<String, Object>, so the parsed object is returned as
        // it is.
        return JSONObject.parseObject(json);
    }
}
