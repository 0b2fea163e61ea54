/*
 * Forwards requests to two external HTTP backends and returns their responses, mostly as the raw
 * body text. The base addresses come from the configuration properties PCSUrl and PASUrl. Each
 * method builds an OkHttp request, sends it synchronously on the calling thread and reads the
 * whole body, so network failures surface as IOException and a null body as NullPointerException.
 * Several calls copy the current login token into a Cookie header. The patent-query methods first
 * load the report and its import tasks through ReportService and ImportTaskService, then put the
 * project id and task ids into the JSON body.
 */
package cn.rallelio.report.service;

import cn.rallelio.report.common.model.BaseEntity;
import cn.rallelio.report.common.model.PASPatentVO;
import cn.rallelio.report.common.model.ProjectSourceVO;
import cn.rallelio.report.common.model.vo.LoginVO;
import cn.rallelio.report.common.model.vo.PatentVO;
import cn.rallelio.report.common.model.vo.PersonnelVO;
import cn.rallelio.report.common.model.vo.TaskParams;
import cn.rallelio.report.common.utils.CacheUtils;
import cn.rallelio.report.common.utils.JsonUtils;
import cn.rallelio.report.common.utils.SecurityUtils.LoginUtils;
import cn.rallelio.report.entity.ImportTask;
import cn.rallelio.report.entity.Report;
import cn.rallelio.report.service.business.ImportTaskService;
import cn.rallelio.report.service.business.ReportService;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * 对接外部系统接口
 */
@Service
public class OutInterfaceService {
    // PCS系统的IP和端口号
    @Value("${PCSUrl}")
    private String PCSUrl;
    // PAS系统的IP和端口号
    @Value("${PASUrl}")
    private String PASUrl;

    /**
     * Content type for bodies built from a fastjson JSONObject; the explicit charset makes OkHttp
     * encode the string as UTF-8.
     */
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * Read only by getAllClientFromPCS, which looks up the cached logged-in user to get the tenant
     * id for the query string.
     */
    private final CacheUtils cacheUtils;

    /**
     * This instance supplies only the current user id; every Cookie header instead comes from the
     * static LoginUtils.getToken().
     */
    private final LoginUtils loginUtils;

    /**
     * Loads a report by id so that its project id can go into the patent-query bodies.
     */
    private final ReportService reportService;

    /**
     * Lists the import tasks that belong to a report; their ids become the importTaskId array in
     * patent queries.
     */
    private final ImportTaskService importTaskService;

    /**
     * 获取登录验证码
     * @return
     * @throws IOException
     */
    public String getVerifyCodeFromPCS() throws IOException {
        // Each call creates a new client with OkHttp's default timeouts; only importPatents builds
        // one with longer timeouts.
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .url(PCSUrl+"/permission/api/admin/verifyCode")
                .get()
                .build();
        // execute() blocks until the response arrives, and string() reads the whole body. The
        // status code is not checked, so an error page is returned as text like any other body.
        return Objects.requireNonNull(okHttpClient.newCall(request).execute().body()).string();
    }

    /**
     * 后台用户账号登录服务
     * @param loginVO
     * @return
     * @throws IOException
     */
    public String loginFromPCS(LoginVO loginVO) throws IOException {
        // The login body carries the captcha code with its uuid and the credentials. Under
        // fastjson's default settings, keys with null values are left out when the map is
        // serialized.
        Map<String, Object> map = new HashMap<>();
        map.put("code",loginVO.getCode());
        map.put("uuid",loginVO.getUuid());
        map.put("username",loginVO.getUsername());
        map.put("password",loginVO.getPassword());
        JSONObject json=new JSONObject(map);
        RequestBody requestBody = RequestBody.create(JSON, String.valueOf(json));
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .url(PCSUrl+"/permission/api/admin/login")
                .post(requestBody)
                .build();
        // The raw login response goes back to the caller unparsed, token included if the backend
        // sends one.
        return Objects.requireNonNull(okHttpClient.newCall(request).execute().body()).string();
    }

