/*
 * Exposes two HTTP endpoints for saving and reading avoid-design direction data of a report,
 * handing all work to the injected service. The POST endpoint turns a service XiaoShiException
 * into an error response string, while the GET endpoint wraps the service's whole view object in a
 * success response.
 */
package cn.rallelio.report.controller;

import cn.rallelio.report.common.model.dto.AvoidDesignDirectionDTO;
import cn.rallelio.report.common.model.vo.AvoidDesignWholeVO;
import cn.rallelio.report.common.utils.Response;
import cn.rallelio.report.exception.XiaoShiException;
import cn.rallelio.report.service.IAvoidDesignDirectionService;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.tags.Tag;

import java.io.IOException;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 功能描述：回避设计方案  控制器
 *
 */
@Tag(name = "回避设计方案")
@RestController
@RequestMapping("/api/report/api/avoidDesignDirections")
@Slf4j
@RequiredArgsConstructor
public class AvoidDesignDirectionController {

    private final IAvoidDesignDirectionService avoidDesignDirectionService;

    @Operation(summary = "新增回避设计方案")
    @PostMapping("/addAvoidDesignDirection")
    public String addAvoidDesignDirection(@RequestBody AvoidDesignDirectionDTO avoidDesignDirectionDTO) {
        log.info("开始处理【新增回避设计方案】的请求，参数为：{}", avoidDesignDirectionDTO);
        try {
            avoidDesignDirectionService.addAvoidDesignDirection(avoidDesignDirectionDTO);
        } catch (XiaoShiException e) {
            return Response.error(e.getMessage());
        }
        // The success payload is the constant 1, not an identifier of the saved record.
        return Response.success(1);
    }

    @Operation(summary = "查询回避设计方案")
    @GetMapping("/getAvoidDesignDirection")
    public String getAvoidDesignDirection(Integer reportId) throws IOException {
        log.info("开始处理【查询回避设计方案】的请求，参数为：{}", reportId);
        AvoidDesignWholeVO queryResult = avoidDesignDirectionService.getAvoidDesignDirection(reportId);  // 根据前端入参查询结果
        return Response.success(queryResult);
    }

}
