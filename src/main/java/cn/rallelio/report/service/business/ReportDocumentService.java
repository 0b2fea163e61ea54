/*
 * Lists and deletes exported report documents for a report, and generates a new Word document from
 * a stored template. Generation walks a chain of lookups: report, comparison scenarios,
 * scenario-to-link rows, record-feature links, comparison records and features. It then fetches
 * patent details from an external interface for the records' patent numbers. These become three
 * template models: a patent list labelled D1, D2 and so on, comparison groups nested under each
 * right, and a per-right summary of novelty and creativity labels. The rendered file goes to a
 * fresh directory under a random name, and a row pointing to it is saved with the current user.
 */
package cn.rallelio.report.service.business;

import cn.rallelio.report.common.model.BaseEntity;
import cn.rallelio.report.common.model.SystemMO;
import cn.rallelio.report.common.model.vo.PatentVO;
import cn.rallelio.report.common.model.vo.PersonnelVO;
import cn.rallelio.report.common.utils.CacheUtils;
import cn.rallelio.report.common.utils.DateUtils;
import cn.rallelio.report.common.utils.FileUtils;
import cn.rallelio.report.common.utils.Response;
import cn.rallelio.report.common.utils.SecurityUtils.LoginUtils;
import cn.rallelio.report.common.utils.StringUtils;
import cn.rallelio.report.entity.AssoScenarios;
import cn.rallelio.report.entity.CompareRecords;
import cn.rallelio.report.entity.CompareScenarios;
import cn.rallelio.report.entity.Features;
import cn.rallelio.report.entity.Report;
import cn.rallelio.report.entity.ReportDocument;
import cn.rallelio.report.entity.Template;
import cn.rallelio.report.entity.asso.AssoRecordsFeature;
import cn.rallelio.report.mapper.ReportDocumentMapper;
import cn.rallelio.report.service.OutInterfaceService;
import cn.hutool.core.util.IdUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.deepoove.poi.XWPFTemplate;
import com.deepoove.poi.config.Configure;
import com.deepoove.poi.plugin.table.LoopRowTableRenderPolicy;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.ddr.poi.html.HtmlRenderPolicy;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * Extends the MyBatis-Plus base service, so page, removeById and list calls without a receiver run
 * against ReportDocument rows through ReportDocumentMapper.
 */
@Service
public class ReportDocumentService extends ServiceImpl<ReportDocumentMapper, ReportDocument>{

    private static final Logger log = LoggerFactory.getLogger(ReportDocumentService.class);
    /**
     * Returns patent details as a JSON string whose data field holds an array of patent objects;
     * exportReport reads name, publicNo, applicant, dates and abstract fields from each.
     */
    private final OutInterfaceService outInterfaceService;
    private final CompareScenariosService compareScenariosService;
    /**
     * Reads AssoScenarios rows, which tie a scenario id to a record-feature link id.
     */
    private final CompareScenariosAndRecordsService scenariosRecordsService;
    private final CompareRecordsService compareRecordsService;
    private final AssoRecordsFeatureService assoRecordsFeatureService;
    private final FeatureService featureService;
    private final ReportService reportService;
    private final TemplateService templateService;
    /**
     * Supplies the template path, the output directory and the URL prefix stored for generated
     * files.
     */
    private final FileUtils fileUtils;
    private final LoginUtils loginUtils;
    /**
     * Holds logged-in user details looked up by the id from loginUtils; exportReport records that
     * user on the saved document row.
     */
    private final CacheUtils cacheUtils;

    public String reportDocument(ReportDocument reportDocument) {
        return Response.success();
    }

    /**
     * Returns one page of documents for the request's report id, with page number and size taken
     * from the same object's current and size fields.
     */
    public String getExportList(ReportDocument reportDocument) {
        LambdaQueryWrapper<ReportDocument> wrapper = new LambdaQueryWrapper<>();
        wrapper.eq(ReportDocument::getReportId, reportDocument.getReportId());
        IPage<ReportDocument> pages = page(new Page<>(reportDocument.getCurrent(), reportDocument.getSize()), wrapper);
        return Response.success(pages);
    }

