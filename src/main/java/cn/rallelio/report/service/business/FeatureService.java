/*
 * Turns a patent's claims into stored Features rows and reads them back for reports, tasks and
 * comparison views; the claims come as JSON from outInterfaceService.getPatentRightFromPAS and are
 * normalised by formatPatentRights. splitPatentRight first records the split rules on the report
 * or on the task's split link, then clears rows made under other rules, splits the selected claims
 * at commas and/or semicolons and saves one row per piece. getFeatures and getFeatureList read
 * those rows back per claim sort, and addFeatures replaces a report's rows for one patent in a
 * single pass. addSingleFeature and deleteSingleFeature manage single features together with a
 * text offset kept in AssoPositionFeatures. The two similarity queries look features up by content
 * through FeatureMapper and join the comparison records linked to them.
 */
package cn.rallelio.report.service.business;

import cn.rallelio.report.common.model.PatentRightParams;
import cn.rallelio.report.common.model.dto.FeaturesDTO;
import cn.rallelio.report.common.model.dto.QueryRecordsDTO;
import cn.rallelio.report.common.model.dto.invalidReReport.CheckReFeaturesDTO;
import cn.rallelio.report.common.model.vo.CompareRecordDTO;
import cn.rallelio.report.common.model.vo.PatentRightVo;
import cn.rallelio.report.common.model.vo.PatentVO;
import cn.rallelio.report.common.model.vo.PersonnelVO;
import cn.rallelio.report.common.model.vo.SplitVO;
import cn.rallelio.report.common.model.vo.invalidReReport.QueryAllFeaturesVO;
import cn.rallelio.report.common.utils.CacheUtils;
import cn.rallelio.report.common.utils.PatentRightUtils;
import cn.rallelio.report.common.utils.Response;
import cn.rallelio.report.common.utils.SecurityUtils.LoginUtils;
import cn.rallelio.report.entity.CompareMessage;
import cn.rallelio.report.entity.CompareRecords;
import cn.rallelio.report.entity.Features;
import cn.rallelio.report.entity.PatentRight;
import cn.rallelio.report.entity.Report;
import cn.rallelio.report.entity.Task;
import cn.rallelio.report.entity.asso.AssoRecordsFeature;
import cn.rallelio.report.entity.asso.AssoTaskPatentSplit;
import cn.rallelio.report.entity.asso.AssoTaskPersonel;
import cn.rallelio.report.entity.invalidReReport.Arguments;
import cn.rallelio.report.entity.invalidReReport.AssoPositionFeatures;
import cn.rallelio.report.entity.invalidReReport.ProofStr;
import cn.rallelio.report.mapper.FeatureMapper;
import cn.rallelio.report.service.OutInterfaceService;
import cn.rallelio.report.service.business.InvalidReReport.ArgumentsService;
import cn.rallelio.report.service.business.InvalidReReport.AssoPositionFeaturesService;
import cn.rallelio.report.service.business.InvalidReReport.InvalidReasonService;
import cn.rallelio.report.service.business.InvalidReReport.ProofStrService;
import cn.dev33.satoken.stp.StpUtil;

import com.alibaba.fastjson.JSON;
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

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Spring service over the Features table; the MyBatis-Plus ServiceImpl base supplies list, remove,
 * saveBatch and the other calls used without a receiver.
 */
