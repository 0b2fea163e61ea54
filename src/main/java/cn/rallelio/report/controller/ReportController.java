/*
 * Serves two groups of endpoints: report records through ReportService, and files attached to
 * reports through ReportReferencesService. Write endpoints receive multipart requests and pass the
 * uploaded files on to the service. The entity is either bound from form parameters, as in
 * addReport, or parsed with fastjson from a JSON string parameter. Query endpoints take a JSON
 * body as the filter. Handlers whose service returns a Boolean map it to a Response success or
 * error string, and the rest return the service's String directly.
 */
package cn.rallelio.report.controller;

import cn.rallelio.report.common.model.vo.ReportVO;
import cn.rallelio.report.common.utils.Response;
import cn.rallelio.report.common.utils.StringUtils;
import cn.rallelio.report.entity.Report;
import cn.rallelio.report.entity.ReportReferences;
import cn.rallelio.report.service.business.ReportReferencesService;
import cn.rallelio.report.service.business.ReportService;

import com.alibaba.fastjson.JSONObject;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.tags.Tag;

import java.io.IOException;
import java.util.List;

import lombok.AllArgsConstructor;
import org.springframework.context.annotation.Lazy;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

/**
 * <p>
 * 报告信息 前端控制器
 * </p>
 *
 */
@Tag(name = "报告管理")
@RestController
@RequestMapping("/api/report/api/report")
@AllArgsConstructor(onConstructor = @__(@Lazy))
public class ReportController {

    /**
     * Handles the report records: creating, updating, querying and deleting them.
     */
    private final ReportService reportService;

    /**
     * Handles files attached to reports; it is used only by the four file endpoints at the end of
     * the class.
     */
    private final ReportReferencesService reportReferencesService;

    @RequestMapping(value = "/addReport", method = RequestMethod.POST)
    @Operation(summary = "新增报告")
    @Transactional(rollbackFor = Exception.class)
    public String addReport(Report report, List<MultipartFile> files) {
        if (report != null) {
            reportService.addReport(report, files);
            return Response.success("添加成功");
        } else {
            return Response.error("网络异常");
        }

    }

    @RequestMapping(value = "/updateReport", method = RequestMethod.POST)
    @Operation(summary = "修改报告")
    public String updateReport(String report, List<MultipartFile> files) throws IOException {
        if (report != null) {
            // The update path receives the report as JSON text, so it is parsed here before any
            // fields are adjusted.
            Report parsedReport = JSONObject.parseObject(report, Report.class);
            // The scenario list from the JSON is joined with a comma through StringUtils.join and
            // stored as scenarioId before the update, so the saved field follows the submitted
            // list.
            parsedReport.setScenarioId(StringUtils.join(parsedReport.getScenarioList(),","));
            Boolean flag = reportService.updateReport(parsedReport, files);
            if (flag) {
                return Response.success("添加成功");
            } else {
                return Response.error("添加失败");
            }
        } else {
            return Response.error("未检测到报告信息");
        }
    }

    @RequestMapping(value = "/queryReport", method = RequestMethod.POST)
    @Operation(summary = "查找报告")
    public String queryReport(@RequestBody ReportVO reportVO) throws IOException {
        return reportService.queryReport(reportVO);
    }

    @RequestMapping(value = "/deleReport", method = RequestMethod.GET)
    @Operation(summary = "删除报告")
    public String deleReport(Integer id) throws IOException {
        return reportService.reportDele(id);
    }

    @RequestMapping(value = "/addFile", method = RequestMethod.POST)
    @Operation(summary = "文件上传")
    public String addFile(String jsons, List<MultipartFile> files) throws IOException {
        // The file metadata arrives as JSON text beside the multipart files, and both go to the
        // service, which returns the response string.
        ReportReferences reportReferences = JSONObject.parseObject(jsons, ReportReferences.class);
        return reportReferencesService.add(reportReferences, files);
    }

    /**
     * This path has no leading slash; Spring still resolves it under the class prefix as
     * /selectfile.
     */
    @PostMapping("selectfile")
    @Operation(summary = "文件查询")
    public String selectFile(@RequestBody ReportReferences reportReferences) throws IOException {
        return reportReferencesService.queryReportReferences(reportReferences);
    }

    @GetMapping("/deletefile")
    @Operation(summary = "删除文件")
    public String deleFile(int id) throws IOException {
        return reportReferencesService.delete(id);
    }

    @PostMapping("updatefiles")
    @Operation(summary = "文件修改")
    @Transactional(rollbackFor = Exception.class)
    public String updatefiles(String jsons, List<MultipartFile> files) throws IOException {
        ReportReferences reportReferences = JSONObject.parseObject(jsons, ReportReferences.class);
        Boolean flag = reportReferencesService.updateReportReferences(reportReferences, files);
        if (flag) {
            return Response.success();
        } else {
            return Response.error();
        }
    }
}
