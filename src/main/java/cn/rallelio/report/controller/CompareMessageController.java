/*
 * Handles FTO comparison records through CompareMessageService. The batch add, update and remove
 * endpoints turn the service's boolean into a success or error response with a fixed message,
 * while the query endpoints wrap whatever the service returns in a success response. Route paths
 * are given without a leading slash; Spring joins them to the class path just the same.
 */
package cn.rallelio.report.controller;

import cn.rallelio.report.common.model.vo.CompareMessageVO;
import cn.rallelio.report.common.model.vo.queryVo.QueryCMVO;
import cn.rallelio.report.common.utils.Response;
import cn.rallelio.report.entity.CompareMessage;
import cn.rallelio.report.service.business.CompareMessageService;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.tags.Tag;

import java.io.IOException;
import java.util.List;

import lombok.RequiredArgsConstructor;

import org.springframework.context.annotation.Lazy;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Tag(name = "FTO对比记录")
@RestController
@RequestMapping("/api/report/api/compareMessage")
@RequiredArgsConstructor(onConstructor = @__(@Lazy))
public class CompareMessageController {
    private final CompareMessageService compareMessageService;

    /**
     * Adds take CompareMessageVO objects while updates take CompareMessage entities, so the two
     * request bodies are shaped differently.
     */
    @PostMapping("addCompareMessage")
    @Operation(summary = "添加FTO对比记录")
    public String addCompareMessage(@RequestBody List<CompareMessageVO>  compareMessages) throws IOException {
        // A false result maps to an error response whose message is fixed, so no detail about the
        // failure reaches the client.
        if (compareMessageService.addCompareMessage(compareMessages)) {
            return Response.success("添加成功");
        } else {
            return Response.error("添加失败");
        }
    }

    @PostMapping("updateCompareMessage")
    @Operation(summary = "更新FTO对比记录")
    public String updateCompareMessage(@RequestBody List<CompareMessage>  compareMessages) throws IOException {
        if (compareMessageService.updateCompareMessage(compareMessages)) {
            return Response.success("更新成功");
        } else {
            return Response.error("更新失败");
        }
    }

    /**
     * The body is a bare JSON array of record ids, such as [3, 7].
     */
    @PostMapping("removeCompareMessage")
    @Operation(summary = "删除FTO对比记录")
    public String removeCompareMessage(@RequestBody List<Integer> ids) throws IOException {
        if (compareMessageService.removeCompareMessage(ids)) {
            return Response.success("删除成功");
        } else {
            return Response.error("删除失败");
        }
    }

    /**
     * All three query values are optional and reach the service as null when omitted.
     */
    @GetMapping("queryCompareMessage")
    @Operation(summary = "查找FTO对比记录")
    public String queryCompareMessage(Integer taskId, String patentNo, Integer reportId) throws IOException {
        return Response.success(compareMessageService.queryCompareMessage(taskId, patentNo, reportId));
    }

    @GetMapping("querySynery")
    @Operation(summary = "查找协同对比记录")
    public String querySynery(Integer taskId, String patentNo, Integer reportId) throws IOException {
        return Response.success(compareMessageService.querySynery(taskId, patentNo, reportId));
    }


    @PostMapping("queryComparedMessage")
    @Operation(summary = "查找FTO已经对比的专利")
    public String queryComparedMessage(@RequestBody QueryCMVO queryCMVO) throws IOException {
        // Filters arrive as a JSON body bound to QueryCMVO rather than as query parameters.
        return Response.success(compareMessageService.queryComparedMessage(queryCMVO));
    }
}
