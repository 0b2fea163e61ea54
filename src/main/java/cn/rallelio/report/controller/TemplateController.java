/*
 * Exposes one endpoint that returns report templates matching the report type carried in a
 * Template request body, delegating entirely to TemplateService.
 */
package cn.rallelio.report.controller;

import cn.rallelio.report.entity.Template;
import cn.rallelio.report.service.business.TemplateService;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.tags.Tag;

import java.io.IOException;

import lombok.RequiredArgsConstructor;

import org.springframework.context.annotation.Lazy;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Tag(name = "报告模板")
@RestController
@RequestMapping("/api/report/api/template")
@RequiredArgsConstructor(onConstructor_ = {@Lazy})
public class TemplateController {
    // Filled through the Lombok-generated constructor, whose Lazy annotation makes Spring inject a
    // resolution proxy rather than resolve the bean at startup.
    public final TemplateService templateService;

    //    根据报告类型获得模板
    @PostMapping("/getTemplateByType")
    @Operation(summary = "根据报告类型获得模板")
    public String getTemplateByType(@RequestBody Template template) throws IOException {
        // The service already returns the response text, so it is passed back without a Response
        // wrapper.
        return templateService.getTemplateByType(template);
    }

}
