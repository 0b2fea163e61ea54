/*
 * Lists and deletes import task records through the MyBatis-Plus service base.
 */
package cn.rallelio.report.service.business;

import cn.rallelio.report.common.utils.Response;
import cn.rallelio.report.entity.ImportTask;
import cn.rallelio.report.mapper.ImportTaskMapper;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * @description: 任务记录
 */
@Service
@Slf4j
@RequiredArgsConstructor(onConstructor = @__(@Lazy))
public class ImportTaskService extends ServiceImpl<ImportTaskMapper, ImportTask> {

    /**
     * 查询任务列表
     */
    public String reImportTask(ImportTask importTask) {
        // Report id and state are applied as filters only when they are set; results are always
        // ordered newest first by creation date.
        LambdaQueryWrapper<ImportTask>queryWrapper=new LambdaQueryWrapper<>();
        if(importTask.getReportId()!=null){
            queryWrapper.eq(ImportTask::getReportId,importTask.getReportId());
        }
        if(importTask.getState()!=null){
            queryWrapper.eq(ImportTask::getState,importTask.getState());
        }
        queryWrapper.orderByDesc(ImportTask::getCreateDate);
        // Paging applies only when both current and size are given; for example, current 2 and
        // size 10 returns the second page of ten. Otherwise the full filtered list is returned.
        if(importTask.getCurrent()!=null&&importTask.getSize()!=null){
            // Page numbers start at 1 in MyBatis-Plus paging.
            IPage<ImportTask> importTaskIPage=this.page(new Page<>(importTask.getCurrent().intValue(),importTask.getSize().intValue()),queryWrapper);
            return Response.success(importTaskIPage);
        }
        return Response.success(this.list(queryWrapper));
    }

    /**
     * 删除任务
     */
    public Boolean delImportTask(Integer id) {
        // Returns false when no row with that id was deleted.
        return this.removeById(id);
    }
}
