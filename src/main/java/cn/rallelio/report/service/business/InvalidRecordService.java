/*
 * Manages invalid records and the report files attached to them through the AssoInvalidRecordFile
 * link table. Adding inserts the record, then uploads and links files. Updating drops the links
 * and files no longer listed, links newly uploaded files, then updates the record. Deleting
 * removes the record, its linked files and the links. Reads filter by patent number and fill each
 * record's reportFiles through attachReportFiles.
 */
package cn.rallelio.report.service.business;

import cn.rallelio.report.common.model.BaseEntity;
import cn.rallelio.report.common.utils.Response;
import cn.rallelio.report.entity.InvalidRecord;
import cn.rallelio.report.entity.ReportFiles;
import cn.rallelio.report.entity.asso.AssoInvalidRecordFile;
import cn.rallelio.report.mapper.InvalidRecordMapper;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.multipart.MultipartFile;

/**
 * @description: 无效记录业务层
 */
@Slf4j
@Service
@RequiredArgsConstructor(onConstructor = @__(@Lazy))
public class InvalidRecordService extends ServiceImpl<InvalidRecordMapper, InvalidRecord> {

    public final InvalidRecordMapper invalidRecordMapper;

    /**
     * Stores uploaded files through uploadFiles, whose returned ids are then linked, and lists and
     * removes ReportFiles rows.
     */
    private final ReportFileService reportFileService;

    /**
     * Owns the link rows that pair an invalid record id with a report file id.
     */
    private final AssoInvalidRecordFileService assoInvalidRecordFileService;

    /**
     * 删除无效配置
     */
    public String deleteInvalidRecord(int id) throws IOException {
        InvalidRecord invalidRecord = this.getById(id);
        // A missing id returns an error response rather than throwing.
        if (invalidRecord == null) {
            return Response.error("没有数据");
        }
        this.removeById(id);
        // The links are read before they are removed, since they are the only way to find which
        // ReportFiles rows belong to this record. The files are removed first, then the links.
        LambdaQueryWrapper<AssoInvalidRecordFile> wrapper = new LambdaQueryWrapper<>();
        wrapper.eq(AssoInvalidRecordFile::getInvalidId, invalidRecord.getId());
        List<AssoInvalidRecordFile> assoes = assoInvalidRecordFileService.list(wrapper);
        List<Integer> fileIds = assoes.stream().map(AssoInvalidRecordFile::getFileId).collect(Collectors.toList());
        reportFileService.removeByIds(fileIds);
        assoInvalidRecordFileService.remove(wrapper);
        return Response.success();
    }

    /**
     * 修改无效记录
     */
    public Boolean updateInvalidRecord(InvalidRecord invalidRecord, List<MultipartFile> files) throws IOException {
        // 1、删除已经不存在的文件
        LambdaQueryWrapper<AssoInvalidRecordFile> wrapper = new LambdaQueryWrapper<>();
        wrapper.eq(AssoInvalidRecordFile::getInvalidId, invalidRecord.getId());
        List<AssoInvalidRecordFile> assoes = assoInvalidRecordFileService.list(wrapper);
        // fileIds starts as every file currently linked to the record; the ids in the incoming
        // reportFiles are the ones to keep and are subtracted. For example, linked 1, 2, 3 with 2
        // kept leaves 1 and 3 to delete. When reportFiles is null, nothing is subtracted, so every
        // linked file is deleted.
        List<Integer> fileIds = assoes.stream().map(AssoInvalidRecordFile::getFileId).collect(Collectors.toList());
        List<Integer> updateFileId = new ArrayList<>();
        if (invalidRecord.getReportFiles() != null) {
            updateFileId = invalidRecord.getReportFiles().stream().map(BaseEntity::getId).collect(Collectors.toList());
            fileIds.removeAll(updateFileId);
        }
        if (fileIds.size() != 0) {
            LambdaQueryWrapper<AssoInvalidRecordFile> deleteWrapper = new LambdaQueryWrapper<>();
            // The link rows are matched on file id alone, then the file rows themselves are
            // removed.
            deleteWrapper.in(AssoInvalidRecordFile::getFileId, fileIds);
            assoInvalidRecordFileService.remove(deleteWrapper);
            reportFileService.removeByIds(fileIds);
        }
        // 2、保存新增文件
        if (files != null && files.size() != 0) {
            List<Integer> fileIdList = reportFileService.uploadFiles(files);
            assoInvalidRecordFileService.addAsso(invalidRecord.getId(), fileIdList);
        }

        // Returns the result of updating the record row with the incoming field values.
        return invalidRecord.updateById();
    }

