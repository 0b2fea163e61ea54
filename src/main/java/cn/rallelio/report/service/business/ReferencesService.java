/*
 * Manages the reference records of a patent and the report files linked to them through an
 * association table of reference id and file id. Add, update and delete keep the reference row,
 * its links and the file records in step, following the same order as the litigation history
 * service. Records are inserted before linking, dropped files are deleted before new ones are
 * uploaded and the record is saved, and links are read before they are removed. Queries by patent
 * number return all matches or one page, and attachReportFiles fills in each reference's files.
 */
package cn.rallelio.report.service.business;

import cn.rallelio.report.common.model.BaseEntity;
import cn.rallelio.report.common.utils.Response;
import cn.rallelio.report.entity.References;
import cn.rallelio.report.entity.ReportFiles;
import cn.rallelio.report.entity.asso.AssoReferenceFile;
import cn.rallelio.report.mapper.ReferencesMapper;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.io.IOException;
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
 * 快报参考文件 服务实现类
 * </p>
 *
 */
@Service
public class ReferencesService extends ServiceImpl<ReferencesMapper, References> {

    private static final Logger log = LoggerFactory.getLogger(ReferencesService.class);
    /**
     * Holds the file records; uploadFiles returns the new ids that addAsso then links.
     */
    private final ReportFileService reportFileService;
    /**
     * Reads and writes the rows that pair a reference id with a file id.
     */
    private final AssoReferenceFileService assoReferenceFileService;


    /**
     * 删除快报参考文件
     * @param id id
     */
    public String deleteReferences(int id) throws IOException {
        // A missing id returns an error response and deletes nothing; otherwise the loaded
        // entity's id selects its links.
        References references = getById(id);
        if (references == null) {
            return Response.error("没有数据");
        }
        removeById(id);
        LambdaQueryWrapper<AssoReferenceFile> wrapper = new LambdaQueryWrapper<>();
        wrapper.eq(AssoReferenceFile::getReferenceId, references.getId());
        // The file ids are collected from the links before the links are removed, because
        // afterwards they could no longer be found.
        List<AssoReferenceFile> assoes = assoReferenceFileService.list(wrapper);
        List<Integer> fileIds = assoes.stream().map(AssoReferenceFile::getFileId).collect(Collectors.toList());
        reportFileService.removeByIds(fileIds);
        // The wrapper still matches every link of this reference, so the links are removed after
        // their files.
        assoReferenceFileService.remove(wrapper);
        return Response.success();
    }

    /**
     * 更新快报参考文件
     * @param references 快报参考文件
     */
    public Boolean updateReferences(References references, List<MultipartFile> files) throws IOException {
        LambdaQueryWrapper<AssoReferenceFile> wrapper = new LambdaQueryWrapper<>();
        wrapper.eq(AssoReferenceFile::getReferenceId, references.getId());
        List<AssoReferenceFile> assoes = assoReferenceFileService.list(wrapper);
        // These are the files linked now; the caller's reportFiles list says which of them survive
        // the update.
        List<Integer> fileIds = assoes.stream().map(AssoReferenceFile::getFileId).collect(Collectors.toList());
        List<Integer> updateFileId = new ArrayList<>();
        if (references.getReportFiles() != null) {
            updateFileId = references.getReportFiles().stream().map(BaseEntity::getId).collect(Collectors.toList());
            // Removing the kept ids leaves only the dropped ones. Example: links to 4 and 9 with
            // reportFiles holding 9 leave 4 to delete. A null reportFiles keeps every file, and an
            // empty list drops them all.
            fileIds.removeAll(updateFileId);
        }
        // Link rows and file records are deleted only when some file was dropped; otherwise
        // nothing is removed.
        if (fileIds.size() != 0) {
            LambdaQueryWrapper<AssoReferenceFile> deleteWrapper = new LambdaQueryWrapper<>();
            deleteWrapper.in(AssoReferenceFile::getFileId, fileIds);
            assoReferenceFileService.remove(deleteWrapper);
            reportFileService.removeByIds(fileIds);
        }
        // Uploads are added alongside the kept files and linked to the existing reference id.
        if (files != null && files.size() != 0) {
            List<Integer> fileIdList = reportFileService.uploadFiles(files);
            assoReferenceFileService.addAsso(references.getId(), fileIdList);
        }
        // The reference's own columns are written last, and the update's boolean result is
        // returned.
        return references.updateById();
    }

