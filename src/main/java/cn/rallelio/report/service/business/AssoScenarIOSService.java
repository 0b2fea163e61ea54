package cn.rallelio.report.service.business;

import cn.rallelio.report.entity.AssoScenarIOS;
import cn.rallelio.report.mapper.AssoScenarIOSMapper;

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
public class AssoScenarIOSService extends ServiceImpl<AssoScenarIOSMapper, AssoScenarIOS> {

    /**
     * 查询逐个特征场景级关联数据
     *
     * @param scenariosID
     * @return
     */
    public List<AssoScenarIOS> select(int scenariosID) {

        // 多条件查询对象
        LambdaQueryWrapper<AssoScenarIOS> wrapper = new LambdaQueryWrapper<>();

        // 查询条件 AssoScenarIOS.ScenariosID = scenariosID
        wrapper.eq(AssoScenarIOS::getScenariosID, scenariosID);

        // 查询
        List<AssoScenarIOS> assoScenarIOS = this.list(wrapper);

        // The filter is on ScenariosID only, so the result holds rows for every feature record in
        // that scenario. It is an empty list when none match.
        return assoScenarIOS;
    }
}