@Service
@Slf4j
@RequiredArgsConstructor(onConstructor_ = @Lazy)
public class FeatureService extends ServiceImpl<FeatureMapper, Features> {
    private final OutInterfaceService outInterfaceService;
    private final CacheUtils cacheUtils;
    private final ReportService reportService;
    private final LoginUtils loginUtils;
    /**
     * Used for the custom content-based lookups (getSignPatentNo, queryAllFeatures) that the
     * generic ServiceImpl queries do not cover.
     */
    private final FeatureMapper featureMapper;
    private final AssoRecordsFeatureService assoRecordsFeatureService;
    private final CompareRecordsService compareRecordsService;
    private final AssoTaskPersonelService assoTaskPersonelService;
    private final AssoTaskPatentSplitService assoTaskPatentSplitService;
    private final TaskService taskService;
    private final CompareMessageService compareMessageService;
    private final PatentRightUtils patentRightUtils;
    private final InvalidReasonService invalidReasonService;
    /**
     * ProofStr rows hang off a feature id and are removed in deleteSingleFeature before the
     * feature itself.
     */
    private final ProofStrService assoFeatureProofService;
    private final ArgumentsService argumentsService;
    private final AssoPositionFeaturesService assoPositionFeaturesService;
    /**
     * 格式化权利要求
     *
     * @param patentRights
     * @return
     */
    public List<PatentRight> formatPatentRights(List<PatentRight> patentRights, String patentNo) {
        // All claim contents are concatenated with no separator, so formatPatentRight receives the
        // whole claim text as one string and its returned list replaces the input list.
        StringBuilder stringBuilder = new StringBuilder();
        patentRights.forEach(item->{
            stringBuilder.append(item.getContent());
        });
        StringBuilder stringBuilder2 = new StringBuilder();
        patentRights.forEach(item->{
            // A null contentOut contributes an empty string, so rights without that text do not
            // add the literal "null" to the joined string.
            stringBuilder2.append(item.getContentOut() == null ? "" : item.getContentOut());
        });
        PatentRightParams patentRightParams = new PatentRightParams();
        patentRightParams.setPatentNo(patentNo);
        patentRightParams.setPatentId(-1);
        patentRightParams.setContent(stringBuilder.toString());
        patentRightParams.setContentOut(stringBuilder2.toString());
        // Every read or split path in this service goes through this call, so the sort, type and
        // content of the rights it returns decide how claims are numbered and split.
        return patentRightUtils.formatPatentRight(patentRightParams);
    }
    /***
     * 分割权利要求
     * @param splitVO 分割参数：专利号、分割符类型、分割类型（0：独权 1：全文）、报告ID、任务ID
     * @return
     * @throws IOException
     */
    @Transactional(rollbackFor = Exception.class)
    public String splitPatentRight(SplitVO splitVO) throws IOException {
        // The request may target a task or a report; when taskId is set, the report id is taken
        // from the task and the reportId in the request is ignored.
        String patentNo = splitVO.getPatentNo();
        Integer reportId = splitVO.getReportId();
        Integer splitType = splitVO.getSplitType();
        Integer splitBy = splitVO.getSplitBy();
        Integer taskId = splitVO.getTaskId();
        // flag becomes 1 when the stored split settings were created or rewritten in this call; it
        // forces every claim to be re-split below even when matching features already exist.
        Integer flag  = 0;
        // Missing rules default to comma splitting (0) and independent claims only (0).
        if (splitBy == null) {
            splitBy = 0;
        }
        if (splitType == null) {
            splitType = 0;
        }
        // The logged-in user from the Sa-Token session becomes the partnerId of every generated
        // feature and filters which stored features are reused.
        PersonnelVO loginUser = cacheUtils.getLoginUser(StpUtil.getLoginIdAsInt());
        if (taskId !=null){
            Task task = taskService.getById(taskId);
           reportId=  task.getReportId();
           LambdaQueryWrapper<AssoTaskPersonel > queryWrapper1 = new LambdaQueryWrapper<>();
            queryWrapper1.eq(AssoTaskPersonel::getTaskId,taskId)
                    .eq(AssoTaskPersonel::getPatentNo,patentNo);
            // Only the first link row for this task and patent is used; with no link row, the
            // split settings are not stored anywhere and flag stays 0.
            List<AssoTaskPersonel> assoTaskPersonelList = assoTaskPersonelService.list(queryWrapper1);
            if (assoTaskPersonelList==null||assoTaskPersonelList.size()==0)
            {
            }
            else{
                Integer assoTaskPersonelId = assoTaskPersonelList.get(0).getId();
                LambdaQueryWrapper<AssoTaskPatentSplit> queryWrapper = new LambdaQueryWrapper<>();
                queryWrapper.eq(AssoTaskPatentSplit::getTaskPatentId,assoTaskPersonelId);
                // Each task-patent link holds at most one split-settings row here: one is inserted
                // if none exists, otherwise the first one found is rewritten in place.
                List<AssoTaskPatentSplit> assoTaskPatentSplitList = assoTaskPatentSplitService.list(queryWrapper);
                AssoTaskPatentSplit assoTaskPatentSplit = new AssoTaskPatentSplit();
                if (assoTaskPatentSplitList==null||assoTaskPatentSplitList.size()==0) {
                    assoTaskPatentSplit.setTaskPatentId(assoTaskPersonelId);
                    assoTaskPatentSplit.setSplitBy(splitBy);
                    assoTaskPatentSplit.setSplitType(splitType);
                    assoTaskPatentSplit.insert();
                    flag = 1;
                }else{
                    assoTaskPatentSplit = assoTaskPatentSplitList.get(0);
                    if (assoTaskPatentSplit.getSplitBy()!=splitBy||assoTaskPatentSplit.getSplitType()!=splitType)
                    {
                        assoTaskPatentSplit.setSplitBy(splitBy);
                        assoTaskPatentSplit.setSplitType(splitType);
                        assoTaskPatentSplit.updateById();
                        flag =1;
                    }
                }
            }
        }
        else{
            LambdaQueryWrapper<Report> queryWrapper = new LambdaQueryWrapper<>();
            queryWrapper.eq(Report::getId, reportId);
            // When the report does not exist, the call returns an error response before fetching
            // any claims, so no features are written.
            if (reportService.list(queryWrapper).size() == 0) {
                return Response.error("未查询到报告");
            } else {
                // The report itself carries the split rules when no task is given; a report with
                // null rules is always updated, which sets flag.
                Report report = reportService.list(queryWrapper).get(0);
                if (report.getSplitBy() == null || report.getSplitType() == null || report.getSplitBy()!=splitBy || report.getSplitType()!=splitType) {
                    report.setSplitBy(splitBy);
                    report.setSplitType(splitType);
                    report.updateById();
                    flag = 1;
                }
            }
        }



        List<PatentRightVo> patentRightVos = new ArrayList<>();
        String resBody = outInterfaceService.getPatentRightFromPAS(patentNo);
        JSONObject jsonObject = JSONObject.parseObject(resBody);
        // The PAS response is expected to hold the claim list as a JSON array under "data".
        List<PatentRight> patentRightsOrigin = JSON.parseArray(jsonObject.getString("data"), PatentRight.class);
        List<PatentRight> patentRights = formatPatentRights(patentRightsOrigin, patentNo);
        List<Integer> partRightSorts = new ArrayList<>();
        List<String> flags = new ArrayList<>();
        // partRightSorts holds the sorts of the claims that get split; independent-only mode keeps
        // those whose type equals PatentRightUtils.TYPE_INDEPENDENT. Any splitType other than 0 or
        // 1 leaves it empty, so every claim becomes one single feature.
        if (splitType.equals(0)) {//独权
            partRightSorts =  patentRights.stream().filter(item->item.getType().equals(PatentRightUtils.TYPE_INDEPENDENT)).map(PatentRight::getSort).collect(Collectors.toList());
        }
        else if (splitType.equals(1))//全部
        {
            partRightSorts =  patentRights.stream().map(PatentRight::getSort).collect(Collectors.toList());
        }
        // Separator sets: 0 splits at ASCII and full-width commas, 1 at both kinds of semicolon,
        // and 2 at semicolons first and then commas. Any other value leaves flags empty, so
        // splitStringByFlags returns each claim whole.
        if (splitBy == 0) {
            flags.add(",");
            flags.add("，");
        } else if (splitBy == 1) {
            flags.add(";");
            flags.add("；");
        }else if (splitBy == 2) {
            flags.add(";");
            flags.add("；");
            flags.add(",");
            flags.add("，");
        }

            // Effectively final copies are needed because the lambdas below capture them, and
            // splitBy and splitType were reassigned above.
            Integer currentSplitBy = splitBy;
            Integer currentSplitType = splitType;
            Features featureTO = new Features();
            featureTO.setReportId(reportId);
            featureTO.setSignPatentNo(patentNo);
            featureTO.setPartnerId(loginUser.getId());
            featureTO.setSplitType(splitType);
            featureTO.setSplitBy(splitBy);
            featureTO.setTaskId(taskId);
            // The lookup runs before the stale rows are deleted, but queryFeatures does not filter
            // on splitBy, so the per-claim stream filter below also checks splitBy, splitType and
            // partner to keep only rows made under the current rules.
            List<Features> featureFromDb = queryFeatures(featureTO);
            // Stale rows are those for this report and patent whose splitBy or splitType differs
            // from the current rules, whoever created them.
            LambdaQueryWrapper<Features> wrapper = new LambdaQueryWrapper<>();
            wrapper.eq(Features::getReportId, reportId)
                    .eq(Features::getSignPatentNo, patentNo);
            wrapper.and(query->{
                query.ne(Features::getSplitBy,currentSplitBy)
                        .or()
                        .ne(Features::getSplitType,currentSplitType);
            });
            // In task mode, CompareMessage rows pointing at the stale features are removed first
            // so that none refer to a deleted feature id.
            if (taskId!=null){
                    List<Features> staleFeatures = list(wrapper);
                    List<Integer> staleIds = staleFeatures.stream().map(Features ::getId).collect(Collectors.toList());
                    // An empty id list is skipped so that no IN () condition is built.
                    if (staleIds.size()!=0)
                    {
                        LambdaQueryWrapper<CompareMessage> queryWrapper = new LambdaQueryWrapper<>();
                        queryWrapper.in(CompareMessage::getFeatureId,staleIds);
                        compareMessageService.remove(queryWrapper);
                    }
            }
            remove(wrapper);
        // Each claim either reuses its stored features or is split anew, and then becomes one
        // PatentRightVo in the response, in the order returned by formatPatentRights.
        for (int i = 0; i < patentRights.size(); i++) {
            Integer order = 1;
            List<Features> featuresList = new ArrayList<>();
            int rightId = patentRights.get(i).getSort();
            // Display name is "权要" plus the zero-based sort plus one, so sort 0 gives "权要1".
            String name = "权要" + (patentRights.get(i).getSort() + 1);
            if (featureFromDb != null && featureFromDb.size() !=0) {
                 featuresList = featureFromDb.stream()
                        .filter(item -> (item.getRightId().equals(rightId))
                                && (item.getSplitBy().equals(currentSplitBy))&& item.getPartnerId().equals(loginUser.getId())
                                && (item.getSplitType().equals(currentSplitType))).collect(Collectors.toList());;
            }
            // A claim is regenerated when it has no stored features under the current rules, or
            // when flag shows the split settings changed in this call.
            if (featuresList == null || featuresList.size() == 0||flag==1) {
                featuresList = new ArrayList<>();
                // A claim that is not selected for splitting keeps its whole text as a single
                // feature.
                List<String> contentOuts=  Arrays.asList(patentRights.get(i).getContentOut());
                List<String> contents=  Arrays.asList(patentRights.get(i).getContent());
                if (partRightSorts.contains(patentRights.get(i).getSort())){
                    contentOuts = splitStringByFlags(patentRights.get(i).getContentOut(),flags);
                    contents = splitStringByFlags(patentRights.get(i).getContent(),flags);
                }
                for (int t = 0; t < contents.size(); t++) {
                    Features features = new Features();
                    features.setRightId(patentRights.get(i).getSort());
                    features.setIsFinal(0);
                    features.setSignPatentNo(patentNo);
                    features.setReportId(reportId);
                    // contentOut may yield fewer pieces than content; for example, content cut
                    // into 3 pieces and contentOut into 2 gives the third feature an empty
                    // contentOut.
                    String contentOut = contentOuts.size()-1>=t?contentOuts.get(t):"";
                    features.setContentOut(contentOut);
                    features.setContent(contents.get(t));
                    features.setSplitBy(splitBy);
                    features.setPartnerId(loginUser.getId());
                    features.setRightName(name);
                    // featuresOrder restarts at 1 for every claim, so it numbers the pieces within
                    // one claim only.
                    features.setFeaturesOrder(order);
                    features.setRightType(patentRights.get(i).getType());
                    features.setSplitType(splitType);
                    if (taskId!=null)
                        features.setTaskId(taskId);
                    featuresList.add(features);
                    order++;
                }
                // Each claim's new rows are saved as one batch, so ids are assigned before the
                // list is placed in the response.
                saveBatch(featuresList);
            }
            PatentRightVo patentRightVo = new PatentRightVo();
            patentRightVo.setPatentId(patentRights.get(i).getPatentId());
            patentRightVo.setFeatures(featuresList);
            patentRightVo.setContent(patentRights.get(i).getContent());
            patentRightVo.setSort(patentRights.get(i).getSort());
            patentRightVo.setType(patentRights.get(i).getType());
            patentRightVo.setContentOut(patentRights.get(i).getContentOut());
            patentRightVo.setReportId(reportId);
            patentRightVo.setRightName(name);
            patentRightVo.setSignPatentNo(patentNo);
            patentRightVos.add(patentRightVo);
        }
        Map<String, Object> map = new HashMap<>();
        map.put("patentRightVos", patentRightVos);
        map.put("splitBy", splitBy);
        map.put("splitType", splitType);
        // The response also echoes the split rules that were used after defaults were applied, so
        // a client that sent nulls sees 0/0.
        return Response.success(map);

    }




