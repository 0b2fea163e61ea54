/*
 * Reads and writes the claim features of one patent, and the comparison result attached to each
 * feature, for a task or a report. addCompareMessage replaces a task's features for one patent,
 * together with their comparison rows. queryCompareMessage fetches the patent's claims from the
 * external patent service and groups the stored features under the claim they belong to.
 * querySynery falls back to the report's features when the task has none of its own, and
 * queryComparedMessage pages the compared patent numbers and loads their details from the patent
 * service.
 */
package cn.rallelio.report.service.business;

import cn.rallelio.report.common.model.vo.CompareMessageVO;
import cn.rallelio.report.common.model.vo.PatentRightVo;
import cn.rallelio.report.common.model.vo.PatentVO;
import cn.rallelio.report.common.model.vo.PersonnelVO;
import cn.rallelio.report.common.model.vo.queryVo.QueryCMVO;
import cn.rallelio.report.common.utils.CacheUtils;
import cn.rallelio.report.entity.CompareMessage;
import cn.rallelio.report.entity.Features;
import cn.rallelio.report.entity.PatentRight;
import cn.rallelio.report.mapper.CompareMessageMapper;
import cn.rallelio.report.service.OutInterfaceService;
import cn.dev33.satoken.stp.StpUtil;
import cn.hutool.core.bean.BeanUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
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

/**
 * 特征信息
 *
 */
@Service
public class CompareMessageService extends ServiceImpl<CompareMessageMapper, CompareMessage> {

    private static final Logger log = LoggerFactory.getLogger(CompareMessageService.class);
    /**
     * Used only to look up a task's report id when the task has no features yet.
     */
    private final TaskService taskService;
    private final FeatureService featureService;
    private final CacheUtils cacheUtils;
    private final OutInterfaceService outInterfaceService;
    private final AssoTaskPatentSplitService assoTaskPatentSplitService;
    private final AssoTaskPersonelService assoTaskPersonelService;
    private final CompareFilesService compareFilesService;

    /**
     * Replaces all features and comparison rows of one task and patent with the given list. Both
     * come from the first element, so the list must not be empty. If that element lacks a task id
     * or a patent number, nothing is deleted or inserted and an empty batch is saved. Any
     * exception rolls back the deletes as well as the inserts.
     */
    @Transactional(rollbackFor = Exception.class)
    public Boolean addCompareMessage(List<CompareMessageVO> vos) {
        // The logged-in user's id becomes the partner id of every feature written below.
        PersonnelVO personnelVO = cacheUtils.getLoginUser(StpUtil.getLoginIdAsInt());
        CompareMessage compareMessage;
        List<CompareMessage> compareMessages = new ArrayList<>();
        LambdaQueryWrapper<Features> wrapper = new LambdaQueryWrapper<>();
        // 删除库里原来的相同特征的特征信息
        if(vos.get(0).getTaskId() != null && vos.get(0).getSignPatentNo() != null){
            //此次加载进来的特征数据
            wrapper.eq(Features::getTaskId, vos.get(0).getTaskId()).eq(Features::getSignPatentNo, vos.get(0).getSignPatentNo());
            // Read before the delete so the old split type, split-by and report id can be copied
            // onto the new rows. A task without features of its own (its rows came from the report
            // through querySynery) takes them from the first row and the task's report.
            Features feature = featureService.list(wrapper).stream().findFirst().orElseGet(() -> BeanUtil.copyProperties(vos.get(0), Features.class)
                    .setReportId(taskService.getById(vos.get(0).getTaskId()).getReportId()));
            //删除旧的特征数据
            List<Features> features = featureService.list(wrapper);
            // The comparison rows are removed before their features are deleted at the next step,
            // so no comparison row is left pointing at a deleted feature id.
            if(features != null && features.size() > 0){
                List<Integer> ids = featureService.list(wrapper).stream().map(Features::getId).collect(Collectors.toList());
                LambdaQueryWrapper<CompareMessage> queryWrapper = new LambdaQueryWrapper<>();
                queryWrapper.in(CompareMessage::getFeatureId,ids);
                this.remove(queryWrapper);
            }
            featureService.remove(wrapper);
            // 对接收的数据进行存储
            int order = 1;
            // The order follows the list, so three entries get feature orders 1, 2 and 3 whatever
            // order they had before.
            for (int i = 0;i<vos.size();i++){
                Features features1 = new Features();
                features1.setContent(vos.get(i).getContent());
                features1.setFeaturesOrder(order);
                features1.setTaskId(vos.get(i).getTaskId());
                // The split settings and the report id are taken from the feature read before the
                // delete and are the same for every row. Content and claim fields come from each
                // entry.
                features1.setSplitType(feature.getSplitType());
                features1.setSplitBy(feature.getSplitBy());
                features1.setPartnerId(personnelVO.getId());
                features1.setReportId(feature.getReportId());
                features1.setRightName(vos.get(i).getRightName());
                features1.setRightType(vos.get(i).getRightType());
                features1.setRightId(vos.get(i).getRightId());
                features1.setSignPatentNo(vos.get(i).getSignPatentNo());
                features1.setContentOut(vos.get(i).getContentOut());
                features1.setExplainText(vos.get(i).getExplainText());
                features1.insert();
                compareMessage = new CompareMessage();
                // Uses the id that insert set on the feature, which is why each feature is
                // inserted inside the loop rather than in one batch.
                compareMessage.setFeatureId(features1.getId());
                compareMessage.setCompareResult(vos.get(i).getCompareResult());
                compareMessage.setTargetDescription(vos.get(i).getTargetDescription());
                compareMessage.setCompareDescription(vos.get(i).getCompareDescription());
                compareMessage.setReportId(feature.getReportId());
                // The task id comes from the stored or copied feature, so every comparison row
                // carries the first entry's task id.
                compareMessage.setTaskId(feature.getTaskId());
                compareMessages.add(compareMessage);
                order++;
            }
        }
        // The comparison rows are saved in one batch after all their features exist.
        return this.saveBatch(compareMessages);
    }

