/*
 * Reads scenario-level link rows: select filters AssoScenarios on one ScenariosID.
 * AssoRecordsFeatureService.deleteAssos clears the same table by FeatureRecordID, so these rows
 * are reached both by scenario and by feature record.
 */
package cn.rallelio.report.service.business;

import cn.rallelio.report.entity.AssoScenarios;
import cn.rallelio.report.mapper.AssoScenariosMapper;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.util.List;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * 力情记录-逐个特征场景级关联操作
 */
@Slf4j
@Service
@RequiredArgsConstructor(onConstructor = @__(@Lazy))
public class AssoScenariosService extends ServiceImpl<AssoScenariosMapper, AssoScenarios> {

    /**
     * 查询逐个特征场景级关联数据
     *
     * @param scenariosID
     * @return
     */
    public List<AssoScenarios> select(int scenariosID) {

        // 多条件查询对象
        LambdaQueryWrapper<AssoScenarios> wrapper = new LambdaQueryWrapper<>();

        // 查询条件 AssoScenarios.ScenariosID = scenariosID
        wrapper.eq(AssoScenarios::getScenariosID, scenariosID);

        // 查询
        List<AssoScenarios> assoScenarios = this.list(wrapper);

        // This comes back as an empty list, not null, when the scenario has no rows.
        return assoScenarios;
    }
}
