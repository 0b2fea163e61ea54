/*
 * Connects the report application to an external permission system through OutInterfaceService,
 * and runs Excel patent imports. The lookup methods each call one remote endpoint, take the "data"
 * field from the JSON reply where needed and wrap the result with Response; any exception becomes
 * a logged generic error. An import takes two calls in order. First, getImportPatentTaskParamsBro
 * stores the upload, counts its rows and inserts an ImportTask. Then uploadToPCS streams the file
 * row by row to the remote system, pushes progress over WebSocket and moves the task's state
 * through 0, 1, 2 or 3.
 */
package cn.rallelio.report.service;

import cn.rallelio.report.common.core.base.Constants;
import cn.rallelio.report.common.model.dto.TaskWebSocketDTO;
import cn.rallelio.report.common.model.dto.UploadFileDTO;
import cn.rallelio.report.common.model.vo.LoginVO;
import cn.rallelio.report.common.model.vo.PersonnelVO;
import cn.rallelio.report.common.model.vo.TaskParams;
import cn.rallelio.report.common.utils.CacheUtils;
import cn.rallelio.report.common.utils.FileUtils;
import cn.rallelio.report.common.utils.LogExceptionUtil;
import cn.rallelio.report.common.utils.Response;
import cn.rallelio.report.common.utils.ResponseEnum;
import cn.rallelio.report.common.utils.SecurityUtils.LoginUtils;
import cn.rallelio.report.common.utils.WebSocketServer;
import cn.rallelio.report.entity.ImportTask;
import cn.rallelio.report.service.business.ImportTaskService;
import cn.hutool.core.collection.IterUtil;
import cn.hutool.poi.excel.ExcelUtil;

import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.springframework.context.annotation.Lazy;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;

@Service
@Slf4j
@RequiredArgsConstructor(onConstructor = @__(@Lazy))
public class BaseService {
    /**
     * Remote client behind every public method here except getImportPatentTaskParamsBro.
     */
    private final OutInterfaceService outInterfaceService;
    /**
     * Stores uploads and turns the stored relative path into a file path; getSystemPath plus
     * ImportTask.filePath gives the path that uploadToPCS reads.
     */
    private final FileUtils fileUtils;
    private final LoginUtils loginUtils;
    /**
     * Together with loginUtils, looks up the current user's PersonnelVO by id so new import tasks
     * record who created them.
     */
    private final CacheUtils cacheUtils;
    /**
     * Used only after the SAX read, to reload the task before its final state write.
     */
    private final ImportTaskService importTaskService;

    /**
     * 权限系统获取验证码
     */
    public String verifyCode() {
        try {
            String resBody = outInterfaceService.getVerifyCodeFromPCS();
            // The reply's "data" object must hold captcha and uuid; if either is missing, toString
            // throws a NullPointerException, which the catch below turns into the generic error.
            JSONObject jsonObject = (JSONObject) JSONObject.parseObject(resBody).get("data");
            // Only these two fields are passed on; anything else in data is dropped.
            Map<String, String> result = new HashMap<>();
            result.put("captcha", jsonObject.get("captcha").toString());
            result.put("uuid", jsonObject.get("uuid").toString());
            return Response.success(result);
        } catch (Exception ex) {
            ex.printStackTrace();
            log.error("权限系统获取验证码失败,错误信息:" + LogExceptionUtil.getMessage(ex));
            return Response.error("网络异常");
        }
    }

    /**
     * 权限登录
     */
    public String login(LoginVO loginVO) throws IOException {
        // Unlike the other lookups, this method has no catch, so IOException and parse failures
        // propagate to the caller.
        String resBody = outInterfaceService.loginFromPCS(loginVO);
        com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(resBody);
        // fastjson yields an Integer for a numeric code, so only a numeric 200 passes; any other
        // reply returns the remote message as the error.
        if (!jsonObject.get("code").equals(200)) {
            log.error("权限系统登录失败,错误信息:" + jsonObject.get("message").toString());
            return Response.error(jsonObject.get("message").toString());
        }
        // The data part is parsed again with fastjson2 into PersonnelVO, and only its token goes
        // back to the caller.
        PersonnelVO personnelVO = com.alibaba.fastjson2.JSONObject.parseObject(jsonObject.get("data").toString(), PersonnelVO.class);
        return Response.success(personnelVO.getToken());
    }

