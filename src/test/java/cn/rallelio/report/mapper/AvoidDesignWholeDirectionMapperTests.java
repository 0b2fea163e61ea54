/*
 * Exercises the whole-direction mapper against the live Spring Boot context and its database: one
 * test inserts a row, one deletes every row of a report, one reads a report's whole-direction
 * text. Each test only logs what the mapper returns and asserts nothing, so it passes unless the
 * call throws. The tests share no state and need no call order.
 */
package cn.rallelio.report.mapper;

import cn.rallelio.report.entity.AvoidDesignWholeDirection;

import org.junit.jupiter.api.Test;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
public class AvoidDesignWholeDirectionMapperTests {

    private static final Logger log = LoggerFactory.getLogger(AvoidDesignWholeDirectionMapperTests.class);

    @Autowired
    private AvoidDesignWholeDirectionMapper avoidDesignWholeDirectionMapper;

    /**
     * Inserts one whole direction for report 410.
     */
    @Test
    void insert(){
        AvoidDesignWholeDirection avoidDesignWholeDirection = new AvoidDesignWholeDirection()
                .setReportId(410)
                .setWholeDirection("回避设计总体方向内容3");

        log.info("插入前数据为：{}", avoidDesignWholeDirection);

        int rows = avoidDesignWholeDirectionMapper.insert(avoidDesignWholeDirection);

        log.info("插入数据完成，受影响的行数为：{}", rows);
        // Same object logged after the insert, so fields the insert filled in become visible.
        log.info("插入后数据为：{}", avoidDesignWholeDirection);
    }

    @Test
    void deleteByReportId(){
        // Report 517 is the same id the delete tests of the other mapper test classes clear.
        Integer reportId = 517;

        // rows is the number of deleted rows, 0 when the report has none.
        int rows = avoidDesignWholeDirectionMapper.deleteByReportId(reportId);

        log.info("根据报告id删除数据完成，受影响的行数为：{}", rows);

    }

    /**
     * A single String result, null when the report has no whole direction.
     */
    @Test
    void selectWholeDirectionByReportId(){
        Integer reportId = 569;

        String wholeDirection = avoidDesignWholeDirectionMapper.selectWholeDirectionByReportId(reportId);

        log.info("根据报告id查询回避设计总体方向数据完成，数据为：{}", wholeDirection);
    }

}
