/*
 * Manages the litigation history records of a patent and the report files linked to them through a
 * separate association table. Adding inserts the record, then uploads any files and links their
 * ids to the new record id. Updating deletes the files the caller no longer lists, uploads new
 * ones and then saves the record. Deleting removes the record, its linked files and the links.
 * Queries filter by patent number and return either every match or one page, and both paths pass
 * the results through attachReportFiles, which fills each record's file list using two batch
 * lookups.
 */
package cn.rallelio.report.service.business;

import cn.rallelio.report.common.model.BaseEntity;
import cn.rallelio.report.common.utils.Response;
import cn.rallelio.report.entity.LitigationHistory;
import cn.rallelio.report.entity.ReportFiles;
import cn.rallelio.report.entity.asso.AssoLitigationHisFile;
import cn.rallelio.report.mapper.LitigationHistoryMapper;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;

/**
 * <p>
 * 诉讼历史 服务实现类
 * </p>
 *
 */
@Service
public class LitigationHistoryService extends ServiceImpl<LitigationHistoryMapper, LitigationHistory> {

    private static final Logger log = LoggerFactory.getLogger(LitigationHistoryService.class);
    /**
     * Stores and deletes the file records; its uploadFiles call returns the ids that get linked to
     * a record.
     */
    private final ReportFileService reportFileService;
    /**
     * Reads and writes the rows that pair a litigation history id with a file id.
     */
    private final AssoLitigationHisFileService assoLitigationHisFileService;


    /**
     * 删除诉讼历史
     * @param id id
     */
    public String deleteLitigationHistory(int id){
        // Loading the record first lets a missing id return an error response before anything is
        // deleted; the loaded entity's id then drives the link lookup.
        LitigationHistory litigationHistory = getById(id);
        if (litigationHistory == null) {
            return Response.error("没有数据");
        }
        removeById(id);
        LambdaQueryWrapper<AssoLitigationHisFile> wrapper = new LambdaQueryWrapper<>();
        wrapper.eq(AssoLitigationHisFile::getLitiHisId, litigationHistory.getId());
        // The link rows are read before they are removed because the file ids they hold are needed
        // to delete the file records themselves.
        List<AssoLitigationHisFile> assoes = assoLitigationHisFileService.list(wrapper);
        List<Integer> fileIds = assoes.stream().map(AssoLitigationHisFile::getFileId).collect(Collectors.toList());
        reportFileService.removeByIds(fileIds);
        // The same wrapper matches every link row of this record, so the links are removed after
        // the files they point to.
        assoLitigationHisFileService.remove(wrapper);
        return Response.success();
    }

    /**
     * 添加诉讼历史
     * @param litigationHistory 诉讼历史
     */
    public String addLitigationHistory(LitigationHistory litigationHistory, List<MultipartFile> files){
        // The record must be inserted before linking, since addAsso is given the id the insert
        // assigns; a null or empty file list saves only the record.
        litigationHistory.insert();
        if (files != null && files.size() != 0) {
            List<Integer> fileIds = reportFileService.uploadFiles(files);
            assoLitigationHisFileService.addAsso(litigationHistory.getId(), fileIds);
        }
        return Response.success();
    }

    /**
     * 更新诉讼历史
     * @param litigationHistory 诉讼历史
     */
    public Boolean updateLitigationHistory(LitigationHistory litigationHistory, List<MultipartFile> files){
        // Starts from all file ids currently linked to this record; the caller's reportFiles list
        // names the ones to keep.
        LambdaQueryWrapper<AssoLitigationHisFile> wrapper = new LambdaQueryWrapper<>();
        wrapper.eq(AssoLitigationHisFile::getLitiHisId, litigationHistory.getId());
        List<AssoLitigationHisFile> assoes = assoLitigationHisFileService.list(wrapper);
        List<Integer> fileIds = assoes.stream().map(AssoLitigationHisFile::getFileId).collect(Collectors.toList());
        List<Integer> updateFileId = new ArrayList<>();
        if (litigationHistory.getReportFiles() != null) {
            updateFileId = litigationHistory.getReportFiles().stream().map(BaseEntity::getId).collect(Collectors.toList());
            // What remains in fileIds are the linked files the caller dropped. Example: links to
            // 3, 5 and 8 with reportFiles holding only 5 leave 3 and 8 for deletion. A null
            // reportFiles keeps every file, while an empty list drops them all.
            fileIds.removeAll(updateFileId);
        }
        // Links and file records are deleted only when at least one file was dropped.
        if (fileIds.size() != 0) {
            LambdaQueryWrapper<AssoLitigationHisFile> deleteWrapper = new LambdaQueryWrapper<>();
            deleteWrapper.in(AssoLitigationHisFile::getFileId, fileIds);
            assoLitigationHisFileService.remove(deleteWrapper);
            reportFileService.removeByIds(fileIds);
        }
        // New uploads are linked in addition to the kept files, so one call can both drop and add
        // files.
        if (files != null && files.size() != 0) {
            List<Integer> fileIdList = reportFileService.uploadFiles(files);
            assoLitigationHisFileService.addAsso(litigationHistory.getId(), fileIdList);
        }
        // The record's own columns are saved last, and the boolean result of that update is what
        // the caller receives.
        return litigationHistory.updateById();
    }


