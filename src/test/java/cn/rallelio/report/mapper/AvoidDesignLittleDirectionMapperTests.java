/*
 * Exercises the little-direction mapper's batch insert, delete, patent-number lookup and
 * right-plus-report query inside a full Spring Boot context. The tests log results and assert
 * nothing. Inserts and deletes act on the configured database directly. The tests use unrelated
 * fixed report ids (330, 517, 572, 543), so they do not depend on each other's data or on run
 * order.
 */
package cn.rallelio.report.mapper;

import cn.rallelio.report.common.model.vo.AvoidFeaturesVO;
import cn.rallelio.report.entity.AvoidDesignLittleDirection;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
public class AvoidDesignLittleDirectionMapperTests {

    private static final Logger log = LoggerFactory.getLogger(AvoidDesignLittleDirectionMapperTests.class);

    @Autowired
    private AvoidDesignLittleDirectionMapper avoidDesignLittleDirectionMapper;

    @Test
    void insertBatch(){
        ArrayList<AvoidDesignLittleDirection> avoidDesignLittleDirections = new ArrayList<>();
        log.info("批量插入前数据为：");
        for(int i = 0; i < 5; i++){
            // This builds five rows for report 330 whose feature id and direction text share one
            // number; for example, i = 0 gives feature 1 with text 回避设计方向1.
            AvoidDesignLittleDirection avoidDesignLittleDirection = new AvoidDesignLittleDirection().setReportId(330).setFeatureId(i + 1).setLittleDirection("回避设计方向" + (i + 1));
            log.info("{}", avoidDesignLittleDirection);
            avoidDesignLittleDirections.add(avoidDesignLittleDirection);
        }

        int rows = avoidDesignLittleDirectionMapper.insertBatch(avoidDesignLittleDirections);

        log.info("批量插入数据完成，受影响的行数为：{}", rows);
        log.info("批量插入前数据为：");
        // The same objects are logged after the insert, so any field the insert wrote back into
        // them shows up.
        for(AvoidDesignLittleDirection avoidDesignLittleDirection : avoidDesignLittleDirections){
            log.info("{}", avoidDesignLittleDirection);
        }
    }


    @Test
    void deleteByReportId(){
        Integer reportId = 517;

        int rows = avoidDesignLittleDirectionMapper.deleteByReportId(reportId);

        log.info("根据报告id删除数据完成，受影响的行数为：{}", rows);

    }

    @Test
    void selectSignPatentNoByReportId(){
        Integer reportId = 572;

        // The lookup returns a single String rather than a list, and the test logs whatever value
        // comes back for report 572.
        String signPatentNo = avoidDesignLittleDirectionMapper.selectSignPatentNoByReportId(reportId);

        log.info("根据报告id查询专利号完成，查询到的数据为：{}", signPatentNo);
    }

    @Test
    void selectWholeByRightId(){
        Integer rightId = 1;
        Integer reportId = 543;

        // Both ids narrow the query, here to right 1 within report 543, and each returned item
        // pairs a sub-direction with its technical features.
        List<AvoidFeaturesVO> queryResults = avoidDesignLittleDirectionMapper.selectWholeByRightIdAndReportId(rightId, reportId);

        log.info("查询数据完成，数据信息为：{}",queryResults);
    }

}
