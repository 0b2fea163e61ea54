/*
 * Returns every system dictionary item grouped by parent key, as a map from each parent key to the
 * list of items that share it, wrapped in a success Response; any exception is logged and turned
 * into an error response.
 */
package cn.rallelio.report.service.business;

import cn.rallelio.report.common.utils.LogExceptionUtil;
import cn.rallelio.report.common.utils.Response;
import cn.rallelio.report.entity.SysDictItem;
import cn.rallelio.report.mapper.SystemDictItemMapper;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Service
@RequiredArgsConstructor(onConstructor = @__(@Lazy))
@Slf4j
public class SystemDictItemService extends ServiceImpl<SystemDictItemMapper, SysDictItem> {

    /**
     * Runs the per-key selects, next to the service's own list().
     */
    private final SystemDictItemMapper systemDictItemMapper;//系统字典项

    public String getSystemKey(){
        try {
            Map<String, Object> itemsByParentKey = new HashMap<>();
            // Loads all items, then runs one select for each parent key not yet in the map. For
            // example, items with keys A, A, B give two selects and map A to both A items and B to
            // the B item.
            List<SysDictItem> sysDictList = this.list();
            for (SysDictItem sysDict : sysDictList) {
                LambdaQueryWrapper<SysDictItem> lambdaQueryWrapper = new LambdaQueryWrapper<>();
                lambdaQueryWrapper.eq(SysDictItem::getDictParentKey, sysDict.getDictParentKey());
                if (!itemsByParentKey.containsKey(sysDict.getDictParentKey())) {
                    itemsByParentKey.put(sysDict.getDictParentKey(), systemDictItemMapper.selectList(lambdaQueryWrapper));
                }
            }
            return Response.success(itemsByParentKey);
        } catch (Exception ex) {
            ex.printStackTrace();
            log.error("获得字典项失败,错误信息:" + LogExceptionUtil.getMessage(ex));
            return Response.error("网络异常");
        }
    }
}
