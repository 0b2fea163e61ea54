/*
 * Manages the comparison patents stored as CompareFiles rows for a report: adding a numbered range
 * of candidates, listing them with selection state, filtering, deleting, ordering and counting
 * read state. Patent details and candidate numbers come from OutInterfaceService as JSON strings,
 * and the code reads their "data" member. Most methods first load every CompareFiles row for the
 * report id through a LambdaQueryWrapper and then combine those patent numbers with the fetched
 * JSON. Writes use the inherited ServiceImpl batch and remove methods, and most methods return the
 * string built by Response.success.
 */
package cn.rallelio.report.service.business;

import cn.rallelio.report.common.model.dto.CompareOrderDTO;
import cn.rallelio.report.common.model.dto.CustomFieldLabelDTO;
import cn.rallelio.report.common.model.vo.CompareFilesVO;
import cn.rallelio.report.common.model.vo.PatentIndexSettingVO;
import cn.rallelio.report.common.model.vo.PatentVO;
import cn.rallelio.report.common.utils.JsonUtils;
import cn.rallelio.report.common.utils.Response;
import cn.rallelio.report.entity.CompareFiles;
import cn.rallelio.report.entity.CompareRecords;
import cn.rallelio.report.entity.Report;
import cn.rallelio.report.entity.ReportField;
import cn.rallelio.report.entity.Task;
import cn.rallelio.report.entity.asso.AssoTaskPersonel;
import cn.rallelio.report.mapper.CompareFilesMapper;
import cn.rallelio.report.service.OutInterfaceService;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 报告对比专利表 服务实现类
 * </p>
 *
 */
@Service
public class CompareFilesService extends ServiceImpl<CompareFilesMapper, CompareFiles> {


    private static final Logger log = LoggerFactory.getLogger(CompareFilesService.class);

    /**
     * Used only for the selectedTotal count in getCompareFile.
     */
    private final CompareFilesMapper compareFilesMapper;
    /**
     * Source of all patent data and candidate number lists, each returned as a JSON string whose
     * "data" member is parsed by the callers.
     */
    private final OutInterfaceService outInterfaceService;
    private final ReportService reportService;
    private final ReportFieldService reportFieldService;


    private final ReportFieldTreeService reportFieldTreeService;
    private final ReportFieldOptionService reportFieldOptionService;
    private final AssoCompareFileService assoCompareFileService;
    private final ReportFieldPatentLinkService reportFieldPatentLinkService;

    private final TaskService taskService;
    private final AssoTaskPersonelService assoTaskPersonelService;

    private final CompareRecordsService compareRecordsService;