    //获取报告的权利要求
    public String getFeatures(String patentNos,Integer reportId) throws IOException{
       // Read-only counterpart of splitPatentRight: it returns the stored features of the report's
       // owner and creator, attached to freshly fetched claims, and splits nothing.
       LambdaQueryWrapper<Report> queryWrapper = new LambdaQueryWrapper<>();
       queryWrapper.eq(Report::getId,reportId);
       if (reportService.list(queryWrapper).size()==0){
           // A missing report yields an empty string rather than an error response.
           return "";
       }
       Report report = reportService.list(queryWrapper).get(0);
        List<PatentRightVo> patentRightVos = new ArrayList<>();
        String patentNo = report.getSignPatentNo();
        // A non-null patentNos overrides the report's own patent number; it is used as a single
        // number for both the PAS fetch and the feature lookup.
        if (patentNos!=null)
            patentNo=patentNos;
        String resBody = outInterfaceService.getPatentRightFromPAS(patentNo);
        JSONObject jsonObject = JSONObject.parseObject(resBody);
        List<PatentRight> patentRightsOrigin = JSON.parseArray(jsonObject.getString("data"), PatentRight.class);
        List<PatentRight> patentRights = formatPatentRights(patentRightsOrigin, patentNo);
        Features featureTO = new Features();
        featureTO.setReportId(reportId);
        featureTO.setSignPatentNo(patentNo);
        // Only the partnerIds IN condition applies here, because partnerId is left null in the
        // template; features from both the assigned person and the report creator are returned.
        featureTO.setPartnerIds(Arrays.asList(report.getPersonId(),report.getCreatePersonId()));
        List<Features> featureFromDb = queryFeatures(featureTO);
        for (int i = 0; i < patentRights.size(); i++) {
            List<Features> featuresList = new ArrayList<>();
            if (featureFromDb != null && featureFromDb.size() !=0) {
                int rightId = patentRights.get(i).getSort();
                // A claim with no stored features is still returned, with an empty feature list.
                featuresList = featureFromDb.stream()
                        .filter(item -> ((item.getRightId().equals(rightId))
                                && (item.getPartnerId().equals(report.getPersonId())||item.getPartnerId().equals(report.getCreatePersonId())))).collect(Collectors.toList());;
            }
            PatentRightVo patentRightVo = new PatentRightVo();
            String name = "权要" + (patentRights.get(i).getSort() + 1);
            patentRightVo.setPatentId(patentRights.get(i).getPatentId());
            patentRightVo.setFeatures(featuresList);
            patentRightVo.setContent(patentRights.get(i).getContent());
            patentRightVo.setSort(patentRights.get(i).getSort());
            patentRightVo.setType(patentRights.get(i).getType());
            patentRightVo.setContentOut(patentRights.get(i).getContentOut());
            patentRightVo.setReportId(reportId);
            patentRightVo.setRightName(name);
            patentRightVo.setSignPatentNo(patentNo);
            patentRightVos.add(patentRightVo);
        }
        Map<String, Object> map = new HashMap<>();
        map.put("patentRightVos", patentRightVos);
        // The split rules are read from the report, so task-level settings kept in
        // AssoTaskPatentSplit are not reflected here.
        map.put("splitBy", report.getSplitBy());
        map.put("splitType", report.getSplitType());
        return Response.success(map);
    }
    /**
     * Splits a sentence at each separator in turn, keeping the separator on the end of the piece
     * before it. With "a,b，c" and flags [",", "，"], the first pass gives ["a,", "b，c"] and the
     * second gives ["a,", "b，", "c"]. A null sentence yields one empty piece.
     */
    public List<String> splitStringByFlags(String sentence, List<String> flags) {
        List<String> sentences = new ArrayList<>();
        if (sentence == null) {
            sentences.add("");
            return sentences;
        }
        sentences.add(sentence);
        // Each pass re-splits every piece from the previous pass, so the order of flags decides
        // the outcome; with splitBy 2, semicolons are applied before commas.
        for (int i = 0; i < flags.size(); i++) {
            List<String> tem = new ArrayList<>();
            for (int t = 0; t < sentences.size(); t++) {
                // String.split takes a regular expression and drops trailing empty strings, so a
                // separator at the very end leaves no empty piece; the last piece then keeps no
                // separator, because only pieces before the last one get it appended.
                List<String> attrs = Arrays.asList(sentences.get(t).split(flags.get(i)));
                for (int v = 0; v < attrs.size(); v++) {
                    if (v < attrs.size() - 1) {
                        attrs.set(v, attrs.get(v) + flags.get(i));
                    }
                    // A piece that is exactly "其特征在于" plus the separator is not kept alone but
                    // appended to the previous piece, so that phrase stays attached to the text
                    // before it.
                    if (attrs.get(v).equals("其特征在于" + flags.get(i))) {
                        tem.set(tem.size() - 1, tem.get(tem.size() - 1) + attrs.get(v));
                    } else {
                        tem.add(attrs.get(v));
                    }
                }
            }
            sentences = tem;
        }
        return sentences;
    }

