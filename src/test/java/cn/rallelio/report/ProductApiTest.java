/*
 * Checks two report-scoped APIs: products with uploaded files, and the avoid-design plan of
 * features per claim. Each test inserts its own Report through the entity with creator id 1 and a
 * fixed sign patent, then works with that report's id. A product is written as a multipart "jsons"
 * string plus files and read back through getProduct. A plan is posted as JSON built by
 * direction() and read back through getAvoidDesignDirection, which answers the sign patent's
 * rights, each with its features.
 */
package cn.rallelio.report;

import cn.rallelio.report.entity.Report;
import cn.rallelio.report.entity.ReportFiles;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

class ProductApiTest extends ApiTest {

    private Integer report() {
        // Creator id 1 is the person whose name addProductIsReadBackWithItsFiles expects back as
        // createPersonName.
        Report report = new Report().setName("产品测试报告").setSignPatentNo("CN112345678A").setCreatePersonId(1);
        report.insert();
        return report.getId();
    }

    private JSONObject product(Integer reportId) {
        return get("/product/getProduct?reportId=" + reportId, login()).getJSONObject("data");
    }

    /**
     * Keeps the answer's order without sorting, so the assertions also check order: files come
     * back in upload order.
     */
    private static List<Object> field(JSONArray items, String name) {
        return items.stream().map(item -> ((JSONObject) item).get(name)).collect(Collectors.toList());
    }

    @Test
    void addProductIsReadBackWithItsFiles() {
        Integer reportId = report();
        String jsons = new JSONObject().fluentPut("productName", "扫地机器人").fluentPut("productIdentify", "SD-01")
                .fluentPut("reportId", reportId).toJSONString();
        JSONObject answer = multipart("/product/addProduct", Map.of("jsons", jsons,
                "files", List.of(file("manual.txt", "产品说明"), file("drawing.txt", "图纸"))), login());
        assertEquals("产品新增成功", answer.getString("data"));
        JSONObject product = product(reportId);
        assertEquals("扫地机器人", product.getString("productName"));
        assertEquals("管理员", product.getString("createPersonName"));
        // The names come back without extension and in upload order.
        assertEquals(Arrays.asList("manual", "drawing"), field(product.getJSONArray("reportFiles"), "name"));
    }

    @Test
    void updateProductKeepsTheListedFilesDropsTheOthersAndAddsTheNew() {
        Integer reportId = report();
        multipart("/product/addProduct", Map.of("jsons", new JSONObject().fluentPut("productName", "一代").fluentPut("reportId", reportId).toJSONString(),
                "files", List.of(file("keep.txt", "a"), file("drop.txt", "b"))), login());
        JSONObject product = product(reportId);
        JSONArray files = product.getJSONArray("reportFiles");
        // Keeps the first file by resending its whole JSON object and leaves out the second, which
        // the update should then delete.
        String jsons = new JSONObject().fluentPut("id", product.getInteger("id")).fluentPut("productName", "二代")
                .fluentPut("reportId", reportId).fluentPut("reportFiles", List.of(files.get(0))).toJSONString();
        JSONObject answer = multipart("/product/updateProduct", Map.of("jsons", jsons, "files", file("new.txt", "c")), login());
        assertEquals("产品修改成功", answer.getString("data"));
        JSONObject updated = product(reportId);
        assertEquals("二代", updated.getString("productName"));
        assertEquals(Arrays.asList("keep", "new"), field(updated.getJSONArray("reportFiles"), "name"));
        assertNull(new ReportFiles().selectById(files.getJSONObject(1).getInteger("id")));
        // Resends the current file list with no "files" part; both files stay, so leaving out
        // uploads doesn't clear the list.
        String unchanged = new JSONObject().fluentPut("id", product.getInteger("id")).fluentPut("productName", "三代")
                .fluentPut("reportId", reportId).fluentPut("reportFiles", updated.getJSONArray("reportFiles")).toJSONString();
        assertEquals("产品修改成功", multipart("/product/updateProduct", Map.of("jsons", unchanged), login()).getString("data"));
        assertEquals(Arrays.asList("keep", "new"), field(product(reportId).getJSONArray("reportFiles"), "name"));
    }