    /**
     * 获取PCS用户信息
     * @return
     * @throws IOException
     */
    public String userInfoFromPCS() throws IOException {
        // Needs a current login, because the Cookie header value comes from LoginUtils.getToken(),
        // and OkHttp rejects a null header value.
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .url(PCSUrl+"/permission/api/system/userinfo")
                .get()
                .addHeader("Cookie", LoginUtils.getToken())
                .build();
        return Objects.requireNonNull(okHttpClient.newCall(request).execute().body()).string();
    }

    /**
     * 获取全部字典
     * @return
     * @throws IOException
     */
    public Map<String,Object> dictMessageFromPCS() throws IOException {
        // Two calls run one after the other, first to PCSUrl and then to PASUrl; if the first
        // throws, the second is never sent.
        OkHttpClient pcsClient = new OkHttpClient();
        Request pcsRequest = new Request.Builder()
            .url(PCSUrl+"/permission/api/system/getDict")
            .get()
            .build();
        String pcsDictMessage = Objects.requireNonNull(pcsClient.newCall(pcsRequest).execute().body()).string();
        OkHttpClient pasClient = new OkHttpClient();
        Request pasRequest = new Request.Builder()
            .url(PASUrl+"/api/v2/common/getDictMessage")
            .get()
            .build();
        String pasDictMessage = Objects.requireNonNull(pasClient.newCall(pasRequest).execute().body()).string();
        // Only the "data" member of each response is used. It is turned back into JSON text with
        // String.valueOf and then converted by JsonUtils into a map.
        JSONObject pcsJson = JSONObject.parseObject(pcsDictMessage);
        JSONObject pasJson = JSONObject.parseObject(pasDictMessage);
        Map<String, Object> map = new HashMap<>();
        map.putAll(JsonUtils.jsonToMap(String.valueOf(pcsJson.get("data"))));
        // PAS entries are added last, so on a duplicate key they win: if both backends return key
        // "k", the map keeps the PAS value.
        map.putAll(JsonUtils.jsonToMap(String.valueOf(pasJson.get("data"))));
        return map;
    }

    /**
     * 获取用户权限列表
     * @param code
     * @return
     * @throws IOException
     */
    public String getPermissionListFromPCS(String code) throws IOException {
        OkHttpClient okHttpClient = new OkHttpClient();
        // The code is URL-encoded before being appended, so "a b&c" is sent as "a+b%26c" and
        // cannot split the query string.
        Request request = new Request.Builder()
                .url(PCSUrl+"/permission/api/system/getPermissionList?code="+encodeQueryValue(code))
                .addHeader("Cookie", LoginUtils.getToken())
                .get()
                .build();
        return Objects.requireNonNull(okHttpClient.newCall(request).execute().body()).string();
    }

    /**
     * 获取全部部门
     * @return
     * @throws IOException
     */
    public String getAllDepartmentFromPCS() throws IOException {
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .url(PCSUrl+"/permission/api/system/getAllDepartment")
                .get()
                .build();
        return Objects.requireNonNull(okHttpClient.newCall(request).execute().body()).string();
    }

    /**
     * 获取部分部门
     * @return
     * @throws IOException
     */
    public String getPartDepartmentFromPCS() throws IOException {
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .url(PCSUrl+"/permission/api/system/getPartDepartment")
                .addHeader("Cookie", LoginUtils.getToken())
                .get()
                .build();
        return Objects.requireNonNull(okHttpClient.newCall(request).execute().body()).string();
    }

    /**
     * 根据ID获取部分人员信息
     * @return
     * @throws IOException
     */
    public String getPartPersonnelID(Integer id) throws IOException {
        // The id is concatenated as is, so a null id is sent as the literal text "id=null".
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .url(PCSUrl+"/permission/api/personnel/getPerson?id="+id)
                .addHeader("Cookie", LoginUtils.getToken())
                .get()
                .build();
        return Objects.requireNonNull(okHttpClient.newCall(request).execute().body()).string();
    }