    /**
     * 添加快报参考文件
     * @param references 快报参考文件
     */
    public String addReferences(References references, List<MultipartFile> files) throws IOException {
        // Insert runs first so that getId returns the assigned id when the uploaded files are
        // linked; with no files only the row is saved.
        references.insert();
        if (files != null && files.size() != 0) {
            List<Integer> fileIds = reportFileService.uploadFiles(files);
            assoReferenceFileService.addAsso(references.getId(), fileIds);
        }
        return Response.success();
    }

    /**
     * 查询快报参考文件
     * 以专利号 作为条件查询
     * @param references 快报参考文件
     */
    public String queryReferences(References references){
        LambdaQueryWrapper<References> wrapper = new LambdaQueryWrapper<>();
        wrapper.eq(References::getPatentNo,references.getPatentNo());
        // Without both size and current, the whole match list is returned rather than a page.
        if (references.getSize() == null || references.getCurrent() == null) {
            List<References> referencesList = list(wrapper);
            referencesList = attachReportFiles(referencesList);
            return Response.success(referencesList);
        }
        // Example: current 3 and size 20 request records 41 to 60 of the matches; the values are
        // narrowed to int for the Page.
        IPage<References> pages = page(new Page<>(references.getCurrent().intValue(),
                references.getSize().intValue()), wrapper);
        // Files are attached only to the records on this page, which then replace the page's
        // records.
        pages.setRecords(attachReportFiles(pages.getRecords()));
        return Response.success(pages);
    }

    /**
     * 为参考文件填充关联的报告文件
     * @param references 快报参考文件
     */
    public List<References> attachReportFiles(List<References> references){
        // With no references, the method makes no queries and returns the input untouched.
        List<Integer> ids = references.stream().map(BaseEntity::getId).collect(Collectors.toList());
        if (ids.size() != 0) {
            LambdaQueryWrapper<AssoReferenceFile> queryWrapper = new LambdaQueryWrapper<>();
            queryWrapper.in(AssoReferenceFile::getReferenceId, ids);
            // All links for the batch come back in one query, and all their files in one more
            // below.
            List<AssoReferenceFile> assoReferenceFiles = assoReferenceFileService.list(queryWrapper);
            // When the batch has no links at all, reportFiles is left as it was on every reference
            // instead of being set to an empty list.
            if (assoReferenceFiles.size() != 0) {
                List<Integer> fileIds = assoReferenceFiles.stream().map(AssoReferenceFile::getFileId).collect(Collectors.toList());
                LambdaQueryWrapper<ReportFiles> wrapper = new LambdaQueryWrapper<>();
                wrapper.in(ReportFiles::getId,fileIds);
                List<ReportFiles> reportFiles = reportFileService.list(wrapper);
                // Each reference keeps only the files whose ids appear among its own links; a
                // reference with no links receives an empty list.
                references.forEach(item -> {
                    List<AssoReferenceFile> partAsso = assoReferenceFiles.stream().filter(tem -> tem.getReferenceId().equals(item.getId()))
                            .collect(Collectors.toList());
                    List<ReportFiles> reportFilesList = new ArrayList<>();
                    if (partAsso.size() != 0) {
                        List<Integer> partFileIds = partAsso.stream().map(AssoReferenceFile::getFileId).collect(Collectors.toList());
                        reportFilesList = reportFiles.stream().filter(tem -> partFileIds.contains(tem.getId())).collect(Collectors.toList());
                    }
                    item.setReportFiles(reportFilesList);
                });
            }
        }
        // The input list itself is returned, with its elements changed in place.
        return references;
    }

    @Lazy
    public ReferencesService(final ReportFileService reportFileService,
                             final AssoReferenceFileService assoReferenceFileService) {
        this.reportFileService = reportFileService;
        this.assoReferenceFileService = assoReferenceFileService;
    }
}