    /**
     * Entries that carry an id of an existing row are updated, and the rest are inserted.
     */
    public Boolean updateCompareMessage(List<CompareMessage> compareMessageList){
        return this.saveOrUpdateBatch(compareMessageList);
    }
    public Boolean removeCompareMessage(List<Integer> ids){
        return this.removeByIds(ids);
    }

    /**
     * 查询专利特征、权要、比较结果
     * @param taskId 要查询的上级id
     * @return 权要列表及拆分信息
     */
    public Map<String, Object> queryCompareMessage(Integer taskId, String patentNo, Integer reportId) throws IOException {
        List<PatentRightVo> patentRightVos  = new ArrayList<>();
        // 查询到原始的权要
        String resBody = outInterfaceService.getPatentRightFromPAS(patentNo);
        JSONObject jsonObject = JSONObject.parseObject(resBody);
        List<PatentRight> patentRightsOrigin = JSON.parseArray(jsonObject.getString("data"), PatentRight.class);
        List<PatentRight> patentRights = featureService.formatPatentRights(patentRightsOrigin, patentNo);
        LambdaQueryWrapper<Features> queryWrapper = new LambdaQueryWrapper<>();
        // The report id wins when it is set and not 0. Otherwise the task id is used, and when
        // both are missing only the patent number filters. For example, a report id of 0 together
        // with task 7 selects task 7's features.
        if(reportId != null && reportId != 0)
            queryWrapper.eq(Features::getReportId, reportId);
        else if(taskId != null)
            queryWrapper.eq(Features::getTaskId, taskId);
        queryWrapper.eq(Features::getSignPatentNo, patentNo);
        List<Features> features = featureService.list(queryWrapper);
        List<Integer> featureIds = features.stream().map(Features::getId).collect(Collectors.toList());
        LambdaQueryWrapper<CompareMessage> queryWrapper1 = new LambdaQueryWrapper<>();
        queryWrapper1.in(CompareMessage::getFeatureId,featureIds);
        // Skips the IN query when there are no feature ids and uses an empty list instead.
        List<CompareMessage> compareMessages = featureIds.isEmpty() ? new ArrayList<>() : this.list(queryWrapper1);
        List<CompareMessageVO> compareMessageVOS = new ArrayList<>();
        features.forEach(item->{
            CompareMessageVO compareMessageVO = new CompareMessageVO();
            BeanUtil.copyProperties(item,compareMessageVO);
            CompareMessage compareMessage = new CompareMessage();
            // Only the first comparison row found for a feature is used.
            if (compareMessages.size() != 0){
                List<CompareMessage> compareMessageList = compareMessages.stream().filter(tem->tem.getFeatureId().equals(item.getId())).collect(Collectors.toList());
                if(compareMessageList.size() != 0){
                    compareMessage = compareMessageList.get(0);
                }
            }
            // Copied after the feature's properties, so any field of the same name on the
            // comparison row overrides the feature's value.
            BeanUtil.copyProperties(compareMessage,compareMessageVO);
            compareMessageVOS.add(compareMessageVO);
        });
        // A feature is listed under a claim when its right id equals that claim's sort value. For
        // example, a claim with sort 2 collects every entry whose right id is 2.
        for( int i =0; i < patentRights.size();i++){
            List<CompareMessageVO> featuresList = new ArrayList<>();
            if(compareMessageVOS != null && compareMessageVOS.size() != 0 ){
                int rightId = patentRights.get(i).getSort();
                featuresList = compareMessageVOS.stream().filter(item->{
                    return item.getRightId().equals(rightId);
                }).collect(Collectors.toList());
            }
            PatentRightVo patentRightVo = new PatentRightVo();
            // The display name follows the claim's position in the list, not its sort value, so
            // the third claim is named 权要3.
            String name = "权要" + (i + 1);
            patentRightVo.setPatentId(patentRights.get(i).getPatentId());
            patentRightVo.setCompareMessageVOS(featuresList);
            patentRightVo.setContent(patentRights.get(i).getContent());
            patentRightVo.setSort(patentRights.get(i).getSort());
            patentRightVo.setType(patentRights.get(i).getType());
            patentRightVo.setContentOut(patentRights.get(i).getContentOut());
            patentRightVo.setRightName(name);
            patentRightVo.setSignPatentNo(patentNo);
            patentRightVos.add(patentRightVo);
        }
        // The split details are looked up by task id, which querySynery passes as null on its
        // fallback path.
        Map<String,Object> splitMessage = assoTaskPatentSplitService.getSplitMessage(taskId,patentNo);
        Map<String, Object> map = new HashMap<>();
        map.put("patentRightVos",patentRightVos);
        map.put("splitBy", splitMessage.get("splitBy"));
        map.put("splitType", splitMessage.get("splitType"));
        return map;
    }

