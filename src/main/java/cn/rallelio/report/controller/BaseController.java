/*
 * Routes the basic account, lookup and PAS integration requests to three services and returns
 * their strings as response bodies. Login, captcha, user info, dictionaries, permissions,
 * departments, personnel and clients go to BaseService; patent, project field and dictionary
 * lookups go to OutInterfaceService. One endpoint first loads a report to find its project id
 * before querying OutInterfaceService. Logout is handled in place through Sa-Token. Collaborators
 * arrive through a Lombok constructor marked @Lazy, so each is a proxy resolved on first use.
 */
package cn.rallelio.report.controller;

import cn.rallelio.report.common.model.PASPatentVO;
import cn.rallelio.report.common.model.ProjectSourceVO;
import cn.rallelio.report.common.model.vo.LoginVO;
import cn.rallelio.report.common.model.vo.PatentVO;
import cn.rallelio.report.common.model.vo.PersonnelVO;
import cn.rallelio.report.common.utils.Response;
import cn.rallelio.report.entity.Report;
import cn.rallelio.report.service.BaseService;
import cn.rallelio.report.service.OutInterfaceService;
import cn.rallelio.report.service.business.ReportService;
import cn.rallelio.report.service.business.SystemDictItemService;
import cn.dev33.satoken.stp.StpUtil;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.Parameters;
import io.swagger.v3.oas.annotations.tags.Tag;

import java.io.IOException;

import lombok.RequiredArgsConstructor;

import org.springframework.context.annotation.Lazy;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Tag(name = "基础功能")
@RestController
@RequestMapping("/api/report/api")
@RequiredArgsConstructor(onConstructor = @__(@Lazy))
public class BaseController {

    private final BaseService baseService;
    /**
     * Serves only the local system dictionary endpoint; the PCS dictionary endpoint goes through
     * BaseService instead.
     */
    private final SystemDictItemService systemDictItemService;

    private final OutInterfaceService outInterfaceService;

    /**
     * Used only to look up a report so its project id can be passed to the PAS field query.
     */
    private final ReportService reportService;

    @PostMapping("/login")
    @Operation(summary = "登录")
    public String login(@RequestBody LoginVO loginVO) throws IOException {
        return baseService.login(loginVO);
    }

    @PostMapping("/logout")
    @Operation(summary = "登出")
    public String logout() {
        // Ends the Sa-Token login of the token carried by the current request; afterwards the
        // endpoint always answers success with true.
        StpUtil.logout();
        return Response.success(true);
    }

    @GetMapping("/verifyCode")
    @Operation(summary = "生成验证码")
    public String verifyCode() {
        return baseService.verifyCode();
    }

    @GetMapping("/getUserInfo")
    @Operation(summary = "获取用户信息")
    public String getUserInfo() {
        return baseService.getUserInfo();
    }

    @GetMapping("/getDictMessage")
    @Operation(summary = "获取PCS字典项信息")
    public String getDictMessage() {
        return baseService.getDictMessage();
    }

    @GetMapping("/getPermissionList")
    @Operation(summary = "获取权限列表")
    public String getPermissionList(String code) {
        // Without @RequestParam, Spring binds code from the query string by name and treats it as
        // optional, so a request without it reaches the service with null.
        return baseService.getPermissionList(code);
    }

    @GetMapping("/getAllDepartment")
    @Operation(summary = "获取所有部门")
    public String getAllDepartment() {
        return baseService.getAllDepartment();
    }

    @GetMapping("/getPartDepartment")
    @Operation(summary = "获取部分部门")
    public String getPartDepartment() {
        return baseService.getPartDepartment();
    }

    @GetMapping("/getAllPersonnel")
    @Operation(summary = "获取所有人员")
    public String getAllPersonnel() {
        return baseService.getAllPersonnel();
    }

    @PostMapping("/getPartPersonnel")
    @Operation(summary = "分页查询人员")
    public String getPartPersonnel(@RequestBody PersonnelVO personnelVO) {
        return baseService.getPartPersonnel(personnelVO);
    }

