/*
 * Checks the report endpoints (add, update, query, delete, file download) and the references
 * attached to a report, which are named sets of files. addReport posts a multipart report and
 * finds it again by name, so each test puts System.nanoTime() into its names to keep other runs'
 * reports out. Some setup, such as creator and person ids the API wouldn't set, is written
 * directly through the Report and ReportReferences entities. Files are checked through the
 * ReportFiles entity after updates and deletes.
 */
package cn.rallelio.report;

import cn.rallelio.report.entity.Report;
import cn.rallelio.report.entity.ReportFiles;
import cn.rallelio.report.entity.ReportReferences;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ReportApiTest extends ApiTest {

    /**
     * Reads "data" as an array; paged calls read the answer themselves, with the total under
     * "pageColumn".
     */
    private JSONArray query(JSONObject filter) {
        return post("/report/queryReport", filter, login()).getJSONArray("data");
    }

    /**
     * Adds a report through addReport (scenarios 1 and 2) and reads it back through queryReport.
     */
    private JSONObject addReport(String name, String patentNo, Object... files) {
        // Copies Map.of into a HashMap because Map.of is immutable and a "files" part may be
        // added. type and the scenario ids are strings because they go as multipart parts.
        Map<String, Object> parts = new HashMap<>(Map.of("name", name, "signPatentNo", patentNo, "type", "1",
                "scenarioList", List.of("1", "2")));
        // The "files" part is only added when files are given; the reference tests create reports
        // with none.
        if (files.length > 0) {
            parts.put("files", List.of(files));
        }
        assertEquals(200, multipart("/report/addReport", parts, login()).getIntValue("code"));
        // Takes the first match by name; the nanoTime tag makes the name unique, so it is the
        // report just added.
        return query(new JSONObject().fluentPut("name", name)).getJSONObject(0);
    }

    private List<String> names(JSONArray items, String key) {
        // A null array gives an empty list; the names are sorted so the server's order doesn't
        // matter.
        return items == null ? List.of() : items.stream().map(item -> ((JSONObject) item).getString(key)).sorted().collect(Collectors.toList());
    }

    private Integer fileId(JSONObject item, String name) {
        return item.getJSONArray("reportFiles").stream().map(JSONObject.class::cast)
                .filter(file -> file.getString("name").equals(name)).findFirst().orElseThrow().getInteger("id");
    }

    /**
     * selectfile takes "reportID" with a capital ID. Without paging fields it answers an array;
     * with them, a page object.
     */
    private JSONArray references(Integer reportId) {
        return post("/report/selectfile", new JSONObject().fluentPut("reportID", reportId), login()).getJSONArray("data");
    }

    @Test
    void addReportStoresFieldsFilesAndScenarios() {
        JSONObject report = addReport("新增" + System.nanoTime(), "CN112345678A", file("a.txt", "a"), file("b.pdf", "b"));
        assertEquals("CN112345678A", report.getString("signPatentNo"));
        assertEquals(1, report.getIntValue("createPersonId"));
        assertEquals(List.of("1", "2"), report.getJSONArray("scenarioList").toJavaList(String.class));
        // Scenario ids "1" and "2" are expected back with their names, in the same order.
        assertEquals(List.of("新产品上市", "专利布局"), report.getJSONArray("scenarioNames").toJavaList(String.class));
        assertEquals(List.of("a", "b"), names(report.getJSONArray("reportFiles"), "name"));
        assertEquals("pdf", new ReportFiles().selectById(fileId(report, "b")).getSuffix());
    }

    @Test
    void downloadFileAnswersTheStoredBytesAndForbidsPathsOutsideTheFileFolder() {
        JSONObject report = addReport("下载" + System.nanoTime(), "CN112345678A", file("d.txt", "下载内容"));
        // Download answers raw bytes, so this test calls rest.exchange instead of the JSON
        // helpers.
        HttpEntity<Void> entity = new HttpEntity<>(headers(login(), MediaType.APPLICATION_JSON));
        String url = report.getJSONArray("reportFiles").getJSONObject(0).getString("url");
        // Passing url as a template variable lets RestTemplate encode it into the query string.
        ResponseEntity<byte[]> answer = rest.exchange(API + "/download/downloadFile?url={url}", HttpMethod.GET, entity, byte[].class, url);
        assertEquals(HttpStatus.OK, answer.getStatusCode());
        assertEquals("下载内容", new String(answer.getBody(), StandardCharsets.UTF_8));
        // A url that climbs out with ".." is expected to get 403 rather than the file.
        answer = rest.exchange(API + "/download/downloadFile?url={url}", HttpMethod.GET, entity, byte[].class, "/../../pom.xml");
        assertEquals(HttpStatus.FORBIDDEN, answer.getStatusCode());
    }

    @Test
    void updateReportKeepsListedFilesDropsTheOthersAndAddsUploads() {
        JSONObject report = addReport("修改" + System.nanoTime(), "CN112345678A", file("a.txt", "a"), file("b.txt", "b"));
        Integer dropped = fileId(report, "b");
        JSONObject json = new JSONObject().fluentPut("id", report.getInteger("id")).fluentPut("name", report.getString("name") + "改")
                .fluentPut("scenarioList", List.of("3")).fluentPut("reportFiles", List.of(Map.of("id", fileId(report, "a"))));
        JSONObject answer = multipart("/report/updateReport", Map.of("report", json.toJSONString(), "files", file("c.txt", "c")), login());
        assertEquals(200, answer.getIntValue("code"));
        JSONObject after = query(new JSONObject().fluentPut("reportId", report.getInteger("id"))).getJSONObject(0);
        assertEquals(report.getString("name") + "改", after.getString("name"));
        assertEquals(List.of("诉讼应对"), after.getJSONArray("scenarioNames").toJavaList(String.class));
        assertEquals(List.of("a", "c"), names(after.getJSONArray("reportFiles"), "name"));
        assertNull(new ReportFiles().selectById(dropped));
    }

    @Test
    void updateReportWithoutTheReportIsRefused() {
        // Without the "report" part the update is refused with code 0.
        JSONObject answer = multipart("/report/updateReport", Map.of("files", file("c.txt", "c")), login());
        assertEquals(0, answer.getIntValue("code"));
        assertEquals("未检测到报告信息", answer.getString("message"));
    }

    @Test
    void queryReportFiltersByNamePatentAndIdShowsOnlyTheUsersReportsAndPages() {
        String tag = "筛选" + System.nanoTime();
        JSONObject first = addReport(tag + "甲", "CN116789012A");
        JSONObject second = addReport(tag + "乙", "CN117890123A");
        // Made by user 3 but with personId 1, so user 1's query still lists it; the next report,
        // made by user 3 without personId, must not appear.
        Report charged = new Report().setName(tag + "丙").setCreatePersonId(3).setPersonId(1);
        charged.insert();
        new Report().setName(tag + "丁").setCreatePersonId(3).insert();
        JSONArray all = query(new JSONObject().fluentPut("name", tag));
        // Results are newest first, so the directly inserted report comes before the two added
        // through the API.
        assertEquals(List.of(charged.getId(), second.getInteger("id"), first.getInteger("id")),
                all.stream().map(item -> ((JSONObject) item).getInteger("id")).collect(Collectors.toList()));
        // "CN11789" matches CN117890123A but not CN116789012A, so the patent filter matches on
        // part of the number.
        assertEquals(List.of(tag + "乙"), names(query(new JSONObject().fluentPut("name", tag).fluentPut("signPatentNo", "CN11789")), "name"));
        assertEquals(List.of(tag + "甲"), names(query(new JSONObject().fluentPut("reportId", first.getInteger("id"))), "name"));
        // Page 2 of size 2 over three matches holds only the oldest one, and the total of 3 is
        // under "pageColumn".
        JSONObject page = post("/report/queryReport", new JSONObject().fluentPut("name", tag).fluentPut("current", 2).fluentPut("size", 2), login());
        assertEquals(List.of(tag + "甲"), names(page.getJSONArray("data"), "name"));
        assertEquals(3, page.getJSONObject("pageColumn").getIntValue("total"));
    }

    @Test
    void deleReportRemovesTheReportWithItsFilesAndAnswersNoDataForAnUnknownId() {
        JSONObject report = addReport("删除" + System.nanoTime(), "CN112345678A", file("a.txt", "a"));
        JSONObject answer = get("/report/deleReport?id=" + report.getInteger("id"), login());
        assertEquals(200, answer.getIntValue("code"));
        assertTrue(query(new JSONObject().fluentPut("reportId", report.getInteger("id"))).isEmpty());
        assertNull(new ReportFiles().selectById(fileId(report, "a")));
        // Integer.MAX_VALUE serves as an id that no report has; the answer is code 0 with a
        // message.
        answer = get("/report/deleReport?id=" + Integer.MAX_VALUE, login());
        assertEquals(0, answer.getIntValue("code"));
        assertEquals("没有数据", answer.getString("message"));
    }

    @Test
    void addFileLinksUploadsToAReferenceAndRefusesOneWithoutFiles() {
        JSONObject report = addReport("资料" + System.nanoTime(), "CN112345678A");
        JSONObject jsons = new JSONObject().fluentPut("reportID", report.getInteger("id")).fluentPut("referName", "资料一");
        JSONObject answer = multipart("/report/addFile", Map.of("jsons", jsons.toJSONString(), "files", List.of(file("a.txt", "a"), file("b.txt", "b"))), login());
        assertEquals(200, answer.getIntValue("code"));
        answer = multipart("/report/addFile", Map.of("jsons", jsons.toJSONString()), login());
        assertEquals(0, answer.getIntValue("code"));
        JSONObject page = new JSONObject().fluentPut("reportID", report.getInteger("id")).fluentPut("current", 1).fluentPut("size", 10);
        // With paging fields the data is a page object, and its total counts references.
        assertEquals(1, post("/report/selectfile", page, login()).getJSONObject("data").getIntValue("total"));
        JSONArray found = references(report.getInteger("id"));
        assertEquals(1, found.size());
        assertEquals(List.of("a", "b"), names(found.getJSONObject(0).getJSONArray("reportFiles"), "name"));
    }

    @Test
    void selectfileNamesTheReportAndFiltersFilesByNameInPages() {
        JSONObject report = addReport("查询" + System.nanoTime(), "CN112345678A");
        JSONObject jsons = new JSONObject().fluentPut("reportID", report.getInteger("id")).fluentPut("referName", "资料一");
        multipart("/report/addFile", Map.of("jsons", jsons.toJSONString(), "files", List.of(file("a.txt", "a"), file("b.txt", "b"))), login());
        JSONObject found = references(report.getInteger("id")).getJSONObject(0);
        assertEquals("资料一", found.getString("referName"));
        assertEquals(report.getString("name"), found.getString("reportName"));
        // The creator is named, whoever looks.
        new ReportReferences().setCreationManId(2).setId(found.getInteger("id")).updateById();
        assertEquals("张三", references(report.getInteger("id")).getJSONObject(0).getString("personName"));
        // fileName "b" keeps only the matching file inside the reference's reportFiles.
        JSONObject filter = new JSONObject().fluentPut("reportID", report.getInteger("id")).fluentPut("fileName", "b").fluentPut("current", 1).fluentPut("size", 10);
        JSONArray records = post("/report/selectfile", filter, login()).getJSONObject("data").getJSONArray("records");
        assertEquals(List.of("b"), names(records.getJSONObject(0).getJSONArray("reportFiles"), "name"));
    }

    @Test
    void updatefilesReplacesTheReferenceFilesWhenNewOnesAreSent() {
        JSONObject report = addReport("换文件" + System.nanoTime(), "CN112345678A");
        JSONObject jsons = new JSONObject().fluentPut("reportID", report.getInteger("id")).fluentPut("referName", "资料一");
        multipart("/report/addFile", Map.of("jsons", jsons.toJSONString(), "files", file("a.txt", "a")), login());
        JSONObject reference = references(report.getInteger("id")).getJSONObject(0);
        // Updating by reference id with a new upload replaces the old files: only c is left, and
        // a's row is deleted.
        jsons = new JSONObject().fluentPut("id", reference.getInteger("id")).fluentPut("referName", "资料二");
        JSONObject answer = multipart("/report/updatefiles", Map.of("jsons", jsons.toJSONString(), "files", file("c.txt", "c")), login());
        assertEquals(200, answer.getIntValue("code"));
        JSONObject after = references(report.getInteger("id")).getJSONObject(0);
        assertEquals("资料二", after.getString("referName"));
        assertEquals(List.of("c"), names(after.getJSONArray("reportFiles"), "name"));
        // The file id comes from the reference read before the update, because the answer after it
        // no longer lists a.
        assertNull(new ReportFiles().selectById(fileId(reference, "a")));
    }

    @Test
    void deletefileRemovesTheReferenceAndItsFiles() {
        JSONObject report = addReport("删文件" + System.nanoTime(), "CN112345678A");
        JSONObject jsons = new JSONObject().fluentPut("reportID", report.getInteger("id")).fluentPut("referName", "资料一");
        multipart("/report/addFile", Map.of("jsons", jsons.toJSONString(), "files", file("a.txt", "a")), login());
        JSONObject reference = references(report.getInteger("id")).getJSONObject(0);
        // Delete is a GET by reference id, and it also deletes the reference's file rows.
        assertEquals(200, get("/report/deletefile?id=" + reference.getInteger("id"), login()).getIntValue("code"));
        assertTrue(references(report.getInteger("id")).isEmpty());
        assertNull(new ReportFiles().selectById(fileId(reference, "a")));
    }
}