    /***
     * 查询特征对比情况
     * @param features
     * @return
     */
    public List<Features> queryFeatures(Features features)
    {
        // Builds an AND of equality conditions from the non-null fields of the template; null
        // fields add nothing, so an all-null template returns every row. splitBy is not among the
        // filters.
        LambdaQueryWrapper<Features> lambdaQueryWrapper = new LambdaQueryWrapper<>();
        if (features.getRightId()!=null)
            lambdaQueryWrapper.eq(Features::getRightId,features.getRightId());
        if (features.getIsFinal()!=null)
            lambdaQueryWrapper .eq(Features::getIsFinal,features.getIsFinal());
        if (features.getPartnerId() !=null )
            lambdaQueryWrapper .eq(Features::getPartnerId,features.getPartnerId());
        if (features.getSignPatentNo()!=null)
            lambdaQueryWrapper .eq(Features::getSignPatentNo,features.getSignPatentNo());
        if (features.getReportId()!=null)
            lambdaQueryWrapper .eq(Features::getReportId,features.getReportId());
        if (features.getSplitType()!=null)
            lambdaQueryWrapper .eq(Features::getSplitType,features.getSplitType());
        // partnerId equality and the partnerIds IN condition are combined with AND when both are
        // set, and an empty partnerIds list is ignored.
        if (features.getPartnerIds()!=null&&features.getPartnerIds().size()>0)
            lambdaQueryWrapper.in(Features::getPartnerId,features.getPartnerIds());
        if (features.getTaskId()!=null)
            lambdaQueryWrapper.eq(Features::getTaskId,features.getTaskId());
        return list(lambdaQueryWrapper);
    }

