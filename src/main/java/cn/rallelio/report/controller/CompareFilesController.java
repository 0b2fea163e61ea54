/*
 * Serves the initial-screening index settings for comparison patents. One GET reads settings for a
 * report and its patent numbers, one POST runs the index-setting query, and one POST hands renamed
 * selected values to the field-patent link service.
 */
package cn.rallelio.report.controller;

import cn.rallelio.report.common.model.vo.PatentIndexSettingVO;
import cn.rallelio.report.common.utils.Response;
import cn.rallelio.report.service.business.CompareFilesService;
import cn.rallelio.report.service.business.ReportFieldPatentLinkService;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.tags.Tag;

import java.io.IOException;

import lombok.RequiredArgsConstructor;

import org.springframework.context.annotation.Lazy;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Tag(name = "初选")
@RestController
@RequestMapping("/api/report/api/CompareFiles")
@RequiredArgsConstructor(onConstructor = @__(@Lazy))
public class CompareFilesController {
    private final CompareFilesService compareFilesService;
    private final ReportFieldPatentLinkService fieldPatentLinkService;

    /**
     * Both values are optional query parameters; patentNos is a single string, and any splitting
     * of it is left to setAll.
     */
    @GetMapping("/index/setting/all")
    @Operation(summary = "获取当前所有的,传过来报告（int）id，和（String）专利号")
    public String settingAll(Integer reportId, String patentNos) throws IOException {
        return Response.success(compareFilesService.setAll(reportId, patentNos));
    }

    @PostMapping("/index/setting")
    @Operation(summary = "获取专利标引情况")
    public String getPatentIndexSetting(@RequestBody PatentIndexSettingVO params) throws IOException {
        compareFilesService.getPatentIndexSetting(params);
        // Returns an empty success once the service call completes without throwing; no result
        // from it is included.
        return Response.success();
    }

    @PostMapping("/index/setting/update")
    @Operation(summary = "获取专利标引情况")
    public String updatePatentIndexSetting(@RequestBody PatentIndexSettingVO params) throws IOException {
        // This route changes data through renameSelectedValues on the link service, then answers
        // with an empty success.
        fieldPatentLinkService.renameSelectedValues(params);
        return Response.success();
    }
}
