/*
 * Manages review history entries, each keyed by a patent number and linked to uploaded file rows
 * through an association table. Adding inserts the entry before uploading so the generated id can
 * be linked. Updating keeps the files the caller still lists, deletes the rest and links new
 * uploads. Deleting drops the entry, its linked file rows and its link rows. Queries filter by
 * patent number, optionally paged, and pass the rows through attachReportFiles, which loads links
 * and files for the whole batch in two queries and splits them per entry.
 */
package cn.rallelio.report.service.business;

import cn.rallelio.report.common.utils.Response;
import cn.rallelio.report.entity.ReportFiles;
import cn.rallelio.report.entity.ReviewHistory;
import cn.rallelio.report.entity.asso.AssoReviewHisFile;
import cn.rallelio.report.mapper.ReviewHistoryMapper;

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
import org.springframework.web.multipart.MultipartFile;

@Service
@RequiredArgsConstructor(onConstructor = @__(@Lazy))
@Slf4j
public class ReviewHistoryService extends ServiceImpl<ReviewHistoryMapper, ReviewHistory> {

    /**
     * Uploads new files and deletes file rows by id.
     */
    private final ReportFileService reportFileService;

    /**
     * Stores the links between a review history id and file ids.
     */
    private final AssoReviewHisFileService assoReviewHisFileService;

    public String deleteReviewHistory(int id) throws IOException {
        // Loaded first so that a missing id returns an error response and touches no table.
        ReviewHistory deletedReviewHistory = this.getById(id);
        if (deletedReviewHistory == null) {
            return Response.error("没有数据");
        }
        this.removeById(id);
        LambdaQueryWrapper<AssoReviewHisFile> wrapper = new LambdaQueryWrapper<>();
        wrapper.eq(AssoReviewHisFile::getReviewHistoryId, deletedReviewHistory.getId());
        List<AssoReviewHisFile> assoes = assoReviewHisFileService.list(wrapper);
        List<Integer> fileIds = assoes.stream().map(AssoReviewHisFile::getFileId).collect(Collectors.toList());
        // Linked file rows are deleted before their link rows, using ids read from the links.
        reportFileService.removeByIds(fileIds);
        assoReviewHisFileService.remove(wrapper);

        this.removeById(id);
        return Response.success();
    }

    /**
     * <h1>修改审查历史</h1>
     * <p>首先拿到文件列表，进行删除和更新</p>
     *
     * @param reviewHistory 审查历史对象
     * @param files         审查历史文件列表（更新用）
     */
    public Boolean updateReviewHistory(ReviewHistory reviewHistory, List<MultipartFile> files) {
        // Reads the entry's current links to work out which files to drop.
        LambdaQueryWrapper<AssoReviewHisFile> wrapper = new LambdaQueryWrapper<>();
        wrapper.eq(AssoReviewHisFile::getReviewHistoryId, reviewHistory.getId());
        List<AssoReviewHisFile> assoes = assoReviewHisFileService.list(wrapper);
        List<Integer> fileIds = assoes.stream().map(AssoReviewHisFile::getFileId).collect(Collectors.toList());
        List<Integer> updateFileId = new ArrayList<>();
        // reportFiles lists the files the caller keeps; removing their ids leaves only those to
        // delete, e.g. linked 1, 2, 3 with 2 kept leaves 1 and 3. If reportFiles is null, every
        // linked file is deleted.
        if (reviewHistory.getReportFiles() != null) {
            updateFileId = reviewHistory.getReportFiles().stream().map(ReportFiles::getId).collect(Collectors.toList());
            fileIds.removeAll(updateFileId);
        }

        if (fileIds.size() != 0) {
            LambdaQueryWrapper<AssoReviewHisFile> deleteWrapper = new LambdaQueryWrapper<>();
            // Link rows are matched by file id alone, not also by entry id.
            deleteWrapper.in(AssoReviewHisFile::getFileId, fileIds);
            assoReviewHisFileService.remove(deleteWrapper);
            reportFileService.removeByIds(fileIds);
        }
        // New uploads are added alongside the kept files.
        if (files != null && files.size() != 0) {
            List<Integer> fileIdList = reportFileService.uploadFiles(files);
            assoReviewHisFileService.addAsso(reviewHistory.getId(), fileIdList);
        }
        // Saves the entry's own fields by id.
        return reviewHistory.updateById();
    }