    /***
     * 保存权利要求特征
     * @param patentRightVos 权利要求列表
     * @returns 执行结果
     */
    @Transactional(rollbackFor = Exception.class)
    public String addFeatures(List<PatentRightVo> patentRightVos)
    {
        // Replaces all features of one report and patent with the submitted lists; the scope comes
        // from the first element, so the list must not be empty.
        PersonnelVO loginUser = cacheUtils.getLoginUser(StpUtil.getLoginIdAsInt());
        List<Features> features = new ArrayList<>();
        LambdaQueryWrapper<Features> wrapper = new LambdaQueryWrapper<>();
        // When the first element lacks a report id or patent number, nothing is deleted or saved,
        // and the call still returns success.
        if (patentRightVos.get(0).getReportId()!=null&&patentRightVos.get(0).getSignPatentNo()!=null)
        {
            wrapper.eq(Features::getReportId, patentRightVos.get(0).getReportId())
                    .eq(Features::getSignPatentNo, patentRightVos.get(0).getSignPatentNo());
            // Without stored features, the saver and the report's split rules are used, as
            // splitPatentRight stores them.
            Features feature = list(wrapper).stream().findFirst().orElseGet(() -> {
                Report report = reportService.getById(patentRightVos.get(0).getReportId());
                return new Features().setPartnerId(loginUser.getId()).setSplitBy(report.getSplitBy()).setSplitType(report.getSplitType());
            });
            // The delete runs after the fallback feature above has been read, so the partner and
            // split rules of an existing row survive the wholesale replacement.
            remove(wrapper);
            for (int i = 0; i < patentRightVos.size(); i++) {
                int order = 1;
                PatentRightVo patentRightVo = patentRightVos.get(i);
                if (patentRightVo.getFeatures() != null && patentRightVo.getFeatures().size() != 0) {
                    List<Features> tem = patentRightVo.getFeatures();
                    for (int t = 0; t < tem.size(); t++) {
                        // Order is renumbered from 1 within each claim, in the order received,
                        // whatever the client sent.
                        tem.get(t).setFeaturesOrder(order);
                        tem.get(t).setPartnerId(feature.getPartnerId());
                        tem.get(t).setSplitBy(feature.getSplitBy());
                        tem.get(t).setSplitType(feature.getSplitType());
                        // Clearing the id makes saveOrUpdateBatch insert every feature as a new
                        // row, since the old rows were deleted above.
                        tem.get(t).setId(null);
                        order++;
                        features.add(tem.get(t));
                    }
                }
            }
        }
        this.saveOrUpdateBatch(features);
        return Response.success();
    }

