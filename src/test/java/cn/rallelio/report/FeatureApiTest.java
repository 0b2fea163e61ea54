/*
 * Checks claim splitting and feature storage through the feature endpoints, and calls
 * PatentRightUtils directly for claim parsing. Each test makes its own report on NO, whose four
 * claims the expected strings quote: claims 1 and 4 are independent. split() posts the split
 * rules; answers are read claim by claim through rights() and contents(), while stored() reads the
 * Features rows in id order so both views can be compared. Repeating the same rules answers the
 * stored rows, while new rules or an emptied claim split again.
 */
package cn.rallelio.report;

import cn.rallelio.report.common.model.PatentRightParams;
import cn.rallelio.report.common.utils.PatentRightUtils;
import cn.rallelio.report.entity.CompareRecords;
import cn.rallelio.report.entity.Features;
import cn.rallelio.report.entity.PatentRight;
import cn.rallelio.report.entity.Report;
import cn.rallelio.report.entity.Task;
import cn.rallelio.report.entity.asso.AssoRecordsFeature;
import cn.rallelio.report.entity.asso.AssoTaskPersonel;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class FeatureApiTest extends ApiTest {
    /**
     * Every report here is signed with this number, and its claims are the texts the assertions
     * quote.
     */
    private static final String NO = "CN112345678A";

    @Autowired
    private PatentRightUtils patentRightUtils;

    private Integer report() {
        Report report = new Report().setName("特征测试").setSignPatentNo(NO).setCreatePersonId(1);
        report.insert();
        return report.getId();
    }

    /**
     * reportId or taskId may be null. As the tests describe the rules, splitBy 0 cuts at commas, 1
     * at semicolons and 2 at both; splitType 0 splits only the independent claims and 1 splits
     * every claim.
     */
    private JSONObject split(Integer reportId, Integer taskId, String patentNo, int splitBy, int splitType) {
        JSONObject body = new JSONObject().fluentPut("patentNo", patentNo).fluentPut("reportId", reportId)
                .fluentPut("taskId", taskId).fluentPut("splitBy", splitBy).fluentPut("splitType", splitType);
        return post("/feature/splitPatentRight", body, login());
    }

    private JSONArray rights(JSONObject answer) {
        return answer.getJSONObject("data").getJSONArray("patentRightVos");
    }

    /** The feature texts of claim sort (0 = claim 1). */
    private List<String> contents(JSONObject answer, int sort) {
        return rights(answer).getJSONObject(sort).getJSONArray("features").stream()
                .map(item -> ((JSONObject) item).getString("content")).collect(Collectors.toList());
    }

    private List<Features> stored(Integer reportId) {
        // Reads the report's rows by column name in ascending id, which is insertion order.
        return new Features().selectList(new QueryWrapper<Features>().eq("REPORT_ID", reportId).orderByAsc("ID"));
    }

    @Test
    void splitPatentRightSplitsIndependentClaimsByCommaAndStoresThem() {
        Integer reportId = report();
        JSONObject answer = split(reportId, null, NO, 0, 0);
        assertEquals(200, answer.getIntValue("code"));
        assertEquals(Arrays.asList("1.一种智能仓储搬运机器人，", "包括底盘、升降机构和控制器，其特征在于，", "所述底盘上设置有激光导航模块，",
                "所述升降机构与所述控制器电连接，", "所述控制器根据所述激光导航模块的定位信息控制所述底盘移动。"), contents(answer, 0));
        // Dependent claims stay whole when only independent claims are split.
        assertEquals(Arrays.asList(rights(answer).getJSONObject(2).getString("content")), contents(answer, 2));
        // Type 0 marks claim 3 as dependent.
        assertEquals(0, rights(answer).getJSONObject(2).getIntValue("type"));
        assertEquals(Arrays.asList("4.一种智能仓储搬运机器人的控制方法，其特征在于，",
                "包括以下步骤：获取货架位置；规划搬运路径；控制底盘沿所述搬运路径移动至货架下方并顶升货架。"), contents(answer, 3));
        List<Features> rows = stored(reportId);
        // 9 rows: 5 for claim 1, one each for claims 2 and 3, and 2 for claim 4.
        assertEquals(9, rows.size());
        assertTrue(rows.stream().allMatch(item -> item.getPartnerId() == 1 && item.getSplitBy() == 0 && NO.equals(item.getSignPatentNo())));
        // Right types follow the claims: 1 for the rows of claims 1 and 4, 0 for claims 2 and 3.
        assertEquals(Arrays.asList(1, 1, 1, 1, 1, 0, 0, 1, 1), rows.stream().map(Features::getRightType).collect(Collectors.toList()));
        // The report itself records the rules of its last split.
        Report report = new Report().selectById(reportId);
        assertEquals(0, report.getSplitBy());
        assertEquals(0, report.getSplitType());
    }

    @Test
    void splitRulesFollowSplitByAndSplitTypeAndAReSplitReplacesTheFeatures() {
        Integer reportId = report();
        split(reportId, null, NO, 0, 0);
        // By semicolon, every claim.
        JSONObject answer = split(reportId, null, NO, 1, 1);
        // Claim 1 has no semicolon, so it stays one feature.
        assertEquals(1, contents(answer, 0).size());
        assertEquals(Arrays.asList("4.一种智能仓储搬运机器人的控制方法，其特征在于，包括以下步骤：获取货架位置；", "规划搬运路径；",
                "控制底盘沿所述搬运路径移动至货架下方并顶升货架。"), contents(answer, 3));
        List<Features> rows = stored(reportId);
        // 6 rows replace the 9 of the comma split: one each for claims 1 to 3 and three for claim
        // 4.
        assertEquals(6, rows.size());
        assertTrue(rows.stream().allMatch(item -> item.getSplitBy() == 1 && item.getSplitType() == 1));
        // The same rules again answer the stored features instead of splitting anew.
        assertEquals(rows.get(3).getId(), rights(split(reportId, null, NO, 1, 1)).getJSONObject(3).getJSONArray("features").getJSONObject(0).getInteger("id"));
        assertEquals(6, stored(reportId).size());
        // By both marks, every claim: dependent claims are split too.
        answer = split(reportId, null, NO, 2, 1);
        assertEquals(Arrays.asList("2.根据权利要求1所述的智能仓储搬运机器人，其特征在于，", "所述升降机构包括丝杠和导向柱，", "所述丝杠由伺服电机驱动。"), contents(answer, 1));
        assertEquals(4, contents(answer, 3).size());
        // The count rises from 6 to 14 because every claim is now cut at both marks.
        assertEquals(14, stored(reportId).size());
    }

    @Test
    void splitPatentRightOfAMissingReportStoresNothing() {
        // Report -1 does not exist; the answer has code 0 with the message 未查询到报告 and no rows are
        // stored for it.
        JSONObject answer = split(-1, null, NO, 0, 0);
        assertEquals(0, answer.getIntValue("code"));
        assertEquals("未查询到报告", answer.getString("message"));
        assertTrue(stored(-1).isEmpty());
    }

    @Test
    void getFeaturesAnswersTheSplitOfTheReport() {
        Integer reportId = report();
        JSONObject splitAnswer = split(reportId, null, NO, 1, 1);
        JSONObject answer = get("/feature/getFeatures?reportId=" + reportId, login());
        assertEquals(1, answer.getJSONObject("data").getIntValue("splitBy"));
        assertEquals(1, answer.getJSONObject("data").getIntValue("splitType"));
        assertEquals(4, rights(answer).size());
        assertEquals("权要4", rights(answer).getJSONObject(3).getString("rightName"));
        for (int sort = 0; sort < 4; sort++) {
            assertEquals(contents(splitAnswer, sort), contents(answer, sort));
        }
        // An unknown report answers null for the whole response.
        assertNull(get("/feature/getFeatures?reportId=-1", login()));
        // The API docs name the query parameters the handler binds.
        JSONArray documented = JSONObject.parseObject(rest.getForObject("/v3/api-docs", String.class)).getJSONObject("paths")
                .getJSONObject(API + "/feature/getFeatures").getJSONObject("get").getJSONArray("parameters");
        assertEquals(List.of("patentNo", "reportId"), documented.stream().map(item -> ((JSONObject) item).getString("name")).collect(Collectors.toList()));
    }

    @Test
    void addPatentRightReplacesTheFeaturesAndAReSplitKeepsTheEdits() {
        Integer reportId = report();
        split(reportId, null, NO, 0, 0);
        JSONArray edited = rights(get("/feature/getFeatures?reportId=" + reportId, login()));
        JSONArray first = edited.getJSONObject(0).getJSONArray("features");
        // The third feature of claim 1 is edited before the second is removed, so the edited text
        // ends up at index 1.
        first.getJSONObject(2).put("content", "编辑后的特征");
        first.remove(1);
        // Claim 4 is posted with no features at all.
        edited.getJSONObject(3).put("features", new JSONArray());
        // The whole list of claims is posted back and replaces the stored features.
        assertEquals(200, post("/feature/addPatentRight", edited, login()).getIntValue("code"));
        JSONObject answer = get("/feature/getFeatures?reportId=" + reportId, login());
        assertEquals(Arrays.asList("1.一种智能仓储搬运机器人，", "编辑后的特征", "所述升降机构与所述控制器电连接，",
                "所述控制器根据所述激光导航模块的定位信息控制所述底盘移动。"), contents(answer, 0));
        assertTrue(contents(answer, 3).isEmpty());
        List<Features> rows = stored(reportId);
        // 6 rows: 4 for claim 1, one each for claims 2 and 3, none for claim 4.
        assertEquals(6, rows.size());
        // The four features of claim 1 are numbered 1 to 4 again after the removal.
        assertEquals(Arrays.asList(1, 2, 3, 4), rows.subList(0, 4).stream().map(Features::getFeaturesOrder).collect(Collectors.toList()));
        assertTrue(rows.stream().allMatch(item -> item.getPartnerId() == 1 && item.getSplitBy() == 0 && item.getSplitType() == 0));
        // Same rules: edited claims keep their features, the emptied claim is split again.
        answer = split(reportId, null, NO, 0, 0);
        assertEquals("编辑后的特征", contents(answer, 0).get(1));
        // Claim 4 gets its 2 comma features back.
        assertEquals(2, contents(answer, 3).size());
    }

    @Test
    void querySimFeaturePatentGroupsMatchingFeaturesWithRecordsByPatent() {
        Integer reportId = report();
        split(reportId, null, NO, 0, 0);
        // A number unique to each run keeps this group apart from rows left by other tests.
        String other = "CNSIM" + System.nanoTime();
        // Report -2 keeps these rows out of the test report while their texts equal features of
        // its claim 1.
        Features withRecord1 = new Features().setSignPatentNo(other).setContent("所述底盘上设置有激光导航模块，").setReportId(-2);
        Features withRecord2 = new Features().setSignPatentNo(other).setContent("1.一种智能仓储搬运机器人，").setReportId(-2);
        Features noRecord = new Features().setSignPatentNo(other).setContent("所述升降机构与所述控制器电连接，").setReportId(-2);
        Arrays.asList(withRecord1, withRecord2, noRecord).forEach(Features::insert);
        // Only two of the three get a compare record and a link; noRecord matches by text but must
        // not appear in the group.
        for (Features feature : Arrays.asList(withRecord1, withRecord2)) {
            CompareRecords record = new CompareRecords();
            record.setPatentNo("CN116789012A");
            record.setContent("对比" + feature.getId());
            record.insert();
            new AssoRecordsFeature().setRecordsId(record.getId()).setFeatureId(feature.getId()).insert();
        }
        JSONObject answer = post("/feature/querySimFeaturePatent", new JSONObject().fluentPut("reportId", reportId), login());
        List<JSONObject> groups = answer.getJSONArray("data").stream().map(JSONObject.class::cast)
                .filter(item -> other.equals(item.getString("signPatentNo"))).collect(Collectors.toList());
        assertEquals(1, groups.size());
        List<Integer> ids = groups.get(0).getJSONArray("features").stream()
                .map(item -> ((JSONObject) item).getJSONObject("feature").getInteger("id")).sorted().collect(Collectors.toList());
        assertEquals(Arrays.asList(withRecord1.getId(), withRecord2.getId()), ids);
        assertEquals("对比" + withRecord1.getId(), groups.get(0).getJSONArray("features").stream().map(JSONObject.class::cast)
                .filter(item -> item.getJSONObject("feature").getInteger("id").equals(withRecord1.getId())).findFirst().get()
                .getJSONArray("CompareRecords").getJSONObject(0).getString("content"));
    }

    @Test
    void splitOfATaskPatentSavesItsRulesForGetSplitMessage() {
        Integer reportId = report();
        Task task = new Task().setReportId(reportId).setTaskName("拆分任务");
        task.insert();
        // The task row puts CN113456789A into the task without a split, so getSplitMessage has no
        // rules yet.
        new AssoTaskPersonel().setTaskId(task.getId()).setPatentNo("CN113456789A").setReportId(reportId).setPersonelId(1).insert();
        String path = "/feature/getSplitMessage?taskId=" + task.getId() + "&patentNo=CN113456789A";
        assertNull(get(path, login()).getJSONObject("data").getInteger("splitBy"));
        // No reportId is sent; the rows still land under the task's report, each carrying the task
        // id.
        JSONObject answer = split(null, task.getId(), "CN113456789A", 1, 0);
        assertEquals(3, contents(answer, 0).size());
        assertTrue(stored(reportId).stream().allMatch(item -> task.getId().equals(item.getTaskId())));
        JSONObject rules = get(path, login()).getJSONObject("data");
        assertEquals(1, rules.getIntValue("splitBy"));
        assertEquals(0, rules.getIntValue("splitType"));
        // Other rules update the saved ones and replace the features.
        split(null, task.getId(), "CN113456789A", 0, 1);
        rules = get(path, login()).getJSONObject("data");
        assertEquals(0, rules.getIntValue("splitBy"));
        assertEquals(1, rules.getIntValue("splitType"));
        assertTrue(stored(reportId).stream().allMatch(item -> item.getSplitBy() == 0 && item.getSplitType() == 1));
    }

    @Test
    void patentRightUtilsCutsAtClaimNumbersAndTellsIndependentFromDependentClaims() {
        PatentRightParams params = new PatentRightParams();
        // Claims cite others in several ways, with 或, a range, 前述任一项 and a citation by a method
        // claim, and claim 2 holds a decimal 2.5 that must not start a new claim.
        params.setContent("1.一种装置，包括A。2.根据权利要求1所述的装置，其特征在于B为2.5mm。3.根据权利要求1或2所述的装置，其特征在于C。"
                + "4.一种方法，其特征在于使用权利要求1所述的装置。5.如权利要求1-3任一项所述的装置，其特征在于D。6.根据前述任一项权利要求所述的装置。");
        List<PatentRight> rights = patentRightUtils.formatPatentRight(params);
        assertEquals(6, rights.size());
        assertEquals("2.根据权利要求1所述的装置，其特征在于B为2.5mm。", rights.get(1).getContent());
        // Claims 1 and 4 count as independent even though claim 4 cites claim 1; the other four
        // are dependent.
        assertEquals(Arrays.asList(1, 0, 0, 1, 0, 0), rights.stream().map(PatentRight::getType).collect(Collectors.toList()));
    }
}
