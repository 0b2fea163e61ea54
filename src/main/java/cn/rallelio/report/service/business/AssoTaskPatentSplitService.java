/*
 * Looks up how one patent within one task is split and returns the answer as a two-key map.
 * getSplitMessage uses the mapper of AssoTaskPersonelService, whose query takes the patent number
 * first and the task id second, and copies splitBy and splitType from the record it finds. The
 * method runs in a transaction that rolls back on any exception.
 */
package cn.rallelio.report.service.business;

import cn.rallelio.report.entity.asso.AssoTaskPatentSplit;
import cn.rallelio.report.mapper.AssoTaskPatentSplitMapper;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.util.HashMap;
import java.util.Map;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Slf4j
@Service
@RequiredArgsConstructor(onConstructor = @__(@Lazy))
public class AssoTaskPatentSplitService extends ServiceImpl<AssoTaskPatentSplitMapper, AssoTaskPatentSplit> {

    // 注入出入个人任务Service对象
    private final AssoTaskPersonelService assoTaskPersonelService;

    /**
     * 获取专利拆分规则信息
     *
     * @param taskId
     * @param patentNo
     * @return
     */
    @Transactional(rollbackFor = Exception.class)
    public Map<String, Object> getSplitMessage(Integer taskId, String patentNo) {
        // Both keys are put in every case, so readers never meet a missing key, only values that
        // may be null, which HashMap allows.
        Map<String, Object> map = new HashMap<>();
        // 获取专利拆分信息
        AssoTaskPatentSplit assoTaskPatentSplit = assoTaskPersonelService.getBaseMapper().getSplitMessage(patentNo, taskId);
        if (assoTaskPatentSplit != null) {
            map.put("splitBy", assoTaskPatentSplit.getSplitBy());
            map.put("splitType", assoTaskPatentSplit.getSplitType());
        } else {
            // With no split record for this task and patent, the keys stay present but hold null
            // values.
            map.put("splitBy", null);
            map.put("splitType", null);
        }
        return map;
    }
}