    /***
     * 相似特征
     * @param  patentVO  专利
     */
    public List<Map<String,Object>> querySimFeaturePatent(PatentVO patentVO) throws IOException {
        // Starts from the current user's features in the report and groups the features found by
        // FeatureMapper.getSignPatentNo by their patent number, keeping only features that have
        // comparison records.
        PersonnelVO loginUser = cacheUtils.getLoginUser(loginUtils.getId());
        LambdaQueryWrapper<Features> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(Features::getReportId,patentVO.getReportId())
                .eq(Features::getPartnerId,loginUser.getId());
        List<Features>  features = list(queryWrapper);
        LambdaQueryWrapper<Report> lambdaQueryWrapper = new LambdaQueryWrapper<>();
        lambdaQueryWrapper.eq(Report::getId,patentVO.getReportId());
        // The report is assumed to exist; its sign patent number is passed to getSignPatentNo
        // together with the contents.
        Report report = reportService.list(lambdaQueryWrapper).get(0);
        String signPatentNo =report.getSignPatentNo();
        List<String>  contents = features.stream().map(Features::getContent).collect(Collectors.toList());
        List<Features> featuresList  = featureMapper.getSignPatentNo(contents,signPatentNo);
        // An empty match list returns at once, before any comparison records are loaded.
        if(featuresList.size()==0)
        {
            return new ArrayList<>();
        }
        List<Integer>  featureIds = featuresList.stream().map(Features::getId).collect(Collectors.toList());
        List<AssoRecordsFeature> assoRecordsFeatures = new ArrayList<>();
        List<CompareRecords> compareRecords = new ArrayList<>();
        if (featureIds!=null&featureIds.size()>0)
        {
            LambdaQueryWrapper<AssoRecordsFeature> queryWrapper1 = new LambdaQueryWrapper<>();
            queryWrapper1.in(AssoRecordsFeature::getFeatureId,featureIds);
            // Feature-to-record links and the records themselves are each loaded in one query,
            // then matched in memory for every group.
            assoRecordsFeatures = assoRecordsFeatureService.list(queryWrapper1);
            List<Integer> recordsId = assoRecordsFeatures.stream().map(AssoRecordsFeature::getRecordsId).collect(Collectors.toList());
            if (recordsId!=null&&recordsId.size()>0)
            {
                LambdaQueryWrapper<CompareRecords> queryWrapper2  = new LambdaQueryWrapper<>();
                queryWrapper2.in(CompareRecords::getId,recordsId);
                compareRecords=  compareRecordsService.list(queryWrapper2);
            }
        }
        List<Map<String,Object>> mapList = new ArrayList<>();
        // Each pass takes the head feature, gathers every remaining feature with the same sign
        // patent number, then removes all of them, so the loop ends once every patent number has
        // been handled once.
        while (featuresList.size()>0)
        {
            Map<String, Object> map = new HashMap<>();
            List<Map<String, Object>> temMapList = new ArrayList<>();
            Features features1 = featuresList.get(0);
            Map<String, Object> firstFeatureMap = new HashMap<>();
            List<Integer> recordIds =  assoRecordsFeatures.stream().filter(item->item.getFeatureId().equals(featuresList.get(0).getId()))
                    .map(AssoRecordsFeature::getRecordsId).collect(Collectors.toList());
            List<CompareRecords> partRecords = compareRecords.stream().filter(item->recordIds.contains(item.getId()))
                    .collect(Collectors.toList());
            if (partRecords!=null&&partRecords.size()>0)
            {
                firstFeatureMap.put("feature",featuresList.get(0));
                firstFeatureMap.put("CompareRecords",partRecords);
                temMapList.add(firstFeatureMap);
            }
            // The head is removed before the scan so that it is not listed twice in its own group.
            featuresList.remove(features1);
            map.put("signPatentNo",features1.getSignPatentNo());
            for(Features tem : featuresList) {
                if (tem.getSignPatentNo().equals(features1.getSignPatentNo()))
                {
                    Map<String, Object> temMap = new HashMap<>();
                    List<Integer> recordId =  assoRecordsFeatures.stream().filter(item->item.getFeatureId().equals(tem.getId()))
                            .map(AssoRecordsFeature::getRecordsId).collect(Collectors.toList());
                    List<CompareRecords> partRecord = compareRecords.stream().filter(item->recordId.contains(item.getId()))
                            .collect(Collectors.toList());
                    if (partRecord!=null&&partRecord.size()>0)
                    {
                        temMap.put("feature",tem);
                        temMap.put("CompareRecords",partRecord);
                        temMapList.add(temMap);
                    }
                }
            }
            // Removes every feature of this patent number, whether or not it had records; without
            // this, the loop would revisit the same group.
            featuresList.removeIf(tem -> tem.getSignPatentNo().equals(features1.getSignPatentNo()));
            // A patent whose features have no comparison records produces no entry in the result.
            if (temMapList.size()==0)
            {
                continue;
            }
            map.put("features",temMapList);
            mapList.add(map);
        }
        return  mapList;
    }
    /***
     * 相似特征
     * @param  queryRecordsDTO 查询实体
     */
    public Map<String,Object> querySimFeaturePatentByPatentNo(QueryRecordsDTO queryRecordsDTO) throws IOException {
        // The default page map is returned unchanged when nothing matches, so callers always get
        // current, size, total and records.
        Map<String,Object>  reMap = new HashMap<>();
        reMap.put("current",queryRecordsDTO.getCurrent());
        reMap.put("size",queryRecordsDTO.getSize());
        reMap.put("total",0);
        reMap.put("records",new ArrayList<>());
        String patentNo = queryRecordsDTO.getPatentNo();
        SplitVO splitVO = new SplitVO();
        splitVO.setPatentNo(patentNo);
        // Splits the patent at both semicolons and commas in memory through splitFeatures; nothing
        // is stored, and splitType is not used.
        splitVO.setSplitBy(2);
        List<Features>  features =  splitFeatures(splitVO);
        List<String>  contents = features.stream().map(Features::getContent).collect(Collectors.toList());
        List<Features> featuresList  = featureMapper.getSignPatentNo(contents,patentNo);
        if(featuresList.size()==0)
        {
            return reMap;
        }
        List<Integer>  featureIds = featuresList.stream().map(Features::getId).collect(Collectors.toList());
        // Paging happens in the mapper query: only the comparison patent numbers of the requested
        // page are returned, while total counts all of them.
        List<String> patentNos = compareRecordsService.getBaseMapper().getCompareNos(featureIds,
                queryRecordsDTO.getCurrent(),queryRecordsDTO.getSize());
        Integer total = compareRecordsService.getBaseMapper().getCompareNosCount(featureIds);
        reMap.put("total",total);
        PatentVO patentVO = new PatentVO();
        patentVO.setPatentNos(patentNos);
        String resBody = outInterfaceService.getPatentDTOListForRMS(patentVO);
        JSONObject jsonObject = JSONObject.parseObject(resBody);
        // Patent details come from the RMS interface as a JSON array under "data", and each record
        // is matched back to a number by its "patentNo" field.
        List<JSONObject> patentDTOS = JSON.parseArray(jsonObject.get("data").toString(), JSONObject.class);
        List<Map<String,Object>> patentMaps = new ArrayList<>();
        patentNos.forEach(item->{
            Map<String, Object> patentMap = new HashMap<>();
            // One mapper query per patent number on the page loads the comparison records linked
            // to the matched features.
            List<CompareRecordDTO> compareRecords  = compareRecordsService.getBaseMapper().getCompareRecordsByNo(featureIds,item);
            JSONObject jsonObject1 = patentDTOS.stream().filter(tem-> item.equals(tem.get("patentNo")))
                    .findFirst().orElse(null);
            patentMap.put("patentNo",item);
            // A number with no detail record is still listed, without publicNo or title.
            if (jsonObject1!=null)
            {
                patentMap.put("publicNo",jsonObject1.get("publicNo"));
                patentMap.put("title",jsonObject1.get("name"));
            }
            patentMap.put("compareRecords",compareRecords);
            patentMaps.add(patentMap);
        });
        reMap.put("records",patentMaps);
        return reMap;
    }


    /***
     * 查询特征
     * @param  id 主键
     * @return  特征对象
     */
    public Features select(int id) {
        // Returns the feature with this id, or null when none exists; the list query is run a
        // second time to fetch the row.
        LambdaQueryWrapper<Features> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(Features::getId, id);
        if (list(queryWrapper).size() == 0) {
            return null;
        } else {
            return list(queryWrapper).get(0);
        }
    }
    /***
     * 删除权要特征列表
     * @param  reportId 报告主键
     * @return  结果
     */
    @Transactional(rollbackFor = Exception.class)
    public Integer delByReportId(int reportId)
    {
        // Deletes every feature of the report under all partners, split rules and tasks; it
        // returns 1 whether or not any row was removed.
        LambdaQueryWrapper<Features> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(Features::getReportId, reportId);
        remove(queryWrapper);
        return 1;
    }


    //获取专利权利要求的名称
    @Transactional(rollbackFor = Exception.class)
    public List<PatentRight> getRightNames(String patentNo) throws IOException {
        // Only content is joined here, not contentOut, and no patent id is set, so the rights come
        // back with their sort, type and content, each named "权要" plus sort plus one; sort 2 gives
        // "权要3".
        String resBody = outInterfaceService.getPatentRightFromPAS(patentNo);
        JSONObject jsonObject = JSONObject.parseObject(resBody);
        List<PatentRight> patentRightsOrigin = JSON.parseArray(jsonObject.getString("data"), PatentRight.class);
        StringBuilder stringBuilder = new StringBuilder();
        patentRightsOrigin.forEach(item->{
            stringBuilder.append(item.getContent());
        });
        PatentRightParams params = new PatentRightParams();
        params.setContent(stringBuilder.toString());
        params.setPatentNo(patentNo);
        List<PatentRight> patentRights = patentRightUtils.formatPatentRight(params);
        patentRights.forEach(item->{
            item.setRightName("权要"+(item.getSort()+1));
        });
        return patentRights;
    }