    @GetMapping("/getPartPersonnelID")
    @Operation(summary = "根据人员id查人员")
    public String getPartPersonnelID(Integer ID) throws IOException {
        // ID is bound from the query parameter named exactly ID, case included, and is null when
        // absent.
        return baseService.getPartPersonnelID(ID);
    }

    @GetMapping("/getAllClient")
    @Operation(summary = "获取所有客户")
    public String getAllClient() {
        return baseService.getAllClient();
    }

    @GetMapping("/getPartClient")
    @Operation(summary = "获取部分客户")
    public String getPartClient() {
        return baseService.getPartClient();
    }

    @GetMapping("/getSystemDicItem")
    @Operation(summary = "获取本系统字典项")
    public String getSystemDicItem() {
        return systemDictItemService.getSystemKey();
    }

    @GetMapping("/getPatentByPatentNo")
    @Operation(summary = "根据专利号获得专利")
    @Parameters({
            // This annotation only documents the parameter in the OpenAPI spec; Spring still binds
            // patentNo as an optional query value, so a missing one arrives as null.
            @Parameter(name = "patentNo", description = "专利号", required = true)
    })
    public String getPatentByPatentNo(String patentNo, Integer taskID) throws IOException {
        // Calls the single-argument String overload of getPatentFromPAS, not the PatentVO overload
        // used by the paged comparison endpoint.
        return outInterfaceService.getPatentFromPAS(patentNo);
    }

    @GetMapping("/getPatentNos")
    @Operation(summary = "根据专题库Id获得专利")
    @Parameters({
            @Parameter(name = "projectId", description = "专题库Id", required = true)
    })
    public String getPatentNos(Integer projectId) throws IOException {
        return outInterfaceService.getPatentNos(projectId);
    }

    @GetMapping("/getDictsFromPAS")
    @Operation(summary = "获得PAS场景信息")
    public String getDictsFromPAS() throws IOException {
        return outInterfaceService.getDictsFromPAS();
    }

    @PostMapping("/getPatentFromPAS")
    @Operation(summary = "根据报告Id查询对比文件（分页）")
    public String getPatentFromPAS(@RequestBody PatentVO patentVO) throws IOException {
        // Passes the request body together with a fixed second argument of 0 to the two-argument
        // overload.
        return outInterfaceService.getPatentFromPAS(patentVO, 0);
    }

    @PostMapping("/getComPatentNos")
    @Operation(summary = "根据报告Id获得对比专利号")
    public String getComPatentNos(@RequestBody PatentVO patentVO) throws IOException {
        return outInterfaceService.getComPatentNos(patentVO);
    }


    @GetMapping("/getfieldFromPAS")
    @Operation(summary = "根据报告id获取专题库自定义字段")
    public String getfieldFromPAS(Integer reportId) throws IOException {
        // Precondition: reportId must name an existing report, since the lookup result is used
        // directly to read the project id.
        Report report = reportService.getById(reportId);
        // The PAS field query is keyed by the report's project, not by the report id the client
        // sent.
        return outInterfaceService.getFieldFromPAS(report.getProjectId());
    }

    @PostMapping("/getSourceFromPAS")
    @Operation(summary = "获得自定义字段的选项")
    public String getSourceFromPAS(@RequestBody ProjectSourceVO params) throws IOException {
        return outInterfaceService.getSourceFromPAS(params);
    }

    @GetMapping("/getPatentQueryTree")
    @Operation(summary = "获取专题库自定义字段树形结构")
    public String getPatentQueryTree(Integer projectId) throws IOException {
        return outInterfaceService.getPatentQueryTree(projectId);
    }

    @PostMapping("/getPatentListPAS")
    @Operation(summary = "获得自定义字段的选项")
    public String getPatentListPAS(@RequestBody PASPatentVO params) throws IOException {
        return outInterfaceService.getPatentListFromPAS(params);
    }

}
