/*
 * Inserts a template of report type 97, asks the template API for page 1 of that type, checks that
 * the new row is listed and every record has that type, then deletes the row.
 */
package cn.rallelio.report;

import cn.rallelio.report.entity.Template;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class TemplateApiTest extends ApiTest {

    @Test
    void getTemplateByTypeAnswersThePageOfThatType() {
        Template template = new Template().setTemplateName("测试模板").setTemplatePath("/test.docx").setReportType(97);
        template.insert();
        // The id check below passes only if the new template falls within this first page of up to
        // 50 records.
        JSONObject answer = post("/template/getTemplateByType", new JSONObject().fluentPut("reportType", 97).fluentPut("current", 1).fluentPut("size", 50), null);
        assertEquals(200, answer.getIntValue("code"));
        JSONArray records = answer.getJSONObject("data").getJSONArray("records");
        assertTrue(records.stream().map(JSONObject.class::cast).anyMatch(item -> item.getInteger("id").equals(template.getId())));
        // An empty list would also pass allMatch, so this check relies on the line above having
        // found the new row.
        assertTrue(records.stream().map(JSONObject.class::cast).allMatch(item -> item.getInteger("reportType") == 97));
        template.deleteById();
    }
}