    /**
     * add
     */
    @Transactional(rollbackFor = Exception.class)
    public String addCompareFile(CompareFilesVO compareFilesVO) throws IOException {
        // The report supplies the sign patent number, and the PAS record for that number provides
        // the "quote" and "family" lists used below to set remarks on the new rows.
        Report report = reportService.getById(compareFilesVO.getReportId());
        String res1 = outInterfaceService.getPatentFromPAS(report.getSignPatentNo());
        JSONObject res1Object = JSONObject.parseObject(res1);
        JSONObject patentNoJSON = JSONObject.parseObject(res1Object.get("data").toString());
        // Spaces are removed before splitting on "|", so "CN1 | CN2" becomes the two entries CN1
        // and CN2.
        String quote = patentNoJSON.get("quote").toString().replace(" ", "");
        List<String> quotes = Arrays.asList(quote.split("\\|"));
        List<String> familyPatentNos = new ArrayList<>();
        // When "family" is absent, familyPatentNos stays an empty list and no row gets the family
        // remark.
        if (patentNoJSON.containsKey("family")) {
            String familyJson = patentNoJSON.get("family").toString();
            familyPatentNos = JsonUtils.jsonToList(familyJson, String.class);
        }
        LambdaQueryWrapper<CompareFiles> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(CompareFiles::getReportId, compareFilesVO.getReportId());
        List<CompareFiles> compareFile = list(queryWrapper);
        // These already stored numbers are sent with the range request and are also removed from
        // the candidates below, so no patent is inserted twice for one report.
        List<String> patentNoList = compareFile.stream().map(CompareFiles::getPatentNo).collect(Collectors.toList());
        List<CompareFiles> compareFiles = new ArrayList<>();
        PatentVO patentVO = new PatentVO();
        // The caller's start number is lowered by one and the end number is sent unchanged, so
        // start 1 and end 10 are sent as 0 and 10.
        patentVO.setStartNumber(compareFilesVO.getStartNumber() - 1);
        patentVO.setEndNumber(compareFilesVO.getEndNumber());
        patentVO.setReportId(compareFilesVO.getReportId());
        patentVO.setPatentNos(patentNoList);
        String res = outInterfaceService.getComPatentNos(patentVO);
        JSONObject jsonObject = JSONObject.parseObject(res);
        List<String> patentNos = JSONArray.parseArray(jsonObject.get("data").toString(), String.class);
        // The steps run in this order: drop isDelete, append isAdd, then drop stored numbers. A
        // number in isAdd that is already stored is therefore still skipped.
        patentNos.removeAll(compareFilesVO.getIsDelete());
        patentNos.addAll(compareFilesVO.getIsAdd());
        patentNos.removeAll(patentNoList);
        // flags holds the numbers already turned into rows, so a number that appears twice in
        // patentNos (for example fetched and also in isAdd) yields one row.
        List<String> flags = new ArrayList<>();
        for (int i = 0; i < patentNos.size(); i++) {
            CompareFiles compareFiles1 = new CompareFiles();
            if (!flags.contains(patentNos.get(i))) {
                compareFiles1.setPatentNo(patentNos.get(i));
                compareFiles1.setReportId(compareFilesVO.getReportId());
                // The family check runs after the quote check, so a number found in both lists
                // ends with the remark "同" rather than "引". A number in neither list has no
                // remark.
                if (familyPatentNos != null) {
                    if (quotes.size() != 0) {
                        if (quotes.contains(patentNos.get(i))) {
                            compareFiles1.setRemark("引");
                        }
                    }
                    if (familyPatentNos.size() != 0) {
                        if (familyPatentNos.contains(patentNos.get(i))) {
                            compareFiles1.setRemark("同");
                        }
                    }
                }
                compareFiles.add(compareFiles1);
                flags.add(patentNos.get(i));
            }
        }
        // The insert runs inside the transaction, so an exception from the fetch or the save rolls
        // back the whole addition.
        this.saveBatch(compareFiles);
        return Response.success();
    }

    /**
     * add
     */
    @Transactional(rollbackFor = Exception.class)
    public String addFTOCompareFile(CompareFilesVO compareFilesVO) throws IOException {
        // Follows the same range fetch as addCompareFile, but sets no stored-number list on the
        // request, does not drop numbers already stored, does not remove duplicates and sets no
        // remark.
        List<CompareFiles> compareFiles = new ArrayList<>();
        PatentVO patentVO = new PatentVO();
        patentVO.setStartNumber(compareFilesVO.getStartNumber() - 1);
        patentVO.setEndNumber(compareFilesVO.getEndNumber());
        patentVO.setReportId(compareFilesVO.getReportId());
        String res = outInterfaceService.getComPatentNos(patentVO);
        JSONObject jsonObject = JSONObject.parseObject(res);
        List<String> patentNos = JSONArray.parseArray(jsonObject.get("data").toString(), String.class);
        patentNos.removeAll(compareFilesVO.getIsDelete());
        patentNos.addAll(compareFilesVO.getIsAdd());
        for (int i = 0; i < patentNos.size(); i++) {
            CompareFiles compareFiles1 = new CompareFiles();
            compareFiles1.setPatentNo(patentNos.get(i));
            compareFiles1.setReportId(compareFilesVO.getReportId());
            compareFiles.add(compareFiles1);
        }
        this.saveBatch(compareFiles);
        return Response.success();
    }

