/*
 * Boots the Spring application, then starts Hutool's cron scheduler with second-level matching
 * turned on, and logs the start and the finish time.
 */
package cn.rallelio.report;

import cn.hutool.cron.CronUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication
public class Application {

    private static final Logger log = LoggerFactory.getLogger(Application.class);

    public static void main(String[] args) {
        log.info("系统开始启动");
        SpringApplication.run(Application.class, args);
        // Second matching is set before start, so cron patterns are read with a seconds field.
        CronUtil.setMatchSecond(true);
        CronUtil.start();
        log.info("系统启动完毕,当前时间为:" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
    }
}
