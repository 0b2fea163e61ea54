/*
 * Exposes two REST endpoints for comparison schemes under one base path: a POST that takes a JSON
 * body, and a GET keyed by report id. Both pass their input straight to the injected service and
 * return its String result unchanged, so the service decides how responses are formatted.
 */
package cn.rallelio.report.controller;

import cn.rallelio.report.common.model.vo.CompareScenariosVO;
import cn.rallelio.report.service.business.CompareScenariosService;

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
 * <p>
 * 对比方案 前端控制器
 * </p>
 *
 */
@Tag(name = "对比方案")
@RestController
@RequestMapping("/api/report/api/CompareScenariosController")
@RequiredArgsConstructor(onConstructor = @__(@Lazy))
public class CompareScenariosController {
    /**
     * Injected through a lazy constructor parameter, so the service proxy is resolved on first use
     * rather than when the controller is created.
     */
    private final CompareScenariosService compareScenariosService;
    @PostMapping("/addCompareScenarios")
    @Operation(summary = "增加对比方案")
    public String add(@RequestBody CompareScenariosVO compareScenariosVO) throws IOException{
        return compareScenariosService.add(compareScenariosVO);
    }
    @GetMapping("/select")
    @Operation(summary = "查询对比方案")
    public String select(int reportID) throws IOException{
        // reportID is a primitive int bound from a query parameter, so the request must supply a
        // numeric value.
        return compareScenariosService.select(reportID);
    }
}
