/*
 * Checks four record sets that share one API shape, each built from a base path, a verb and a
 * noun, where every record holds a patent number and uploaded files. Each parameterized test takes
 * one row from sets() and builds its URLs by joining strings, so the first row adds through
 * /InvalidRecord/addInvalidRecord. Each test puts System.nanoTime() into its patent number, so
 * records left by other runs don't match its query. Stored files are checked two ways: through the
 * reportFiles of the query answer, and directly through selectById on the ReportFiles entity.
 */
package cn.rallelio.report;

import cn.rallelio.report.entity.ReportFiles;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.Arguments;
import org.junit.jupiter.params.provider.MethodSource;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The four sets of patent records with files (invalid records, litigation and review histories,
 * other references): each row names the path, the noun of its jobs and the verb of its delete.
 */
class HistoryApiTest extends ApiTest {

    /**
     * Each row gives the base path, the noun and the delete verb. The verb is passed in rather
     * than built because it differs by row: LitigationHistory uses "delete" and the others use
     * "dele".
     */
    static Stream<Arguments> sets() {
        return Stream.of(Arguments.of("/InvalidRecord/", "InvalidRecord", "dele"),
                Arguments.of("/LitigationHistory/", "LitigationHistory", "delete"),
                Arguments.of("/reviewHistory/", "ReviewHistory", "dele"),
                Arguments.of("/References/", "References", "dele"));
    }

    /**
     * The patent number goes inside the JSON string part "jsons" and the files go as a list part.
     * Checking for code 200 here makes a failed add stop the test at once, not later at an empty
     * query.
     */
    private void add(String base, String noun, String patentNo, Object... files) {
        JSONObject jsons = new JSONObject().fluentPut("patentNo", patentNo);
        JSONObject answer = multipart(base + "add" + noun, Map.of("jsons", jsons.toJSONString(), "files", List.of(files)), login());
        assertEquals(200, answer.getIntValue("code"));
    }

    /**
     * Reads "data" as an array, so it only suits filters without paging; with current and size the
     * data comes back as a page object, which queryFiltersByPatentNoAndPages reads itself.
     */
    private JSONArray query(String base, String noun, JSONObject filter) {
        return post(base + "query" + noun, filter, login()).getJSONArray("data");
    }

    private JSONArray query(String base, String noun, String patentNo) {
        return query(base, noun, new JSONObject().fluentPut("patentNo", patentNo));
    }

    /**
     * The names are sorted so the assertions don't depend on the order the server lists files in;
     * the tests expect names without their extension, so an upload of "a.txt" comes back as "a".
     */
    private List<String> fileNames(JSONObject entry) {
        return entry.getJSONArray("reportFiles").stream().map(file -> ((JSONObject) file).getString("name")).sorted().collect(Collectors.toList());
    }

    /**
     * If no linked file has that name, orElseThrow throws NoSuchElementException and the test
     * fails there.
     */
    private Integer fileId(JSONObject entry, String name) {
        return entry.getJSONArray("reportFiles").stream().map(JSONObject.class::cast)
                .filter(file -> file.getString("name").equals(name)).findFirst().orElseThrow().getInteger("id");
    }

    @ParameterizedTest
    @MethodSource("sets")
    void addStoresTheEntryAndLinksItsFiles(String base, String noun, String dele) {
        String patentNo = "CNA" + System.nanoTime();
        add(base, noun, patentNo, file("a.txt", "a"), file("b.pdf", "b"));
        JSONArray found = query(base, noun, patentNo);
        assertEquals(1, found.size());
        assertEquals(List.of("a", "b"), fileNames(found.getJSONObject(0)));
        // The test expects the stored suffix to come from the uploaded name's extension: "b.pdf"
        // gives "pdf".
        assertEquals("pdf", new ReportFiles().selectById(fileId(found.getJSONObject(0), "b")).getSuffix());
    }

    @ParameterizedTest
    @MethodSource("sets")
    void updateKeepsListedFilesDropsTheOthersAndAddsUploads(String base, String noun, String dele) {
        String patentNo = "CNU" + System.nanoTime();
        add(base, noun, patentNo, file("a.txt", "a"), file("b.txt", "b"));
        JSONObject entry = query(base, noun, patentNo).getJSONObject(0);
        // Keeps only file a in reportFiles, changes the patent number to patentNo + "X" and
        // uploads c. The expected result is that a stays, b is deleted and c is added.
        JSONObject jsons = new JSONObject().fluentPut("id", entry.getInteger("id")).fluentPut("patentNo", patentNo + "X")
                .fluentPut("reportFiles", List.of(Map.of("id", fileId(entry, "a"))));
        JSONObject answer = multipart(base + "update" + noun, Map.of("jsons", jsons.toJSONString(), "files", file("c.txt", "c")), login());
        assertEquals(200, answer.getIntValue("code"));
        // No record is left under the old number, so the update changed the record in place rather
        // than adding a second one.
        assertTrue(query(base, noun, patentNo).isEmpty());
        assertEquals(List.of("a", "c"), fileNames(query(base, noun, patentNo + "X").getJSONObject(0)));
        // The id of b has to come from the entry read before the update, because no later answer
        // lists it.
        assertNull(new ReportFiles().selectById(fileId(entry, "b")));
    }

    @ParameterizedTest
    @MethodSource("sets")
    void deleteRemovesTheEntryAndItsFiles(String base, String noun, String dele) {
        String patentNo = "CND" + System.nanoTime();
        add(base, noun, patentNo, file("a.txt", "a"));
        JSONObject entry = query(base, noun, patentNo).getJSONObject(0);
        // Delete is a GET with an id parameter; for the LitigationHistory row the URL becomes
        // /LitigationHistory/deleteLitigationHistory?id=<id>.
        assertEquals(200, get(base + dele + noun + "?id=" + entry.getInteger("id"), login()).getIntValue("code"));
        assertTrue(query(base, noun, patentNo).isEmpty());
        // The file id comes from the entry read before the delete, because the record is gone
        // afterwards.
        assertNull(new ReportFiles().selectById(fileId(entry, "a")));
    }

    @ParameterizedTest
    @MethodSource("sets")
    void queryFiltersByPatentNoAndPages(String base, String noun, String dele) {
        String patentNo = "CNQ" + System.nanoTime();
        add(base, noun, patentNo, file("a.txt", "a"));
        add(base, noun, patentNo, file("b.txt", "b"));
        // This number only adds a "0" to patentNo. The count of 2 on the next line shows the
        // filter doesn't match by prefix.
        add(base, noun, patentNo + "0", file("c.txt", "c"));
        assertEquals(2, query(base, noun, patentNo).size());
        // Page 2 with size 1 picks the second of the two matching records. "total" still counts
        // both, and "records" holds one entry.
        JSONObject page = post(base + "query" + noun, new JSONObject().fluentPut("patentNo", patentNo).fluentPut("current", 2).fluentPut("size", 1), login())
                .getJSONObject("data");
        assertEquals(2, page.getIntValue("total"));
        assertEquals(patentNo, page.getJSONArray("records").getJSONObject(0).getString("patentNo"));
        assertEquals(1, page.getJSONArray("records").getJSONObject(0).getJSONArray("reportFiles").size());
    }
}