    /**
     * <h1>审查历史添加</h1>
     * <p>首先， 添加审查历史对象表，然后，添加关联对象</p>
     *
     * @param reviewHistory 审查历史对象
     * @param files         审查历史文件列表
     */
    public String addReviewHistory(ReviewHistory reviewHistory, List<MultipartFile> files) throws IOException {
        // Insert first so the generated id exists when uploads are linked; an entry without files
        // is still saved.
        reviewHistory.insert();
        if (files != null && files.size() != 0) {
            List<Integer> fileIds = reportFileService.uploadFiles(files);
            assoReviewHisFileService.addAsso(reviewHistory.getId(), fileIds);
        }
        return Response.success();
    }

    /**
     * <h1>查询审查历史</h1>
     * <p>根据专利号进行查询，再遍历其中的信息，查询是否有关联关系</p>
     */
    public String queryReviewHistory(ReviewHistory reviewHistory) {
        LambdaQueryWrapper<ReviewHistory> wrapper = new LambdaQueryWrapper<>();
        // Exact match on patent number; paging is used only when both current and size are set.
        wrapper.eq(ReviewHistory::getPatentNo, reviewHistory.getPatentNo());
        if (reviewHistory.getSize() != null && reviewHistory.getCurrent() != null) {
            IPage<ReviewHistory> pages = this.page(new Page<>(reviewHistory.getCurrent().intValue(), reviewHistory.getSize().intValue()), wrapper);
            pages.setRecords(attachReportFiles(pages.getRecords()));
            return Response.success(pages);
        } else {
            List<ReviewHistory> reviewHistories = this.list(wrapper);
            reviewHistories = attachReportFiles(reviewHistories);
            return Response.success(reviewHistories);
        }
    }

    /**
     * 处理每个审查历史的数据信息
     * <ul>
     *     <li>获取审查历史的id，查询关联关系表，再根据文件id查询文件，放到对应的审查历史中</li>
     * </ul>
     */
    public List<ReviewHistory> attachReportFiles(List<ReviewHistory> reviewHistories) {
        // Collects the batch's ids so all links come from one query and all linked files from one
        // more, instead of queries per entry.
        List<Integer> ids = reviewHistories.stream().map(ReviewHistory::getId).collect(Collectors.toList());
        // An empty input comes back unchanged; if no entry has any link, each entry's reportFiles
        // is left as it was rather than set to an empty list.
        if (ids.size() != 0) {
            LambdaQueryWrapper<AssoReviewHisFile> queryWrapper = new LambdaQueryWrapper<>();
            queryWrapper.in(AssoReviewHisFile::getReviewHistoryId, ids);
            List<AssoReviewHisFile> assoReviewHistoryFiles = assoReviewHisFileService.list(queryWrapper);
            if (assoReviewHistoryFiles.size() != 0) {
                List<Integer> fileIds = assoReviewHistoryFiles.stream().map(AssoReviewHisFile::getFileId).collect(Collectors.toList());
                LambdaQueryWrapper<ReportFiles> wrapper = new LambdaQueryWrapper<>();
                wrapper.in(ReportFiles::getId, fileIds);
                List<ReportFiles> reportFiles = reportFileService.list(wrapper);
                reviewHistories.forEach(item -> {
                    // Each entry takes its own link rows from the batch and the matching files,
                    // e.g. links 5→10, 5→11, 6→12 give entry 5 files 10 and 11 and entry 6 file
                    // 12; an entry with no links gets an empty list.
                    List<AssoReviewHisFile> partAsso = assoReviewHistoryFiles.stream().filter(tem -> tem.getReviewHistoryId().equals(item.getId())).collect(Collectors.toList());
                    List<ReportFiles> reportFilesList = new ArrayList<>();
                    if (partAsso.size() != 0) {
                        List<Integer> partFileIds = partAsso.stream().map(AssoReviewHisFile::getFileId).collect(Collectors.toList());
                        // Files keep the order of the file query, not the order of the links.
                        reportFilesList = reportFiles.stream().filter(tem -> partFileIds.contains(tem.getId())).collect(Collectors.toList());
                    }
                    item.setReportFiles(reportFilesList);
                });
            }
        }
        return reviewHistories;
    }

}