    /**
     * 查询诉讼历史
     * 以专利号 作为条件查询
     * @param litigationHistory 诉讼历史
     */
    public String queryLitigationHistory(LitigationHistory litigationHistory){
        LambdaQueryWrapper<LitigationHistory> wrapper = new LambdaQueryWrapper<>();
        wrapper.eq(LitigationHistory::getPatentNo,litigationHistory.getPatentNo());
        // Paging is used only when both size and current are set; if either is null, every
        // matching record is returned unpaged.
        if (litigationHistory.getSize() == null || litigationHistory.getCurrent() == null) {
            List<LitigationHistory> histories = list(wrapper);
            histories = attachReportFiles(histories);
            return Response.success(histories);
        }
        // Example: current 2 and size 10 request the second page of ten records; the values are
        // narrowed to int for the Page.
        IPage<LitigationHistory> pages = page(new Page<>(litigationHistory.getCurrent().intValue(),
                litigationHistory.getSize().intValue()), wrapper);
        // Only the records on the returned page get their files attached, and they are swapped
        // back into the same page object.
        pages.setRecords(attachReportFiles(pages.getRecords()));
        return Response.success(pages);
    }


    /**
     * 为诉讼历史填充关联的报告文件
     * @param litigationHistories 诉讼
     */
    public List<LitigationHistory> attachReportFiles(List<LitigationHistory> litigationHistories){
        // An empty input skips all queries and is returned unchanged.
        List<Integer> ids = litigationHistories.stream().map(BaseEntity::getId).collect(Collectors.toList());
        if (ids.size() != 0) {
            LambdaQueryWrapper<AssoLitigationHisFile> queryWrapper = new LambdaQueryWrapper<>();
            queryWrapper.in(AssoLitigationHisFile::getLitiHisId, ids);
            // One query fetches the links of every record in the batch and one more fetches all
            // their files, so the number of queries does not grow with the number of records.
            List<AssoLitigationHisFile> assoLitigationHisFiles = assoLitigationHisFileService.list(queryWrapper);
            // If no record in the batch has any links, no record's reportFiles is set, so each
            // keeps whatever value it already had.
            if (assoLitigationHisFiles.size() != 0) {
                List<Integer> fileIds = assoLitigationHisFiles.stream().map(AssoLitigationHisFile::getFileId).collect(Collectors.toList());
                LambdaQueryWrapper<ReportFiles> wrapper = new LambdaQueryWrapper<>();
                wrapper.in(ReportFiles::getId,fileIds);
                List<ReportFiles> reportFiles = reportFileService.list(wrapper);
                // Each record is matched to its own links and files in memory. Example: links
                // (1,10), (1,11) and (2,12) give record 1 files 10 and 11 and record 2 file 12; a
                // record with no links gets an empty list.
                litigationHistories.forEach(item -> {
                    List<AssoLitigationHisFile> partAsso = assoLitigationHisFiles.stream().filter(tem -> tem.getLitiHisId().equals(item.getId()))
                            .collect(Collectors.toList());
                    List<ReportFiles> reportFilesList = new ArrayList<>();
                    if (partAsso.size() != 0) {
                        List<Integer> partFileIds = partAsso.stream().map(AssoLitigationHisFile::getFileId).collect(Collectors.toList());
                        reportFilesList = reportFiles.stream().filter(tem -> partFileIds.contains(tem.getId())).collect(Collectors.toList());
                    }
                    item.setReportFiles(reportFilesList);
                });
            }
        }
        // The same list instance is returned, with its elements changed in place.
        return litigationHistories;
    }

    @Lazy
    public LitigationHistoryService(final ReportFileService reportFileService,
                                    final AssoLitigationHisFileService
                                            assoLitigationHisFileService) {
        this.reportFileService = reportFileService;
        this.assoLitigationHisFileService = assoLitigationHisFileService;
    }
}
