/*
 * Drives the comparison endpoints of a report over HTTP and checks both their JSON answers and the
 * rows they leave in the tables. Each test builds its own report through report(), then adds tasks
 * with their task rows, features and compare files through the entity helpers or the
 * addCompareFile endpoint, so ids never cross between tests. Requests go through post, get and
 * multipart from ApiTest with login() passed on every call. Answers are read back through further
 * endpoints or directly with MyBatis-Plus query wrappers. Order matters inside a test: compare
 * files must exist before pages or counts are checked, and a record must exist before a scenario
 * or a deletion refers to its feature links.
 */
package cn.rallelio.report;

import cn.rallelio.report.entity.AssoScenarios;
import cn.rallelio.report.entity.CompareFiles;
import cn.rallelio.report.entity.Features;
import cn.rallelio.report.entity.Report;
import cn.rallelio.report.entity.ReportField;
import cn.rallelio.report.entity.Task;
import cn.rallelio.report.entity.asso.AssoRecordsFeature;
import cn.rallelio.report.entity.asso.AssoTaskPersonel;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class CompareApiTest extends ApiTest {

    /**
     * Builds an ordered JSONObject from alternating key/value arguments; the true flag keeps
     * insertion order, so serialized bodies list keys as given. An odd count of arguments fails on
     * the last key with ArrayIndexOutOfBoundsException, and a key that is not a String fails the
     * cast.
     */
    private static JSONObject json(Object... pairs) {
        JSONObject json = new JSONObject(true);
        for (int i = 0; i < pairs.length; i += 2) {
            json.put((String) pairs[i], pairs[i + 1]);
        }
        return json;
    }

    /**
     * Inserts a type 0 report in project 1 signed with CN112345678A and returns the id that
     * insert() fills in. Features and scenarios below name the same number as their sign patent.
     */
    private int report() {
        Report report = new Report().setName("对比测试").setSignPatentNo("CN112345678A").setProjectId(1).setType(0);
        report.insert();
        return report.getId();
    }

    /**
     * A task of the report with one unread task row per patent.
     */
    private int task(int reportId, String... patentNos) {
        // Every task row is type 1 for personnel 1 with state 0; saving labels or a compare record
        // later flips a row to state 1. With no patent numbers the task has no rows at all.
        Task task = new Task().setReportId(reportId).setTaskName("对比任务").setType(1).setTaskStatus(0);
        task.insert();
        for (String no : patentNos) {
            new AssoTaskPersonel().setTaskId(task.getId()).setTaskType(1).setPersonelId(1).setReportId(reportId)
                    .setPatentNo(no).setState(0).insert();
        }
        return task.getId();
    }

    /**
     * Inserts a feature of the report's own patent on right 0 with split settings 0; taskId may be
     * null for features that belong to no task.
     */
    private int feature(int reportId, Integer taskId, String content) {
        Features feature = new Features().setReportId(reportId).setTaskId(taskId).setSignPatentNo("CN112345678A")
                .setContent(content).setRightId(0).setSplitBy(0).setSplitType(0);
        feature.insert();
        return feature.getId();
    }

    private void addFiles(int reportId, String... patentNos) {
        // Chooses files only through isAdd: startNumber 1 with endNumber 0 takes nothing from the
        // range, as the stored lists in the tests show only the added numbers.
        post("/compare/addCompareFile", json("reportId", reportId, "startNumber", 1, "endNumber", 0, "isAdd", patentNos, "isDelete", List.of()), login());
    }

    private JSONObject data(String path, Object body) {
        // Posts and returns only the data object of the answer, or null when the answer has none.
        return post(path, body, login()).getJSONObject("data");
    }

    private List<String> numbers(JSONArray records, String key) {
        // Collects one string field of every record in order, so assertions check order as well as
        // content; a record without the key gives null in the list.
        return records.stream().map(item -> ((JSONObject) item).getString(key)).collect(Collectors.toList());
    }

    private List<Object> compareNos(int reportId) {
        // The tests compare this list with fixed lists, so the order the endpoint answers in is
        // part of what they check.
        return get("/compare/getCompareNos?reportId=" + reportId, login()).getJSONArray("data");
    }

    @Test
    void addCompareFileTakesTheRangeWithChangesMarksQuotesAndSkipsStoredNumbers() {
        int reportId = report();
        // The range 1..3 of the project's patents is CN112345678A, CN113456789A and CN114567890A;
        // isDelete drops the report's own number and isAdd appends CN116789012A, leaving the three
        // numbers asserted below.
        JSONObject body = json("reportId", reportId, "startNumber", 1, "endNumber", 3, "isAdd", List.of("CN116789012A"), "isDelete", List.of("CN112345678A"));
        assertEquals(200, post("/compare/addCompareFile", body, login()).getIntValue("code"));
        assertEquals(List.of("CN113456789A", "CN114567890A", "CN116789012A"), compareNos(reportId));
        // Files taken from the range get the remark 引, checked here on CN113456789A.
        CompareFiles quoted = new CompareFiles().selectOne(new LambdaQueryWrapper<CompareFiles>()
                .eq(CompareFiles::getReportId, reportId).eq(CompareFiles::getPatentNo, "CN113456789A"));
        assertEquals("引", quoted.getRemark());
        // Only CN117890123A is new: CN113456789A is already stored, and the repeated CN117890123A
        // is stored once.
        addFiles(reportId, "CN113456789A", "CN117890123A", "CN117890123A");
        assertEquals(List.of("CN113456789A", "CN114567890A", "CN116789012A", "CN117890123A"), compareNos(reportId));
    }

    @Test
    void addFTOCompareFileStoresTheRangeAndAdditionsWithoutRemarks() {
        int reportId = report();
        // Range 2..3 gives CN113456789A and CN114567890A and the addition follows them; unlike
        // addCompareFile, no row gets a remark.
        JSONObject body = json("reportId", reportId, "startNumber", 2, "endNumber", 3, "isAdd", List.of("CN117890123A"), "isDelete", List.of());
        assertEquals(200, post("/compare/addFTOCompareFile", body, login()).getIntValue("code"));
        assertEquals(List.of("CN113456789A", "CN114567890A", "CN117890123A"), compareNos(reportId));
        assertTrue(new CompareFiles().selectList(new LambdaQueryWrapper<CompareFiles>().eq(CompareFiles::getReportId, reportId))
                .stream().allMatch(item -> item.getRemark() == null));
    }

    @Test
    void getCompareFilePagesTheStoredOrTheOtherPatentsOfTheProject() {
        int reportId = report();
        addFiles(reportId, "CN113456789A", "CN115678901A");
        // State 1 pages the chosen files and also lists their numbers under select, with
        // selectedTotal counting them.
        JSONObject chosen = data("/compare/getCompareFile", json("reportId", reportId, "state", 1, "current", 1, "size", 10));
        assertEquals(List.of("CN113456789A", "CN115678901A"), numbers(chosen.getJSONObject("datas").getJSONArray("records"), "patentNo"));
        assertEquals(List.of("CN113456789A", "CN115678901A"), chosen.getJSONArray("select"));
        assertEquals(2, chosen.getIntValue("selectedTotal"));
        // State 0 pages the project's patents that are not chosen, here CN112345678A and
        // CN114567890A, and select stays empty.
        JSONObject others = data("/compare/getCompareFile", json("reportId", reportId, "state", 0, "current", 1, "size", 10));
        assertEquals(List.of("CN112345678A", "CN114567890A"), numbers(others.getJSONObject("datas").getJSONArray("records"), "patentNo"));
        assertEquals(0, others.getJSONArray("select").size());
    }

    @Test
    void getSureCompareFileFiltersByTaskRowsAndCarriesTheOrder() {
        int reportId = report();
        addFiles(reportId, "CN113456789A", "CN114567890A", "CN115678901A");
        // Sets the sort order of CN114567890A directly in the table so the page can be checked to
        // carry it.
        new CompareFiles().selectOne(new LambdaQueryWrapper<CompareFiles>().eq(CompareFiles::getReportId, reportId)
                .eq(CompareFiles::getPatentNo, "CN114567890A")).setSysOrder(7).updateById();
        // Only CN113456789A gets a task row, which the two filters below split on.
        int taskId = task(reportId, "CN113456789A");
        JSONObject page = data("/compare/getSureCompareFile", json("reportId", reportId, "current", 1, "size", 10));
        assertEquals(3, page.getIntValue("total"));
        // The second record is CN114567890A, so its SysOrder shows the 7 set above.
        assertEquals(7, page.getJSONArray("records").getJSONObject(1).getIntValue("SysOrder"));
        // notAssignTypes [1] keeps the files without a type 1 task row, so CN113456789A drops out.
        JSONObject unassigned = data("/compare/getSureCompareFile", json("reportId", reportId, "notAssignTypes", List.of(1), "current", 1, "size", 10));
        assertEquals(List.of("CN114567890A", "CN115678901A"), numbers(unassigned.getJSONArray("records"), "patentNo"));
        // taskSources keeps only the patents that have a row in the named task.
        JSONObject ofTask = data("/compare/getSureCompareFile", json("reportId", reportId, "taskSources",
                List.of(Map.of("taskId", taskId, "taskStatus", 3)), "current", 1, "size", 10));
        assertEquals(List.of("CN113456789A"), numbers(ofTask.getJSONArray("records"), "patentNo"));
    }

    @Test
    void deleteCompareNoRemovesTheRangeWithChanges() {
        int reportId = report();
        addFiles(reportId, "CN113456789A", "CN114567890A", "CN115678901A", "CN116789012A");
        // Positions 2..3 of the stored CN113456789A, CN114567890A, CN115678901A, CN116789012A are
        // CN114567890A and CN115678901A; isDelete exempts CN114567890A and isAdd brings in
        // CN113456789A, so CN113456789A and CN115678901A go and the asserted two remain.
        JSONObject body = json("reportId", reportId, "startNumber", 2, "endNumber", 3, "isDelete", List.of("CN114567890A"), "isAdd", List.of("CN113456789A"));
        assertEquals(200, post("/compare/deleteCompareNo", body, login()).getIntValue("code"));
        assertEquals(List.of("CN114567890A", "CN116789012A"), compareNos(reportId));
    }

    @Test
    void reStateCountCountsReadTaskRowsAgainstTheCompareFiles() {
        int reportId = report();
        addFiles(reportId, "CN113456789A", "CN114567890A", "CN115678901A");
        // With no task yet, all 3 files count and both read and noRead are 0.
        assertEquals(Map.of("all", 3, "read", 0, "noRead", 0), get("/compare/reStateCount?reportId=" + reportId, login()).getJSONObject("data"));
        int taskId = task(reportId, "CN113456789A", "CN114567890A");
        // Saving the labels of a patent within a task marks its task row read.
        int fieldId = field(reportId);
        // The body names the task as taskID and sends no reportId.
        post("/CompareFiles/index/setting", json("patentNo", "CN113456789A", "fieldId", fieldId, "type", 0, "taskID", taskId, "selected", List.of(Map.of("label", "已看"))), login());
        // One task row is read; noRead is 2, not the 1 unread task row, because it counts all
        // files minus read (3 - 1), including CN115678901A with no row.
        assertEquals(Map.of("all", 3, "read", 1, "noRead", 2), get("/compare/reStateCount?reportId=" + reportId, login()).getJSONObject("data"));
    }

    private int field(int reportId) {
        // Inserts a type 0 field of the report; label settings refer to it by the id returned
        // here.
        ReportField field = new ReportField().setReportId(reportId).setName("备注").setType(0);
        field.insert();
        return field.getId();
    }

    @Test
    void indexSettingStoresTheLabelThatSettingAllShowsAndUpdateRenames() {
        int reportId = report();
        int fieldId = field(reportId);
        // The selected label carries no value; storing it assigns the value that the update below
        // uses to find it.
        JSONObject setting = json("patentNo", "CN113456789A", "fieldId", fieldId, "reportId", reportId, "type", 0, "selected", List.of(Map.of("label", "结构相近")));
        assertEquals(200, post("/CompareFiles/index/setting", setting, login()).getIntValue("code"));
        String all = "/CompareFiles/index/setting/all?reportId=" + reportId + "&patentNos=CN113456789A";
        // setting/all answers one entry per field, whose id is the field id.
        JSONObject label = get(all, login()).getJSONArray("data").getJSONObject(0);
        assertEquals(fieldId, label.getIntValue("id"));
        JSONObject selected = label.getJSONArray("selected").getJSONObject(0);
        assertEquals("结构相近", selected.getString("label"));
        // The update finds the label by its value alone, without patent or field, and renames it.
        post("/CompareFiles/index/setting/update", json("type", 0, "selected", List.of(Map.of("label", "结构相同", "value", selected.getIntValue("value")))), login());
        assertEquals("结构相同", get(all, login()).getJSONArray("data").getJSONObject(0).getJSONArray("selected").getJSONObject(0).getString("label"));
    }

    /**
     * Sends a compare record of CN113456789A as multipart: the record is a JSON string in the
     * jsons part with one link per feature id, each with the result 相同, and an uploaded text file
     * goes in the files part.
     */
    private JSONObject addRecord(int reportId, int taskId, int... featureIds) {
        JSONArray links = new JSONArray();
        for (int id : featureIds) {
            links.add(json("featureId", id, "comResult", "相同"));
        }
        String jsons = json("patentNo", "CN113456789A", "position", "说明书第3段", "content", "公开了底盘", "reportId", reportId, "taskId", taskId, "assoRecordsFeatures", links).toJSONString();
        return multipart("/CompareRecords/addCompareRecords", Map.of("jsons", jsons, "files", file("证据.txt", "证据")), login());
    }

    private JSONObject records(int reportId) {
        // Returns the whole answer rather than data, because with no records data comes back as an
        // empty array instead of a page object.
        return post("/CompareRecords/selectCompareRecord", json("reportId", reportId), login());
    }

    private JSONObject firstRecord(int reportId) {
        return records(reportId).getJSONObject("data").getJSONArray("records").getJSONObject(0);
    }

    @Test
    void compareRecordIsStoredWithItsFeatureLinksFileAndHeaderAndMarksTheTaskRowRead() {
        int reportId = report();
        addFiles(reportId, "CN113456789A");
        int taskId = task(reportId, "CN113456789A");
        int f1 = feature(reportId, null, "底盘");
        int f2 = feature(reportId, null, "激光导航");
        // Both features have no task id and are linked to the record in this order.
        assertEquals(200, addRecord(reportId, taskId, f1, f2).getIntValue("code"));
        JSONObject data = records(reportId).getJSONObject("data");
        // tableHeader lists the compared patents of the report.
        assertEquals(List.of("CN113456789A"), numbers(data.getJSONArray("tableHeader"), "patentNo"));
        JSONObject record = data.getJSONArray("records").getJSONObject(0);
        // featuresIdList keeps the link order, and features carries the texts of the same
        // features.
        assertEquals(List.of(f1, f2), record.getJSONArray("featuresIdList").toJavaList(Integer.class));
        assertEquals(List.of("底盘", "激光导航"), numbers(record.getJSONArray("features"), "content"));
        // The stored file path keeps the .txt extension of the upload.
        assertTrue(record.getString("filePath").endsWith(".txt"));
        // Saving the record set the task's only row to state 1.
        assertEquals(1, new AssoTaskPersonel().selectOne(new LambdaQueryWrapper<AssoTaskPersonel>().eq(AssoTaskPersonel::getTaskId, taskId)).getState());
    }

    @Test
    void compareRecordWithoutATaskRowIsRolledBack() {
        int reportId = report();
        // task(reportId) with no numbers makes no task row, so the save answers a code other than
        // 200 and nothing stays stored.
        assertNotEquals(200, addRecord(reportId, task(reportId), feature(reportId, null, "底盘")).getIntValue("code"));
        assertEquals(0, records(reportId).getJSONArray("data").size());
    }

    @Test
    void updateCompareRecordsKeepsListedLinksAddsNewAndDropsTheRest() {
        int reportId = report();
        int taskId = task(reportId, "CN113456789A");
        int f1 = feature(reportId, null, "底盘");
        int f2 = feature(reportId, null, "激光导航");
        int f3 = feature(reportId, null, "升降机构");
        addRecord(reportId, taskId, f1, f2);
        JSONObject record = firstRecord(reportId);
        // Keeps the first link with its id but changes its result, so the update must edit that
        // row rather than insert a new one.
        JSONObject kept = record.getJSONArray("assoRecordsFeatures").getJSONObject(0).fluentPut("comResult", "不同");
        // The second entry has no id and becomes a new link to f3; the link to f2 is left out and
        // must be dropped. No file part is sent.
        String jsons = json("id", record.getIntValue("id"), "patentNo", "CN113456789A", "reportId", reportId, "position", "说明书第5段", "assoRecordsFeatures", List.of(kept, Map.of("featureId", f3))).toJSONString();
        assertEquals(200, multipart("/CompareRecords/updateCompareRecords", Map.of("jsons", jsons), login()).getIntValue("code"));
        JSONObject updated = firstRecord(reportId);
        assertEquals("说明书第5段", updated.getString("position"));
        // f1 comes first as the kept link and f3 follows as the new one.
        assertEquals(List.of(f1, f3), updated.getJSONArray("featuresIdList").toJavaList(Integer.class));
        assertEquals("不同", updated.getJSONArray("assoRecordsFeatures").getJSONObject(0).getString("comResult"));
    }

    @Test
    void scenarioHoldsItsFeaturesAndRecordLinksUntilTheRecordIsDeleted() {
        int reportId = report();
        int taskId = task(reportId, "CN113456789A");
        int f1 = feature(reportId, null, "底盘");
        int f2 = feature(reportId, null, "激光导航");
        // The record links only f2; f1 stays unlinked so the scenario can name it directly.
        addRecord(reportId, taskId, f2);
        JSONObject record = firstRecord(reportId);
        int linkId = record.getJSONArray("assoRecordsFeatures").getJSONObject(0).getIntValue("id");
        // featuresIDList takes feature ids, while recordIDList takes the id of a record-feature
        // link rather than a feature id.
        JSONObject scenario = json("rightId", 0, "right", "权要1", "reportId", reportId, "signPatentNo", "CN112345678A", "contrastResult", "落入", "featuresIDList", List.of(f1), "recordIDList", List.of(linkId));
        assertEquals(200, post("/CompareScenariosController/addCompareScenarios", scenario, login()).getIntValue("code"));
        JSONObject found = get("/CompareScenariosController/select?reportID=" + reportId, login()).getJSONArray("data").getJSONObject(0);
        assertEquals(List.of("权要1", "落入"), List.of(found.getString("right"), found.getString("contrastResult")));
        assertEquals(List.of("底盘"), numbers(found.getJSONArray("featuresList"), "content"));
        JSONObject link = found.getJSONArray("assoRecordsFeatures").getJSONObject(0);
        // Each link of the scenario answers both its feature and its record.
        assertEquals("激光导航", link.getJSONObject("features").getString("content"));
        assertEquals(record.getIntValue("id"), link.getJSONObject("compareRecords").getIntValue("id"));
        // Built before the delete so the count below finds scenario rows still pointing at the
        // link.
        LambdaQueryWrapper<AssoScenarios> ofLink = new LambdaQueryWrapper<AssoScenarios>().eq(AssoScenarios::getFeatureRecordID, linkId);
        // Deleting the record removes its links and every scenario association to them, while the
        // scenario and its direct feature stay.
        assertEquals(200, get("/CompareRecords/deleCompareRecords?id=" + record.getIntValue("id"), login()).getIntValue("code"));
        assertEquals(0, records(reportId).getJSONArray("data").size());
        assertEquals(0, new AssoScenarios().selectCount(ofLink));
        assertEquals(0, new AssoRecordsFeature().selectCount(new LambdaQueryWrapper<AssoRecordsFeature>().eq(AssoRecordsFeature::getId, linkId)));
        JSONObject left = get("/CompareScenariosController/select?reportID=" + reportId, login()).getJSONArray("data").getJSONObject(0);
        assertEquals(List.of(List.of("底盘"), 0), List.of(numbers(left.getJSONArray("featuresList"), "content"), left.getJSONArray("assoRecordsFeatures").size()));
    }

    private JSONObject message(int taskId, String patentNo, String content, int result) {
        // Builds one message for right 0, named 权要1, of the given patent in the given task with
        // the given result.
        return json("taskId", taskId, "signPatentNo", patentNo, "content", content, "rightId", 0, "rightName", "权要1", "compareResult", result, "targetDescription", "标的");
    }

    private JSONArray messagesOfFirstClaim(String path) {
        // Takes the messages of the first claim out of patentRightVos; every message built by
        // message() is on right 0, so they all land there.
        return get(path, login()).getJSONObject("data").getJSONArray("patentRightVos").getJSONObject(0).getJSONArray("compareMessageVOS");
    }

    @Test
    void compareMessagesReplaceTheTaskFeaturesAndAreQueriedUpdatedAndRemoved() {
        int reportId = report();
        int taskId = task(reportId, "CN112345678A");
        // A feature already tied to the task, which the add below must delete.
        int old = feature(reportId, taskId, "旧特征");
        List<JSONObject> vos = List.of(message(taskId, "CN112345678A", "底盘", 1), message(taskId, "CN112345678A", "激光导航", 0));
        assertEquals(200, post("/compareMessage/addCompareMessage", vos, login()).getIntValue("code"));
        assertEquals(null, new Features().selectById(old));
        String query = "/compareMessage/queryCompareMessage?taskId=" + taskId + "&patentNo=CN112345678A";
        JSONArray messages = messagesOfFirstClaim(query);
        assertEquals(List.of("底盘", "激光导航"), numbers(messages, "content"));
        // compareResult comes back as strings, in the order the messages were sent.
        assertEquals(List.of("1", "0"), numbers(messages, "compareResult"));
        // querySynery with the same task answers the same contents.
        assertEquals(numbers(messages, "content"), numbers(messagesOfFirstClaim("/compareMessage/querySynery?taskId=" + taskId + "&patentNo=CN112345678A"), "content"));
        int synery = task(reportId, "CN112345678A");
        // A second task on the same patent has no messages of its own.
        assertEquals(0, messagesOfFirstClaim("/compareMessage/queryCompareMessage?taskId=" + synery + "&patentNo=CN112345678A").size());
        // With reportId, querySynery answers the report's messages for the patent, each carrying
        // the new task's id, so posting them back stores them under that task.
        JSONArray fromReport = messagesOfFirstClaim("/compareMessage/querySynery?taskId=" + synery + "&patentNo=CN112345678A&reportId=" + reportId);
        assertEquals(List.of(List.of("底盘", "激光导航"), synery), List.of(numbers(fromReport, "content"), fromReport.getJSONObject(0).getIntValue("taskId")));
        assertEquals(200, post("/compareMessage/addCompareMessage", fromReport, login()).getIntValue("code"));
        assertEquals(List.of("底盘", "激光导航"), numbers(messagesOfFirstClaim("/compareMessage/queryCompareMessage?taskId=" + synery + "&patentNo=CN112345678A"), "content"));
        int id = messages.getJSONObject(0).getIntValue("id");
        post("/compareMessage/updateCompareMessage", List.of(Map.of("id", id, "compareResult", 2)), login());
        assertEquals("2", messagesOfFirstClaim(query).getJSONObject(0).getString("compareResult"));
        // Removing clears the result but keeps the message's entry, so compareResult reads null;
        // removing the same id again answers 删除失败.
        assertEquals(200, post("/compareMessage/removeCompareMessage", List.of(id), login()).getIntValue("code"));
        assertEquals(null, messagesOfFirstClaim(query).getJSONObject(0).getInteger("compareResult"));
        JSONObject again = post("/compareMessage/removeCompareMessage", List.of(id), login());
        assertEquals("删除失败", again.getString("message"));
    }

    @Test
    void queryComparedMessagePagesThePatentsThatHaveMessages() {
        int reportId = report();
        int taskId = task(reportId, "CN112345678A");
        // A task feature that the first add replaces.
        feature(reportId, taskId, "旧特征");
        post("/compareMessage/addCompareMessage", List.of(message(taskId, "CN112345678A", "底盘", 1)), login());
        // A feature of a second patent in the same task, stored before that patent's message is
        // added.
        Features other = new Features().setReportId(reportId).setTaskId(taskId).setSignPatentNo("CN113456789A").setRightId(0);
        other.insert();
        post("/compareMessage/addCompareMessage", List.of(message(taskId, "CN113456789A", "导向柱", 1)), login());
        // Two patents have messages, so page 2 of size 1 holds only the second, CN113456789A.
        JSONObject page = data("/compareMessage/queryComparedMessage", json("reportId", reportId, "current", 2, "size", 1));
        assertEquals(2, page.getIntValue("total"));
        assertEquals(List.of("CN113456789A"), numbers(page.getJSONArray("records"), "patentNo"));
        // A fresh report without messages answers total 0.
        JSONObject none = data("/compareMessage/queryComparedMessage", json("reportId", report(), "current", 1, "size", 10));
        assertEquals(0, none.getIntValue("total"));
    }
}