    /**
     * 权限系统获取用户信息
     */
    public String getUserInfo() {
        try {
            String resBody = outInterfaceService.userInfoFromPCS();
            com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(resBody);
            // Returns the full PersonnelVO parsed from data, not just the token as login does.
            PersonnelVO personnelVO = com.alibaba.fastjson2.JSONObject.parseObject(jsonObject.get("data").toString(), PersonnelVO.class);
            return Response.success(personnelVO);
        } catch (Exception ex) {
            ex.printStackTrace();
            log.error("权限系统获取用户信息失败,错误信息:" + LogExceptionUtil.getMessage(ex));
            return Response.error("网络异常");
        }
    }

    /**
     * 权限获取字典项信息
     */
    public String getDictMessage() {
        try {
            // The remote client already returns a map, so it is wrapped without any JSON parsing.
            Map<String, Object> map = outInterfaceService.dictMessageFromPCS();
            return Response.success(map);
        } catch (Exception ex) {
            ex.printStackTrace();
            log.error("权限系统获取字典项信息失败,错误信息:" + LogExceptionUtil.getMessage(ex));
            return Response.error("网络异常");
        }
    }

    /**
     * Passes code to the remote permission lookup and returns the reply's data field as it is,
     * whatever JSON shape it has.
     */
    public String getPermissionList(String code){
        try {
            String resBody = outInterfaceService.getPermissionListFromPCS(code);
            com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(resBody);
            return Response.success(jsonObject.get("data"));
        }catch (Exception ex) {
            ex.printStackTrace();
            log.error("权限系统获取权限列表失败,错误信息:" + LogExceptionUtil.getMessage(ex));
            return Response.error("网络异常");
        }
    }

    /**
     * 从权限系统获取所有部门
     */
    public String getAllDepartment() {
        try {
            String resBody = outInterfaceService.getAllDepartmentFromPCS();
            com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(resBody);
            return Response.success(jsonObject.get("data"));
        } catch (Exception ex) {
            ex.printStackTrace();
            log.error("权限系统获取部门列表失败,错误信息:" + LogExceptionUtil.getMessage(ex));
            return Response.error("网络异常");
        }
    }

    /**
     * Returns the remote reply string as it is, without extracting data or calling
     * Response.success; only failures are wrapped.
     */
    public String getPartDepartment(){
        try{
            return outInterfaceService.getPartDepartmentFromPCS();
        }catch (Exception ex){
            ex.printStackTrace();
            log.error("权限系统获取部门列表失败,错误信息:"+LogExceptionUtil.getMessage(ex));
            return Response.error("网络异常");
        }
    }

    /**
     * 从权限系统获取所有用户
     */
    public String getAllPersonnel() {
        try {
            String resBody = outInterfaceService.getAllPersonnelFromPCS();
            com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(resBody);
            return Response.success(jsonObject.get("data"));
        } catch (Exception ex) {
            ex.printStackTrace();
            log.error("权限系统获取人员列表失败,错误信息:" + LogExceptionUtil.getMessage(ex));
            return Response.error("网络异常");
        }
    }

    /**
     * The same pass-through as getPartDepartment, with the given PersonnelVO sent as the filter.
     */
    public String getPartPersonnel(PersonnelVO personnelVO){
        try{
            return outInterfaceService.getPartPersonnelFromPCS(personnelVO);
        }catch (Exception ex){
            ex.printStackTrace();
            log.error("权限系统获取人员列表失败,错误信息:"+LogExceptionUtil.getMessage(ex));
            return Response.error("网络异常");
        }
    }

    /**
     * A pass-through lookup by id; the remote reply is returned unwrapped.
     */
    public String getPartPersonnelID(Integer id){
        try{
            return outInterfaceService.getPartPersonnelID(id);
        }catch (Exception ex){
            ex.printStackTrace();
            log.error("权限系统获取人员列表失败,错误信息:"+LogExceptionUtil.getMessage(ex));
            return Response.error("网络异常");
        }
    }

