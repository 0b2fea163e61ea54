/*
 * Reads, writes, expires and removes string values in Redis by key, each method making a single
 * call on the injected StringRedisTemplate.
 */
package cn.rallelio.report.common.utils;

import java.util.concurrent.TimeUnit;

import javax.annotation.Resource;

import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.stereotype.Component;

/**
 * String key and value access to Redis.
 */
@Component
public class RedisUtil {
    @Resource
    private StringRedisTemplate stringRedisTemplate;

    /**
     * Returns null when the key does not exist.
     */
    public String get(String key) {
        return stringRedisTemplate.opsForValue().get(key);
    }

    public void set(String key, String value) {
        stringRedisTemplate.opsForValue().set(key, value);
    }

    /**
     * Value and time to live go out in one command, not as a set followed by a separate expire.
     */
    public void setEx(String key, String value, long timeout, TimeUnit unit) {
        stringRedisTemplate.opsForValue().set(key, value, timeout, unit);
    }

    public void delete(String key) {
        stringRedisTemplate.delete(key);
    }
}
