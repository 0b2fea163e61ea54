/*
 * Manages reference materials attached to a report. Each reference row is linked to uploaded file
 * rows through an association table, so every operation touches the reference table, the file
 * table and the link table in turn. Adding inserts the reference first so its generated id exists
 * before files are uploaded and linked; updating and deleting look up the link rows by reference
 * id to find which file rows to drop. Querying returns only references that have at least one
 * linked file matching an optional name filter, and fills in creator name, report name and files.
 * Results and errors go back as Response strings.
 */
package cn.rallelio.report.service.business;

import cn.rallelio.report.common.utils.Response;
import cn.rallelio.report.common.utils.SecurityUtils.LoginUtils;
import cn.rallelio.report.entity.Personnel;
import cn.rallelio.report.entity.ReportFiles;
import cn.rallelio.report.entity.ReportReferences;
import cn.rallelio.report.entity.asso.AssoReportReferences;
import cn.rallelio.report.mapper.ReportReferencesMapper;
import cn.rallelio.report.service.OutInterfaceService;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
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
public class ReportReferencesService extends ServiceImpl<ReportReferencesMapper, ReportReferences> {

    /**
     * Uploads new files and deletes file rows by id; used by add, update and delete.
     */
    private final ReportFileService reportFileService;

    /**
     * Supplies the current user's id, stored as the creator of a new reference.
     */
    private final LoginUtils loginUtils;

    /**
     * Resolves the report name shown on each queried reference.
     */
    private final ReportService reportService;

    /**
     * Owns the rows that link a reference id to file ids.
     */
    private final AssoReportReferencesService assoReportReferencesService;

    /**
     * Returns the personnel list as JSON; it is parsed in the query to map creator ids to names.
     */
    private final OutInterfaceService outInterfaceService;

    /**
     * 添加参考资料。
     * <p>首先，保存参考资料信息到数据库表，之后，上传文件，
     * 再添加关联表信息，其中包括参考资料表的id和文件表的id；没有文件时返回失败</p>
     */
    public String add(ReportReferences reportReferences, List<MultipartFile> files) throws IOException {
        // Only selected fields are copied into a fresh entity, so an id sent by the caller is not
        // used and the database assigns one on insert.
        ReportReferences reference = new ReportReferences();
        reference.setReportID(reportReferences.getReportID());
        reference.setCreationTime(new Date());
        reference.setType(reportReferences.getType());
        reference.setFileName(reportReferences.getFileName());
        reference.setFileUrl(reportReferences.getFileUrl());
        reference.setRemark(reportReferences.getRemark());
        reference.setCreationManId(loginUtils.getId());
        reference.setType(reportReferences.getType());
        reference.setReferName(reportReferences.getReferName());
        // The reference is saved only when at least one file is sent; with null or an empty list
        // nothing is written and an error response is returned.
        if (files != null && files.size() != 0) {
            // Insert must come before linking, because it fills reference.getId(), which the link
            // rows need.
            reference.insert();
            List<Integer> fileIds = reportFileService.uploadFiles(files);
            assoReportReferencesService.add(reference.getId(), fileIds);
            return Response.success();
        } else {
            return Response.error();
        }
    }

    /**
     * <h1>查询参考资料</h1>
     * <p>这里根据搜索条件进行查询</p>
     * <ul>
     *     <li>查询数据库，然后将创建人、报告名和文件放到对象中，再最后添加到集合上</li>
     * </ul>
     *
     * @param reportReferences 参考资料实体： reportID : 报告ID ；
     *                         size: 每页的大小 ；
     *                         current: 第几页 ；
     *                         fileName ： 文件名
     */
    public String queryReportReferences(ReportReferences reportReferences) throws IOException {
        LambdaQueryWrapper<ReportReferences> wrapper = new LambdaQueryWrapper<>();

        // Every person of PCS, to name each reference's creator.
        List<Personnel> personnels = JSON.parseArray(JSONObject.parseObject(outInterfaceService.getAllPersonnelFromPCS()).getString("data"), Personnel.class);
        // Looked up once, since every returned reference shares the same report id.
        String name = reportService.getName(reportReferences.getReportID());

        // Filters only by report id; the file name filter is applied later to each reference's
        // files, not to this table.
        wrapper.eq(ReportReferences::getReportID, reportReferences.getReportID());
        wrapper.orderByDesc(ReportReferences::getId);
        List<ReportReferences> list = new ArrayList<>();
        // Paging is used only when both size and current are set; otherwise every reference of the
        // report is loaded.
        if (reportReferences.getSize() != null && reportReferences.getCurrent() != null) {
            // For example, current 2 and size 10 fetch the 11th to 20th rows in descending id
            // order.
            IPage<ReportReferences> pages = this.page(new Page<>(reportReferences.getCurrent().intValue(), reportReferences.getSize().intValue()), wrapper);
            List<ReportReferences> records = pages.getRecords();
            for (ReportReferences references : records) {
                List<ReportFiles> reportFiles = getReferenceFiles(references.getId(), reportReferences.getFileName());
                // A reference is dropped when it has no linked files (null) or none whose name
                // matches fileName (empty list).
                if (reportFiles != null && reportFiles.size() != 0) {
                    // Matches the creator id against the personnel list; an id with no match
                    // leaves personName null.
                    references.setPersonName(personnels.stream().filter(item -> item.getId().equals(references.getCreationManId())).map(Personnel::getPersonnelName).findFirst().orElse(null));
                    references.setReportName(name);
                    references.setReportFiles(reportFiles);
                    list.add(references);
                }
            }
            // Only the records are replaced; the page total still comes from the unfiltered query
            // by report id, so a page can hold fewer rows than size.
            pages.setRecords(list);
            return Response.success(pages);
        } else {
            List<ReportReferences> list1 = this.list(wrapper);
            for (ReportReferences references : list1) {
                List<ReportFiles> reportFiles = getReferenceFiles(references.getId(), reportReferences.getFileName());
                if (reportFiles != null && reportFiles.size() != 0) {
                    references.setPersonName(personnels.stream().filter(item -> item.getId().equals(references.getCreationManId())).map(Personnel::getPersonnelName).findFirst().orElse(null));
                    references.setReportName(name);
                    references.setReportFiles(reportFiles);
                    list.add(references);
                }
            }
            return Response.success(list);
        }
    }