    /**
     * 获取全部人员
     * @return
     * @throws IOException
     */
    public String getAllPersonnelFromPCS() throws IOException {
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .url(PCSUrl+"/permission/api/system/getAllPersonnel")
                .get()
                .build();
        return Objects.requireNonNull(okHttpClient.newCall(request).execute().body()).string();
    }

    /**
     * 获取部分人员
     * @return
     * @throws IOException
     */
    public String getPartPersonnelFromPCS(PersonnelVO personnelVO) throws IOException {
        Map<String, Object> map = new HashMap<>();
        // Replacing a null name with "" mutates the caller's object, and it keeps the name key in
        // the serialized body, where a null would be dropped. The other fields are passed as they
        // are.
        if(personnelVO.getName() == null){
            personnelVO.setName("");
        }
        map.put("name",personnelVO.getName());
        map.put("tenant",personnelVO.getTenant());
        map.put("size",personnelVO.getSize());
        map.put("current",personnelVO.getCurrent());
        map.put("notInPersonIds",personnelVO.getNotInPersonIds());
        JSONObject json=new JSONObject(map);
        RequestBody requestBody = RequestBody.create(JSON, String.valueOf(json));
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .url(PCSUrl+"/permission/api/system/queryPageList")
                .addHeader("Cookie", LoginUtils.getToken())
                .post(requestBody)
                .build();
        return Objects.requireNonNull(okHttpClient.newCall(request).execute().body()).string();
    }

    /**
     * 根据ids获取人员
     * @param ids
     * @return
     * @throws IOException
     */
    public String getPersonnelByIdsFromPCS(List<Integer> ids) throws IOException {
        // Gson turns the list into a JSON array: ids [3, 7] become "[3,7]", and a null list
        // becomes the text "null".
        String param = new Gson().toJson(ids);
        // The media type has no charset, so OkHttp encodes the string as UTF-8.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), param);
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                 .url(PCSUrl+"/permission/api/system/getPersonnelByIds")
                 .addHeader("Cookie", LoginUtils.getToken())
                 .post(requestBody)
                 .build();
        return Objects.requireNonNull(okHttpClient.newCall(request).execute().body()).string();
    }

    /**
     * 获取全部公司
     * @return
     * @throws IOException
     */
    public String getAllClientFromPCS() throws IOException {
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .url(PASUrl+"/api/v2/client/getAllClient?id="+cacheUtils.getLoginUser(loginUtils.getId()).getTenantId())
                .get()
                .build();
        return Objects.requireNonNull(okHttpClient.newCall(request).execute().body()).string();
    }

    /**
     * 获取部分公司
     * @return
     * @throws IOException
     */
    public String getPartClientFromPCS() throws IOException {
        OkHttpClient okHttpClient = new OkHttpClient();
        // Unlike getAllClientFromPCS, this call sends the login token and no tenant id, so the
        // backend decides which companies to return.
        Request request = new Request.Builder()
                .url(PASUrl+"/api/v2/client/getPartClient")
                .addHeader("Cookie", LoginUtils.getToken())
                .get()
                .build();
        return Objects.requireNonNull(okHttpClient.newCall(request).execute().body()).string();
    }

    /**
     * 获取专利信息
     * @param patentNo 专利号
     * @return
     * @throws IOException
     */
    public String getPatentFromPAS(String patentNo) throws IOException {
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .url(PASUrl+"/api/v2/patent/patentNo?patentNo="+encodeQueryValue(patentNo))
                .get()
                .build();
        return Objects.requireNonNull(okHttpClient.newCall(request).execute().body()).string();
    }

    /**
     * 获取法律状态
     * @param patentNo 专利号
     * @return
     * @throws IOException
     */
    public String getPatentRightFromPAS(String patentNo) throws IOException {
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .url(PASUrl+"/api/v2/patent/right?patentNo="+encodeQueryValue(patentNo))
                .get()
                .build();
        return Objects.requireNonNull(okHttpClient.newCall(request).execute().body()).string();
    }

