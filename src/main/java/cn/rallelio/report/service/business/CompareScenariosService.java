/*
 * Stores and reads comparison scenarios of a report, each tied to direct feature links and to
 * feature-record links through AssoScenarios rows. add writes the scenario row first and then one
 * AssoScenarios row per feature id or record id, putting 0 in the unused column of each row.
 * select reads a report's scenarios back and, for each one, splits its AssoScenarios rows on that
 * 0 marker. It then loads the referenced AssoRecordsFeature, Features and CompareRecords rows and
 * joins them in memory into CompareScenariosVO objects. deleteByReportId removes the scenario rows
 * of a report.
 */
package cn.rallelio.report.service.business;

import cn.rallelio.report.common.model.BaseEntity;
import cn.rallelio.report.common.model.vo.CompareScenariosVO;
import cn.rallelio.report.common.utils.Response;
import cn.rallelio.report.common.utils.SecurityUtils.LoginUtils;
import cn.rallelio.report.entity.AssoScenarios;
import cn.rallelio.report.entity.CompareRecords;
import cn.rallelio.report.entity.CompareScenarios;
import cn.rallelio.report.entity.Features;
import cn.rallelio.report.entity.asso.AssoRecordsFeature;
import cn.rallelio.report.mapper.CompareScenariosMapper;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * @description: 举证场景业务层
 */
@Service
@Slf4j
@RequiredArgsConstructor(onConstructor = @__(@Lazy))
public class CompareScenariosService extends ServiceImpl<CompareScenariosMapper, CompareScenarios> {

    /**
     * Writes the AssoScenarios link rows in add; reading them back in select goes through
     * assoScenariosService instead.
     */
    private final CompareScenariosAndRecordsService compareScenariosAndRecordsService;

    private final AssoScenariosService assoScenariosService;

    private final CompareFilesService compareFilesService;

    /**
     * Supplies the id of the logged-in user, which is stored as the scenario's person id.
     */
    private final LoginUtils loginUtils;

    private final CompareRecordsService compareRecordsService;

    private final FeatureService featureService;

    private final AssoRecordsFeatureService assoRecordsFeatureService;

    /**
     * 因每个新增记录都是会新增AssoScenarios，所以此处的新增由该类来完成
     *
     * @param inScenariosVo 入参
     * @return 返回
     */
    public String add(CompareScenariosVO inScenariosVo) throws IOException {

        // The scenario row must be inserted before the links, because the links carry its
        // generated id, read back from the entity after insert().
        CompareScenarios compareScenarios = new CompareScenarios();
        compareScenarios.setContrastResult(inScenariosVo.getContrastResult());
        compareScenarios.setReportId(inScenariosVo.getReportId());
        compareScenarios.setRightName(inScenariosVo.getRight());
        compareScenarios.setPersonId(loginUtils.getId());
        compareScenarios.setRightId(inScenariosVo.getRightId());
        compareScenarios.setSignPatentNo(inScenariosVo.getSignPatentNo());
        compareScenarios.insert();

        // 1、组织AssoScenarios所需的数据
        Integer id = compareScenarios.getId();
        List<Integer> featuresIdList = inScenariosVo.getFeaturesIDList();
        // Each feature id gets its own AssoScenarios row with FeatureRecordID 0. In select(), 0 is
        // what marks a direct feature link rather than a record link. A null featuresIDList throws
        // NullPointerException here.
        for (Integer featureId : featuresIdList) {
            AssoScenarios compareScenariosAndRecords = new AssoScenarios();
            compareScenariosAndRecords.setScenariosID(id);
            compareScenariosAndRecords.setFeaturesID(featureId);
            compareScenariosAndRecords.setFeatureRecordID(0);
            compareScenariosAndRecordsService.add(compareScenariosAndRecords);
        }
        // Record links mirror feature links with the marker swapped: FeaturesID is 0 and the
        // record id goes in FeatureRecordID. A null recordIDList throws NullPointerException after
        // the scenario and its feature links were already inserted.
        List<Integer> recordIDList = inScenariosVo.getRecordIDList();
        for (Integer recordId : recordIDList) {
            AssoScenarios compareScenariosAndRecords = new AssoScenarios();
            compareScenariosAndRecords.setScenariosID(id);
            compareScenariosAndRecords.setFeatureRecordID(recordId);
            compareScenariosAndRecords.setFeaturesID(0);
            compareScenariosAndRecordsService.add(compareScenariosAndRecords);
        }
        return Response.success();
    }

