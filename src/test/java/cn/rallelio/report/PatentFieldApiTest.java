/*
 * Checks the patent field API of a report: fields created per report, their options (flat for
 * choice types, parent-linked nodes for type 6), the labels set on each compared patent, and the
 * counts of those labels. Helpers insert Report and CompareFiles rows directly through the
 * entities, then call the endpoints through post and get with login(). links() reads
 * ReportFieldPatentLink directly to see what labelling and deletes leave in the table. Types
 * appear only as numbers: 6 acts as a tree, 3 and 4 as choice fields, and 0 and 1 as text fields
 * whose label is the value itself.
 */
package cn.rallelio.report;

import cn.rallelio.report.entity.CompareFiles;
import cn.rallelio.report.entity.Report;
import cn.rallelio.report.entity.ReportFieldPatentLink;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class PatentFieldApiTest extends ApiTest {
    /**
     * These are the patent numbers used as compared files; P1 is also the sign patent of every
     * report made here.
     */
    private static final String P1 = "CN112345678A", P2 = "CN113456789A", P3 = "CN114567890A";

    /**
     * Inserts a type 3 report signed by P1 plus one CompareFiles row for each patent given. Those
     * patents are the ones the source counts cover, so report(P1, P2, P3) with nothing labelled
     * gives an unselected count of 3.
     */
    private int report(String... patentNos) {
        Report report = new Report().setName("字段测试报告").setType(3).setSignPatentNo(P1);
        report.insert();
        for (String patentNo : patentNos) {
            new CompareFiles().setPatentNo(patentNo).setReportId(report.getId()).insert();
        }
        return report.getId();
    }

    /**
     * Returns the whole answer so a caller can check the code and message when an add is refused.
     */
    private JSONObject addField(int reportId, String name, int type) {
        return post("/patentField/add", new JSONObject().fluentPut("reportId", reportId).fluentPut("name", name).fluentPut("type", type), login());
    }

    private int field(int reportId, String name, int type) {
        return addField(reportId, name, type).getIntValue("data");
    }

    /**
     * With no id this call adds an option, and with an id it renames one (see the rename test).
     * parentId is the tree parent: 0 for a root node, null for a flat option. order is always sent
     * as -1.
     */
    private JSONObject update(int fieldId, String name, int type, Integer parentId) {
        return post("/patentField/update", new JSONObject().fluentPut("fieldId", fieldId).fluentPut("name", name)
                .fluentPut("type", type).fluentPut("parentId", parentId).fluentPut("order", -1), login());
    }

    private int option(int fieldId, String name, int type, Integer parentId) {
        return update(fieldId, name, type, parentId).getIntValue("data");
    }

    /**
     * Sets the patent's values of the field: valueLabels holds value, label pairs (none clears it).
     */
    private void label(int reportId, int fieldId, int type, String patentNo, Object... valueLabels) {
        // Reads valueLabels two at a time, so an odd count throws ArrayIndexOutOfBoundsException
        // on valueLabels[i + 1]. Text fields pass null as the value and put their text in the
        // label.
        JSONArray selected = new JSONArray();
        for (int i = 0; i < valueLabels.length; i += 2) {
            selected.add(new JSONObject().fluentPut("value", valueLabels[i]).fluentPut("label", valueLabels[i + 1]));
        }
        // Sends the built array even when it is empty; anEmptySelectionClearsATextValue relies on
        // that empty array removing the patent's value.
        assertEquals(200, post("/CompareFiles/index/setting", new JSONObject().fluentPut("patentNo", patentNo).fluentPut("reportId", reportId)
                .fluentPut("fieldId", fieldId).fluentPut("type", type).fluentPut("selected", selected), login()).getIntValue("code"));
    }

    private JSONArray list(JSONObject query) {
        return post("/patentField/list", query, login()).getJSONArray("data");
    }

    private JSONArray options(int fieldId, int type) {
        return get("/patentField/option/list?fieldId=" + fieldId + "&type=" + type, login()).getJSONArray("data");
    }

    private List<String> names(JSONArray items) {
        return items.stream().map(item -> ((JSONObject) item).getString("name")).collect(Collectors.toList());
    }

    /**
     * Maps each answered name to its count; if a name repeats, put keeps the later count.
     */
    private Map<String, Integer> counts(String path, JSONObject query, String nameKey) {
        Map<String, Integer> counts = new HashMap<>();
        // query/source keys its entries by "label" and /patentField/source by "name", so the
        // caller passes the key.
        post(path, query, login()).getJSONArray("data").forEach(item -> counts.put(((JSONObject) item).getString(nameKey), ((JSONObject) item).getInteger("count")));
        return counts;
    }

    private Map<String, Integer> source(int fieldId) {
        return counts("/patentField/query/source", new JSONObject().fluentPut("fieldId", fieldId), "label");
    }

    /**
     * Counts link rows in the table directly, so deletes are checked without going through the
     * API.
     */
    private long links(int fieldId) {
        return new ReportFieldPatentLink().selectCount(Wrappers.<ReportFieldPatentLink>lambdaQuery().eq(ReportFieldPatentLink::getFieldId, fieldId));
    }

    @Test
    void addRefusesADuplicateNameInOneReportAndSetsTheTreeMark() {
        int report = report(), other = report();
        int choice = field(report, "分类", 4), tree = field(report, "结构", 6);
        // The same name is refused within one report even with a different type, with code 0 and a
        // message.
        JSONObject duplicate = addField(report, "分类", 5);
        assertEquals(0, duplicate.getIntValue("code"));
        assertEquals("字段名称已存在", duplicate.getString("message"));
        // The same name is accepted in a second report, so names only need to be unique within a
        // report.
        assertTrue(field(other, "分类", 4) > 0);
        Map<Integer, Integer> ptypes = new HashMap<>();
        // The list answer carries ptype, which the test expects to be 1 for choice type 4 and 2
        // for tree type 6.
        list(new JSONObject().fluentPut("reportId", report)).forEach(item -> ptypes.put(((JSONObject) item).getInteger("id"), ((JSONObject) item).getInteger("ptype")));
        assertEquals(Map.of(choice, 1, tree, 2), ptypes);
    }

    @Test
    void listPagesTheFieldsOfAReportAndFiltersByName() {
        int report = report();
        field(report, "甲一", 0);
        field(report, "甲二", 1);
        int last = field(report, "乙", 4);
        // Asks for page 1 of size 2 out of three fields. The newest field comes first, and the
        // total is read from "pageColumn", not from "data".
        JSONObject page = post("/patentField/list", new JSONObject().fluentPut("reportId", report).fluentPut("current", 1).fluentPut("size", 2), login());
        assertEquals(2, page.getJSONArray("data").size());
        assertEquals(last, page.getJSONArray("data").getJSONObject(0).getIntValue("id"));
        assertEquals(3, page.getJSONObject("pageColumn").getIntValue("total"));
        // The name filter "甲" matches both names that contain it, and they come back newest first.
        assertEquals(List.of("甲二", "甲一"), names(list(new JSONObject().fluentPut("reportId", report).fluentPut("name", "甲"))));
    }

    @Test
    void editChangesNameAndTypeWithAndWithoutTheReportId() {
        int report = report(), id = field(report, "旧名", 1);
        // The edit works without a reportId, and ptype follows the new type: 6 gives 2. The second
        // edit, sent with a reportId, gives 4 and 1.
        assertEquals(200, post("/patentField/edit", new JSONObject().fluentPut("id", id).fluentPut("name", "新名").fluentPut("type", 6), login()).getIntValue("code"));
        JSONObject edited = list(new JSONObject().fluentPut("reportId", report)).getJSONObject(0);
        assertEquals(List.of("新名", 6, 2), List.of(edited.getString("name"), edited.getInteger("type"), edited.getInteger("ptype")));
        post("/patentField/edit", new JSONObject().fluentPut("id", id).fluentPut("reportId", report).fluentPut("name", "再改").fluentPut("type", 4), login());
        edited = list(new JSONObject().fluentPut("reportId", report)).getJSONObject(0);
        assertEquals(List.of("再改", 4, 1), List.of(edited.getString("name"), edited.getInteger("type"), edited.getInteger("ptype")));
    }

    @Test
    void deleteRemovesTheFieldWithItsOptionsAndLinks() {
        int report = report(P1), field = field(report, "待删", 4), option = option(field, "甲", 4, null);
        // Labels P1 so the delete can be seen removing a link as well as the field and its option.
        label(report, field, 4, P1, option, "甲");
        assertEquals(true, get("/patentField/delete?id=" + field + "&reportId=" + report, login()).getBoolean("data"));
        assertTrue(list(new JSONObject().fluentPut("reportId", report)).isEmpty());
        assertTrue(options(field, 4).isEmpty());
        assertEquals(0, links(field));
    }

    @Test
    void choiceOptionsAreAddedRenamedAndUniqueInTheirField() {
        int field = field(report(), "技术分支", 4);
        int mechanics = option(field, "机械", 4, null);
        option(field, "电学", 4, null);
        // A second option with an existing name in the same field is refused with a message.
        JSONObject duplicate = update(field, "电学", 4, null);
        assertEquals("选项名称已存在", duplicate.getString("message"));
        // Sending the option's id turns the update into a rename, and the answer returns that same
        // id.
        JSONObject rename = new JSONObject().fluentPut("id", mechanics).fluentPut("fieldId", field).fluentPut("name", "机械结构").fluentPut("type", 4);
        assertEquals(mechanics, post("/patentField/update", rename, login()).getIntValue("data"));
        assertEquals(List.of("机械结构", "电学"), names(options(field, 4)));
    }

    @Test
    void settingUpdateRenamesChoiceOptionsAndTreeNodes() {
        int report = report(), choice = field(report, "多选", 3), tree = field(report, "树", 6);
        int option = option(choice, "甲", 3, null), node = option(tree, "根", 6, 0);
        // setting/update renames an option or node by its value id to the new label. It sends no
        // report or field id; only type tells flat options from tree nodes.
        post("/CompareFiles/index/setting/update", new JSONObject().fluentPut("type", 3).fluentPut("selected", List.of(Map.of("value", option, "label", "乙"))), login());
        post("/CompareFiles/index/setting/update", new JSONObject().fluentPut("type", 6).fluentPut("selected", List.of(Map.of("value", node, "label", "干"))), login());
        assertEquals(List.of(List.of("乙"), List.of("干")), List.of(names(options(choice, 3)), names(options(tree, 6))));
    }

    @Test
    void treeNodesGetTheirPathsAndSiblingNamesAreUnique() {
        int field = field(report(), "分类树", 6);
        // Builds a three-level chain: root, child under root, leaf under child.
        int root = option(field, "通信", 6, 0), child = option(field, "5G", 6, root), leaf = option(field, "基站", 6, child);
        assertEquals("选项名称已存在", update(field, "5G", 6, root).getString("message"));
        int other = option(field, "计算", 6, 0);
        assertTrue(option(field, "5G", 6, other) > 0);
        JSONArray tree = options(field, 6);
        assertEquals(List.of("通信", "计算"), names(tree));
        JSONObject leafNode = tree.getJSONObject(0).getJSONArray("children").getJSONObject(0).getJSONArray("children").getJSONObject(0);
        // path joins the ancestor ids and the node's own id with "/", and level counts depth from
        // 1. For ids 10, 11 and 12 the leaf has path "10/11/12" and level 3.
        assertEquals(List.of(leaf, root + "/" + child + "/" + leaf, 3), List.of(leafNode.getInteger("id"), leafNode.getString("path"), leafNode.getInteger("level")));
    }

    @Test
    void optionDeleteRemovesItsLinks() {
        int report = report(P1), field = field(report, "单选", 4);
        option(field, "留", 4, null);
        int gone = option(field, "删", 4, null);
        label(report, field, 4, P1, gone, "删");
        // Option delete is a GET with a type and an id; it answers a boolean data of true and
        // removes the option's links too.
        assertEquals(true, get("/patentField/option/delete?type=4&id=" + gone, login()).getBoolean("data"));
        assertEquals(List.of("留"), names(options(field, 4)));
        assertEquals(0L, links(field));
    }

    @Test
    void treeNodeDeleteTakesItsSubtreeAndTheirLinks() {
        int report = report(P1, P2), field = field(report, "树", 6);
        int root = option(field, "通信", 6, 0), child = option(field, "5G", 6, root), other = option(field, "计算", 6, 0);
        label(report, field, 6, P1, child, "5G");
        label(report, field, 6, P2, other, "计算");
        get("/patentField/option/delete?type=6&id=" + root, login());
        assertEquals(List.of("计算"), names(options(field, 6)));
        assertEquals(1L, links(field));
    }

    @Test
    void setectAnswersTheOptionsOrTheTreeOfTheReportsField() {
        int first = report(), choice = field(first, "单选", 4);
        option(choice, "甲", 4, null);
        // setect answers by report id alone. Each report here has one field, so the answer is that
        // field's flat option list, or for a tree field nested nodes with "children".
        assertEquals(List.of("甲"), names(get("/patentField/option/setect?reportId=" + first, login()).getJSONArray("data")));
        int report = report(), tree = field(report, "树", 6), root = option(tree, "根", 6, 0);
        option(tree, "叶", 6, root);
        JSONArray answer = get("/patentField/option/setect?reportId=" + report, login()).getJSONArray("data");
        assertEquals("叶", answer.getJSONObject(0).getJSONArray("children").getJSONObject(0).getString("name"));
    }

    @Test
    void querySourceCountsTheLabelsOfTheReportsPatentsPerType() {
        int report = report(P1, P2, P3), choice = field(report, "单选", 4), tree = field(report, "树", 6), text = field(report, "备注", 1);
        int a = option(choice, "甲", 4, null);
        option(choice, "乙", 4, null);
        // With nothing labelled, every option counts 0 and all three patents count as unselected.
        assertEquals(Map.of("甲", 0, "乙", 0, "未选择", 3), source(choice));
        label(report, choice, 4, P1, a, "甲");
        label(report, choice, 4, P2, a, "甲");
        assertEquals(Map.of("甲", 2, "乙", 0, "未选择", 1), source(choice));
        int root = option(tree, "根", 6, 0), leaf = option(tree, "叶", 6, root);
        label(report, tree, 6, P1, leaf, "叶");
        // Labelling only the leaf also counts its root, so a node's count includes patents
        // labelled below it.
        assertEquals(Map.of("根", 1, "叶", 1, "未选择", 2), source(tree));
        // A text field stores no option, so its label text is what gets counted.
        label(report, text, 1, P3, null, "重要");
        assertEquals(Map.of("重要", 1, "未选择", 2), source(text));
        // A fieldId of 0 answers an empty array.
        assertTrue(post("/patentField/query/source", new JSONObject().fluentPut("fieldId", 0), login()).getJSONArray("data").isEmpty());
    }

    @Test
    void typeThreeOptionsAreCountedAndAPatentWithTwoLeavesTheUnselectedOnce() {
        int report = report(P1, P2, P3), multi = field(report, "多选", 3);
        int a = option(multi, "甲", 3, null), b = option(multi, "乙", 3, null);
        label(report, multi, 3, P1, a, "甲", b, "乙");
        // P1 has two options and counts once toward each. The unselected count is 2 (three patents
        // minus one labelled), not 1.
        assertEquals(Map.of("甲", 1, "乙", 1, "未选择", 2), source(multi));
        // /patentField/source answers the same counts but keys them by "name".
        assertEquals(Map.of("甲", 1, "乙", 1, "未选择", 2), counts("/patentField/source", new JSONObject().fluentPut("fieldId", multi), "name"));
    }

    @Test
    void anEmptySelectionClearsATextValue() {
        int report = report(P1), text = field(report, "备注", 1);
        label(report, text, 1, P1, null, "重要");
        // No pairs gives an empty selected array, which removes the text value's link.
        label(report, text, 1, P1);
        assertEquals(0, links(text));
    }

    @Test
    void sourceSearchesTheValuesOfAFieldByName() {
        int report = report(P1, P2), choice = field(report, "单选", 4), tree = field(report, "树", 6);
        int electric = option(choice, "电学", 4, null);
        option(choice, "机械", 4, null);
        label(report, choice, 4, P1, electric, "电学");
        // With a name filter only the matching option is returned, and the unselected entry is
        // dropped; without a filter both options and the unselected count appear.
        assertEquals(Map.of("电学", 1), counts("/patentField/source", new JSONObject().fluentPut("fieldId", choice).fluentPut("name", "电"), "name"));
        assertEquals(Map.of("电学", 1, "机械", 0, "未选择", 1), counts("/patentField/source", new JSONObject().fluentPut("fieldId", choice), "name"));
        int root = option(tree, "通信", 6, 0);
        option(tree, "基站", 6, root);
        // A tree search finds a child node by name even when nothing is labelled with it, giving a
        // count of 0.
        assertEquals(Map.of("基站", 0), counts("/patentField/source", new JSONObject().fluentPut("fieldId", tree).fluentPut("name", "站"), "name"));
        int text = field(report, "备注", 0);
        label(report, text, 0, P2, null, "重要");
        // Text values of type 0 can also be searched by their label.
        assertEquals(Map.of("重要", 1), counts("/patentField/source", new JSONObject().fluentPut("fieldId", text).fluentPut("name", "重"), "name"));
    }

    @Test
    void deleReportRemovesTheReportsFieldsWithTheirOptionsAndLinks() {
        int report = report(P1), field = field(report, "单选", 4), option = option(field, "甲", 4, null);
        label(report, field, 4, P1, option, "甲");
        // Deleting the report is expected to take its fields, their options and their links with
        // it.
        assertEquals(200, get("/report/deleReport?id=" + report, login()).getIntValue("code"));
        assertTrue(list(new JSONObject().fluentPut("reportId", report)).isEmpty());
        assertTrue(options(field, 4).isEmpty());
        assertEquals(0, links(field));
    }
}
