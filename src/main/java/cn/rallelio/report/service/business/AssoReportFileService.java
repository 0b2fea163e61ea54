/*
 * Creates and reads report-file links. addAsso and add share the same loop, one row per file id
 * under the given report, and differ only in the fileType they set, 0 or 1. queryFileByReportId
 * returns rows of both types for several reports in one query.
 */
package cn.rallelio.report.service.business;

import cn.rallelio.report.common.utils.Response;
import cn.rallelio.report.entity.asso.AssoReportFile;
import cn.rallelio.report.mapper.AssoReportFileMapper;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.util.ArrayList;
import java.util.List;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Slf4j
@Service
@RequiredArgsConstructor(onConstructor = @__(@Lazy))
public class AssoReportFileService extends ServiceImpl<AssoReportFileMapper, AssoReportFile> {

    // 注入研判文件Service对象
    private final ReportFileService reportFileService;

    /**
     * 添加研判报告版本关联
     *
     * @param reportId
     * @param fileIds
     * @return
     */
    public String addAsso(Integer reportId, List<Integer> fileIds) {

        // 初始化参与批量添加的对象集合
        List<AssoReportFile> assoReportFiles = new ArrayList<>();

        fileIds.forEach(item -> {
            AssoReportFile assoReportFile = new AssoReportFile();
            assoReportFile.setReportId(reportId);
            assoReportFile.setFileId(item);
            // fileType 0 is what tells rows from addAsso apart from those that add writes.
            assoReportFile.setFileType(0);
            assoReportFiles.add(assoReportFile);
        });

        this.saveBatch(assoReportFiles);

        return Response.success();
    }

    /**
     * 添加新版本研判文件关联
     *
     * @param reportId
     * @param fileIds
     * @return
     */
    public String add(Integer reportId, List<Integer> fileIds) {

        // 初始化参与添加的研判文件集合
        List<AssoReportFile> assoReportFiles = new ArrayList<>();

        fileIds.forEach(item -> {
            AssoReportFile assoReportFile = new AssoReportFile();
            assoReportFile.setReportId(reportId);
            assoReportFile.setFileId(item);
            // For report 2 and fileIds [5, 6] this saves (reportId 2, fileId 5, fileType 1) and
            // (2, 6, 1).
            assoReportFile.setFileType(1);
            assoReportFiles.add(assoReportFile);
        });

        this.saveBatch(assoReportFiles);

        return Response.success();
    }

    /**
     * 根据研判报告id批量获取报告-文件关联数据
     *
     * @param reportIds
     * @return
     */
    public List<AssoReportFile> queryFileByReportId(List<Integer> reportIds) {

        // An empty list returns a fresh empty list and keeps an in condition with no values out of
        // the query, while a null list throws here.
        if (reportIds.size() == 0) {
            return new ArrayList<>();
        }

        // 创建多条件查询对象
        LambdaQueryWrapper<AssoReportFile> wrapper = new LambdaQueryWrapper<>();

        // 查询条件 AssoReportFile.ReportId in ( reportIds )
        wrapper.in(AssoReportFile::getReportId, reportIds);

        // Both file types come back mixed for all the listed reports, and no ordering is set here.
        return this.list(wrapper);
    }
}
