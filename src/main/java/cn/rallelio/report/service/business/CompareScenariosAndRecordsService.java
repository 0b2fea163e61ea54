/*
 * Stores scenario association rows through their mapper. The only operation inserts the given row
 * by calling its own insert and returns a success response string.
 */
package cn.rallelio.report.service.business;

import cn.rallelio.report.common.utils.Response;
import cn.rallelio.report.entity.AssoScenarios;
import cn.rallelio.report.mapper.AssoScenariosMapper;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Service
public class CompareScenariosAndRecordsService extends ServiceImpl<AssoScenariosMapper, AssoScenarios> {

    private static final Logger log = LoggerFactory.getLogger(CompareScenariosAndRecordsService.class);

    /**
     * Insert errors propagate to the caller, and success is reported only after the insert
     * returns.
     */
    public String add(AssoScenarios compareScenariosAndRecords){
        compareScenariosAndRecords.insert();
        return Response.success();
    }

    @Lazy
    public CompareScenariosAndRecordsService(){
    }
}
