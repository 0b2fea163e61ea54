/*
 * End-to-end tests that drive the running service over HTTP and a WebSocket, covering login,
 * lookups passed through to PAS, report-scoped patent queries and the Excel import. Most tests use
 * the cached login() they inherit; tests that need a token of their own get it from loginAs. Rows
 * are written straight through MyBatis-Plus ActiveRecord calls such as insert and deleteById, and
 * the import tests wait on the stored state and on pushed messages before they check anything.
 */
package cn.rallelio.report;

import cn.rallelio.report.entity.ImportTask;
import cn.rallelio.report.entity.Report;
import cn.rallelio.report.entity.SysDictItem;
import cn.hutool.core.io.FileUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.websocket.ClientEndpointConfig;
import javax.websocket.ContainerProvider;
import javax.websocket.Endpoint;
import javax.websocket.EndpointConfig;
import javax.websocket.Session;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.web.server.LocalServerPort;
import org.springframework.core.io.ByteArrayResource;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class BaseApiTest extends ApiTest {

    /**
     * The random port chosen by SpringBootTest; only the WebSocket URL needs it, because
     * TestRestTemplate already targets that port.
     */
    @LocalServerPort
    private int port;

    /**
     * Unlike login(), this never caches, so each call gets a new token and can log in as any user.
     * It fetches a fresh captcha from verifyCode and sends its captcha and uuid back with the
     * credentials. It returns the bare token, so callers add the token= prefix themselves.
     */
    private String loginAs(String username, String password) {
        JSONObject code = get("/verifyCode", null).getJSONObject("data");
        JSONObject body = new JSONObject().fluentPut("username", username).fluentPut("password", password)
                .fluentPut("code", code.getString("captcha")).fluentPut("uuid", code.getString("uuid"));
        return post("/login", body, null).getString("data");
    }

    /**
     * Takes one property from each element, in array order; a missing property gives null, and an
     * element that is not a JSONObject throws ClassCastException.
     */
    private static List<Object> field(JSONArray items, String name) {
        return items.stream().map(item -> ((JSONObject) item).get(name)).collect(Collectors.toList());
    }

    /**
     * Polls at most 200 times, 100 ms apart, about 20 seconds in all; for example, false, false,
     * then true returns after about 200 ms. The final assertTrue makes a timeout fail the test
     * instead of letting it go on, and it evaluates the condition once more, so a condition that
     * reads the database reads it again.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Inserts a real report of project 1, because the report-scoped tests expect project 1's
     * patents; each caller deletes the row when it is done.
     */
    private Report report() {
        Report report = new Report().setName("基础测试报告").setType(0).setProjectId(1);
        report.insert();
        return report;
    }

    @Test
    void loginGivesAWorkingTokenAndRejectsAWrongPassword() {
        String token = loginAs("admin", "admin123");
        assertEquals(1, get("/getUserInfo", "token=" + token).getJSONObject("data").getIntValue("id"));
        JSONObject code = get("/verifyCode", null).getJSONObject("data");
        JSONObject body = new JSONObject().fluentPut("username", "admin").fluentPut("password", "bad")
                .fluentPut("code", code.getString("captcha")).fluentPut("uuid", code.getString("uuid"));
        assertEquals("用户名或密码错误", post("/login", body, null).getString("message"));
    }

    @Test
    void logoutEndsTheToken() {
        // The token of a different user is ended here, so the cached admin cookie that other tests
        // share stays valid, as the last assertion confirms.
        String cookie = "token=" + loginAs("zhangsan", "zs123456");
        assertEquals("张三", get("/getUserInfo", cookie).getJSONObject("data").getString("name"));
        assertEquals(200, post("/logout", null, cookie).getIntValue("code"));
        assertNotEquals(200, get("/getUserInfo", cookie).getIntValue("code"));
        assertEquals(200, get("/getUserInfo", login()).getIntValue("code"));
    }

    @Test
    void aRequestWithoutAKnownTokenIsUnauthorized() {
        // Both a missing cookie and an unknown token give 401, read from the JSON code field of
        // the answer rather than the HTTP status.
        assertEquals(401, post("/report/queryReport", new JSONObject(), null).getIntValue("code"));
        assertEquals(401, post("/report/queryReport", new JSONObject(), "token=unknown").getIntValue("code"));
    }

    @Test
    void dictionariesAndPermissionsComeFromPcsAndPas() {
        JSONObject dicts = get("/getDictMessage", login()).getJSONObject("data");
        assertTrue(dicts.containsKey("PERSONNEL_STATUS") && dicts.containsKey("ENTERPRISE_APPLICATION_SCENARIO"));
        JSONArray scenarios = get("/getDictsFromPAS", login()).getJSONArray("data");
        // distinct() collapses the types, so the answer must hold this one type and no other.
        assertEquals(List.of("ENTERPRISE_APPLICATION_SCENARIO"), field(scenarios, "type").stream().distinct().collect(Collectors.toList()));
        JSONArray permissions = get("/getPermissionList?code=RMS", login()).getJSONArray("data");
        assertTrue(field(permissions, "code").contains("report:add"));
        // Every permission returned for code=RMS must carry systemCode RMS; containing report:add
        // is not enough.
        assertTrue(field(permissions, "systemCode").stream().allMatch("RMS"::equals));
    }

    @Test
    void departmentsPeopleAndClientsAreScopedToTheTenant() {
        // The full department list reaches tenant 2 while the partial one holds only tenant 1;
        // this difference is how the tenant scoping is observed.
        assertTrue(field(get("/getAllDepartment", login()).getJSONArray("data"), "tenantId").contains(2));
        assertTrue(field(get("/getPartDepartment", login()).getJSONArray("data"), "tenantId").stream().allMatch(id -> id.equals(1)));
        assertTrue(field(get("/getAllPersonnel", login()).getJSONArray("data"), "personnelUserName").contains("wangwu"));
        JSONObject page = post("/getPartPersonnel", new JSONObject().fluentPut("name", "张").fluentPut("current", 1).fluentPut("size", 10), login()).getJSONObject("data");
        // The name filter 张 on page 1 of size 10 must match only the person with id 2.
        assertEquals(List.of(2), field(page.getJSONArray("records"), "id"));
        assertEquals("zhangsan", get("/getPartPersonnelID?ID=2", login()).getJSONObject("data").getString("username"));
        assertEquals(List.of(1, 2), field(get("/getAllClient", login()).getJSONArray("data"), "id"));
        assertEquals(List.of(1, 2), field(get("/getPartClient", login()).getJSONArray("data"), "id"));
    }

    @Test
    void getSystemDicItemGroupsOwnItemsByParentKey() {
        // nanoTime makes the parent key unique, so items from earlier runs or other data cannot
        // join the group under test.
        String key = "BASE_TEST_" + System.nanoTime();
        SysDictItem first = new SysDictItem().setDictParentKey(key).setDictChildLabel("甲").setDictChildValue("1");
        SysDictItem second = new SysDictItem().setDictParentKey(key).setDictChildLabel("乙").setDictChildValue("2");
        first.insert();
        second.insert();
        JSONArray items = get("/getSystemDicItem", login()).getJSONObject("data").getJSONArray(key);
        assertEquals(List.of("甲", "乙"), field(items, "dictChildLabel"));
        first.deleteById();
        second.deleteById();
    }

    @Test
    void patentsOfPasByNumberProjectAndFields() {
        assertEquals("CN112345678A", get("/getPatentByPatentNo?patentNo=CN112345678A", login()).getJSONObject("data").getString("patentNo"));
        assertNotEquals(200, get("/getPatentByPatentNo?patentNo=CN000000000A", login()).getIntValue("code"));
        assertEquals(List.of("CN116789012A", "CN117890123A"), get("/getPatentNos?projectId=2", login()).getJSONArray("data"));
        JSONObject list = post("/getPatentListPAS", new JSONObject().fluentPut("projectId", 1).fluentPut("patentNo", "CN113456789A").fluentPut("current", 1).fluentPut("size", 10), login());
        assertEquals(List.of("CN113456789A"), field(list.getJSONObject("data").getJSONArray("records"), "patentNo"));
        JSONArray tree = get("/getPatentQueryTree?projectId=1", login()).getJSONArray("data");
        // The first field of the query tree is sent as fieldId; its children's keys must equal, in
        // order, the keys the source lookup returns.
        JSONObject source = new JSONObject().fluentPut("projectId", 1).fluentPut("fieldId", ((JSONObject) tree.get(0)).get("id"));
        assertEquals(field(((JSONObject) tree.get(0)).getJSONArray("children"), "key"), field(post("/getSourceFromPAS", source, login()).getJSONArray("data"), "key"));
    }

    @Test
    void reportScopedQueriesUseTheProjectOfTheReport() {
        Report report = report();
        // Two fields come back, both of project 1, the project the report was inserted with.
        assertEquals(List.of(1, 1), field(get("/getfieldFromPAS?reportId=" + report.getId(), login()).getJSONArray("data"), "projectId"));
        JSONObject page = post("/getPatentFromPAS", new JSONObject().fluentPut("reportId", report.getId()).fluentPut("current", 2).fluentPut("size", 2), login()).getJSONObject("data");
        // Page 2 of size 2 over the 4 patents of project 1 holds the third and fourth patents, as
        // the next assertion expects.
        assertEquals(4, page.getIntValue("total"));
        assertEquals(List.of("CN114567890A", "CN115678901A"), field(page.getJSONArray("records"), "patentNo"));
        JSONObject range = new JSONObject().fluentPut("reportId", report.getId()).fluentPut("startNumber", 0).fluentPut("endNumber", 2).fluentPut("patentNos", List.of("CN112345678A"));
        // With CN112345678A passed in patentNos and the range 0 to 2, the answer must be the two
        // patents that follow it in the project's list.
        assertEquals(List.of("CN113456789A", "CN114567890A"), post("/getComPatentNos", range, login()).getJSONArray("data"));
        // An unknown report is an error answer.
        assertEquals(500, get("/getfieldFromPAS?reportId=0", login()).getIntValue("code"));
        report.deleteById();
    }

    private ByteArrayResource excel(String... patentNos) throws Exception {
        return excel(new XSSFWorkbook(), "导入.xlsx", patentNos);
    }

    /**
     * An import file of the given kind and name: each array of patent numbers fills a sheet of its
     * own, under the header row.
     */
    private ByteArrayResource excel(Workbook workbook, String name, String[]... sheets) throws Exception {
        // try-with-resources on the parameter closes the workbook and the stream after write; the
        // returned resource keeps its own byte copy, so closing them loses nothing.
        try (workbook; ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            for (String[] patentNos : sheets) {
                Sheet sheet = workbook.createSheet();
                Row head = sheet.createRow(0);
                String[] columns = {"公开号", "标题", "摘要", "申请人", "权利要求"};
                for (int i = 0; i < columns.length; i++) {
                    head.createCell(i).setCellValue(columns[i]);
                }
                // Data start at row 1, under the header. The title carries the row index r, so the
                // second number of a sheet gets 导入标题1.
                for (int r = 0; r < patentNos.length; r++) {
                    Row row = sheet.createRow(r + 1);
                    String[] values = {patentNos[r], "导入标题" + r, "导入摘要", "测试公司", "1.一种装置，包括底座。"};
                    for (int i = 0; i < values.length; i++) {
                        row.createCell(i).setCellValue(values[i]);
                    }
                }
            }
            workbook.write(out);
            // Spring sends a Resource as a file part only when it has a file name, and
            // ByteArrayResource has none by default.
            return new ByteArrayResource(out.toByteArray()) {
                @Override
                public String getFilename() {
                    return name;
                }
            };
        }
    }

    @Test
    void importSendsEachRowToPasAndPushesProgress() throws Exception {
        List<JSONObject> messages = new CopyOnWriteArrayList<>();
        // The client connects before the import starts, so no progress message is missed. The
        // handler runs on the container's threads, which is why messages is a CopyOnWriteArrayList
        // that the test can read.
        Session session = ContainerProvider.getWebSocketContainer().connectToServer(new Endpoint() {
            @Override
            public void onOpen(Session session, EndpointConfig config) {
                session.addMessageHandler(String.class, text -> messages.add(JSONObject.parseObject(text).getJSONObject("data")));
            }
        }, ClientEndpointConfig.Builder.create().build(), URI.create("ws://localhost:" + port + API + "/ws/1"));
        Report report = report();
        // A prefix unique to the run: a clock ending in 12345678 gives CN912345678, and so
        // CN9123456781A and CN9123456782A. A remainder below 10,000,000 gives a shorter prefix.
        String prefix = "CN9" + System.currentTimeMillis() % 100000000;
        JSONObject task = multipart("/task/import", Map.of("file", excel(prefix + "1A", prefix + "2A"), "reportId", report.getId()), login()).getJSONObject("data");
        assertEquals(2, task.getIntValue("importCount"));
        Integer id = task.getInteger("id");
        // The import finishes asynchronously; the test must see both state 2 and a message with
        // complete set before it checks anything.
        await(() -> new ImportTask().selectById(id).getState() == 2 && messages.stream().anyMatch(item -> item.getBooleanValue("complete")));
        session.close();
        // The uploaded file is closed once its rows are counted.
        try (Stream<Path> fds = Files.list(Path.of("/proc/self/fd"))) {
            // Lists this process's open descriptors under Linux's /proc and fails if any of them
            // still resolves to the stored upload path.
            assertTrue(fds.noneMatch(fd -> FileUtil.getCanonicalPath(fd.toFile()).endsWith(task.getString("filePath"))));
        }
        // Keeps only this task's messages, because imports from other tests can run on the same
        // server.
        List<JSONObject> own = messages.stream().filter(item -> id.equals(item.getInteger("taskId"))).collect(Collectors.toList());
        // Two rows give 50 after the first and 100 after the second, followed by one more message,
        // also at 100.
        assertEquals(List.of(50L, 100L, 100L), own.stream().map(item -> item.getLong("percentage")).collect(Collectors.toList()));
        ImportTask stored = new ImportTask().selectById(id);
        assertEquals(report.getId(), stored.getReportId());
        assertEquals(0, stored.getImportType());
        JSONObject patent = get("/getPatentByPatentNo?patentNo=" + prefix + "2A", login()).getJSONObject("data");
        // The second number came from data row r = 1, so its title is 导入标题1.
        assertEquals("导入标题1", patent.getString("name"));
        assertTrue(patent.getJSONArray("importTaskIds").contains(id));
        // The imported patents join the report's patents through the import task.
        JSONObject page = post("/getPatentFromPAS", new JSONObject().fluentPut("reportId", report.getId()).fluentPut("current", 1).fluentPut("size", 10), login()).getJSONObject("data");
        // 6 = the 4 patents of project 1 plus the 2 imported through this report's task.
        assertEquals(6, page.getIntValue("total"));
        stored.deleteById();
        report.deleteById();
    }

    @Test
    void importTakesAnUpperCaseXlsAndOnlyItsFirstSheet() throws Exception {
        String prefix = "CN7" + System.currentTimeMillis() % 100000000;
        // An old-format HSSF workbook under an upper-case .XLS name, holding two sheets of one
        // number each, sent with no reportId.
        ByteArrayResource file = excel(new HSSFWorkbook(), "导入.XLS", new String[]{prefix + "1A"}, new String[]{prefix + "2A"});
        Integer id = multipart("/task/import", Map.of("file", file), login()).getJSONObject("data").getInteger("id");
        await(() -> new ImportTask().selectById(id).getState() == 2);
        assertEquals(200, get("/getPatentByPatentNo?patentNo=" + prefix + "1A", login()).getIntValue("code"));
        // The second sheet's number must still be unknown afterwards, which shows that only the
        // first sheet is read.
        assertNotEquals(200, get("/getPatentByPatentNo?patentNo=" + prefix + "2A", login()).getIntValue("code"));
        new ImportTask().selectById(id).deleteById();
    }

    @Test
    void importWithoutReportIsOfTypeOne() throws Exception {
        String prefix = "CN8" + System.currentTimeMillis() % 100000000;
        Integer id = multipart("/task/import", Map.of("file", excel(prefix + "1A", prefix + "2A")), login()).getJSONObject("data").getInteger("id");
        await(() -> new ImportTask().selectById(id).getState() == 2);
        ImportTask stored = new ImportTask().selectById(id);
        // With no reportId sent, the stored reportId is 0 and the import type is 1.
        assertEquals(0, stored.getReportId());
        assertEquals(1, stored.getImportType());
        assertEquals(200, get("/getPatentByPatentNo?patentNo=" + prefix + "1A", login()).getIntValue("code"));
        stored.deleteById();
    }

    @Test
    void reImportTaskFiltersByReportAndStateAndPages() {
        // nanoTime mod 1,000,000 plus 1,000,000 gives, for example, 1123456 for a remainder of
        // 123456, so tasks of other report ids stay out of the filter.
        int reportId = (int) (System.nanoTime() % 1000000) + 1000000;
        ImportTask done = new ImportTask().setReportId(reportId).setState(2).setTaskName("a.xlsx");
        ImportTask failed = new ImportTask().setReportId(reportId).setState(3).setTaskName("b.xlsx");
        done.insert();
        failed.insert();
        JSONObject filter = new JSONObject().fluentPut("reportId", reportId).fluentPut("state", 2);
        // Without current and size, data is a plain array, and only the state-2 row matches.
        assertEquals(List.of(done.getId()), field(post("/task/reImportTask", filter, login()).getJSONArray("data"), "id"));
        // Clearing the state and adding paging turns the answer into a page: total counts both
        // rows, while size 1 returns one record.
        filter.fluentPut("state", null).fluentPut("current", 1).fluentPut("size", 1);
        JSONObject page = post("/task/reImportTask", filter, login()).getJSONObject("data");
        assertEquals(2, page.getIntValue("total"));
        assertEquals(1, page.getJSONArray("records").size());
        done.deleteById();
        failed.deleteById();
    }

    @Test
    void importDeleteRemovesTheTaskAndAnswersErrorForAMissingOne() {
        ImportTask task = new ImportTask().setReportId(0).setState(2).setTaskName("c.xlsx");
        task.insert();
        assertEquals(200, get("/task/import/delete?id=" + task.getId(), login()).getIntValue("code"));
        assertNull(new ImportTask().selectById(task.getId()));
        // Deleting the id a second time, after its row is gone, answers code 0, not 200.
        assertEquals(0, get("/task/import/delete?id=" + task.getId(), login()).getIntValue("code"));
    }
}
