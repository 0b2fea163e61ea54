/*
 * Manages report records: it creates them with the login user as creator and optional uploaded
 * files, lists the login user's reports with scenario labels and attached files filled in,
 * replaces their file attachments on update, and deletes a report after removing its tasks,
 * features, fields, scenarios, task personnel and products. Create and update both upload files
 * through reportFileService and link the returned ids to the report through assoReportFileService,
 * and reportData reads those links back when listing. Scenario ids travel as a list on the entity
 * but are stored as one comma-joined string, which reportData splits again and maps to labels from
 * a dictionary fetched through outInterfaceService.
 */
package cn.rallelio.report.service.business;

import cn.rallelio.report.common.model.BaseEntity;
import cn.rallelio.report.common.model.vo.PersonnelVO;
import cn.rallelio.report.common.model.vo.ReportVO;
import cn.rallelio.report.common.model.vo.SystemDictVO;
import cn.rallelio.report.common.utils.CacheUtils;
import cn.rallelio.report.common.utils.DataUtils;
import cn.rallelio.report.common.utils.LogExceptionUtil;
import cn.rallelio.report.common.utils.Response;
import cn.rallelio.report.common.utils.SecurityUtils.LoginUtils;
import cn.rallelio.report.common.utils.StringUtils;
import cn.rallelio.report.entity.Report;
import cn.rallelio.report.entity.ReportFiles;
import cn.rallelio.report.entity.asso.AssoReportFile;
import cn.rallelio.report.mapper.ReportMapper;
import cn.rallelio.report.service.IProductService;
import cn.rallelio.report.service.OutInterfaceService;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import lombok.AllArgsConstructor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;
import org.springframework.web.multipart.MultipartFile;

@Service
@AllArgsConstructor(onConstructor = @__(@Lazy))
public class ReportService extends ServiceImpl<ReportMapper, Report> {
    private static final Logger log = LoggerFactory.getLogger(ReportService.class);

    private final OutInterfaceService outInterfaceService;

    private final ReportMapper reportMapper;

    /**
     * Adds a report's default fields on create and removes them on delete.
     */
    private final ReportFieldService reportFieldService;

    private final CacheUtils cacheUtils;

    private final LoginUtils loginUtils;

    private final AssoReportFileService assoReportFileService;

    private final ReportFileService reportFileService;

    private final AssoTaskPersonelService assoTaskPersonelService;

    private final TaskService taskService;

    private final FeatureService featureService;

    private final CompareScenariosService compareScenariosService;

