/*
 * Exercises the report export endpoints end to end against a running application. Fixture rows
 * (report, claim features, comparison records, scenarios and their links) are inserted directly
 * through the entities' own insert, while templates, exports and downloads go through HTTP helpers
 * inherited from ApiTest. An export is rendered into a Word template found by its path,
 * downloaded, and read back as plain text with Apache POI. Each test builds its own report, so
 * list assertions are scoped to that report's id and do not depend on test order.
 */
package cn.rallelio.report;

import cn.rallelio.report.common.utils.FileUtils;
import cn.rallelio.report.entity.AssoScenarios;
import cn.rallelio.report.entity.CompareRecords;
import cn.rallelio.report.entity.CompareScenarios;
import cn.rallelio.report.entity.Features;
import cn.rallelio.report.entity.Report;
import cn.rallelio.report.entity.ReportDocument;
import cn.rallelio.report.entity.asso.AssoRecordsFeature;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.poi.xwpf.extractor.XWPFWordExtractor;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ReportDocumentApiTest extends ApiTest {

    @Autowired
    private FileUtils fileUtils;

    /**
     * Inserts a bare report and returns the id that the insert fills in; every other fixture hangs
     * off this id.
     */
    private Integer report() {
        Report report = new Report().setName("导出测试报告").setSignPatentNo("CN112345678A").setType(0).setPersonId(1);
        report.insert();
        return report.getId();
    }

    /**
     * Every feature is given right id 0 and right type 1, so all features made for one report sit
     * under the same right, in insertion order.
     */
    private Features feature(Integer reportId, String content) {
        Features feature = new Features().setReportId(reportId).setRightId(0).setRightType(1).setRightName("权要1")
                .setPartnerId(1).setContent(content);
        feature.insert();
        return feature;
    }

    /**
     * Stores one comparison document for the report; the patent number is what the export prints
     * as D1, D2 and so on.
     */
    private CompareRecords record(Integer reportId, String patentNo, String content) {
        CompareRecords record = new CompareRecords();
        record.setReportId(reportId);
        record.setPatentNo(patentNo);
        record.setContent(content);
        record.insert();
        return record;
    }

    /**
     * A report whose claim 1 has two features: CN113456789A discloses both, CN114567890A the first;
     * one scenario links the three comparisons and carries an HTML conclusion; a second scenario
     * links CN114567890A's comparison of the first feature alone.
     */
    private Integer reportWithScenario() {
        Integer reportId = report();
        Features first = feature(reportId, "底盘设有激光导航模块");
        Features second = feature(reportId, "控制器控制底盘移动");
        CompareRecords a = record(reportId, "CN113456789A", "货架底部设有二维码");
        CompareRecords b = record(reportId, "CN114567890A", "驱动组件带动升降架");
        // The first scenario's conclusion is HTML, used to check that markup is flattened into
        // separate text lines; the second is plain text.
        CompareScenarios scenario = scenario(reportId, "<p>第一行<b>加粗</b></p><p>第二行</p>"), other = scenario(reportId, "组合二");
        // Each row is {record, feature, comparison result, scenario}. Record a covers both
        // features and record b only the first, which is what makes the first scenario's novelty
        // D1 alone.
        for (Object[] link : new Object[][]{{a, first, "相同", scenario}, {a, second, "等同", scenario}, {b, first, "不同", scenario}, {b, first, "部分相同", other}}) {
            AssoRecordsFeature asso = new AssoRecordsFeature().setRecordsId(((CompareRecords) link[0]).getId())
                    .setFeatureId(((Features) link[1]).getId()).setComResult((String) link[2]);
            asso.insert();
            // The scenario link points at the record–feature association by its id, so the
            // association has to be inserted first.
            new AssoScenarios().setScenariosID(((CompareScenarios) link[3]).getId()).setFeatureRecordID(asso.getId()).setFeaturesID(0).insert();
        }
        return reportId;
    }

    private CompareScenarios scenario(Integer reportId, String result) {
        CompareScenarios scenario = new CompareScenarios();
        scenario.setReportId(reportId);
        scenario.setRightId(0);
        scenario.setContrastResult(result);
        scenario.insert();
        return scenario;
    }

    /**
     * Pages type-0 templates with size 100 and picks the one at the invalid-report path;
     * orElseThrow fails the test if it is absent from that first page.
     */
    private Integer templateId() {
        JSONObject page = post("/template/getTemplateByType", new JSONObject().fluentPut("reportType", 0).fluentPut("current", 1).fluentPut("size", 100), login());
        return page.getJSONObject("data").getJSONArray("records").stream().map(JSONObject.class::cast)
                .filter(item -> "/template/invalid-report.docx".equals(item.getString("templatePath")))
                .findFirst().orElseThrow().getInteger("id");
    }

    private JSONArray exports(Integer reportId, int size) {
        JSONObject body = new JSONObject().fluentPut("reportId", reportId).fluentPut("current", 1).fluentPut("size", size);
        return post("/reportDocument/getExportList", body, login()).getJSONObject("data").getJSONArray("records");
    }

    /**
     * The stored url is passed as a URI variable so RestTemplate encodes it. The downloaded bytes
     * are parsed as a .docx and its text is returned, with the extractor closed by
     * try-with-resources.
     */
    private String text(String url) throws Exception {
        byte[] bytes = rest.exchange(API + "/download/downloadFile?url={url}", HttpMethod.GET,
                new HttpEntity<>(headers(login(), MediaType.APPLICATION_JSON)), byte[].class, url).getBody();
        try (XWPFWordExtractor extractor = new XWPFWordExtractor(new XWPFDocument(new ByteArrayInputStream(bytes)))) {
            return extractor.getText();
        }
    }

    @Test
    void exportReportWritesTheReportIntoTheTemplateAndRecordsIt() throws Exception {
        Integer reportId = reportWithScenario();
        // The request parameter is spelled templeId, matching the endpoint.
        JSONObject answer = get("/reportDocument/exportReport?reportId=" + reportId + "&templeId=" + templateId(), login());
        assertEquals(200, answer.getIntValue("code"));
        String url = answer.getString("data");
        String text = text(url);
        // The issue-date line must carry the current year, so the export is stamped at run time.
        assertTrue(text.contains("出具日期：" + LocalDate.now().getYear() + "年"), text);
        for (String value : List.of("D1", "一种货架识别方法及装置", "D2", "一种仓储机器人用升降装置", "独立权要1", "对比组合1",
                "底盘设有激光导航模块", "D1:货架底部设有二维码", "相同", "等同", "第一行加粗", "第二行", "新颖性：D1", "创造性：D1+D2",
                "对比组合2", "D2:驱动组件带动升降架", "部分相同")) {
            assertTrue(text.contains(value), value + " missing in\n" + text);
        }
        // The HTML conclusion comes out as lines of text
        assertFalse(text.contains("<b>") || text.contains("第一行加粗第二行") || text.contains("{{"), text);
        // A freshly built report has exactly this one export, so the first record is the one just
        // written.
        JSONObject record = exports(reportId, 10).getJSONObject(0);
        assertEquals(url, record.getString("filePath"));
        assertEquals("无效分析报告模板", record.getString("templateName"));
    }

    @Test
    void exportTakesEachScenariosNoveltyFromItsOwnLinksAndKeepsAScenarioWithoutThem() throws Exception {
        Integer reportId = reportWithScenario();
        // A third scenario with no links at all, which the export must still render.
        scenario(reportId, "组合三");
        String text = text(get("/reportDocument/exportReport?reportId=" + reportId + "&templeId=" + templateId(), login()).getString("data"));
        // Only D1 discloses both features within one scenario
        assertEquals(List.of("新颖性：D1", "新颖性：", "新颖性："), Arrays.stream(text.split("\n")).filter(line -> line.startsWith("新颖性")).collect(Collectors.toList()));
        assertTrue(text.contains("对比组合3") && text.contains("组合三"), text);
    }

    @Test
    void exportWithAnUnknownTemplateAnswersAnErrorAndWritesNothing() throws Exception {
        Integer reportId = reportWithScenario();
        // Today's folder of the file folder beside target/classes (ApplicationHome gives no source in a JUnit thread)
        File classes = new File(FileUtils.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        // Files are written under the common file folder beside the classes directory, in a
        // per-day subfolder named by FileUtils.
        File folder = new File(classes.getParentFile(), FileUtils.COMMON_FILE + File.separator + fileUtils.getDirectoryName());
        // A folder that does not exist yet counts as zero files, so the comparison after a failed
        // export still holds.
        int files = folder.exists() ? folder.list().length : 0;
        JSONObject answer = get("/reportDocument/exportReport?reportId=" + reportId + "&templeId=-1", login());
        assertEquals(500, answer.getIntValue("code"));
        assertEquals(files, folder.exists() ? folder.list().length : 0);
        assertEquals(0, exports(reportId, 10).size());
    }

    @Test
    void getExportListPagesTheReportsExportsAndDeleteExportRemovesOne() {
        Integer reportId = report();
        // Two documents belong to the report and one belongs to a second report, so the total of 2
        // shows the list is filtered by report.
        List<ReportDocument> documents = List.of(new ReportDocument().setReportId(reportId).setFileName("a.docx"),
                new ReportDocument().setReportId(reportId).setFileName("b.docx"), new ReportDocument().setReportId(report()).setFileName("c.docx"));
        documents.forEach(ReportDocument::insert);
        // Page 2 with size 1 returns the second of the two matching documents, b.docx.
        JSONObject body = new JSONObject().fluentPut("reportId", reportId).fluentPut("current", 2).fluentPut("size", 1);
        JSONObject page = post("/reportDocument/getExportList", body, login()).getJSONObject("data");
        assertEquals(2, page.getIntValue("total"));
        assertEquals(List.of("b.docx"), page.getJSONArray("records").stream().map(item -> ((JSONObject) item).getString("fileName")).collect(Collectors.toList()));
        assertEquals(200, get("/reportDocument/deleteExport?id=" + documents.get(0).getId(), login()).getIntValue("code"));
        // After deleting a.docx, only b.docx's id remains for the report.
        assertEquals(List.of(documents.get(1).getId()), exports(reportId, 10).stream().map(item -> ((JSONObject) item).getInteger("id")).collect(Collectors.toList()));
    }
}
