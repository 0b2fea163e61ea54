/*
 * Creates, changes, deletes and reads comparison records, together with the links that tie each
 * record to claim features. Adding a record stores the first uploaded file's name, inserts the
 * record and then its feature links under the new id, and sets the state of the matching
 * task-personnel row to 1. Updating a record compares the stored links with the incoming ones, so
 * links left out are deleted. Reading gathers records by report, optionally narrowed by patent
 * number and task. It attaches each record's links and features and returns the matching
 * comparison files as a table header. Every method that writes runs in one transaction that rolls
 * back on any exception.
 */
package cn.rallelio.report.service.business;

import cn.rallelio.report.common.utils.Response;
import cn.rallelio.report.common.utils.SecurityUtils.LoginUtils;
import cn.rallelio.report.entity.CompareFiles;
import cn.rallelio.report.entity.CompareRecords;
import cn.rallelio.report.entity.Features;
import cn.rallelio.report.entity.asso.AssoRecordsFeature;
import cn.rallelio.report.entity.asso.AssoTaskPersonel;
import cn.rallelio.report.mapper.CompareRecordsMapper;
import cn.rallelio.report.mapper.FeatureMapper;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.multipart.MultipartFile;

@Service
public class CompareRecordsService extends ServiceImpl<CompareRecordsMapper, CompareRecords> {

    private static final Logger log = LoggerFactory.getLogger(CompareRecordsService.class);
    public final CompareRecordsMapper compareRecordsMapper;

    public final FeatureMapper featureMapper;

    public final LoginUtils loginUtils;

    public final FeatureService featureService;

    public final AssoRecordsFeatureService assoRecordsFeatureService;

    public final CompareFilesService compareFilesService;

    private final ReportFileService reportFileService;

    private final AssoTaskPersonelService assoTaskPersonelService;

    /**
     * 添加比对记录
     */
    @Transactional(rollbackFor = Exception.class)
    public String addCompareRecord(CompareRecords compareRecord, List<MultipartFile> files) throws IOException {
        if(files != null && files.size() != 0){
            List<String> fileNames = reportFileService.uploadFilesGetName(files);
            compareRecord.setFilePath(fileNames.get(0));
        }
        // The record is inserted first, because its links need the id that insert sets on it.
        compareRecord.insert();
        // The record must carry a non-null list of feature links.
        List<AssoRecordsFeature> assoRecordsFeatures = compareRecord.getAssoRecordsFeatures();
        assoRecordsFeatures.forEach((item) -> item.setRecordsId(compareRecord.getId()));
        assoRecordsFeatureService.saveBatch(assoRecordsFeatures);
        LambdaQueryWrapper<AssoTaskPersonel> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(AssoTaskPersonel::getTaskId, compareRecord.getTaskId()).eq(AssoTaskPersonel::getPatentNo, compareRecord.getPatentNo());
        // At least one task-personnel row must match the record's task and patent number.
        // Otherwise get(0) throws and the whole transaction rolls back, insert included. Only the
        // first matching row is set to state 1.
        AssoTaskPersonel assoTaskPersonel = this.assoTaskPersonelService.list(queryWrapper).get(0);
        assoTaskPersonel.setState(1);
        assoTaskPersonel.updateById();
        return Response.success();
    }

    /**
     * 删除比对记录
     */
    @Transactional(rollbackFor = Exception.class)
    public String deleCompareRecords(List<Integer> ids) throws IOException {
        LambdaQueryWrapper<AssoRecordsFeature> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.in(AssoRecordsFeature::getRecordsId, ids);
        List<AssoRecordsFeature> assoRecordsFeatures = assoRecordsFeatureService.list(queryWrapper);
        List<Integer> assoIds = assoRecordsFeatures.stream().map(AssoRecordsFeature::getId).collect(Collectors.toList());
        // The links are deleted before the records they point to.
        assoRecordsFeatureService.deleteAssos(assoIds);
        this.removeByIds(ids);
        return Response.success();
    }

    /**
     * 修改比对记录
     */
    @Transactional(rollbackFor = Exception.class)
    public String updateCompareRecords(CompareRecords compareRecord, List<MultipartFile> files) throws IOException {
        // The file path is replaced only when new files are uploaded, and otherwise the stored
        // path is kept.
        if(files != null && files.size() != 0){
            List<String> fileNames = reportFileService.uploadFilesGetName(files);
            compareRecord.setFilePath(fileNames.get(0));
        }
        List<AssoRecordsFeature> assoRecordsFeatures = compareRecord.getAssoRecordsFeatures();
        // Ids of incoming links that already exist. Links without an id are new.
        List<Integer> nowIds = assoRecordsFeatures.stream().filter(item -> item.getId() != null).map(AssoRecordsFeature::getId).collect(Collectors.toList());
        LambdaQueryWrapper<AssoRecordsFeature> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(AssoRecordsFeature::getRecordsId, compareRecord.getId());
        List<AssoRecordsFeature> assoRecordsFeature = assoRecordsFeatureService.list(queryWrapper);
        List<Integer> assoIds = assoRecordsFeature.stream().map(AssoRecordsFeature::getId).collect(Collectors.toList());
        // For example, if links 4, 5 and 6 are stored and the incoming list holds 5 plus one new
        // link, then 4 and 6 are deleted, 5 is updated and the new link is inserted.
        assoIds.removeAll(nowIds);
        assoRecordsFeatureService.deleteAssos(assoIds);
        assoRecordsFeatures.forEach(item -> item.setRecordsId(compareRecord.getId()));
        assoRecordsFeatureService.saveOrUpdateBatch(assoRecordsFeatures);
        compareRecord.updateById();
        return Response.success();
    }

