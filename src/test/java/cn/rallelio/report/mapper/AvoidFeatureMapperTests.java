/*
 * Exercises the avoid-feature mapper against the live Spring Boot context and its database: one
 * test batch-inserts a single feature for report 255380, the other deletes every feature row of
 * report 517. Neither asserts anything, so results appear only in the log, and the two tests share
 * no state or order.
 */
package cn.rallelio.report.mapper;

import cn.rallelio.report.entity.AvoidFeatures;

import java.util.ArrayList;

import org.junit.jupiter.api.Test;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
public class AvoidFeatureMapperTests {

    private static final Logger log = LoggerFactory.getLogger(AvoidFeatureMapperTests.class);

    @Autowired
    private AvoidFeatureMapper avoidFeatureMapper;

    @Test
    void insertBatch(){
        // The batch insert is called with a one-element list; report id 255380 is repeated in the
        // direction text.
        AvoidFeatures avoidFeature = new AvoidFeatures()
                .setLittleDirection("回避设计方向255380")
                .setReportId(255380);
        ArrayList<AvoidFeatures> avoidFeatures = new ArrayList<>();
        avoidFeatures.add(avoidFeature);

        log.info("批量插入前数据为：{}", avoidFeatures);

        int rows = avoidFeatureMapper.insertBatch(avoidFeatures);

        log.info("批量插入回避设计特征完成，受影响的行数为：{}", rows);
        // Logs the same list again, so any fields the insert set on its element show up here.
        log.info("批量插入后数据为：{}", avoidFeatures);

    }

    @Test
    void deleteByReportId(){
        // Removes every feature row of report 517.
        int rows = avoidFeatureMapper.deleteByReportId(517);

        log.info("根据报告id删除特征完成，受影响的行数为：{}", rows);

    }
}