    /**
     * <h1>删除报告参考资料</h1>
     * <ul>
     *     <li>删除reportReferences记录</li>
     *     <li>删除reportFile记录</li>
     *     <li>删除关联信息</li>
     * </ul>
     */
    public String delete(int id) throws IOException {
        // The link rows are still found after this removal because they are matched on the
        // reference id value.
        this.removeById(id);
        LambdaQueryWrapper<AssoReportReferences> wrapper = new LambdaQueryWrapper<>();
        wrapper.eq(AssoReportReferences::getReportReferencesID, id);
        List<AssoReportReferences> list = assoReportReferencesService.list(wrapper);
        // Deletes the file rows linked to this reference, then the same wrapper removes every link
        // row of it.
        reportFileService.removeByIds(list.stream().map(AssoReportReferences::getFileID).collect(Collectors.toList()));
        assoReportReferencesService.remove(wrapper);
        return Response.success();
    }

    /**
     * <h1>便于循环重复调用的方法</h1>
     * <p>查询参考资料关联的文件，可按文件名模糊过滤；没有关联文件时返回null</p>
     */
    public List<ReportFiles> getReferenceFiles(int id, String fileName) {
        // Reads every link row of the reference to collect its file ids.
        List<AssoReportReferences> assoReferences = assoReportReferencesService.select(id);
        List<Integer> fileIds = assoReferences.stream().map(AssoReportReferences::getFileID).collect(Collectors.toList());
        // Returns null rather than an empty list when nothing is linked, so callers must test for
        // both null and empty.
        if (fileIds.size() == 0) {
            return null;
        }
        LambdaQueryWrapper<ReportFiles> wrapper = new LambdaQueryWrapper<>();
        wrapper.in(ReportFiles::getId, fileIds);
        if (fileName != null && fileName != "") {
            // Substring match on the file name; a null fileName skips this and returns all linked
            // files.
            wrapper.like(ReportFiles::getName, fileName);
        }
        return reportFileService.list(wrapper);
    }

    /**
     * <h1>修改参考资料</h1>
     * <ul>
     *     <li>修改这个基本信息</li>
     *     <li>如果上传了文件，就删除原有的关联和文件，再添加新的关联</li>
     * </ul>
     */
    public Boolean updateReportReferences(ReportReferences reportReferences, List<MultipartFile> files) throws IOException {
        // Files are replaced only when new ones arrive; with null or empty files the old links and
        // files stay and only the basic fields change.
        if (files != null && files.size() != 0) {
            LambdaQueryWrapper<AssoReportReferences> wrapper = new LambdaQueryWrapper<>();
            wrapper.eq(AssoReportReferences::getReportReferencesID, reportReferences.getId());
            List<AssoReportReferences> list = assoReportReferencesService.list(wrapper);
            List<Integer> fileIds = list.stream().map(AssoReportReferences::getFileID).collect(Collectors.toList());
            // Old file ids were captured before the links are removed, because afterwards they can
            // no longer be found; links go first, then the file rows.
            assoReportReferencesService.remove(wrapper);
            reportFileService.removeByIds(fileIds);
            List<Integer> fileIdList = reportFileService.uploadFiles(files);
            // New files are linked to the id carried by the incoming object, so it must hold an
            // existing reference id.
            assoReportReferencesService.add(reportReferences.getId(), fileIdList);
        }
        // Writes the passed object's fields by its id and returns whether the update succeeded.
        return reportReferences.updateById();
    }
}
