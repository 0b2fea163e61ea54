/*
 * Forwards report export requests to ReportDocumentService: exporting a report with a chosen
 * template, listing past exports filtered by a ReportDocument body, and deleting an export record
 * by id. Each handler returns the service's String unchanged and performs no checks of its own.
 */
package cn.rallelio.report.controller;

import cn.rallelio.report.entity.ReportDocument;
import cn.rallelio.report.service.business.ReportDocumentService;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.tags.Tag;

import java.io.IOException;

import lombok.AllArgsConstructor;
import org.springframework.context.annotation.Lazy;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 文档导出相关
 * </p>
 *
 */
@Tag(name = "文件导出")
@RestController
@RequestMapping("/api/report/api/reportDocument")
@AllArgsConstructor(onConstructor = @__(@Lazy))
public class ReportDocumentController {

    public final ReportDocumentService reportDocumentService;

    @RequestMapping(value = "/exportReport", method = RequestMethod.GET)
    @Operation(summary = "导出报告")
    public String exportReport(Integer reportId, Integer templeId) throws IOException {
        return reportDocumentService.exportReport(reportId, templeId);
    }

    @RequestMapping(value = "/getExportList", method = RequestMethod.POST)
    @Operation(summary = "获得导出记录")
    public String getExportList(@RequestBody ReportDocument reportDocument) throws IOException {
        return reportDocumentService.getExportList(reportDocument);
    }

    @RequestMapping(value = "/deleteExport", method = RequestMethod.GET)
    @Operation(summary = "删除导出记录")
    public String deleteExport(Integer id) throws IOException {
        // Any handling of a missing or unknown id is left to the service.
        return reportDocumentService.deleteExport(id);
    }
}
