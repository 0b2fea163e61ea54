/*
 * Reserves the /api/report/api/reportFile path and its Swagger tag; the class declares no fields
 * or handlers, so it serves no requests.
 */
package cn.rallelio.report.controller;

import io.swagger.v3.oas.annotations.tags.Tag;

import lombok.AllArgsConstructor;
import org.springframework.context.annotation.Lazy;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Tag(name = "文件")
@RestController
@RequestMapping("/api/report/api/reportFile")
@AllArgsConstructor(onConstructor = @__(@Lazy))
public class ReportFileController {
}
