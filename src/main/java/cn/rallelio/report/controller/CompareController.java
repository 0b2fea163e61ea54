/*
 * Maps comparison-patent requests for reports under one path onto CompareFilesService. It covers
 * adding ordinary and FTO comparison files, paged detail queries, listing and deleting comparison
 * patent numbers, and counting task patents by state. Every handler except the state count returns
 * the service's string directly; the count is wrapped by Response.success here.
 */
package cn.rallelio.report.controller;

import cn.rallelio.report.common.model.vo.CompareFilesVO;
import cn.rallelio.report.common.model.vo.PatentVO;
import cn.rallelio.report.common.utils.Response;
import cn.rallelio.report.service.business.CompareFilesService;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.tags.Tag;

import java.io.IOException;
import java.text.ParseException;

import lombok.RequiredArgsConstructor;

import org.springframework.context.annotation.Lazy;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@Tag(name = "对比专利管理")
@RestController
@RequestMapping("/api/report/api/compare")
@RequiredArgsConstructor(onConstructor = @__(@Lazy))
public class CompareController {
    private final  CompareFilesService compareFilesService;

    @RequestMapping(value = "/addCompareFile",method = RequestMethod.POST)
    @Operation(summary = "添加对比文件")
    public String addCompareFile(@RequestBody CompareFilesVO compareFilesVO) throws IOException {
        return compareFilesService.addCompareFile(compareFilesVO);
    }
    @RequestMapping(value = "/addFTOCompareFile",method = RequestMethod.POST)
    @Operation(summary = "添加FTO对比文件")
    public String addFTOCompareFile(@RequestBody CompareFilesVO compareFilesVO) throws IOException {
        return compareFilesService.addFTOCompareFile(compareFilesVO);
    }

    @RequestMapping(value = "/getCompareFile",method = RequestMethod.POST)
    @Operation(summary = "获得对比文件详情(分页）")
    public String getCompareFile(@RequestBody PatentVO patentVO) throws IOException {
        return compareFilesService.getCompareFile(patentVO);
    }
    @RequestMapping(value = "/getSureCompareFile",method = RequestMethod.POST)
    @Operation(summary = "获得已确定的对比文件详情(分页）")
    public String getSureCompareFile(@RequestBody PatentVO patentVO) throws IOException {
        return compareFilesService.getSureCompareFile(patentVO);
    }
    /**
     * reportId comes from the query string and is null if omitted; the service receives it as is.
     */
    @RequestMapping(value = "/getCompareNos",method = RequestMethod.GET)
    @Operation(summary = "获得对比专利号")
    public String getCompareNos(Integer reportId) throws IOException{
        return compareFilesService.getCompareNos(reportId);
    }

    @RequestMapping(value = "/deleteCompareNo",method = RequestMethod.POST)
    @Operation(summary = "删除多个对比专利")
    public String deleteCompareNo(@RequestBody CompareFilesVO compareFilesVO) throws IOException{
        // Delegates to the service's deletePatentNo with the whole request body.
        return compareFilesService.deletePatentNo(compareFilesVO);
    }

    /**
     * Declares ParseException as well as IOException because the service's count method can throw
     * both; Spring's exception handling deals with either.
     */
    @RequestMapping(value = "/reStateCount",method = RequestMethod.GET)
    @Operation(summary = "返回任务专利状态的数量")
    public String reTaskStateCount(Integer reportId) throws ParseException, IOException {
        // Unlike the other handlers, this one wraps the service result in Response.success instead
        // of returning it as is.
        return Response.success(compareFilesService.reTaskStateCount(reportId));
    }


}