    /**
     * select compare patent
     */
    public String getCompareFile(PatentVO patentVO) throws IOException {
        // The stored numbers decide both the query and the "select" list in the response.
        LambdaQueryWrapper<CompareFiles> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(CompareFiles::getReportId, patentVO.getReportId());
        List<CompareFiles> compareFiles = this.list(queryWrapper);
        List<String> patentNos = compareFiles.stream().map(CompareFiles::getPatentNo).collect(Collectors.toList());
        String res;
        // State 1 requests the stored patents themselves. Any other state requests patents outside
        // the stored list through notInPatentNos.
        if (patentVO.getState() == 1) {
            patentVO.setPatentNos(patentNos);
            res = outInterfaceService.getPatentFromPAS(patentVO, 1);
        } else {
            LambdaQueryWrapper<Report> wrapper1 = new LambdaQueryWrapper<>();
            wrapper1.select(Report::getSignPatentNo);
            wrapper1.eq(Report::getId, patentVO.getReportId());
            // The lookup only checks that a report with this id exists. When none does, an empty
            // string is returned instead of a Response JSON.
            if (reportService.list(wrapper1).size() == 0) {
                return "";
            }
            patentVO.setNotInPatentNos(patentNos);
            res = outInterfaceService.getPatentFromPAS(patentVO, 0);
        }
        JSONObject jsonObject = JSONObject.parseObject(res);
        JSONObject resData = JSONObject.parseObject(jsonObject.getString("data"));
        List<JSONObject> list = JSONArray.parseArray(resData.getString("records"), JSONObject.class);
        // temNos lists the numbers on the returned page that are already stored, so the caller can
        // mark them as selected.
        List<String> temNos = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (patentNos.contains(list.get(i).get("patentNo").toString())) {
                temNos.add(list.get(i).get("patentNo").toString());
            }
        }
        // The mapper's selectedTotal count for the report is sent alongside the page data.
        int selectedTotal = compareFilesMapper.selectedTotal(patentVO.getReportId());
        Map<String, Object> map = new HashMap<>();
        map.put("datas", resData);
        map.put("select", temNos);
        map.put("selectedTotal", selectedTotal);
        return Response.success(map);
    }

    /**
     * Returns the stored patents of a report after the optional field and task filters, as the PAS
     * JSON with each record's SysOrder added.
     */
    public String getSureCompareFile(PatentVO patentVO) throws IOException {
        List<String> patentNos = new ArrayList<>();
        LambdaQueryWrapper<CompareFiles> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(CompareFiles::getReportId, patentVO.getReportId());
        // Sorting by SysOrder: with "desc", rows whose SYS_ORDER is null come first and the rest
        // follow in descending order. With any other order type, including null, ordered rows come
        // first in ascending order and null rows come last.
        if (patentVO.getOrderItem() != null && patentVO.getOrderType() != null && patentVO.getOrderItem().equals("SysOrder") && patentVO.getOrderType().equals("desc")){
            queryWrapper.last("ORDER BY IF(isnull(SYS_ORDER),0,1), SYS_ORDER DESC");
        }else if (patentVO.getOrderItem() != null && patentVO.getOrderItem().equals("SysOrder")){
            queryWrapper.last("ORDER BY IF(isnull(SYS_ORDER),1,0), SYS_ORDER ASC");
        }
        List<CompareFiles> compareFiles = this.list(queryWrapper);
        List<String> allPatentNos = compareFiles.stream().map(CompareFiles::getPatentNo).collect(Collectors.toList());
        // With no field options every stored number is kept. Otherwise
        // reportFieldService.getPatentNo1 returns the numbers that match the options for the
        // report, task and task status.
        if (patentVO.getFiledOptions() == null || patentVO.getFiledOptions().size() == 0) {
            patentNos = new ArrayList<>(allPatentNos);
        } else {
            patentNos = reportFieldService.getPatentNo1(patentVO.getFiledOptions(), patentVO.getReportId(), patentVO.getTaskId(), patentVO.getTaskStatus());
        }
        List<String> patentNosTask = new ArrayList<>();
        if (patentVO.getTaskSources() != null && patentVO.getTaskSources().size() != 0) {
            patentNosTask = assoTaskPersonelService.getBaseMapper().getPatents(patentVO.getTaskSources());
        }
        List<String> allPatentsCopy = new ArrayList<>();
        // For each task type, collects the stored numbers that have no AssoTaskPersonel row of
        // that type in this report. A patent unassigned for several types is added once per type.
        if (patentVO.getNotAssignTypes() != null && patentVO.getNotAssignTypes().size() != 0) {
            for (Integer types : patentVO.getNotAssignTypes()) {
                List<String> patentsCopy = new ArrayList<>(allPatentNos);
                LambdaQueryWrapper<AssoTaskPersonel> assoWrapper = new LambdaQueryWrapper<>();
                assoWrapper.eq(AssoTaskPersonel::getReportId, patentVO.getReportId())
                        .eq(AssoTaskPersonel::getTaskType, types);
                List<AssoTaskPersonel> assoTaskPersonels = assoTaskPersonelService.list(assoWrapper);
                List<String> tem = assoTaskPersonels.stream().map(AssoTaskPersonel::getPatentNo).collect(Collectors.toList());
                patentsCopy.removeAll(tem);
                allPatentsCopy.addAll(patentsCopy);
            }
        }

        // When either task filter is given, the union of task-source patents and unassigned
        // patents is intersected with the field-filtered list. Example: field list A, B, C, task
        // sources A and unassigned C give A and C.
        if ((patentVO.getTaskSources() != null && patentVO.getTaskSources().size() != 0) || (patentVO.getNotAssignTypes() != null && patentVO.getNotAssignTypes().size() != 0)) {
            patentNosTask.addAll(allPatentsCopy);
            patentNos = new ArrayList<>(CollectionUtils.intersection(patentNosTask, patentNos));
        }
        // The list is rebuilt in the order of compareFiles, which the query above sorted, so the
        // SysOrder order holds after the set operations.
        if (patentVO.getOrderItem() != null && patentVO.getOrderItem().equals("SysOrder")){
            List<String> noCopy = new ArrayList<>();
            for(CompareFiles item: compareFiles){
                if (patentNos.contains(item.getPatentNo())){
                    noCopy.add(item.getPatentNo());
                }
            }
            patentNos = noCopy;
        }
        patentVO.setPatentNos(patentNos);
        String res = outInterfaceService.getPatentFromPAS(patentVO, 1);
        JSONObject jsonObject = JSONObject.parseObject(res);
        JSONObject jsonObject1 = JSONObject.parseObject(jsonObject.get("data").toString());
        List<JSONObject> jsonObjects = JSONArray.parseArray(jsonObject1.get("records").toString(), JSONObject.class);
        List<JSONObject> jsonObjects2 = new ArrayList<>();
        // Each record whose publicNo equals a stored patent number gets that row's SysOrder.
        // Records with no match are kept unchanged.
        for (JSONObject jsonObject2 : jsonObjects) {
            for (CompareFiles com1 : compareFiles) {
                if (jsonObject2.get("publicNo").toString().equals(com1.getPatentNo())) {
                    jsonObject2.put("SysOrder",com1.getSysOrder());
                }
            }
            jsonObjects2.add(jsonObject2);
        }
        jsonObject1.put("records", jsonObjects2);
        jsonObject.put("data", jsonObject1);
        // The PAS JSON is returned with its records replaced, not wrapped again by
        // Response.success.
        return jsonObject.toString();
    }

    public String getCompareNos(Integer reportId) throws IOException {
        LambdaQueryWrapper<CompareFiles> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(CompareFiles::getReportId, reportId);
        List<CompareFiles> compareFiles = this.list(queryWrapper);
        // Numbers come back in the order the database returns the rows.
        List<String> patentNos = compareFiles.stream().map(CompareFiles::getPatentNo).collect(Collectors.toList());
        return Response.success(patentNos);
    }

    public String deletePatentNo(CompareFilesVO compareFilesVO) throws IOException {
        List<String> patentNos = new ArrayList<>();
        // The stored range is read only when end is greater than start. The limit takes start
        // minus one as the offset and end minus start plus one as the row count. For example,
        // start 3 and end 5 give "limit 2,3".
        if (compareFilesVO.getStartNumber() != null && compareFilesVO.getEndNumber() != null) {
            if (compareFilesVO.getEndNumber() > compareFilesVO.getStartNumber()) {
                LambdaQueryWrapper<CompareFiles> wrapper = new LambdaQueryWrapper<>();
                // The limit has no ORDER BY, so the positions count rows in the order the database
                // returns them.
                wrapper.select(CompareFiles::getPatentNo).eq(CompareFiles::getReportId, compareFilesVO.getReportId())
                        .last("limit " + (compareFilesVO.getStartNumber() - 1) + "," + (compareFilesVO.getEndNumber() - compareFilesVO.getStartNumber() + 1));
                patentNos = this.list(wrapper).stream().map(CompareFiles::getPatentNo).collect(Collectors.toList());
            }
        }
        // Numbers in isDelete are kept even when they fall inside the range, and numbers in isAdd
        // are deleted even when they fall outside it.
        if (compareFilesVO.getIsDelete() != null) {
            patentNos.removeAll(compareFilesVO.getIsDelete());
        }
        if (compareFilesVO.getIsAdd() != null) {
            patentNos.addAll(compareFilesVO.getIsAdd());
        }
        // The remove runs only when at least one number remains, and it only matches rows of this
        // report.
        if (patentNos.size() != 0) {
            LambdaQueryWrapper<CompareFiles> lambdaQueryWrapper = new LambdaQueryWrapper<>();
            lambdaQueryWrapper.eq(CompareFiles::getReportId, compareFilesVO.getReportId())
                    .in(CompareFiles::getPatentNo, patentNos);
            this.remove(lambdaQueryWrapper);
        }
        return Response.success();
    }

    public String deleByReportId(int id) throws IOException {
        // The delete uses the ActiveRecord call on a fresh instance, so id is matched against the
        // CompareFiles primary key and no report filter applies.
        CompareFiles compareFiles = new CompareFiles();
        compareFiles.deleteById(id);
        return Response.success();
    }

    /**
     * Builds one label entry per report field, each holding the given patent's selected values
     * from reportFieldPatentLinkService. A report with no fields yields an empty list.
     */
    public List<CustomFieldLabelDTO> setAll(Integer reportId, String patentNos) throws IOException {
        List<CustomFieldLabelDTO> dataList = new ArrayList<>();
        List<ReportField> reportFields = reportFieldService.selectAll(reportId);// 获取报告字段
        for (ReportField reportField : reportFields) {
            PatentIndexSettingVO params = new PatentIndexSettingVO();
            CustomFieldLabelDTO data = new CustomFieldLabelDTO();
            params.setPatentNo(patentNos);
            params.setType(reportField.getType());
            params.setFieldId(reportField.getId());
            params.setReportId(reportField.getReportId());
            data.setName(reportField.getName());
            data.setId(reportField.getId());
            data.setType(reportField.getType());
            data.setSelected(reportFieldPatentLinkService.getPatentIndexSetting(params));
            dataList.add(data);
        }
        return dataList;
    }

    /**
     * 保存专利的字段设置；带任务时同时将该任务下此专利标记为已读
     */
    @Transactional(rollbackFor = Exception.class)
    public void getPatentIndexSetting(PatentIndexSettingVO params) throws IOException {
        // With a task id, the report id is taken from the task and replaces any caller value
        // before the settings are saved.
        if (params.getTaskID() != null) {
            Task task = taskService.getById(params.getTaskID());
            params.setReportId(task.getReportId());
            reportFieldPatentLinkService.updatePatentIndexSetting(params);
            LambdaQueryWrapper<AssoTaskPersonel> queryWrapper = new LambdaQueryWrapper<>();
            queryWrapper.eq(AssoTaskPersonel::getTaskId, params.getTaskID()).eq(AssoTaskPersonel::getPatentNo, params.getPatentNo());
            // The first assignment row for this task and patent is marked read with state 1. If no
            // row matches, get(0) throws and the transaction rolls back the settings update made
            // just before.
            AssoTaskPersonel assoTaskPersonel = assoTaskPersonelService.list(queryWrapper).get(0);
            assoTaskPersonel.setState(1);
            assoTaskPersonel.updateById();
        } else {
            reportFieldPatentLinkService.updatePatentIndexSetting(params);
        }
    }

    /**
     * Counts compare rows and read assignments for a report. For example, 10 compare rows and 3
     * assignment rows with state 1 give all 10, read 3 and noRead 7.
     */
    public Map<String, Object> reTaskStateCount(Integer reportId) {
        LambdaQueryWrapper<AssoTaskPersonel> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(AssoTaskPersonel::getReportId, reportId);
        List<AssoTaskPersonel> assoTaskPersonels = assoTaskPersonelService.list(queryWrapper);
        LambdaQueryWrapper<CompareFiles> queryWrapper1 = new LambdaQueryWrapper<>();
        queryWrapper1.eq(CompareFiles::getReportId, reportId);
        List<CompareFiles> compareFiles = this.list(queryWrapper1);
        Map<String, Object> reMap = new HashMap<>();
        reMap.put("all", compareFiles.size());
        reMap.put("noRead", 0);
        reMap.put("read", 0);
        // With no assignment rows, read and noRead stay 0 while all still holds the compare row
        // count.
        if (assoTaskPersonels.size() == 0) {
            return reMap;
        } else {
            // read counts assignment rows, not distinct patents, so one patent read in two tasks
            // counts twice.
            List<AssoTaskPersonel> assoRead = assoTaskPersonels.stream().filter(item -> item.getState().equals(1)).collect(Collectors.toList());
            reMap.put("all", compareFiles.size());
            reMap.put("noRead", compareFiles.size() - assoRead.size());
            reMap.put("read", assoRead.size());
            return reMap;
        }
    }

    @Transactional(rollbackFor = Exception.class)
    public String delete(Integer id) {
        LambdaQueryWrapper<CompareFiles> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(CompareFiles::getReportId,id);
        remove(queryWrapper);
        return Response.success();
    }

    /**
     * Returns -1 when the report has no compare rows. Otherwise it applies the matching order
     * entries and returns 1.
     */
    public Integer addOrder(CompareOrderDTO compareOrderDTO) {
        LambdaQueryWrapper<CompareFiles> wrapper = new LambdaQueryWrapper<>();
        wrapper.eq(CompareFiles::getReportId,compareOrderDTO.getReport());
        List<CompareFiles> compareFiles = this.list(wrapper);
        if (compareFiles.size() == 0){
            return - 1;
        }
        // When several order entries share a patent number, the last one applied wins. Rows with
        // no matching entry keep their current SysOrder, and all rows are then saved again.
        compareFiles.forEach( item ->{
            compareOrderDTO.getOrders().forEach(item2 ->{
                if (item2.getPatentNO().equals(item.getPatentNo())){
                    item.setSysOrder(item2.getOrder());
                }
            });
        });
        this.saveOrUpdateBatch(compareFiles);
        return 1;
    }

    /**
     * Returns 1 to n, where n is the number of distinct patent numbers among the report's compare
     * records. For example, records for A, B and A give 1 and 2.
     */
    public List<Integer> getOrder(Integer reportId) {
        List<Integer> orders = new ArrayList<>();
        int i = 1;
        LambdaQueryWrapper<CompareRecords> wrapper = new LambdaQueryWrapper<>();
        wrapper.eq(CompareRecords::getReportId,reportId);
        List<CompareRecords> compareRecords = compareRecordsService.list(wrapper);
        List<String> headerPatentNos = new ArrayList<>();
        for(CompareRecords records : compareRecords){
            if(!headerPatentNos.contains(records.getPatentNo())){
                headerPatentNos.add(records.getPatentNo());
                orders.add(i);
                i++;
            }
        }
        return orders;
    }
    @Lazy
    public CompareFilesService(final CompareFilesMapper compareFilesMapper, final OutInterfaceService outInterfaceService, final ReportService reportService, final ReportFieldService reportFieldService, final ReportFieldTreeService reportFieldTreeService, final ReportFieldOptionService reportFieldOptionService, final AssoCompareFileService assoCompareFileService, final ReportFieldPatentLinkService reportFieldPatentLinkService, final TaskService taskService, final AssoTaskPersonelService assoTaskPersonelService, final CompareRecordsService compareRecordsService) {
        this.compareFilesMapper = compareFilesMapper;
        this.outInterfaceService = outInterfaceService;
        this.reportService = reportService;
        this.reportFieldService = reportFieldService;
        this.reportFieldTreeService = reportFieldTreeService;
        this.reportFieldOptionService = reportFieldOptionService;
        this.assoCompareFileService = assoCompareFileService;
        this.reportFieldPatentLinkService = reportFieldPatentLinkService;
        this.taskService = taskService;
        this.assoTaskPersonelService = assoTaskPersonelService;
        this.compareRecordsService = compareRecordsService;
    }
}
