/*
 * Manages comparison records. Add and update take the record as a JSON string plus uploaded files
 * in a multipart request, parse it with fastjson into CompareRecords and pass both to the service;
 * delete and query pass straight through.
 */
package cn.rallelio.report.controller;

import cn.rallelio.report.entity.CompareRecords;
import cn.rallelio.report.service.business.CompareRecordsService;

import com.alibaba.fastjson.JSONObject;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.tags.Tag;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import lombok.RequiredArgsConstructor;

import org.springframework.context.annotation.Lazy;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

@Tag(name = "对比记录")
@RestController
@RequestMapping("/api/report/api/CompareRecords")
@RequiredArgsConstructor(onConstructor = @__(@Lazy))
public class CompareRecordsController {
    private final CompareRecordsService compareRecordsService;

    /**
     * Neither parameter is annotated, so in a multipart request jsons is read from a form field
     * and files from file parts of the same name.
     */
    @PostMapping("/addCompareRecords")
    @Operation(summary = "增加对比记录数据")
    public String addCompareRecords(String jsons, List<MultipartFile> files) throws IOException {
        CompareRecords compareRecords = JSONObject.parseObject(jsons, CompareRecords.class);
        return compareRecordsService.addCompareRecord(compareRecords, files);
    }

    @RequestMapping(value = "/deleCompareRecords", method = RequestMethod.GET)
    @Operation(summary = "删除对比记录数据")
    public String deleCompareRecords(Integer id) throws IOException {
        // Wraps the one id in a single-element list so the batch delete method can be reused; a
        // missing id becomes a list holding null.
        return compareRecordsService.deleCompareRecords(Arrays.asList(id));
    }

    /**
     * Runs the whole update in a Spring transaction that rolls back for any Exception, including
     * the checked IOException that the default rule would let commit.
     */
    @PostMapping("/updateCompareRecords")
    @Operation(summary = "修改对比记录数据")
    @Transactional(rollbackFor = Exception.class)
    public String updateCompareRecords(String jsons, List<MultipartFile> files) throws IOException {
        CompareRecords compareRecords = JSONObject.parseObject(jsons, CompareRecords.class);
        return compareRecordsService.updateCompareRecords(compareRecords, files);
    }
    @PostMapping("/selectCompareRecord")
    @Operation(summary = "查询对比记录")
    public String getCompareRecords(@RequestBody CompareRecords compareRecord) throws IOException {
        return compareRecordsService.getCompareRecords(compareRecord);
    }
}
