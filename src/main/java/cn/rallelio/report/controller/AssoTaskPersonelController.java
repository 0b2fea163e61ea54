/*
 * Exposes a single POST endpoint that binds a JSON body to PatentVO and hands it to the
 * task-personnel service, returning the service's string as the response body unchanged.
 */
package cn.rallelio.report.controller;

import cn.rallelio.report.common.model.vo.PatentVO;
import cn.rallelio.report.common.utils.SecurityUtils.LoginUtils;
import cn.rallelio.report.service.business.AssoTaskPersonelService;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.tags.Tag;

import java.io.IOException;

import lombok.RequiredArgsConstructor;

import org.springframework.context.annotation.Lazy;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Tag(name = "任务人员操作")
@RestController
@RequestMapping("/api/report/api/AssoTaskPersonel")
@RequiredArgsConstructor(onConstructor = @__(@Lazy))
public class AssoTaskPersonelController {
    public final AssoTaskPersonelService assoTaskPersonelService;
    private final LoginUtils loginUtils;

    @PostMapping("/getPartClient")
    @Operation(summary = "分页获取对比专利")
    public String getPagination(@RequestBody PatentVO patentVO) throws IOException {
        return assoTaskPersonelService.pagination(patentVO);
    }
}