    @Test
    void missingInputOrProductGivesErrorAnswers() {
        // A request without the "jsons" part is refused with a message.
        assertEquals("产品信息不能为空", multipart("/product/addProduct", Map.of("files", file("a.txt", "a")), login()).getString("message"));
        assertEquals("报告id不能为空", get("/product/getProduct", login()).getString("message"));
        // A new report with no product answers code 0 and a message instead of empty data.
        JSONObject answer = get("/product/getProduct?reportId=" + report(), login());
        assertEquals(0, answer.getIntValue("code"));
        assertEquals("产品不存在", answer.getString("message"));
    }

    /**
     * Reads its varargs as triples of right id, feature content and little direction, and makes
     * one DTO with one feature from each triple. A length that isn't a multiple of 3 throws
     * ArrayIndexOutOfBoundsException.
     */
    private JSONObject direction(Integer reportId, String whole, Object... rightFeatureDirection) {
        JSONArray littles = new JSONArray();
        for (int i = 0; i < rightFeatureDirection.length; i += 3) {
            JSONObject feature = new JSONObject().fluentPut("rightId", rightFeatureDirection[i]).fluentPut("reportId", reportId)
                    .fluentPut("content", rightFeatureDirection[i + 1]).fluentPut("littleDirection", rightFeatureDirection[i + 2]);
            littles.add(new JSONObject().fluentPut("rightId", rightFeatureDirection[i]).fluentPut("features", List.of(feature)));
        }
        return new JSONObject().fluentPut("reportId", reportId).fluentPut("wholeDirection", whole)
                .fluentPut("avoidDesignLittleDirectionDTOs", littles);
    }

    private JSONObject plan(Integer reportId) {
        return get("/avoidDesignDirections/getAvoidDesignDirection?reportId=" + reportId, login()).getJSONObject("data");
    }

    @Test
    void addAvoidDesignDirectionIsReadBackPerClaimOfTheSignPatent() {
        Integer reportId = report();
        JSONObject answer = post("/avoidDesignDirections/addAvoidDesignDirection",
                direction(reportId, "改用视觉导航", 0, "激光导航模块", "视觉模块替代", 1, "伺服电机驱动", "气缸驱动"), login());
        assertEquals(1, answer.getIntValue("data"));
        JSONObject plan = plan(reportId);
        assertEquals("改用视觉导航", plan.getString("wholeDirection"));
        JSONArray rights = plan.getJSONArray("rights");
        // The test expects four rights, sort 0 to 3, whichever of them got features; right 2 comes
        // back with an empty feature list.
        assertEquals(Arrays.asList(0, 1, 2, 3), field(rights, "sort"));
        assertEquals(Arrays.asList("权要1", "权要2", "权要3", "权要4"), field(rights, "rightName"));
        assertEquals(List.of("视觉模块替代"), field(rights.getJSONObject(0).getJSONArray("features"), "littleDirection"));
        assertEquals(List.of("伺服电机驱动"), field(rights.getJSONObject(1).getJSONArray("features"), "content"));
        assertEquals(List.of(), rights.getJSONObject(2).getJSONArray("features"));
    }

    @Test
    void anotherAddReplacesThePlanAndAFailedAddLeavesIt() {
        Integer reportId = report();
        post("/avoidDesignDirections/addAvoidDesignDirection", direction(reportId, "第一版", 0, "特征一", "方向一"), login());
        post("/avoidDesignDirections/addAvoidDesignDirection", direction(reportId, "第二版", 1, "特征二", "方向二"), login());
        JSONObject plan = plan(reportId);
        assertEquals("第二版", plan.getString("wholeDirection"));
        // After the second add, right 0 has no features left, so each add replaces the whole plan
        // rather than merging into it.
        assertEquals(List.of(), plan.getJSONArray("rights").getJSONObject(0).getJSONArray("features"));
        assertEquals(List.of("方向二"), field(plan.getJSONArray("rights").getJSONObject(1).getJSONArray("features"), "littleDirection"));
        // Without a direction list the add fails after clearing the whole direction; the transaction restores it
        JSONObject broken = new JSONObject().fluentPut("reportId", reportId).fluentPut("wholeDirection", "第三版");
        // Code 500 is the failed add; the read that follows checks the earlier plan is still
        // there.
        assertEquals(500, post("/avoidDesignDirections/addAvoidDesignDirection", broken, login()).getIntValue("code"));
        assertEquals("第二版", plan(reportId).getString("wholeDirection"));
    }
}