    /**
     * 添加
     */
    @Transactional(rollbackFor = Exception.class)
    public String addInvalidRecord(InvalidRecord invalidRecord, List<MultipartFile> files) throws IOException {
        // Inserting first gives the record the id that the file links need. With rollbackFor
        // Exception, the insert is also rolled back when the upload throws the checked
        // IOException, a case Spring would otherwise not roll back.
        invalidRecord.insert();
        if (files != null && files.size() != 0) {
            List<Integer> fileIds = reportFileService.uploadFiles(files);
            assoInvalidRecordFileService.addAsso(invalidRecord.getId(), fileIds);
        }
        return Response.success();
    }

    /**
     * 查询无效配置
     */
    public String queryInvalidRecord(InvalidRecord invalidRecord) {
        LambdaQueryWrapper<InvalidRecord> wrapper = new LambdaQueryWrapper<>();
        wrapper.eq(InvalidRecord::getPatentNo, invalidRecord.getPatentNo());
        List<InvalidRecord> invalidRecords;
        // Paging needs both size and current; the page's records are replaced by the same records
        // with their files attached.
        if (invalidRecord.getSize() != null && invalidRecord.getCurrent() != null) {
            IPage<InvalidRecord> pages = this.page(new Page<>(invalidRecord.getCurrent().intValue(),
                    invalidRecord.getSize().intValue()), wrapper);
            pages.setRecords(attachReportFiles(pages.getRecords()));
            return Response.success(pages);
        }
        invalidRecords = this.list(wrapper);
        invalidRecords = attachReportFiles(invalidRecords);
        return Response.success(invalidRecords);
    }

    /**
     * This attaches each record's ReportFiles through the association table and returns the same
     * list. A record with no links gets an empty list. When none of the records has a link,
     * the records are returned with reportFiles left unset.
     */
    public List<InvalidRecord> attachReportFiles(List<InvalidRecord> invalidRecords) {
        // Uses two queries in total, one for the links of all records and one for the files of all
        // linked ids, then matches them in memory. For example, records 1 and 2 with links (1,10)
        // and (1,11) give record 1 files 10 and 11 and record 2 an empty list.
        List<Integer> ids = invalidRecords.stream().map(BaseEntity::getId).collect(Collectors.toList());
        if (ids.size() != 0) {
            LambdaQueryWrapper<AssoInvalidRecordFile> queryWrapper = new LambdaQueryWrapper<>();
            queryWrapper.in(AssoInvalidRecordFile::getInvalidId, ids);
            List<AssoInvalidRecordFile> assoInvalidRecordFiles = assoInvalidRecordFileService.list(queryWrapper);
            if (assoInvalidRecordFiles.size() != 0) {
                List<Integer> fileIds = assoInvalidRecordFiles.stream().map(AssoInvalidRecordFile::getFileId).collect(Collectors.toList());
                LambdaQueryWrapper<ReportFiles> wrapper = new LambdaQueryWrapper<>();
                wrapper.in(BaseEntity::getId, fileIds);
                List<ReportFiles> reportFiles = reportFileService.list(wrapper);
                invalidRecords.forEach(item -> {
                    List<AssoInvalidRecordFile> partAsso = assoInvalidRecordFiles.stream().filter(tem -> tem.getInvalidId().equals(item.getId())).collect(Collectors.toList());
                    List<ReportFiles> reportFilesList = new ArrayList<>();
                    if (partAsso.size() != 0) {
                        List<Integer> partFileIds = partAsso.stream().map(AssoInvalidRecordFile::getFileId).collect(Collectors.toList());
                        reportFilesList = reportFiles.stream().filter(tem -> partFileIds.contains(tem.getId())).collect(Collectors.toList());
                    }
                    item.setReportFiles(reportFilesList);
                });
            }
        }
        return invalidRecords;
    }


}
