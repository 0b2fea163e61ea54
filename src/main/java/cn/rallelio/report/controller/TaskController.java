/*
 * Exposes the task-management HTTP endpoints under one base path, and each handler hands its
 * request data to a service and returns that service's result as the response text. Most task work
 * goes to TaskService, the import handlers use BaseService and ImportTaskService, and the
 * controller keeps no state of its own beyond these three injected services. Some handlers return
 * the service's string unchanged, while others wrap the service's value in Response.success, so
 * the response shape differs between endpoints.
 */
package cn.rallelio.report.controller;

import cn.rallelio.report.common.model.dto.TaskDTO;
import cn.rallelio.report.common.model.vo.AssignTaskVO;
import cn.rallelio.report.common.model.vo.AuditTaskVO;
import cn.rallelio.report.common.model.vo.PatentVO;
import cn.rallelio.report.common.model.vo.SyneryVO;
import cn.rallelio.report.common.model.vo.TaskVO;
import cn.rallelio.report.common.utils.Response;
import cn.rallelio.report.entity.ImportTask;
import cn.rallelio.report.entity.Task;
import cn.rallelio.report.service.BaseService;
import cn.rallelio.report.service.business.ImportTaskService;
import cn.rallelio.report.service.business.TaskService;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.tags.Tag;

import java.io.IOException;
import java.text.ParseException;
import java.util.List;

import lombok.RequiredArgsConstructor;

import org.springframework.context.annotation.Lazy;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

/**
 * 任务管理
 */
@Tag(name = "任务管理")
@RestController
@RequiredArgsConstructor(onConstructor_ = {@Lazy})
@RequestMapping("/api/report/api/task")
public class TaskController {
    // Serves nearly every endpoint here; Lombok builds a constructor for the final fields, and the
    // Lazy annotation on it makes Spring inject resolution proxies rather than resolving the beans
    // at startup.
    private final TaskService taskService;

    // Used only by the import endpoint, to build the import record and then upload it.
    private final BaseService baseService;

    // Backs deleting import records and listing them.
    private final ImportTaskService importTaskService;

    @PostMapping("/deleteTask")
    @Operation(summary = "删除任务")
    public String deleteTask(Integer id) {
        // The id comes from a request parameter, not the body, and the service's string is passed
        // back unwrapped.
        return taskService.deleteTask(id);
    }

    @PostMapping("/updateTask")
    @Operation(summary = "修改任务")
    public String updateTask(@RequestBody Task task) {
        return taskService.updateTask(task);
    }

    //    分页查询任务列表
    @PostMapping("/queryPageList")
    @Operation(summary = "分页查询任务列表")
    public String queryPageList(@RequestBody TaskVO taskVO) {
        // Unlike the neighbouring handlers, the service returns a raw value here, which this
        // handler wraps in a success response.
        return Response.success(taskService.queryPageList(taskVO));
    }

    //    获取所有任务
    @GetMapping("/add")
    @Operation(summary = "获取所有任务")
    public String getAllTask() {
        return taskService.getAllTask();
    }

    //    增加 新建审核任务
    @PostMapping("/addTask")
    @Operation(summary = "新增审核任务")
    public String addTask(String taskVO, List<MultipartFile> files) throws ParseException, IOException {
        // The task description arrives as a raw string form field next to the uploaded files, so
        // this must be a multipart request, and the service does the parsing.
        return taskService.addTask(taskVO, files);
    }

    //    审核任务
    @PostMapping("/auditTask")
    @Operation(summary = "审核任务")
    public String auditTask(@RequestBody AuditTaskVO auditTaskVO) throws ParseException, IOException {
        return taskService.auditTask(auditTaskVO);
    }

    //    增加 增加分配任务
    @PostMapping("/addAssTask")
    @Operation(summary = "添加分配任务")
    public String addAssTask(@RequestBody AssignTaskVO assignTaskVO) throws ParseException, IOException {
        return taskService.addAssTask(assignTaskVO);
    }


    //    返回任务专利清单
    @PostMapping("/reTaskPatents")
    @Operation(summary = "返回任务专利清单")
    public String reTaskPatents(@RequestBody PatentVO patentVO) throws ParseException, IOException {
        // The patent list is produced by the service's reTaskPatents1 method.
        return taskService.reTaskPatents1(patentVO);
    }

    //    返回任务专利状态的数量
    @GetMapping("/reTaskStateCount")
    @Operation(summary = "返回任务专利状态的数量")
    public String reTaskStateCount(Integer reportId, Integer taskId) throws ParseException, IOException {
        // Both ids are boxed Integer parameters, so either may arrive as null if the caller omits
        // it.
        return Response.success(taskService.reTaskStateCount(reportId, taskId));
    }

    //    导入
    @PostMapping("/import")
    @Operation(summary = "导入")
    public String importPatent(MultipartFile file, Integer reportId) throws ParseException, IOException {
        // The import record is built from the uploaded file and the report id first, because the
        // upload step works on that record.
        ImportTask importTask = baseService.getImportPatentTaskParamsBro(file, reportId);
        // The upload runs before any response is built, so an exception from either step
        // propagates and no success response is sent.
        baseService.uploadToPCS(importTask);
        return Response.success(importTask);
    }

    //    导入删除
    @GetMapping("/import/delete")
    @Operation(summary = "删除导入记录")
    public String deleteImport(int id) throws ParseException, IOException {
        // Because id is a primitive int, it never has a null case here.
        Boolean flag = importTaskService.delImportTask(id);
        // A true result gives a success response and false gives Response.error().
        if (flag) {
            return Response.success();
        } else {
            return Response.error();
        }
    }

    @PostMapping("/reImportTask")
    @Operation(summary = "根据报告Id和状态返回导入任务列表")
    public String reImportTask(@RequestBody ImportTask importTask) {
        // The request body's ImportTask serves as the filter, by report id and status according to
        // the summary.
        return importTaskService.reImportTask(importTask);
    }

    @GetMapping("/finish")
    @Operation(summary = "完成任务")
    private String finish(Integer id) {
        // The task id is a query parameter, and the service's string is returned as is.
        return taskService.finishTask(id);
    }

    @PostMapping("/reviewTheTasks")
    @Operation(summary = "查看任务")
    private String reviewTheTasks(@RequestBody TaskDTO taskVO) {
        // The TaskDTO body is handed to the service unchanged.
        return taskService.reviewTheTasks(taskVO);
    }

    @GetMapping("/progress")
    @Operation(summary = "任务进度")
    private String progress(int id) {
        // The count from reCount is wrapped in a success response.
        return Response.success(taskService.reCount(id));
    }

    @GetMapping("/read")
    @Operation(summary = "未读变成已读")
    private String read(int taskID, String patentNo) {
        // The task id together with the patent number picks one patent within a task, whose read
        // flag the service changes.
        return taskService.read(taskID, patentNo);
    }

    @GetMapping("/look")
    @Operation(summary = "查看某个专利的状态")
    private String look(int taskID, String patentNo) {
        // Uses the same task-id and patent-number pair as the read endpoint, but only to report
        // that patent's status.
        return taskService.look(taskID, patentNo);
    }

    //    添加协同任务
    @PostMapping("/addSyneryTask")
    @Operation(summary = "添加协同任务")
    public String addSyneryTask(@RequestBody SyneryVO syneryVO) throws ParseException, IOException {
        // The synergy request body goes straight to the service, and its string result is
        // returned.
        return taskService.addSyneryTask(syneryVO);
    }
}