    /**
     * Returns one page of compared patents. The mapper pages the patent numbers, and the patent
     * service then returns their detail records in a single request.
     */
    public IPage<JSONObject> queryComparedMessage(QueryCMVO queryCMVO) throws IOException {
        IPage<String> patentNos = baseMapper.getComparedMessage(new Page<>(queryCMVO.getCurrent(), queryCMVO.getSize()), queryCMVO);
        IPage<JSONObject> ipage = new Page<>();
        // An empty page is returned without calling the patent service.
        if (patentNos.getRecords().size() == 0){
            ipage.setRecords(new ArrayList<>());
            ipage.setSize(0L);
            ipage.setCurrent(queryCMVO.getCurrent());
            ipage.setTotal(0L);
            return ipage;
        }
        PatentVO patentVO = new PatentVO();
        // Asks for page 1 with up to 100 records, enough to hold the page of numbers sent.
        patentVO.setSize(100);
        patentVO.setCurrent(1);
        patentVO.setPatentNos(patentNos.getRecords());
        String res = outInterfaceService.getPatentFromPAS(patentVO,1);
        JSONObject jsonObject = JSONObject.parseObject(res);
        JSONObject resData = JSONObject.parseObject(jsonObject.getString("data") );
        List<JSONObject> list = JSONArray.parseArray(resData.getString("records"),JSONObject.class);
        ipage.setRecords(list);
        // The paging values come from the page of patent numbers, not from the patent service's
        // response.
        ipage.setTotal(patentNos.getTotal());
        ipage.setSize(patentNos.getSize());
        ipage.setCurrent(patentNos.getCurrent());
        return ipage;
    }

    /**
     * 查看比对信息，如果旧表不存在这个问题的比对信息，就去比对结果表调
     * @param taskId
     * @param patentNo
     * @param reportId 当差的是这个报告的内容时，指定值，这个值优先级更高，taskId是为了写入
     * @return
     * @throws IOException
     */
    public Map<String, Object> querySynery(Integer taskId, String patentNo, Integer reportId) throws IOException {
        LambdaQueryWrapper<Features> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(Features::getTaskId, taskId).eq(Features::getSignPatentNo, patentNo);
        List<Features> features = featureService.list(queryWrapper);
        // When the task has no features of its own for this patent, they are read through the
        // report id instead.
        if(!(features.size() > 0)){
            // 先查询比对结果
            Map<String, Object> map = queryCompareMessage(null, patentNo, reportId);
            List<PatentRightVo> patentRightVos = (List) map.get("patentRightVos");
            // 为了读取的时候还是能读取到taskId和问题的对应关系
            if(patentRightVos != null && patentRightVos.size() != 0){
                for(PatentRightVo patentRightVo: patentRightVos){
                    List<CompareMessageVO> compareMessageVOS = patentRightVo.getCompareMessageVOS();
                    if(compareMessageVOS.size() == 0)
                        continue;
                    for(CompareMessageVO compareMessageVO : compareMessageVOS){
                        // The task id is set only on the returned objects and is never saved. This
                        // lets the caller link the report's features to this task, and
                        // addCompareMessage can later store them under it.
                        compareMessageVO.setTaskId(taskId);
                    }
                }
            }
            return map;
        }
        // The task has its own features, so they are queried by task id alone.
        return queryCompareMessage(taskId, patentNo, null);
    }
    /**
     * Spring injects lazily resolved proxies for these services, so each one is looked up only on
     * first use.
     */
    @Lazy
    public CompareMessageService(TaskService taskService, FeatureService featureService, CacheUtils cacheUtils, OutInterfaceService outInterfaceService, AssoTaskPatentSplitService assoTaskPatentSplitService, AssoTaskPersonelService assoTaskPersonelService,
                                 CompareFilesService compareFilesService) {
        this.taskService = taskService;
        this.featureService = featureService;
        this.cacheUtils = cacheUtils;
        this.outInterfaceService = outInterfaceService;
        this.assoTaskPatentSplitService = assoTaskPatentSplitService;
        this.assoTaskPersonelService = assoTaskPersonelService;
        this.compareFilesService = compareFilesService;
    }
}