    /**
     * Adds one feature to a claim of the report's sign patent after resolving and checking its
     * character position; without a position, the first occurrence not yet used by an identical
     * feature is chosen.
     */
    @Transactional(rollbackFor = Exception.class)
    public String addSingleFeature(FeaturesDTO featuresDTO) throws IOException {
        // Both the report id and the claim sort are required, because the position lookup, the
        // overlap check and the order numbering all use them.
        if (featuresDTO.getReportId()==null||featuresDTO.getRightId()==null)
            return Response.error("判断报告id或权要序号为空");
        Report report = reportService.getById(featuresDTO.getReportId());
        String patentNo = report.getSignPatentNo();
        CheckReFeaturesDTO checkReFeaturesDTO = new CheckReFeaturesDTO();
        checkReFeaturesDTO.setReportId(featuresDTO.getReportId());
        checkReFeaturesDTO.setRightSort(featuresDTO.getRightId());
        CheckReFeaturesDTO.FeaturesIn featuresIn = new CheckReFeaturesDTO.FeaturesIn();
        featuresIn.setFeatureStr(featuresDTO.getContent());
        featuresIn.setPosition(featuresDTO.getPosition());
        checkReFeaturesDTO.setFeatures(Arrays.asList(featuresIn));
        if (checkReFeaturesDTO.getFeatures().get(0).getPosition()==null)
        {
             // A null result means the text does not occur in the claim at all; a result whose
             // position is still null means every occurrence is already taken by an identical
             // stored feature.
             checkReFeaturesDTO  = getFeaturePosition(checkReFeaturesDTO,patentNo);
             if (checkReFeaturesDTO==null) {
                 return Response.error("权要里无此特征");
             }
             if (checkReFeaturesDTO.getFeatures().get(0).getPosition()==null) {
                 return Response.error("特征已被添加");
             }
        }
        // invalidReasonService.checkReFeatures decides whether the new position and text clash
        // with existing features; false rejects the feature.
        Boolean flag = invalidReasonService.checkReFeatures(checkReFeaturesDTO);
        if (!flag)
            return  Response.error("特征有交集");
        Integer biggestSort;
        // The new order is one above the highest stored for this report and claim, or 1 for the
        // first; with stored orders 1, 2 and 4, the new feature gets 5.
        List<Features> featuresList = list(new LambdaQueryWrapper<Features>()
                .eq(Features::getReportId, featuresDTO.getReportId())
                .eq(Features::getRightId, featuresDTO.getRightId())
                .orderByDesc(Features::getFeaturesOrder));
        if (featuresList == null || featuresList.size() == 0)
            biggestSort = 1;
        else {
            biggestSort = featuresList.get(0).getFeaturesOrder() + 1;
        }
        Features features = new Features();
        features.setContent(featuresDTO.getContent());
        features.setRightId(featuresDTO.getRightId());
        features.setReportId(featuresDTO.getReportId());
        features.setFeaturesOrder(biggestSort);
        features.setSignPatentNo(patentNo);
        // The feature is inserted first so that its generated id can be written into the position
        // link.
        features.insert();
        AssoPositionFeatures assoPositionFeatures = new AssoPositionFeatures();
        assoPositionFeatures.setFeaturesID(features.getId());
        assoPositionFeatures.setPosition(checkReFeaturesDTO.getFeatures().get(0).getPosition());
        assoPositionFeatures.insert();
        return Response.success(features.getId());
    }

    /**
     * Finds a free start offset of the feature text inside the claim. Every occurrence is
     * collected, overlaps included, because the search restarts one character after each hit; "ab"
     * in "abab" gives [0, 2, -1], and the list always ends with -1.
     */
    public CheckReFeaturesDTO getFeaturePosition(CheckReFeaturesDTO checkReFeaturesDTO,String patentNo) throws IOException {
        List<PatentRight> patentRights = getRightNames(patentNo);
        PatentRight patentRight = patentRights.stream().filter(item->item.getSort().equals( checkReFeaturesDTO.getRightSort())).findFirst().orElse(null);
        String  patentRightContent = patentRight.getContent();
        String features = checkReFeaturesDTO.getFeatures().get(0).getFeatureStr();
        List<Integer> indexs = new ArrayList<>();
        Integer index = patentRightContent.indexOf(features);
        indexs.add(index);
        while(index!=-1){
          index = index+1;
          index = patentRightContent.indexOf(features,index);
          indexs.add(index);
        }
        // Existing features of this report and claim, with their positions, are loaded to tell
        // which occurrences are taken.
        List<QueryAllFeaturesVO> queryAllFeaturesVOS =  featureMapper.queryAllFeatures(checkReFeaturesDTO.getReportId(),
                checkReFeaturesDTO.getRightSort());
        // Only the -1 end marker means the text was not found, and null is returned.
        if (indexs.size()==0||(indexs.size()==1&&indexs.get(0).equals(-1)))
         {
             return null;
        }
        for (Integer item:indexs)
        {
            // An occurrence counts as taken only when a stored feature has the same text at that
            // same offset, so an identical text at another offset does not block it.
            QueryAllFeaturesVO queryAllFeaturesVO = queryAllFeaturesVOS.stream().filter(tem->tem.getFeatureStr().equals(features)&&
                    tem.getPosition().equals(item)).findFirst().orElse(null);
            // The -1 end marker is never used as a position; when every real offset is taken, the
            // position stays null and the DTO is returned unchanged.
            if (queryAllFeaturesVO==null&&item!=-1)
            {
                checkReFeaturesDTO.getFeatures().get(0).setPosition(item);
                break;
            }
        }
        return checkReFeaturesDTO;
    }

    private void calculateNum(String father,  String son ,Integer reportId,Integer rightId){
        int index = father.indexOf(son);
        while(index!=-1)
        {
            index++;
            index = father.indexOf(son,index);
        }
        List<QueryAllFeaturesVO> queryAllFeaturesVOS = featureMapper.queryAllFeatures(reportId,rightId);
    }