    /**
     * 通过报告id查询参比对场景
     */
    public String select(int reportID) throws IOException {

        List<CompareScenariosVO> list = new ArrayList<>();
        // 1、查出当前报告的所有比对场景
        LambdaQueryWrapper<CompareScenarios> wrapper = new LambdaQueryWrapper<>();
        // Only scenarios of the given report are read; each one is then expanded separately, so
        // the lookups below run once per scenario.
        wrapper.eq(CompareScenarios::getReportId, reportID);
        List<CompareScenarios> compareScenariosList = list(wrapper);

        for (CompareScenarios compareScenarios : compareScenariosList) {
            CompareScenariosVO compareScenariosVO = new CompareScenariosVO();
            compareScenariosVO.setRightId(compareScenarios.getRightId());
            compareScenariosVO.setContrastResult(compareScenarios.getContrastResult());
            compareScenariosVO.setReportId(compareScenarios.getReportId());
            compareScenariosVO.setSignPatentNo(compareScenarios.getSignPatentNo());
            compareScenariosVO.setRight(compareScenarios.getRightName());

            // 获取AssoScenarios关联
            List<AssoScenarios> select = assoScenariosService.select(compareScenarios.getId());

            // 获取所有包含的记录对应的id
            List<Integer> featureRecordIds = select.stream().filter(item -> item.getFeatureRecordID() != 0).map(AssoScenarios::getFeatureRecordID).collect(Collectors.toList());
            // 拿到包含的所有记录对应的id之后需要查出这个id对应的特征id和记录id
            LambdaQueryWrapper<AssoRecordsFeature> wrapper1 = new LambdaQueryWrapper<>();
            // AssoScenarios.FeatureRecordID points at an AssoRecordsFeature row, which holds a
            // feature id and a record id. The list query is skipped when there is no such id,
            // leaving an empty list; the feature and record lookups below use the same guard.
            wrapper1.in(BaseEntity::getId, featureRecordIds);
            List<AssoRecordsFeature> assoRecordsFeatures = featureRecordIds.isEmpty() ? new ArrayList<>() : assoRecordsFeatureService.list(wrapper1);
            // 获取所有的特征id
            List<Integer> featureIds = assoRecordsFeatures.stream().map(AssoRecordsFeature::getFeatureId).collect(Collectors.toList());
            List<Integer> recordId = assoRecordsFeatures.stream().map(AssoRecordsFeature::getRecordsId).collect(Collectors.toList());
            LambdaQueryWrapper<Features> wrapper2 = new LambdaQueryWrapper<>();
            wrapper2.in(BaseEntity::getId, featureIds);
            List<Features> features = featureIds.isEmpty() ? new ArrayList<>() : featureService.list(wrapper2);
            LambdaQueryWrapper<CompareRecords> wrapper3 = new LambdaQueryWrapper<>();
            wrapper3.in(BaseEntity::getId, recordId);
            List<CompareRecords> compareRecords = recordId.isEmpty() ? new ArrayList<>() : compareRecordsService.list(wrapper3);
            // Each AssoRecordsFeature gets its Features and CompareRecords matched by id in
            // memory; an id with no loaded row gets a new empty object instead of null. For
            // example, a link row with feature id 3 and record id 8 gets the loaded feature 3 and
            // record 8.
            assoRecordsFeatures.forEach(item -> {
                Features features1 = features.stream().filter(tem -> tem.getId().equals(item.getFeatureId())).findFirst().orElse(new Features());
                CompareRecords compareRecords1 = compareRecords.stream().filter(tem -> tem.getId().equals(item.getRecordsId())).findFirst().orElse(new CompareRecords());
                item.setCompareRecords(compareRecords1);
                item.setFeatures(features1);
            });

            // Rows whose FeatureRecordID is 0 are the direct feature links written by add. Their
            // FeaturesID values are returned as featuresIDList and their Features rows as
            // featuresList, which stays empty when there are none.
            List<Integer> featuresIds = select.stream().filter(item -> item.getFeatureRecordID().equals(0)).map(AssoScenarios::getFeaturesID).collect(Collectors.toList());
            List<Features> featuresList = new ArrayList<>();
            if (featuresIds != null && featuresIds.size() > 0) {
                LambdaQueryWrapper<Features> wrapper4 = new LambdaQueryWrapper<>();
                wrapper4.in(BaseEntity::getId, featuresIds);
                featuresList = featureService.list(wrapper4);
            }
            compareScenariosVO.setFeaturesList(featuresList);
            compareScenariosVO.setFeaturesIDList(featuresIds);
            compareScenariosVO.setAssoRecordsFeatures(assoRecordsFeatures);
            list.add(compareScenariosVO);
        }


        return Response.success(list);
    }

    /**
     * Deletes only the CompareScenarios rows of the report; their AssoScenarios links are not
     * touched here. The result is the boolean from remove.
     */
    public Boolean deleteByReportId(Integer reportId) {
        LambdaQueryWrapper<CompareScenarios> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(CompareScenarios::getReportId, reportId);
        return remove(queryWrapper);
    }
}
