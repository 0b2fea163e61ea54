/*
 * Links a report-references entry to files and reads those links back. add writes one row per file
 * id under the same reportReferencesID in a single batch, and select returns every row with that
 * ReportReferencesID.
 */
package cn.rallelio.report.service.business;

import cn.rallelio.report.common.utils.Response;
import cn.rallelio.report.entity.asso.AssoReportReferences;
import cn.rallelio.report.mapper.AssoReportReferencesMapper;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.util.ArrayList;
import java.util.List;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * 研判报告-现有技术线索文件关联操作
 */
@Slf4j
@Service
@RequiredArgsConstructor(onConstructor = @__(@Lazy))
public class AssoReportReferencesService extends ServiceImpl<AssoReportReferencesMapper, AssoReportReferences> {

    /**
     * 添加研判报告-现有技术线索文件关联
     *
     * @param reportReferencesID
     * @param fileIDs
     * @return
     */
    public String add(int reportReferencesID, List<Integer> fileIDs) {

        // reportReferencesID is a primitive int, so a null Integer from a caller fails at unboxing
        // before this method runs, and a null fileIDs fails at forEach.
        List<AssoReportReferences> list = new ArrayList<>();
        fileIDs.forEach(item -> {
            AssoReportReferences assoReportReferences = new AssoReportReferences();
            assoReportReferences.setReportReferencesID(reportReferencesID);
            // Every row gets the same entry id, and duplicates in fileIDs are not filtered.
            assoReportReferences.setFileID(item);
            list.add(assoReportReferences);
        });

        // 使用mybatis plus提供的批量添加
        this.saveBatch(list);

        // The success response does not depend on the boolean returned by saveBatch.
        return Response.success();
    }

    /**
     * 查询研判报告-现有技术线索文件关联
     *
     * @param reportReferencesID
     * @return
     */
    public List<AssoReportReferences> select(int reportReferencesID) {

        // 多条件查询对象
        LambdaQueryWrapper<AssoReportReferences> wrapper = new LambdaQueryWrapper<>();

        // 查询条件 AssoReportReferences.ReportReferencesID = reportReferencesID
        wrapper.eq(AssoReportReferences::getReportReferencesID, reportReferencesID);

        // With no links this gives an empty list, not null.
        return this.list(wrapper);
    }
}