    private final IProductService productService;

// 新增报告
    @Transactional(rollbackFor = Exception.class)
    public Integer addReport(Report report, List<MultipartFile> files){
        try {
            // The list is stored as one comma-joined string, so [1, 3] becomes "1,3", and
            // reportData splits it on the same separator.
            report.setScenarioId(StringUtils.join(report.getScenarioList(), ","));

            // 追加版本处理
            if (report.getAssociateReportId() != null) {
                LambdaQueryWrapper<Report> wrapper = new LambdaQueryWrapper<>();
                wrapper.eq(Report::getId, report.getAssociateReportId());
                // get(0) throws when no report has the associate id, and the catch below then
                // rolls back and returns -1.
                Report associateReport = list(wrapper).get(0);
                report.setAssociateReportName(associateReport.getName());
            }
            // 新增人
            PersonnelVO personnelVO = cacheUtils.getLoginUser(loginUtils.getId());
            report.setCreatePersonId(personnelVO.getId());
            // MyBatis-Plus writes the generated id back into report on insert, which is why the
            // file links and default fields below can only be made after this call.
            boolean addFlag = this.save(report);

            if (!(files == null || files.size() == 0)){
                List<Integer> fileIds = reportFileService.uploadFiles(files);
                assoReportFileService.addAsso(report.getId(), fileIds);
            }
            // Callers can tell three outcomes apart: the new id on success, 0 when the insert
            // reports failure, and -1 when any step throws.
            if (addFlag){
                reportFieldService.addDefaultField(report.getId(), report.getType());
                return report.getId();
            }else {
                return 0;
            }
        }catch (Exception e){
            e.printStackTrace();
            log.error("新增报告异常，异常信息:" + LogExceptionUtil.getMessage(e));
            log.info("新增报告功能异常，开始回滚! "+"时间: "+ new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            // The exception is caught here, so the transaction would otherwise commit; marking it
            // rollback-only undoes the insert and any file rows and links written before the
            // failure.
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            log.info("回滚完毕! "+"时间: "+ new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            return -1;
        } finally {
            // Runs on every path, including success, a failed insert and the exception branch.
            System.out.println("报告新增结束");
        }
    }


    // 查询报告
    @Transactional(rollbackFor = Exception.class)
    public String queryReport(ReportVO reportVO) throws IOException {
        LambdaQueryWrapper<Report> queryWrapper = new LambdaQueryWrapper<>();

        // 获取报告名称查询
        if (reportVO.getName() != null && reportVO.getName() != ""){
            queryWrapper.like(Report::getName, reportVO.getName());
        }
        // 获取报告ID查询
        if (reportVO.getReportId() != null){
            queryWrapper.eq(Report::getId, reportVO.getReportId());
        }
        // 获取专利申请号查询
        if (reportVO.getSignPatentNo() != null && reportVO.getSignPatentNo() != ""){
            queryWrapper.like(Report::getSignPatentNo, reportVO.getSignPatentNo());
        }

        // Wrapping the OR in and() keeps it grouped, giving name LIKE x AND (creator = user OR
        // person = user), so other users' reports never match even when a filter is set.
        queryWrapper.and(q -> q.eq(Report::getCreatePersonId, loginUtils.getId()).or().
                eq(Report::getPersonId, loginUtils.getId()));

        queryWrapper.orderByDesc(Report::getId);

        // 分页还是不分页
        if (reportVO.getSize() == null || reportVO.getCurrent() == null){
            List<Report> reports = this.list(queryWrapper);
            reports = reportData(reports);
            return Response.success(reports);

        }else {
            Page<Report> page = new Page<>(reportVO.getCurrent(), reportVO.getSize());
            List<Report> reports = this.page(page, queryWrapper).getRecords();
            reports = reportData(reports);
            // The total reuses the same filters as the page query, so the page column reflects all
            // of the user's matching reports and not only the current page.
            long count = this.count(queryWrapper);
            return Response.success(reports, DataUtils.setPageColumn(reportVO.getSize(), reportVO.getCurrent(), Math.toIntExact(count)));
        }
    }

    // 抽取返回数据
    public List<Report> reportData(List<Report> reports) throws IOException {
        // Fills scenario labels and attached files into the given reports in place and returns the
        // same list.
        List<Integer> reportIds =  reports.stream().map(BaseEntity::getId).collect(Collectors.toList());

        // 关联文件
        List<AssoReportFile> assoReportFiles = assoReportFileService.queryFileByReportId(reportIds);
        List<ReportFiles> reportFilesList = new ArrayList<>();
        // File records are fetched in one call for all reports and later split per report, and
        // only when at least one link exists.
        if (assoReportFiles.size()!=0){
            List<Integer> fileIds = assoReportFiles.stream().map(AssoReportFile::getFileId).collect(Collectors.toList());
            reportFilesList = reportFileService.getFiles(fileIds);
        }

        // 公共字典
        String res = outInterfaceService.getDictsFromPAS();
        JSONObject jsonObject = JSONObject.parseObject(res);
        // The dictionary list is parsed from the "data" field of the JSON that the dictionary call
        // returns.
        List<SystemDictVO> list = JSONArray.parseArray(jsonObject.getString("data"), SystemDictVO.class);

        // reportFilesList is reassigned above, so the lambda needs this effectively final copy.
        List<ReportFiles> temList = reportFilesList;

        reports.forEach(item -> {
            if (StringUtils.isNotEmpty(item.getScenarioId())){
                item.setScenarioList(StringUtils.changeStringToString(item.getScenarioId(), ","));

                // For a stored scenarioId of "2,5", this collects the labels of dictionary entries
                // of type ENTERPRISE_APPLICATION_SCENARIO whose value is in the split list.
                item.setScenarioNames(list.stream().filter(systemDict ->
                        systemDict.getType().equals("ENTERPRISE_APPLICATION_SCENARIO") &&
                                item.getScenarioList().contains(systemDict.getValue())).map(SystemDictVO::getLabel)
                        .collect(Collectors.toList()));
                // Once the list and names are set, the raw joined string is cleared so the
                // response does not carry it.
                item.setScenarioId(null);
            }

            // 关联文件
            List<AssoReportFile> partReportFiles = assoReportFiles.stream().filter(tem ->
                    tem.getReportId().equals(item.getId())).collect(Collectors.toList());
            // Reports with no linked files get null rather than an empty list.
            if (partReportFiles.size() == 0){
                item.setReportFiles(null);
            }else {
                List<Integer> partFileIds =
                        partReportFiles.stream().map(AssoReportFile::getFileId).collect(Collectors.toList());
                List<ReportFiles> partFiles =
                        temList.stream().filter(tem -> partFileIds.contains(tem.getId())).collect(Collectors.toList());
                item.setReportFiles(partFiles);
            }

        });

        return reports;
    }
    // 修改报告
    @Transactional(rollbackFor = Exception.class)
    public Boolean updateReport(Report report, List<MultipartFile> files) throws IOException {
        // Links currently stored for this report are compared with the files the request keeps.
        // With stored files 4, 7 and 9 and a request keeping only 7, files 4 and 9 lose their
        // links and records. When reportFiles is null, every stored file is removed.
        LambdaQueryWrapper<AssoReportFile> wrapper = new LambdaQueryWrapper<>();
        wrapper.eq(AssoReportFile::getReportId, report.getId());
        List<AssoReportFile> assoReportFiles = assoReportFileService.list(wrapper);
        List<Integer> fileIds = assoReportFiles.stream().map(AssoReportFile::getFileId).collect(Collectors.toList());
        List<Integer> updateFileId = new ArrayList<>();
        if (report.getReportFiles() != null){
            updateFileId = report.getReportFiles().stream().map(BaseEntity::getId).collect(Collectors.toList());
            fileIds.removeAll(updateFileId);
        }
        if (fileIds.size() != 0){
            LambdaQueryWrapper<AssoReportFile> deleteWrapper = new LambdaQueryWrapper<>();
            // The delete matches links by file id alone, not by report id.
            deleteWrapper.in(AssoReportFile::getFileId, fileIds);
            assoReportFileService.remove(deleteWrapper);
            reportFileService.removeByIds(fileIds);
        }

        // New uploads are linked after the removals, so a fresh file can never be caught by the
        // delete above.
        if (!(files == null || files.size() == 0)){
            List<Integer> fileIdList = reportFileService.uploadFiles(files);
            assoReportFileService.addAsso(report.getId(), fileIdList);
        }
        // The report's own columns are written last, and the result of this update is what the
        // method returns.
        return report.updateById();

    }

    // 报告删除
    @Transactional(rollbackFor = Exception.class)
    public String reportDele(int id) throws IOException {
        // 删除报告关联任务和任务其他相关数据
        taskService.deleteTaskByReportId(id);
        // 删除报告关联特征
        featureService.delByReportId(id);
        // 删除报告关联字段
        reportFieldService.deleteByReportId(id);
        // 删除报告多场景数据
        compareScenariosService.deleteByReportId(id);
        // 删除任务关联人
        assoTaskPersonelService.deleAssoTaskPersonel(id);

        // 删除报告关联产品
        productService.deleteProduct(id);

        int dele = reportMapper.dele(id);
        // dele returns the number of rows removed; when it is zero the response reports no data,
        // although the dependent deletions above have already run.
        if (dele >0){
            return Response.success();
        }

        return Response.error("没有数据");
    }

    public String getName(int id) throws IOException {
        LambdaQueryWrapper<Report> wrapper = new LambdaQueryWrapper<>();
        wrapper.eq(Report::getId, id);
        // An unknown id gives a fresh Report instead of an exception, so the caller gets whatever
        // name a new Report holds.
        Report report = this.list(wrapper).stream().findFirst().orElse(new Report());
        return report.getName();
    }
}
