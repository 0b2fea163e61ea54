/*
 * Runs the association mapper's batch insert and delete-by-report calls inside a full Spring Boot
 * context on a random port. The tests log their inputs and the affected row counts and assert
 * nothing. Both tests write to the configured database, so every run changes stored rows. They
 * share only the injected mapper, so they need no particular order.
 */
package cn.rallelio.report.mapper;

import cn.rallelio.report.entity.AssoAvoidDesignWholeLittleDirection;

import java.util.ArrayList;

import org.junit.jupiter.api.Test;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
public class AssoAvoidDesignWholeLittleDirectionMapperTests {

    private static final Logger log = LoggerFactory.getLogger(AssoAvoidDesignWholeLittleDirectionMapperTests.class);

    @Autowired
    private AssoAvoidDesignWholeLittleDirectionMapper assoAvoidDesignWholeLittleDirectionMapper;

    @Test
    void insertBatch(){
        ArrayList<AssoAvoidDesignWholeLittleDirection> assoAvoidDesignWholeLittleDirections = new ArrayList<>();
        log.info("批量插入前数据为：");
        for(int i = 0; i < 3; i++){
            // i + 1 gives little direction ids 1, 2 and 3, each linked to report 330 and whole
            // direction 1.
            AssoAvoidDesignWholeLittleDirection assoAvoidDesignWholeLittleDirection = new AssoAvoidDesignWholeLittleDirection().setReportId(330).setAvoidDesignWholeDirectionId(1).setAvoidDesignLittleDirectionId(i + 1);
            log.info("{}", assoAvoidDesignWholeLittleDirection);
            assoAvoidDesignWholeLittleDirections.add(assoAvoidDesignWholeLittleDirection);
        }

        int rows = assoAvoidDesignWholeLittleDirectionMapper.insertBatch(assoAvoidDesignWholeLittleDirections);

        log.info("批量插入数据完成，受影响的行数为：{}", rows);
        log.info("批量插入后数据为：");
        // The same objects are logged again so that any field the insert wrote back into them is
        // visible.
        for(AssoAvoidDesignWholeLittleDirection assoAvoidDesignWholeLittleDirection : assoAvoidDesignWholeLittleDirections){
            log.info("{}",assoAvoidDesignWholeLittleDirection);
        }
    }

    @Test
    void deleteByReportId(){
        // Report 517 differs from the 330 used by insertBatch, so this delete does not remove the
        // rows that test inserts.
        Integer reportId = 517;

        int rows = assoAvoidDesignWholeLittleDirectionMapper.deleteByReportId(reportId);

        log.info("根据报告id删除数据完成，受影响的行数为：{}", rows);

    }

}
