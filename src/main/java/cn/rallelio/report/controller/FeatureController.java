/*
 * Exposes feature-management endpoints for patent claims: splitting claims, reading the features a
 * report's creator queried, saving claims, finding patents with similar features, and reading
 * split information by task and patent. The split-information lookup goes to
 * AssoTaskPatentSplitService; every other call goes to FeatureService. splitPatentRight,
 * getFeatures and addFeatures already return the response String. querySimFeaturePatent and
 * getSplitMessage return raw data, which the controller wraps with Response.success.
 */
package cn.rallelio.report.controller;

import cn.rallelio.report.common.model.vo.PatentRightVo;
import cn.rallelio.report.common.model.vo.PatentVO;
import cn.rallelio.report.common.model.vo.SplitVO;
import cn.rallelio.report.common.utils.Response;
import cn.rallelio.report.service.business.AssoTaskPatentSplitService;
import cn.rallelio.report.service.business.FeatureService;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.Parameters;
import io.swagger.v3.oas.annotations.tags.Tag;

import java.io.IOException;
import java.util.List;

import lombok.RequiredArgsConstructor;

import org.springframework.context.annotation.Lazy;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

/**
 * 特征管理相关controller
 */
@Tag(name = "特征管理")
@RestController
@RequestMapping("/api/report/api/feature")
@RequiredArgsConstructor(onConstructor = @__(@Lazy))
public class FeatureController {

    private final FeatureService featureService;

    private  final AssoTaskPatentSplitService assoTaskPatentSplitService;
    /**
     * 拆分权要
     */
    @RequestMapping(value = "/splitPatentRight", method = RequestMethod.POST)
    @Operation(summary = "拆分权要")
    public String splitPatentRight(@RequestBody SplitVO splitVO) throws IOException {
        return featureService.splitPatentRight(splitVO);
    }

    /**
     * 获得报告创建人查询的特征
     */
    @RequestMapping(value = "/getFeatures", method = RequestMethod.GET)
    @Operation(summary = "获得报告创建人查询的特征")
    @Parameters({
            @Parameter(name = "patentNo", description = "专利号", required = true),
            @Parameter(name = "reportId", description = "报告Id")
    })
    public String getFeatures(String patentNo,  Integer reportId) throws IOException {
        // reportId is a boxed Integer and not required, so it may reach the service as null. The
        // required flag on patentNo only affects the API description, not binding.
        return featureService.getFeatures(patentNo,  reportId);
    }

    /**
     * 保存权要
     */
    @RequestMapping(value = "/addPatentRight", method = RequestMethod.POST)
    @Operation(summary = "保存权要")
    public String addPatentRight(@RequestBody List<PatentRightVo> patentRightVos) throws IOException {
        // The whole posted list is saved in a single service call.
        return featureService.addFeatures(patentRightVos);
    }

    /**
     * 获取相似特征的专利号
     */
    @RequestMapping(value = "/querySimFeaturePatent", method = RequestMethod.POST)
    @Operation(summary = "获得相似特征的专利号")
    public String querySimFeaturePatent(@RequestBody PatentVO patentVO) throws IOException {
        // Unlike the string-returning calls above, this service result is raw data, so it is
        // wrapped here.
        return Response.success(featureService.querySimFeaturePatent(patentVO));
    }


    /**
     * 返回拆分信息
     */
    @RequestMapping(value = "/getSplitMessage", method = RequestMethod.GET)
    @Operation(summary = "根据专利号和任务Id获得拆分信息")
    public String getSplitMessage(Integer taskId,String patentNo) throws IOException {
        // Both parameters are boxed and optional at binding, so either may be null when passed to
        // the split service.
        return Response.success(assoTaskPatentSplitService.getSplitMessage(taskId,patentNo));
    }




}
