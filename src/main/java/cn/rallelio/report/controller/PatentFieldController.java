/*
 * Manages custom report fields and their options over REST. Field create, edit, delete, list,
 * report lookup and fuzzy search go to ReportFieldService. Option listing and deletion pick
 * ReportFieldTreeService for type 6 and ReportFieldOptionService for any other type. Option
 * updates go to the option service. Results are either the service's String or raw data wrapped
 * with Response.success.
 */
package cn.rallelio.report.controller;

import cn.rallelio.report.common.model.vo.PatentQueryFieldSourceVO;
import cn.rallelio.report.common.model.vo.ReportFieldVO;
import cn.rallelio.report.common.utils.Response;
import cn.rallelio.report.entity.ReportField;
import cn.rallelio.report.entity.ReportFieldOption;
import cn.rallelio.report.service.business.ReportFieldOptionService;
import cn.rallelio.report.service.business.ReportFieldService;
import cn.rallelio.report.service.business.ReportFieldTreeService;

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

/**
 *
 * description: 自定义字段
 */
@Tag(name = "自定义字段")
@RestController
@RequestMapping("/api/report/api/patentField")
@RequiredArgsConstructor(onConstructor = @__(@Lazy))
public class PatentFieldController {
    private final ReportFieldService reportFieldService;
    private final  ReportFieldTreeService reportFieldTreeService;
    private final ReportFieldOptionService reportFieldOptionService;

    @PostMapping("add")
    @Operation(summary = "新增自定义字段")
    public String add(@RequestBody ReportField reportField) {
        return reportFieldService.add(reportField);

    }


    @PostMapping("edit")
    @Operation(summary = "编辑自定义字段")
    public String edit(@RequestBody ReportField reportField) {

        // A body that carries a reportId is routed to updateReportId instead of edit. For example,
        // {id:3, reportId:7} goes to updateReportId, while {id:3} goes to edit.
        Integer reportId = reportField.getReportId();
        if(reportId!=null){
            return reportFieldService.updateReportId(reportField);
        }

        return reportFieldService.edit(reportField);
    }

    @GetMapping("delete")
    @Operation(summary = "删除自定义字段")
    public String delete(Integer id,Integer reportId) {
        return reportFieldService.delete(id);
    }




    @PostMapping("list")
    @Operation(summary = "自定义字段列表")
    public String getPageList(@RequestBody ReportFieldVO reportFieldVO) {
        return  reportFieldService.getPageList(reportFieldVO);
    }


    @GetMapping("option/list")
    @Operation(summary = "选项列表")
    public String getList(Integer fieldId,Integer type,Integer reportId) throws IOException {
        // Comparing the boxed type with 6 unboxes it, so type must be present. For example,
        // fieldId 12 with type 6 returns tree nodes, while fieldId 12 with type 1 returns flat
        // options.
        if (type == 6) {
            return Response.success(reportFieldTreeService.getReportFieldTreeNodeByFieldId(fieldId));
        } else {
            return Response.success(reportFieldOptionService.getListByFieldId(fieldId));
        }
    }


    @PostMapping("update")
    @Operation(summary = "更新选项")
    public String update(@RequestBody ReportFieldOption reportFieldOption) {
        return reportFieldOptionService.updateReportFieldOption(reportFieldOption);
    }

    @GetMapping("option/delete")
    @Operation(summary = "删除选项")
    public String delete(Integer type,Integer id,Integer reportId) {
        // The same type-6 split as option/list applies, so the id is deleted through the service
        // matching its type.
        if (type == 6) {
             reportFieldTreeService.delete(id);
        } else {
             reportFieldOptionService.delete(id);
        }
        // The response is success(true) whenever the delete call returns without throwing.
        return Response.success(true);
    }


    @GetMapping("option/setect")
    @Operation(summary = "报告id查找")
    public String select(Integer reportId) throws IOException {
        // Returns the service's String for the given report id unchanged.
        return reportFieldService.selectReportField(reportId);
    }

    @PostMapping("/query/source")
    @Operation(summary = "查看字段的统计数据")
    public String getPatentQuerySourcePageList(@RequestBody PatentQueryFieldSourceVO params) {
        // The service returns raw statistics, which are wrapped here, whereas the /source endpoint
        // returns the service's String as is.
        return Response.success(reportFieldService.getPatentQuerySourcePageList(params));
    }

    @PostMapping("/source")
    @Operation(summary = "模糊查询自定义字段")
    public String getPatentField(@RequestBody PatentQueryFieldSourceVO params) throws IOException {
        return reportFieldService.getReportField(params);
    }




}