    /**
     * 根据id获取公司名称
     * @param id
     * @return
     * @throws IOException
     */
    public String getClientNameFromPAS(Integer id) throws IOException {
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .url(PASUrl+"/api/v2/client/getClientName?id="+id)
                .get()
                .build();
        return Objects.requireNonNull(okHttpClient.newCall(request).execute().body()).string();
    }

    /**
     * 根据id获取人名和部门信息
     * @param personId
     * @param departId
     * @return
     * @throws IOException
     */
    public String getPersonNameAndDepart(Integer personId,Integer departId) throws IOException {
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .url(PCSUrl+"/permission/api/system/getPersonNameAndDepart?personId="+personId+"&departId="+departId)
                .get()
                .build();
        return Objects.requireNonNull(okHttpClient.newCall(request).execute().body()).string();
    }

    /**
     * 根据项目id获取专利号
     * @param projectId
     * @return
     * @throws IOException
     */
    public String getPatentNos(Integer projectId) throws IOException {
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .url(PASUrl+"/api/v2/patent/getPatentNos?projectId="+projectId)
                .get()
                .build();
        return Objects.requireNonNull(okHttpClient.newCall(request).execute().body()).string();
    }

    /**
     * 获取指定字典
     * @return
     * @throws IOException
     */
    public String getDictsFromPAS() throws IOException {
        // The body is a JSON array naming the dictionary types wanted, here the single entry
        // ["ENTERPRISE_APPLICATION_SCENARIO"].
        List<String> dicts = new ArrayList<>();
        dicts.add("ENTERPRISE_APPLICATION_SCENARIO");
        String param = new Gson().toJson(dicts);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), param);
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                 .url(PASUrl+"/api/v2/system/dict")
                 .post(requestBody)
                 .build();
        return Objects.requireNonNull(okHttpClient.newCall(request).execute().body()).string();
    }

    /**
     * 根据条件查询专利
     * @param patentVO
     * @return
     * @throws IOException
     */
    public String getPatentFromPAS(PatentVO patentVO, int type) throws IOException {
        // The import tasks and the report are loaded whatever the type is, but they are used only
        // when type is 0. An empty task list is sent as an empty array.
        LambdaQueryWrapper<ImportTask> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(ImportTask::getReportId,patentVO.getReportId());
        List<ImportTask> importTasks = importTaskService.list(queryWrapper);
        List<Integer> taskIds = importTasks.stream()
                .map(BaseEntity::getId) // 提取导入任务id
                .collect(Collectors.toList());
        Map<String, Object> map = new HashMap<>();
        Report report = reportService.getById(patentVO.getReportId());
        // With type 0, the search is limited to the report's project and its import tasks: report
        // 5 with tasks 11 and 12 adds projectId of report 5 and importTaskId [11,12]. With any
        // other type, both keys are left out. When type is 0, a report id with no stored report
        // ends in NullPointerException.
        if(type == 0){
            map.put("projectId",report.getProjectId());
            map.put("importTaskId",taskIds);
        }
        map.put("patentName",patentVO.getPatentName());
        map.put("abstractStr",patentVO.getAbstractStr());
        map.put("size",patentVO.getSize());
        map.put("current",patentVO.getCurrent());
        map.put("patentNos",patentVO.getPatentNos());
        map.put("applicationName",patentVO.getApplicationName());
        map.put("applicationNo",patentVO.getApplicationNo());
        map.put("patentNo",patentVO.getPatentNo());
        map.put("obligeeName",patentVO.getObligeeName());
        map.put("notInPatentNos",patentVO.getNotInPatentNos());
        map.put("numberCpc",patentVO.getNumberCpc());
        map.put("numberIpc",patentVO.getNumberIpc());
        map.put("numberUpc",patentVO.getNumberUpc());
        // Here the number range is sent for every type; getConPatentNos sends it only when type is
        // 0.
        map.put("startNumber",patentVO.getStartNumber());
        map.put("endNumber",patentVO.getEndNumber());
        JSONObject json=new JSONObject(map);
        RequestBody requestBody = RequestBody.create(JSON, String.valueOf(json));
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .url(PASUrl+"/api/v2/system/patentList")
                .post(requestBody)
                .build();
        return Objects.requireNonNull(okHttpClient.newCall(request).execute().body()).string();
    }

    /**
     * 获取待选专利号
     * @param patentVO
     * @return
     * @throws IOException
     */
    public String getConPatentNos(PatentVO patentVO, int type) throws IOException {
        LambdaQueryWrapper<ImportTask> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(ImportTask::getReportId,patentVO.getReportId());
        List<ImportTask> importTasks = importTaskService.list(queryWrapper);
        List<Integer> taskIds = importTasks.stream()
            .map(BaseEntity::getId) // 提取导入任务id
            .collect(Collectors.toList());
        Map<String, Object> map = new HashMap<>();
        Report report = reportService.getById(patentVO.getReportId());
        // Type 0 adds the project, the task ids and the startNumber/endNumber range; other types
        // send only the filter fields below.
        if(type == 0){
            map.put("projectId",report.getProjectId());
            map.put("importTaskId",taskIds);
            map.put("startNumber",patentVO.getStartNumber());
            map.put("endNumber",patentVO.getEndNumber());
        }
        map.put("patentName",patentVO.getPatentName());
        map.put("abstractStr",patentVO.getAbstractStr());
        map.put("size",patentVO.getSize());
        map.put("current",patentVO.getCurrent());
        map.put("patentNos",patentVO.getPatentNos());
        map.put("applicationName",patentVO.getApplicationName());
        map.put("applicationNo",patentVO.getApplicationNo());
        map.put("patentNo",patentVO.getPatentNo());
        map.put("obligeeName",patentVO.getObligeeName());
        map.put("notInPatentNos",patentVO.getNotInPatentNos());
        map.put("numberCpc",patentVO.getNumberCpc());
        map.put("numberIpc",patentVO.getNumberIpc());
        map.put("numberUpc",patentVO.getNumberUpc());
        JSONObject json=new JSONObject(map);
        RequestBody requestBody = RequestBody.create(JSON, String.valueOf(json));
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
            .url(PASUrl+"/api/v2/system/getConPantentNos")
            .post(requestBody)
            .build();
        return Objects.requireNonNull(okHttpClient.newCall(request).execute().body()).string();
    }

    /**
     * 根据专利号集合获取专利
     * @param patentVO
     * @return
     * @throws IOException
     */
    public String getPatentDTOListForRMS(PatentVO patentVO) throws IOException {
        // Only the patent-number collection is sent; every other field of the value object is
        // ignored.
        Map<String, Object> map = new HashMap<>();
        map.put("patentNos",patentVO.getPatentNos());
        JSONObject json=new JSONObject(map);
        RequestBody requestBody = RequestBody.create(JSON, String.valueOf(json));
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
            .url(PASUrl+"/api/v2/system/getPatentDTOListForRMS")
            .post(requestBody)
            .build();
        return Objects.requireNonNull(okHttpClient.newCall(request).execute().body()).string();
    }

    /**
     * 获取导入项目查询设置公用待选专利号
     * @param patentVO
     * @return
     * @throws IOException
     */
    public String getComPatentNos(PatentVO patentVO) throws IOException {
        // There is no type switch here: the project id and task ids are always included, so the
        // report id must point to a stored report or getProjectId throws NullPointerException.
        LambdaQueryWrapper<ImportTask> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(ImportTask::getReportId,patentVO.getReportId());
        Map<String, Object> map = new HashMap<>();
        Report report = reportService.getById(patentVO.getReportId());
        map.put("projectId",report.getProjectId());
        List<ImportTask> importTasks = importTaskService.list(queryWrapper);
        List<Integer> taskIds = importTasks.stream()
            .map(BaseEntity::getId) // 提取导入任务id
            .collect(Collectors.toList());
        map.put("importTaskId",taskIds);
        map.put("startNumber",patentVO.getStartNumber());
        map.put("endNumber",patentVO.getEndNumber());
        map.put("patentNos",patentVO.getPatentNos());
        JSONObject json=new JSONObject(map);
        RequestBody requestBody = RequestBody.create(JSON, String.valueOf(json));
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
            .url(PASUrl+"/api/v2/system/getComPantentNos")
            .post(requestBody)
            .build();
        return Objects.requireNonNull(okHttpClient.newCall(request).execute().body()).string();
    }

    /**
     * 导入系统专利
     * @return
     * @throws IOException
     */
    public String importPatents(TaskParams taskParams) throws IOException {
        // A dedicated client with 300-second connect and read timeouts, because the import call
        // can run long. The 400-second ping interval applies only to HTTP/2 and WebSocket
        // connections.
        OkHttpClient httpClient = new OkHttpClient.Builder()
                .pingInterval(400, TimeUnit.SECONDS)
                .connectTimeout(300, TimeUnit.SECONDS)
                .readTimeout(300,TimeUnit.SECONDS)
                .build();
        // Gson serializes the TaskParams fields as they are and skips null fields by default.
        String param = new Gson().toJson(taskParams);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), param);
        Request request = new Request.Builder()
                .url(PASUrl+"/api/v2/project/import/sysPatent")
                .post(requestBody)
                .build();
        return Objects.requireNonNull(httpClient.newCall(request).execute().body()).string();
    }

    /**
     * 领域信息回显
     * @param projectId
     * @return
     */
    public String getFieldFromPAS(Integer projectId)throws IOException {
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .url(PASUrl+"/api/v2/system/field/list?projectId="+projectId)
                .get()
                .build();
        return Objects.requireNonNull(okHttpClient.newCall(request).execute().body()).string();
    }

    /**
     * 数据来源信息回显
     * @param params
     * @return
     * @throws IOException
     */
    public String getSourceFromPAS(ProjectSourceVO params) throws IOException {
        OkHttpClient okHttpClient = new OkHttpClient();
        // The value object is serialized whole by Gson and posted as the query body.
        String param = new Gson().toJson(params);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), param);
        Request request = new Request.Builder()
                .url(PASUrl+"/api/v2/patent/query/source")
                .post(requestBody)
                .build();
        return Objects.requireNonNull(okHttpClient.newCall(request).execute().body()).string();
    }

    /**
     * 信息检索树
     * @param projectId 项目id
     * @return
     */
    public String getPatentQueryTree(Integer projectId) throws IOException {
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .url(PASUrl+"/api/v2/project/field/tree?projectId="+projectId)
                .get()
                .build();
        return Objects.requireNonNull(okHttpClient.newCall(request).execute().body()).string();
    }

    /**
     * 专利查询
     * @param params
     * @return
     */
    public String getPatentListFromPAS(PASPatentVO params) throws IOException {
        OkHttpClient okHttpClient = new OkHttpClient();
        // All fields of the PASPatentVO go into the body. The pagination and filters are
        // interpreted by the backend.
        String param = new Gson().toJson(params);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), param);
        Request request = new Request.Builder()
                .url(PASUrl+"/api/v2/patent/list")
                .post(requestBody)
                .build();
        return Objects.requireNonNull(okHttpClient.newCall(request).execute().body()).string();
    }

    /**
     * String.valueOf turns a null value into the text "null" before encoding. UTF-8 is a charset
     * every Java runtime must support, so the checked exception is not raised in practice.
     */
    private static String encodeQueryValue(String value) throws UnsupportedEncodingException {
        return URLEncoder.encode(String.valueOf(value), "UTF-8");
    }

    @Lazy
    public OutInterfaceService(CacheUtils cacheUtils, LoginUtils loginUtils, ReportService reportService, ImportTaskService importTaskService) {
        this.cacheUtils = cacheUtils;
        this.loginUtils = loginUtils;
        this.reportService = reportService;
        this.importTaskService = importTaskService;
    }
}