    /**
     * 获取比对记录
     */
    public String getCompareRecords(CompareRecords compareRecord) throws IOException {
        LambdaQueryWrapper<CompareRecords> wrapper = new LambdaQueryWrapper<>();
        // The report id always filters. The patent number and the task id filter only when they
        // are given.
        wrapper.eq(CompareRecords::getReportId, compareRecord.getReportId());
        if(compareRecord.getPatentNo() != null)
            wrapper.eq(CompareRecords::getPatentNo, compareRecord.getPatentNo());
        if(compareRecord.getTaskId() != null)
            wrapper.eq(CompareRecords::getTaskId, compareRecord.getTaskId());
        List<CompareRecords> list = new ArrayList<>();
        List<CompareRecords> compareRecords = this.list(wrapper);
        // When no record matches, an empty list is returned instead of the map, so callers get a
        // different response shape.
        if(compareRecords.size() != 0 && compareRecords != null){
            List<Integer> ids = compareRecords.stream().map(CompareRecords::getId).collect(Collectors.toList());
            if(ids.size() == 0)
                return Response.success(compareRecords);
            LambdaQueryWrapper<AssoRecordsFeature> assoWrapper =  new LambdaQueryWrapper<>();
            assoWrapper.in(AssoRecordsFeature::getRecordsId, ids);
            // All links and then all features are loaded in one query each and split per record in
            // memory, rather than queried once per record.
            List<AssoRecordsFeature> assoRecordsFeatures = assoRecordsFeatureService.list(assoWrapper);
            List<Integer> featureIds = assoRecordsFeatures.stream().map(AssoRecordsFeature::getFeatureId).collect(Collectors.toList());
            List<Features> features = new ArrayList<>();
            if(featureIds.size() != 0 && featureIds != null){
                LambdaQueryWrapper<Features> featuresLambdaQueryWrapper = new LambdaQueryWrapper<>();
                featuresLambdaQueryWrapper.in(Features::getId, featureIds);
                features = featureService.list(featuresLambdaQueryWrapper);
            }
            List<String> headerPatentNos = new ArrayList<>();
            for(CompareRecords records : compareRecords){
                List<AssoRecordsFeature> assoRecordsFeatures1 = assoRecordsFeatures.stream().filter(item -> item.getRecordsId().equals(records.getId())).collect(Collectors.toList());
                List<Integer> featureId = assoRecordsFeatures1.stream().map(AssoRecordsFeature::getFeatureId).collect(Collectors.toList());
                records.setAssoRecordsFeatures(assoRecordsFeatures1);
                List<Features> featuresList = features.stream().filter(item -> featureId.contains(item.getId())).collect(Collectors.toList());
                records.setFeaturesIdList(featureId);
                records.setFeatures(featuresList);
                // Collects each patent number once, in the order the records come.
                if(!headerPatentNos.contains(records.getPatentNo())){
                    headerPatentNos.add(records.getPatentNo());
                }
            }
            List<CompareFiles> compareFiles = new ArrayList<>();
            // 返回表头数据
            if(headerPatentNos.size() != 0){
                LambdaQueryWrapper<CompareFiles> lambdaQueryWrapper = new LambdaQueryWrapper<>();
                // The table header holds the comparison files of the same report for those patent
                // numbers.
                lambdaQueryWrapper.in(CompareFiles::getPatentNo,headerPatentNos).eq(CompareFiles::getReportId,compareRecord.getReportId());
                compareFiles = compareFilesService.list(lambdaQueryWrapper);
            }
            Map<String,Object> map = new HashMap<>();
            map.put("tableHeader",compareFiles);
            map.put("records",compareRecords);
            return Response.success(map);
        } else {
            return Response.success(list);
        }
    }

    /**
     * Returns the record with this id, or null when none exists.
     */
    public CompareRecords get(int id) {
        LambdaQueryWrapper<CompareRecords> lambdaQueryWrapper = new LambdaQueryWrapper<>();
        lambdaQueryWrapper.in(CompareRecords::getId,id);
        List<CompareRecords> list = this.list(lambdaQueryWrapper);
        if (list.size() == 0) {
            return null;
        }
        return list.get(0);
    }

    /**
     * Spring injects lazily resolved proxies for these dependencies, so each one is looked up only
     * on first use.
     */
    @Lazy
    public CompareRecordsService(CompareRecordsMapper compareRecordsMapper,
                                 FeatureMapper featureMapper,
                                 LoginUtils loginUtils,
                                 FeatureService featureService,
                                 AssoRecordsFeatureService assoRecordsFeatureService,
                                 CompareFilesService compareFilesService,
                                 ReportFileService reportFileService,
                                 AssoTaskPersonelService assoTaskPersonelService) {
        this.compareRecordsMapper = compareRecordsMapper;
        this.featureMapper = featureMapper;
        this.loginUtils = loginUtils;
        this.featureService = featureService;
        this.assoRecordsFeatureService = assoRecordsFeatureService;
        this.compareFilesService = compareFilesService;
        this.reportFileService = reportFileService;
        this.assoTaskPersonelService = assoTaskPersonelService;
    }

}
