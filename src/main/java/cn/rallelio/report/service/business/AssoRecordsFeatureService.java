/*
 * Deletes feature-record links along with the scenario rows that depend on them. deleteAssos first
 * clears AssoScenarios rows whose FeatureRecordID is in the id list, through the injected
 * AssoScenariosService, and then removes the link rows themselves by primary key.
 */
package cn.rallelio.report.service.business;

import cn.rallelio.report.entity.AssoScenarios;
import cn.rallelio.report.entity.asso.AssoRecordsFeature;
import cn.rallelio.report.mapper.AssoRecordsFeatureMapper;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.util.List;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * 力情记录-特征关联操作
 */
@Slf4j
@Service
@RequiredArgsConstructor(onConstructor = @__(@Lazy))
public class AssoRecordsFeatureService extends ServiceImpl<AssoRecordsFeatureMapper, AssoRecordsFeature> {

    // 注入力情记录-逐个特征场景级关联Service对象
    private final AssoScenariosService assoScenariosService;

    /**
     * 删除力情记录-特征关联
     *
     * @param assoFRIds
     * @return
     */
    public Boolean deleteAssos(List<Integer> assoFRIds) {

        // 没有需要删除的id时直接返回
        if (assoFRIds == null || assoFRIds.size() == 0) {
            // Returning early also keeps the in condition below from being built with no values.
            return true;
        }

        // 多条件查询对象
        LambdaQueryWrapper<AssoScenarios> queryWrapper = new LambdaQueryWrapper<>();

        // 查询条件 AssoScenarios.FeatureRecordID in ( ids )
        queryWrapper.in(AssoScenarios::getFeatureRecordID, assoFRIds);

        // 删除力情记录-逐个特征场景级关联
        assoScenariosService.remove(queryWrapper);

        // This delete runs second, after the dependent scenario rows are gone, and the returned
        // flag reflects only this delete.
        return this.removeByIds(assoFRIds);
    }
}