    /**
     * 从权限系统获取所有客户
     */
    public String getAllClient() {
        try {
            String resBody = outInterfaceService.getAllClientFromPCS();
            com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(resBody);
            return Response.success(jsonObject.get("data"));
        } catch (Exception ex) {
            ex.printStackTrace();
            log.error("权限系统获取客户列表失败,错误信息:" + LogExceptionUtil.getMessage(ex));
            return Response.error("网络异常");
        }
    }

    /**
     * Follows the same pattern as getAllClient against the partial client endpoint: data is taken
     * out and wrapped with Response.success.
     */
    public String getPartClient(){
        try{
            String resBody= outInterfaceService.getPartClientFromPCS();
            com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(resBody);
            return Response.success(jsonObject.get("data"));
        }catch (Exception ex){
            ex.printStackTrace();
            log.error("权限系统获取客户列表失败,错误信息:" + LogExceptionUtil.getMessage(ex));
            return Response.error("网络异常");
        }
    }

    /**
     * 获取导入任务并将文件上传
     */
    public ImportTask getImportPatentTaskParamsBro(MultipartFile file, Integer reportId) throws IOException {
        // type records whether a report was given: 0 for a report import, or 1 when reportId is
        // null, in which case reportId is stored as 0.
        Integer type=0;
        if(reportId==null){
            reportId=0;
            type=1;
        }
        // The upload is stored first, so it stays on disk even if the extension check below
        // throws.
        UploadFileDTO fileDTO = fileUtils.uploadFile(file);
        String path = fileUtils.getPath(fileDTO.getPath());
        File targetFile = new File(path);
        String fileName = targetFile.getName();
        Workbook workbook = null;
        FileInputStream fileInputStream = new FileInputStream(targetFile);
        // ".xls" or ".XLS" selects the binary HSSF format, and ".xlsx" or ".XLSX" selects XSSF.
        // Any other extension is refused.
        if (fileName.endsWith(".xls") || fileName.endsWith(".XLS")) {
            workbook = new HSSFWorkbook(fileInputStream);
        } else if (fileName.endsWith(".xlsx") || fileName.endsWith(".XLSX")) {
            workbook = new XSSFWorkbook(fileInputStream);
        } else {
            fileInputStream.close();
            throw new IOException("不支持的文件类型: " + file.getOriginalFilename());
        }
        // Only the first sheet is inspected. getLastRowNum is the zero-based index of its last
        // row, so a header in row 0 plus 5 data rows gives total 5, the data row count.
        Sheet sheet = workbook.getSheetAt(0);
        int total = sheet.getLastRowNum();
        // The workbook is used only for counting, so it and the stream are closed before the task
        // is built; uploadToPCS reads the rows again later.
        workbook.close();
        fileInputStream.close();
        // The current user's id comes from loginUtils, and their cached profile supplies the
        // creator id and name.
        PersonnelVO personnelVO = cacheUtils.getLoginUser(loginUtils.getId());
        ImportTask importTask = new ImportTask();
        importTask.setImportCount(total);
        importTask.setReportId(reportId);
        // State 0 marks a task that is created but not yet processed; uploadToPCS later moves it
        // to 1, 2 or 3.
        importTask.setState(0);
        importTask.setCreateUserId(personnelVO.getId());
        importTask.setCreateUserName(personnelVO.getName());
        // The relative stored path is kept rather than the absolute one; uploadToPCS adds the
        // getSystemPath prefix to it.
        importTask.setFilePath(fileDTO.getPath());
        importTask.setTaskName(file.getOriginalFilename());
        importTask.setImportType(type);
        // The task row is written here, before any row is imported, and the same object is handed
        // to uploadToPCS, which updates it by getId.
        importTask.insert();
        return importTask;
    }