    /**
     * Deletes by primary key and reports success whether or not a row matched.
     */
    public String deleteExport(Integer id) {
        removeById(id);
        return Response.success();
    }

    /**
     * Builds and saves the comparison document for reportId with template templateId and returns a
     * response wrapping the file's URL. Each table is read once with IN queries and every later
     * step joins these lists in memory by id, so each list must be loaded before the loops that
     * filter it.
     */
    public String exportReport(Integer reportId,Integer templateId) throws IOException {
        Template reportTemplate = templateService.getById(templateId);
        String filePath = fileUtils.getPath(reportTemplate.getTemplatePath());
        // A random UUID name keeps repeated exports of the same report in separate files.
        String fileName = IdUtil.simpleUUID() + ".docx";
        String directoryName = fileUtils.createDirectory();
        String outPath = fileUtils.getSavePath(directoryName) + fileName;
        Report report = reportService.getById(reportId);
        // Features are filtered by the report and by the report owner's id as partner id; scenario
        // groups match against this set, including features of rights that no link reaches.
        LambdaQueryWrapper<Features>  allFeaturesWrapper = new LambdaQueryWrapper<>();
        allFeaturesWrapper.eq(Features::getPartnerId,report.getPersonId())
                .eq(Features::getReportId,report.getId());
        List<Features> allFeatures = featureService.list(allFeaturesWrapper);
        LambdaQueryWrapper<CompareScenarios> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(CompareScenarios::getReportId,reportId);
        List<CompareScenarios> compareScenarios = compareScenariosService.list(queryWrapper);
        List<Integer> scenarioIds = compareScenarios.stream().map(BaseEntity::getId).collect(Collectors.toList());
        List<AssoScenarios> scenariosRecords = new ArrayList<>();
        // Each IN lookup is skipped when its id list is empty, leaving an empty list so the later
        // stages run on nothing.
        if (scenarioIds != null&&scenarioIds.size() != 0) {
            LambdaQueryWrapper<AssoScenarios> queryRecordsByIDs = new LambdaQueryWrapper<>();
            queryRecordsByIDs.in(AssoScenarios::getScenariosID, scenarioIds);
            scenariosRecords = scenariosRecordsService.list(queryRecordsByIDs);
        }
        // Each scenario link points to one record-feature row; these ids lead on to the records
        // and the features they compare.
        List<Integer> recordfeatureRecordIds = scenariosRecords.stream().map(AssoScenarios::getFeatureRecordID).collect(Collectors.toList());
        List<AssoRecordsFeature> assoRecordsFeatures = new ArrayList<>();
        if (recordfeatureRecordIds != null&&recordfeatureRecordIds.size() != 0) {
            LambdaQueryWrapper<AssoRecordsFeature> wrapper = new LambdaQueryWrapper<>();
            wrapper.in(AssoRecordsFeature::getId,recordfeatureRecordIds);
            assoRecordsFeatures = assoRecordsFeatureService.list(wrapper);
        }
        List<Integer> recordIds = assoRecordsFeatures.stream().map(AssoRecordsFeature::getRecordsId).collect(Collectors.toList());
        List<Integer> sFeatureIds = assoRecordsFeatures.stream().map(AssoRecordsFeature::getFeatureId).collect(Collectors.toList());
        // Features reached through the links, used only to annotate disclosures; the scenario
        // groups below match against allFeatures instead.
        List<Features> sFeatures = new ArrayList<>();
        LambdaQueryWrapper<Features> sFeaturesWrapper = new LambdaQueryWrapper<>();
        sFeaturesWrapper.in(Features::getId, sFeatureIds);
        if (sFeatureIds != null && sFeatureIds.size() != 0) {
            sFeatures  = featureService.list(sFeaturesWrapper);
        }
        List<CompareRecords> compareRecords = new ArrayList<>();
        if (recordIds != null && recordIds.size() != 0) {
            LambdaQueryWrapper<CompareRecords> queryPatentByIDs = new LambdaQueryWrapper<>();
            queryPatentByIDs.in(CompareRecords::getId, recordIds);
            compareRecords = compareRecordsService.list(queryPatentByIDs);
        }
        List<String> patentNos = compareRecords.stream().map(CompareRecords::getPatentNo).collect(Collectors.toList());
        PatentVO patentVO = new PatentVO();
        patentVO.setPatentNos(patentNos);
        // Patent numbers are not deduplicated, so one patent quoted by several records is
        // requested more than once; the request is sent even when the list is empty.
        String resBody = outInterfaceService.getPatentDTOListForRMS(patentVO);
        JSONObject jsonObject = JSONObject.parseObject(resBody);
        // The order of this data array decides each patent's D label.
        List<JSONObject> patentDTOS = JSON.parseArray(jsonObject.get("data").toString(), JSONObject.class);
        List<Map<String, Object>> patentListMaps = new ArrayList<>();
        Map<String, Object> fileNameByPatentNo = new HashMap<>();
        // Example: the third patent returned gets fileName D3 and a compare-file label ending in
        // 3, and fileNameByPatentNo maps its publicNo to D3 for the scenario tables.
        for (int i = 0; i < patentDTOS.size(); i++) {
            JSONObject item = patentDTOS.get(i);
            Map<String, Object> patentListMap = new HashMap<>();
            List<JSONObject> applicantJSONs = JSON.parseArray(item.get("applicant").toString(), JSONObject.class);
            StringBuilder applicants = new StringBuilder();
            // Applicant names are each followed by a carriage return, giving one name per line in
            // the document.
            applicantJSONs.forEach(tem1 ->{
                applicants.append(tem1.get("name") + "\r");
            } );
            StringBuffer disclosures = new StringBuffer("");
            // Records are matched to this patent by comparing their patent number with the
            // response's publicNo.
            List<CompareRecords> patentRecords = compareRecords.stream().filter(tem1 -> tem1.getPatentNo().equals(item.get("publicNo"))).collect(Collectors.toList());
            // Each record adds one disclosure line: content, a carriage return, fields, the
            // position in brackets, then each linked feature's content in parentheses, ending in a
            // newline, e.g. text\rF[3](feature A)(feature B).
            for (CompareRecords tem : patentRecords){
                disclosures.append(tem.getContent());
                disclosures.append("\r");
                disclosures.append(tem.getFields());
                disclosures.append("[" + tem.getPosition()  + "]");
                List<Integer> featuresIds = assoRecordsFeatures.stream().filter(te -> te.getRecordsId().equals(tem.getId())).map(AssoRecordsFeature::getFeatureId).collect(Collectors.toList());
                List<String> feaListContent = sFeatures.stream().filter(te -> featuresIds.contains(te.getId())).map(Features::getContent).collect(Collectors.toList());
                feaListContent.forEach(te ->{
                    disclosures.append("(" + te + ")");
                } );
                disclosures.append("\n");
            }
            patentListMap.put("name",item.get("name"));
            patentListMap.put("fileName","D" + (i + 1));
            patentListMap.put("publicDate",item.get("publicDate"));
            patentListMap.put("publicNo",item.get("publicNo"));
            patentListMap.put("SSIM", "");
            patentListMap.put("applicant", applicants);
            patentListMap.put("patentNo",item.get("publicNo"));
            patentListMap.put("abstractStr", item.get("abstractStr"));
            patentListMap.put("compareFileName", "对比文件" + (i+1));
            patentListMap.put("applicationDate", item.get("applicationDate"));
            // The abstract image path from the response is prefixed with a fixed host.
            patentListMap.put("abstractPath", "http://203.0.113.10:8081"+item.get("abstractPath"));
            patentListMap.put("disclosures", disclosures);
            patentListMaps.add(patentListMap);
            fileNameByPatentNo.put(item.get("publicNo").toString(), "D" + (i + 1));
        }

        // scenariosMaps gets one entry per scenario in query order; rightIds keeps each distinct
        // right id in first-seen order, which sets the order of rights in the document.
        List<Map<String,Object>> scenariosMaps = new ArrayList<Map<String,Object>>();
        List<Integer> rightIds = new ArrayList<>();
        for (int i = 0; i < compareScenarios.size(); i ++){
            CompareScenarios item1 = compareScenarios.get(i);
            // Narrows the preloaded link lists to this scenario; partFeatures and records are the
            // features and records its links reach.
            List<AssoScenarios> partScenariosRecords = scenariosRecords.stream().filter(item2 -> item2.getScenariosID().equals(item1.getId())).collect(Collectors.toList());
            List<Integer> featureRecordsIds = partScenariosRecords.stream().map(AssoScenarios::getFeatureRecordID).collect(Collectors.toList());
            List<AssoRecordsFeature> assoRecordsFeatures1 = assoRecordsFeatures.stream().filter(item2 -> featureRecordsIds.contains(item2.getId())).collect(Collectors.toList());
            List<Integer> partRecordIds = assoRecordsFeatures1.stream().map(AssoRecordsFeature::getRecordsId).collect(Collectors.toList());
            List<Integer> partFetIds = assoRecordsFeatures1.stream().map(AssoRecordsFeature::getFeatureId).collect(Collectors.toList());
            List<Features> partFeatures = allFeatures.stream().filter(item2 -> partFetIds.contains(item2.getId())).collect(Collectors.toList());
            List<CompareRecords> records = compareRecords.stream().filter(item2 -> partRecordIds.contains(item2.getId())).collect(Collectors.toList());
            // All features of the scenario's right, used for the novelty check below and as the
            // fallback source of the right's name and type.
            List<Features> allRightFeatures = allFeatures.stream().filter(item2 -> item2.getRightId().equals(item1.getRightId())).collect(Collectors.toList());
            Map<String,Object> temMap = new HashMap<>();
            // A scenario without feature records takes the right's name and type from the right's own features
            Features rightFeature = partFeatures.size() != 0 ? partFeatures.get(0) : allRightFeatures.get(0);
            // Right type 1 gets one label prefix before the right name; every other type gets the
            // other prefix.
            if (rightFeature.getRightType().equals(1)){
                temMap.put("rightName", "独立" + rightFeature.getRightName());
            }else {
               temMap.put("rightName", "附属" + rightFeature.getRightName());
            }
            temMap.put("rightId", item1.getRightId());
            temMap.put("remark", item1.getContrastResult());
            if (!rightIds.contains(item1.getRightId())){
                rightIds.add(item1.getRightId());
            }
            List<Map<String,Object>> maps = new ArrayList<>();
            // One detail row per linked feature, with its comparison result and the first matching
            // link and record shown as label, colon, content and parsing process, e.g. D2:quoted
            // text(reasoning). When nothing matches, new empty objects are used so the text fields
            // become empty strings.
            partFeatures.forEach(tem1 -> {
                Map<String,Object> map1 = new HashMap<>();
                map1.put("featureContent", tem1.getContent());
                AssoRecordsFeature assoRecordsFeature = assoRecordsFeatures1.stream().filter(item2 -> item2.getFeatureId().equals(tem1.getId())).findFirst().orElse(new AssoRecordsFeature());
                map1.put("compareResult", assoRecordsFeature.getComResult()!=null?assoRecordsFeature.getComResult():"");
                CompareRecords record = records.stream().filter(item2 -> item2.getId().equals(assoRecordsFeature.getRecordsId())).findFirst().orElse(new CompareRecords());
                String compareContent = "";
                String content = record.getContent()!=null?record.getContent():"";
                String patentNo = record.getPatentNo()!=null?record.getPatentNo():"";
                // Patents present in the patent list are shown by their D label; any other number
                // is shown as is.
                if (fileNameByPatentNo.containsKey(patentNo)){
                    patentNo = fileNameByPatentNo.get(patentNo).toString();
                }
                String paresingProcess = record.getParesingProcess()!=null?"("+record.getParesingProcess()+")":"";
                compareContent = patentNo + ":" + content + paresingProcess;
                map1.put("compareContent", compareContent);
                map1.put("figure", fileUtils.getSystemPath() + record.getFilePath());
                map1.put("position", record.getPosition());
                maps.add(map1);
            });
            temMap.put("fileDetails", maps);

            // A patent counts toward novelty only when this scenario's links from its records
            // cover as many distinct features as the right has: with 3 right features, D1 linked
            // to all 3 gives novelty D1, while D1 covering 2 gives none.
            List<String> patentNOs = new ArrayList<>();
            records.forEach(item2 ->{
                if (!patentNOs.contains(item2.getPatentNo())){
                    patentNOs.add(item2.getPatentNo());
                }
            } );
            List<String> noveltyFiles = new ArrayList<>();
            patentNOs.forEach(item2 -> {
                List<Integer> temRecordIds = records.stream().filter(tm -> tm.getPatentNo().equals(item2)).map(BaseEntity::getId).collect(Collectors.toList());
                List<Integer> temFIds = assoRecordsFeatures1.stream().filter(tm -> temRecordIds.contains(tm.getRecordsId())).map(AssoRecordsFeature::getFeatureId).distinct().collect(Collectors.toList());
                String tmName = item2;
                if (fileNameByPatentNo.containsKey(item2)){
                    tmName = fileNameByPatentNo.get(item2).toString();
                }
                if (temFIds.size() == allRightFeatures.size()){
                    noveltyFiles.add(tmName);
                }
            });
            // Creativity lists each distinct patent label quoted by the scenario's records in
            // record order, then appends C when any link of the scenario has a non-zero
            // featuresID, e.g. D1+D2+C.
            List<String> creativeFiles = new ArrayList<>();
            records.forEach(item2 -> {
                String tmName = item2.getPatentNo();
                if (fileNameByPatentNo.containsKey(tmName)){
                    tmName = fileNameByPatentNo.get(tmName).toString();
                }
                if (!creativeFiles.contains(tmName)){
                    creativeFiles.add(tmName);
                }
            });
            List<AssoScenarios> andRecords = partScenariosRecords.stream().filter(tm ->tm.getScenariosID().equals(item1.getId())&&tm.getFeaturesID()!=0).collect(Collectors.toList());
            if (andRecords.size() != 0){
                creativeFiles.add("C");
            }
            // Novelty labels are joined with a dash and creativity labels with a plus; an empty
            // list yields an empty string, which the per-right summary skips.
            String creative = creativeFiles.size()==0?"":StringUtils.join(creativeFiles, "+");
            String novelty = noveltyFiles.size()==0?"":StringUtils.join(noveltyFiles, "-");
            temMap.put("novelty",novelty);
            temMap.put("creative", creative);
            scenariosMaps.add(temMap);
        }
        List<Map<String,Object>> allRightScenarios = new ArrayList<>();
        List<Map<String,Object>> resultMaps = new ArrayList<>();
        // Groups scenario maps by right. Group names use the index across all scenarios, so a
        // right owning the first and third scenarios gets groups numbered 1 and 3. rightScenarios
        // is never empty because each right id was taken from a scenario.
        rightIds.forEach(tem1 ->  {
            Map<String,Object> map1 = new HashMap<>();
            Map<String,Object> resultMap = new HashMap<>();
            List<Map<String,Object>> rightScenarios = new ArrayList<>();
            List<String> noveList = new ArrayList<>();
            List<String> creaList = new ArrayList<>();
            for (int t = 0; t < scenariosMaps.size(); t++){
                Map<String,Object> item2 = scenariosMaps.get(t);
                if (item2.get("rightId").equals(tem1)){
                    item2.put("scenariosName","对比组合"+(t+1));
                    rightScenarios.add(item2);
                    // Distinct non-empty scenario results are merged per right: creativity strings
                    // joined with an enumeration comma, novelty strings with a dash.
                    if (item2.get("novelty").toString() != "" && !noveList.contains(item2.get("novelty").toString())){
                        noveList.add(item2.get("novelty").toString());
                    }
                    if (item2.get("creative").toString() != "" && !creaList.contains(item2.get("creative").toString())){
                        creaList.add(item2.get("creative").toString());
                    }
                }
            }
            map1.put("rightScenrios", rightScenarios);
            map1.put("rightName", rightScenarios.get(0).get("rightName"));
            String creative = creaList.size()==0?"":StringUtils.join(creaList, "、");
            String novelty = noveList.size()==0?"":StringUtils.join(noveList, "-");
            resultMap.put("rightName", rightScenarios.get(0).get("rightName"));
            resultMap.put("rightNovelty", novelty);
            resultMap.put("rightCreative", creative);
            allRightScenarios.add(map1);
            resultMaps.add(resultMap);
        });

        // One LoopRowTableRenderPolicy instance serves three tags, so patentList, fileDetails and
        // allResults each repeat a table row per list element; remark is rendered as HTML.
        LoopRowTableRenderPolicy policy = new LoopRowTableRenderPolicy();
        HtmlRenderPolicy htmlRenderPolicy = new HtmlRenderPolicy();
        Configure configure = Configure.builder().bind("patentList", policy).bind("fileDetails", policy).bind("allResults", policy)
                .bind("remark",htmlRenderPolicy).build();
        Map<String, Object> map = new HashMap<>();
        // The formatted date is split on dashes into year, month and day for the template's sys
        // object, alongside the report name.
        String date = DateUtils.formatDate(new Date(), DateUtils.YYYY_MM_DD);
        String[] ds = date.split("-");
        map.put("sys", new SystemMO(ds[0], ds[1], ds[2], "", report.getName()));
        map.put("patentList",patentListMaps);
        // combinations holds one entry per right, each with its name and its nested scenario
        // groups.
        map.put("combinations",allRightScenarios);
        map.put("allResults",resultMaps);
        XWPFTemplate template = XWPFTemplate.compile(filePath, configure).render(map);
        File file = new File(outPath);
        // Any file already at the random output path is removed before writing.
        if (file.exists()) {
            file.delete();
        }
        // close runs even when writing fails, releasing the compiled template.
        try {
            template.writeToFile(outPath);
        } finally {
            template.close();
        }
        // The stored and returned value is the directory's URL form plus the file name, not the
        // disk path used for writing.
        String url = fileUtils.getDirectory2(directoryName) + fileName;

        // Needs the logged-in user to be in the cache; its id and name are saved with the document
        // row.
        PersonnelVO personnelVO = cacheUtils.getLoginUser(loginUtils.getId());
        ReportDocument reportDocument = new ReportDocument();
        reportDocument.setReportId(reportId);
        reportDocument.setFileName(fileName);
        reportDocument.setFilePath(url);
        reportDocument.setPersonId(personnelVO.getId());
        reportDocument.setTemplateId(reportTemplate.getId());
        reportDocument.setTemplateName(reportTemplate.getTemplateName());
        reportDocument.setPersonName(personnelVO.getName());
        // The entity saves itself via ActiveRecord insert, only after the file has been written.
        reportDocument.insert();

        return Response.success(url);
    }

    @Lazy
    public ReportDocumentService(final OutInterfaceService outInterfaceService, final CompareScenariosService compareScenariosService, final CompareScenariosAndRecordsService scenariosRecordsService, final CompareRecordsService compareRecordsService, final AssoRecordsFeatureService assoRecordsFeatureService, final FeatureService featureService, final ReportService reportService, final TemplateService templateService, final FileUtils fileUtils, final LoginUtils loginUtils, final CacheUtils cacheUtils) {
        this.outInterfaceService = outInterfaceService;
        this.compareScenariosService = compareScenariosService;
        this.scenariosRecordsService = scenariosRecordsService;
        this.compareRecordsService = compareRecordsService;
        this.assoRecordsFeatureService = assoRecordsFeatureService;
        this.featureService = featureService;
        this.reportService = reportService;
        this.templateService = templateService;
        this.fileUtils = fileUtils;
        this.loginUtils = loginUtils;
        this.cacheUtils = cacheUtils;
    }
}