    /**
     * Deletes one feature together with its proof strings and position link, unless argument
     * records still refer to it.
     */
    @Transactional(rollbackFor = Exception.class)
    public String deleteSingleFeature(Integer featureId) throws IOException {
        if (featureId==null)
            return Response.error("请选择特征");
        LambdaQueryWrapper<Arguments> argumentsWrapper = new LambdaQueryWrapper<>();
        argumentsWrapper.eq(Arguments::getFeatureId,featureId);
        List<Arguments> arguments  = argumentsService.list(argumentsWrapper);
        // A feature used by any Arguments row is refused and nothing is deleted.
        if (arguments.size()>0)
            return Response.error("此特征和陈述意见有关联");
        LambdaQueryWrapper<ProofStr> wrapper = new LambdaQueryWrapper<>();
        wrapper.eq(ProofStr::getFeatureId, featureId);
        // Dependent rows go first and the feature row last; the transaction rolls all of them back
        // if any step throws.
        assoFeatureProofService.remove(wrapper);
        LambdaQueryWrapper<AssoPositionFeatures> wrapper1 = new LambdaQueryWrapper<>();
        wrapper1.eq(AssoPositionFeatures::getFeaturesID,featureId);
        assoPositionFeaturesService.remove(wrapper1);
        this.removeById(featureId);
        return Response.success();
    }




    /***
     *  获取报告的特征列表
     * @param reportId  报告id
     * @param rightSort 权利要求序号
     * @return
     */
    public String getFeatureList(Integer reportId,Integer rightSort)
    {
        // Lists the features of one claim of the report's sign patent in featuresOrder order, each
        // with its id, text, display name and stored position.
        List<Map<String,Object>> mapList = new ArrayList<>();
        if (reportId==null||rightSort==null)
        {
            return Response.error("请输入报告id和权要序号");
        }
        Report report = reportService.getById(reportId);
        LambdaQueryWrapper<Features> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(Features::getRightId,rightSort)
                        .eq(Features::getReportId,reportId)
                        .eq(Features::getSignPatentNo,report.getSignPatentNo())
                .orderByAsc(Features::getFeaturesOrder);
        // Only features whose sign patent number equals the report's own are listed.
        List<Features> features = list(queryWrapper);
        List<Integer> ids = features.stream().map(Features::getId).collect(Collectors.toList());
        List<AssoPositionFeatures> assoPositionFeatures = new ArrayList<>();
        // An empty id list skips the link query, so no IN () condition is built.
        if (ids.size()>0)
        {
            LambdaQueryWrapper<AssoPositionFeatures> queryWrapper1 = new LambdaQueryWrapper<>();
            queryWrapper1.in(AssoPositionFeatures::getFeaturesID,ids);
             assoPositionFeatures =  assoPositionFeaturesService.list(queryWrapper1);
        }
        for(Features item:features)
        {
            AssoPositionFeatures assoPositionFeature =
                    assoPositionFeatures.stream().filter(tem->tem.getFeaturesID().equals(item.getId())).findFirst().orElse(new AssoPositionFeatures());
            Map<String,Object> map = new HashMap<>();
            map.put("featureId",item.getId());
            map.put("content",item.getContent());
            // Display name is "特征" plus featuresOrder, so order 3 gives "特征3".
            map.put("featureName","特征"+(item.getFeaturesOrder()));
            map.put("position",assoPositionFeature.getPosition());
            mapList.add(map);
        }
        return Response.success(mapList);
    }

    /***
     * 分割权利要求
     * @param  splitVO  专利
     */
     List<Features> splitFeatures(SplitVO splitVO ) throws IOException {
         // In-memory split used by querySimFeaturePatentByPatentNo: every claim is split, whatever
         // its type, nothing is saved, and no report, partner or task is set on the rows.
         List<String> flags = new ArrayList<>();
        String patentNo = splitVO.getPatentNo();
        Integer splitBy = splitVO.getSplitBy();
        String resBody = outInterfaceService.getPatentRightFromPAS(patentNo);
        JSONObject jsonObject = JSONObject.parseObject(resBody);
        List<PatentRight> patentRightsOrigin = JSON.parseArray(jsonObject.getString("data"), PatentRight.class);
        List<PatentRight> patentRights = formatPatentRights(patentRightsOrigin, patentNo);
        // Same separator sets as splitPatentRight; any other splitBy leaves flags empty, so each
        // claim becomes a single feature.
        if (splitBy == 0) {
            flags.add(",");
            flags.add("，");
        } else if (splitBy == 1) {
            flags.add(";");
            flags.add("；");
        }else if (splitBy == 2) {
            flags.add(";");
            flags.add("；");
            flags.add(",");
            flags.add("，");
        }
        List<Features> featuresList = new ArrayList<>();
        for (int i = 0; i < patentRights.size(); i++) {
            Integer order = 1;
            int rightId = patentRights.get(i).getSort();
            String name = "权要" + (patentRights.get(i).getSort() + 1);
            List<String> contentOuts=  Arrays.asList(patentRights.get(i).getContentOut());
            List<String> contents=  Arrays.asList(patentRights.get(i).getContent());
            // contentOut and content are split with the same separators but independently, so the
            // pieces are paired by index and any missing contentOut piece becomes an empty string.
            contentOuts = splitStringByFlags(patentRights.get(i).getContentOut(),flags);
            contents = splitStringByFlags(patentRights.get(i).getContent(),flags);
            for (int t = 0; t < contents.size(); t++) {
                Features features = new Features();
                features.setRightId(patentRights.get(i).getSort());
                features.setIsFinal(0);
                features.setSignPatentNo(patentNo);
                String contentOut = contentOuts.size()-1>=t?contentOuts.get(t):"";
                features.setContentOut(contentOut);
                features.setContent(contents.get(t));
                features.setSplitBy(splitBy);
                features.setRightName(name);
                // order restarts at 1 for each claim, mirroring the numbering that
                // splitPatentRight stores.
                features.setFeaturesOrder(order);
                features.setRightType(patentRights.get(i).getType());
                featuresList.add(features);
                order++;
            }

        }
        return featuresList;
    }
}