    /**
     * 异步从Excel取值并且传递
     */
    @Async
    public void uploadToPCS(ImportTask importTask) {

        // total is the data row count taken in getImportPatentTaskParamsBro; it drives both the
        // last-row check and the progress percentage.
        Integer total = importTask.getImportCount();
        // Holds the header row captured at rowIndex 0. Each later row is keyed by fileHead.get(0),
        // so the header must arrive before any data row, which the in-order SAX read gives.
        List<List<Object>> fileHead = new ArrayList<>();
        // A rid of -1 makes hutool read every sheet. Only the first sheet, whose rows were counted,
        // is imported, and its row 0 is the header.
        ExcelUtil.readBySax(fileUtils.getSystemPath() + importTask.getFilePath(), -1, (int sheetIndex, long rowIndex, List<Object> row) -> {

            if (sheetIndex != 0) {
                return;
            }
            if (rowIndex == 0) {
                fileHead.add(row);
            } else {
                // Zero-based position of the data row, used only for the progress percentage.
                Integer dataIndex = Math.toIntExact(rowIndex - 1);
                // Each callback sends a list holding exactly one row, mapped from header cell to
                // value cell by IterUtil.toMap.
                List<Map<Object, Object>> mapList = new ArrayList<>();
                mapList.add(IterUtil.toMap(fileHead.get(0), row));
                // A fresh TaskParams for each row carries the file context plus that single row;
                // index is rowIndex, so the first data row is 1.
                TaskParams taskParams = new TaskParams();
                taskParams.setPath(fileUtils.getSystemPath() + importTask.getFilePath());
                taskParams.setTaskType(Constants.TASK_IMPORT_PATENT);
                taskParams.setOldName(importTask.getTaskName());
                taskParams.setTotal(importTask.getImportCount());
                taskParams.setTaskId(importTask.getId());
                taskParams.setRowList(mapList);
                taskParams.setUserId(String.valueOf(importTask.getCreateUserId()));
                taskParams.setIndex((int) rowIndex);
                try {
                    // 上传数据到 PCS 系统
                    outInterfaceService.importPatents(taskParams);
                    // 如果是最后一行，更新任务状态为完成
                    if ((int) rowIndex == taskParams.getTotal()) {
                        // A failed row's state 3 is kept.
                        importTask.setState(importTask.getState() == 3 ? 3 : 1);
                        // Formatting and then parsing with a seconds pattern drops the
                        // milliseconds from the finish time; a ParseException here lands in the
                        // catch and marks the task failed.
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        Date date = new Date(System.currentTimeMillis());
                        importTask.setFinishTime(formatter.parse(formatter.format(date)));
                        importTask.updateById();
                    }
                    // Progress is pushed after every row with complete set to false. Because
                    // dataIndex is rowIndex - 1 and differs from total for rows within the count,
                    // the percentage is rowIndex / total * 100, rounded: with total 4, row 2 gives
                    // 50 and row 4 gives 100, while total 0 gives 0.
                    WebSocketServer.sendInfo(Response.websocket(new TaskWebSocketDTO()
                            .setTaskId(taskParams.getTaskId())
                            .setComplete(false)
                            .setIndex((int) rowIndex)
                            .setTaskType(Constants.TASK_IMPORT_PATENT)
                            .setPercentage(total == 0 ? 0 : Math.round(((total.equals(dataIndex) ? dataIndex * 1.0 : dataIndex + 1.0) / total * 100)))
                            .setFileName("")
                            .setOldName(taskParams.getOldName())
                            .setUrl("")
                            .setTotal(total), ResponseEnum.PATENT_IMPORT_TASK_SUCCESS), taskParams.getUserId());
                } catch (IOException | ParseException e) {
                    // 更新任务状态为失败
                    importTask.setState(3);
                    // Only IOException and ParseException are caught; the failing row is recorded
                    // as state 3 and the SAX read continues with the next row.
                    importTask.updateById();
                    e.printStackTrace();
                }
            }
        });

        // 任务完成后，推送 websocket 消息
        WebSocketServer.sendInfo(Response.websocket(new TaskWebSocketDTO()
                .setTaskId(importTask.getId())
                .setComplete(true)
                .setIndex(total)
                .setTaskType(Constants.TASK_IMPORT_PATENT)
                .setPercentage(100L)
                .setFileName("")
                .setOldName(importTask.getTaskName())
                .setUrl("")
                .setTotal(total), importTask.getState() == 3 ? ResponseEnum.PATENT_IMPORT_TASK_ERROR : ResponseEnum.PATENT_IMPORT_TASK_SUCCESS), String.valueOf(importTask.getCreateUserId()));

        // Reloads the task and sets state 2 after the whole file is read, replacing 1 set by the
        // last row; a failed row's state 3 is kept.
        ImportTask updatedTask = importTaskService.getById(importTask.getId());
        updatedTask.setState(updatedTask.getState() == 3 ? 3 : 2);
        updatedTask.updateById();
    }


}
