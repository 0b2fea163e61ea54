/*
 * Manages tasks attached to reports: deletes, updates and pages tasks, creates review and
 * assignment tasks, and serves the patents each task covers. Creating a task first saves the task
 * rows, then emails each handler through a template map, and for assignment or collaboration tasks
 * saves one AssoTaskPersonel row per patent number. Personnel names and emails, and the patent
 * numbers or records available, come from OutInterfaceService as JSON strings whose "data" member
 * is parsed with fastjson. Per-patent read or finished state lives in the AssoTaskPersonel rows,
 * which the count, read and look methods query or toggle by task and patent number.
 */
package cn.rallelio.report.service.business;

import cn.rallelio.report.common.model.dto.TaskDTO;
import cn.rallelio.report.common.model.vo.AssignTaskVO;
import cn.rallelio.report.common.model.vo.AuditTaskVO;
import cn.rallelio.report.common.model.vo.PatentVO;
import cn.rallelio.report.common.model.vo.PersonnelVO;
import cn.rallelio.report.common.model.vo.SyneryVO;
import cn.rallelio.report.common.model.vo.TaskReportVO;
import cn.rallelio.report.common.model.vo.TaskVO;
import cn.rallelio.report.common.model.vo.queryVo.QueryCMVO;
import cn.rallelio.report.common.utils.CacheUtils;
import cn.rallelio.report.common.utils.DataUtils;
import cn.rallelio.report.common.utils.LogExceptionUtil;
import cn.rallelio.report.common.utils.Response;
import cn.rallelio.report.common.utils.SecurityUtils.LoginUtils;
import cn.rallelio.report.common.utils.message.MessageUtils;
import cn.rallelio.report.entity.CompareFiles;
import cn.rallelio.report.entity.Personnel;
import cn.rallelio.report.entity.Report;
import cn.rallelio.report.entity.Task;
import cn.rallelio.report.entity.asso.AssoTaskPersonel;
import cn.rallelio.report.entity.asso.SyneryCode;
import cn.rallelio.report.entity.asso.SyneryCC;
import cn.rallelio.report.mapper.TaskMapper;
import cn.rallelio.report.service.OutInterfaceService;
import cn.rallelio.report.service.business.asso.SyneryCCService;
import cn.dev33.satoken.stp.StpUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.apache.commons.collections4.CollectionUtils;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;
import org.springframework.web.multipart.MultipartFile;

@Service
@Slf4j
@RequiredArgsConstructor(onConstructor = @__({@Lazy}))
public class TaskService extends ServiceImpl<TaskMapper, Task> {


    // Creates the report behind a review task and is used to load and update report rows by id.
    private final ReportService reportService;

    // Remote calls returning JSON strings: personnel by id, candidate patent numbers, and paged
    // patent records.
    private final OutInterfaceService outInterfaceService;

    // Resolves the logged-in user id from StpUtil into a PersonnelVO whose id and name are stamped
    // on new tasks as creator.
    private final CacheUtils cacheUtils;

    // Compare-file rows per report; state 0 marks a patent number not yet assigned, as used by
    // addAssTask.
    private final CompareFilesService compareFilesService;

    // Stores the task-to-patent rows whose state field holds the per-patent read/finished flag.
    private final AssoTaskPersonelService assoTaskPersonelService;

    // Filters patent numbers by field options and returns the stored field values for a patent
    // within a report.
    private final ReportFieldService reportFieldService;

    // Sends one email per call from a map of title, template name and value1 to value5
    // placeholders.
    private final MessageUtils mailUtils;

    // Used only by addSyneryTask to get the creator id.
    private final LoginUtils loginUtils;

    // Saves the CC entries of a collaboration task after their task id is set.
    private final SyneryCCService syneryCCService;

    // Its mapper lists all compared patent numbers of a report for collaboration tasks.
    private final CompareMessageService compareMessageService;

    // Exceptions are caught rather than rethrown, so rollbackFor never fires; the catch marks the
    // transaction rollback-only by hand and turns the failure into an error response string.
    @Transactional(rollbackFor = Exception.class)
    public String deleteTask(Integer id) {
        try {
            // The boolean returned by removeById is ignored, so an id with no row still produces a
            // success response.
            removeById(id);
            return Response.success();
        } catch (Exception e) {
            log.error("删除任务异常,异常信息:" + LogExceptionUtil.getMessage(e));
            log.info("删除任务异常，开始回滚! 时间: " + (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")).format(new Date()));
            // Without this mark the transaction would commit, because the method returns normally
            // after catching.
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            log.info("回滚完毕! 时间: " + (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")).format(new Date()));
            return Response.error();
        }
    }

    // Removes every task whose reportId matches, returning MyBatis-Plus's result, or false after
    // marking rollback when an exception occurs.
    @Transactional(rollbackFor = Exception.class)
    public Boolean deleteTaskByReportId(Integer id) {
        try {
            LambdaQueryWrapper<Task> queryWrapper = new LambdaQueryWrapper<>();
            queryWrapper.eq(Task::getReportId, id);
            return remove(queryWrapper);
        } catch (Exception e) {
            log.error("删除任务异常,异常信息:" + LogExceptionUtil.getMessage(e));
            log.info("删除任务异常，开始回滚! 时间: " + (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")).format(new Date()));
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            log.info("回滚完毕! 时间: " + (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")).format(new Date()));
            return false;
        }
    }

    // Updates by the task's primary key; the catch follows the same rollback-only pattern as
    // deleteTask.
    @Transactional(rollbackFor = Exception.class)
    public String updateTask(Task task) {
        try {
            updateById(task);
            return Response.success();
        } catch (Exception e) {
            log.error("修改任务异常,异常信息:" + LogExceptionUtil.getMessage(e));
            log.info("修改任务异常，开始回滚! 时间: " + (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")).format(new Date()));
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            log.info("回滚完毕! 时间: " + (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")).format(new Date()));
            return Response.error();
        }
    }

    // Any loginId sent by the caller is replaced with the session's id before the mapper query,
    // and current/size from the VO become the page.
    public IPage<TaskReportVO> queryPageList(TaskVO taskVO) {
        taskVO.setLoginId(StpUtil.getLoginIdAsInt());
        return this.baseMapper.queryTasks(new Page(taskVO.getCurrent(), taskVO.getSize()), taskVO);
    }

    // Returns every task row with no filter or paging.
    public String getAllTask() {
        List<Task> taskList = this.list();
        return Response.success(taskList);
    }

    // Report and tasks share one transaction: if parsing, the remote lookup or a save throws, the
    // report created at the start is rolled back too.
    @Transactional(rollbackFor = Exception.class)
    public String addTask(String taskVOStr, List<MultipartFile> file) throws ParseException, IOException {

        // The request arrives as a JSON string next to the uploaded files, so it is parsed here
        // rather than bound by Spring.
        TaskVO taskVO = JSONObject.parseObject(taskVOStr, TaskVO.class);

        // The report is created first because each task row needs its generated id.
        Integer reportId = reportService.addReport(taskVO.getReport(), file);

        if (taskVO.getPersonIds() != null) {
            List<Task> tasks = new ArrayList<>();

            List<Integer> ids = taskVO.getPersonIds();

            // One remote call covers all handler ids; the "data" member of the reply is read as a
            // Personnel array.
            String resBody = outInterfaceService.getPersonnelByIdsFromPCS(ids);

            JSONObject jsonObject = JSONObject.parseObject(resBody);

            List<Personnel> personnels = JSON.parseArray(jsonObject.getString("data"), Personnel.class);

            // The logged-in user becomes creator of every task made here.
            PersonnelVO personnelVO = cacheUtils.getLoginUser(StpUtil.getLoginIdAsInt());

            // One task per handler id, in request order; a handler missing from the remote reply
            // gets an empty Personnel, leaving that task's handler name and email null.
            for (int i = 0; i < ids.size(); i++) {
                Integer handlePersonId = ids.get(i);
                Personnel personnel = personnels.stream().filter(item -> item.getId().equals(handlePersonId)).findFirst().orElse(new Personnel());
                Task task = new Task();
                task.setReportId(reportId);
                task.setTaskName(taskVO.getTaskName());
                task.setBeginTime(taskVO.getBeginTime());
                task.setEndTime(taskVO.getEndTime());
                task.setHandlePersonId(handlePersonId);
                task.setHandlePersonName(personnel.getPersonnelName());
                task.setType(taskVO.getType());
                task.setCreateID(personnelVO.getId());
                task.setCreateName(personnelVO.getName());
                // Status 0 marks a new, unfinished task; auditTask and finishTask later set 1.
                task.setTaskStatus(0);
                task.setPersonEmail(personnel.getPersonnelEmail());
                tasks.add(task);
            }

            // Mails go out only after the batch save returns true, one per saved task, with value3
            // fixed to the review task type.
            if (this.saveBatch(tasks)) {
                for (Task tem : tasks) {
                    Map<String, Object> map = new HashMap<>();
                    // The template fills its placeholders from value1 to value5: handler name,
                    // assigner name, task type, deadline and a site link.
                    map.put("title", "任务通知");
                    //邮件模板html名称
                    map.put("template", "mail/eTask.html");
                    //执行人
                    map.put("value1", tem.getHandlePersonName());
                    //图片
                    map.put("img", "\\src\\main\\resources\\mail\\logo.png");
                    //配置邮件信息
                    map.put("email", tem.getPersonEmail());
                    //分配人
                    map.put("value2", tem.getCreateName());
                    //任务类型
                    map.put("value3", "审核任务");
                    //截止日期
                    map.put("value4", tem.getEndTime());
                    map.put("value5", "http://203.0.113.10:8086/");
                    mailUtils.sendEmailMessage(map);
                }
            }
        }

        return Response.success();
    }

    //审核任务
    public String auditTask(AuditTaskVO auditTaskVO) {
        // The task is fetched by id into a list so an empty result can be answered with an error
        // message instead of an exception.
        LambdaQueryWrapper<Task> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(Task::getId, auditTaskVO.getTaskId());
        List<Task> tasks = list(queryWrapper);
        if (tasks.size() == 0 || tasks == null) {
            return Response.error("未查到任务");
        }
        Task task = tasks.get(0);

        // The report is loaded through the task's reportId; a task pointing at no report stops
        // here with an error before anything is changed.
        LambdaQueryWrapper<Report> queryWrapper1 = new LambdaQueryWrapper<>();
        queryWrapper1.eq(Report::getId, task.getReportId());
        List<Report> reports = reportService.list(queryWrapper1);
        if (reports.size() == 0 || reports == null) {
            return Response.error("未查到报告");
        }
        Report report = reports.get(0);

        // Auditing marks the task done (status 1) and records the reviewer's result, remark and
        // finish time.
        task.setTaskStatus(1);
        task.setResult(auditTaskVO.getResult());
        task.setRemark(auditTaskVO.getRemark());

        Date date = new Date();
        task.setFinishTime(date);
        task.updateById();

        // The report's new status is taken as given in the request, not derived from the audit
        // result.
        report.setStatus(auditTaskVO.getReportStatus());
        report.updateById();

        return Response.success();
    }

    @Transactional(rollbackFor = Exception.class)
    public String addAssTask(AssignTaskVO assignTaskVO) throws ParseException, IOException {
        //筛选
        PatentVO patentVO = new PatentVO();
        // With no PatentVO in the request an empty one is used, so the filter step below falls
        // through to all unassigned patents.
        if (assignTaskVO.getPatentVO() != null) {
            patentVO = assignTaskVO.getPatentVO();

        }

        LambdaQueryWrapper<Report> wrapper1 = new LambdaQueryWrapper<Report>();
        wrapper1.eq(Report::getId, assignTaskVO.getReportId());

        // An unknown report id makes get(0) throw, which rolls the transaction back.
        Report report = reportService.list(wrapper1).get(0);
        // Status 2 is written only when the report is not already in it, avoiding a redundant
        // update.
        if (!Integer.valueOf(2).equals(report.getStatus())) {
            report.setStatus(2);
            report.updateById();
        }

        //报告确定的电子号
        String signPatentNo = report.getSignPatentNo();

        // Holds the patent numbers assignees picked explicitly; they are later removed from the
        // pool drawn by count.
        List<String> selectedNos = new ArrayList<>();//已选中的专利列表
        List<Integer> personIds = new ArrayList<>();

        // Counts patents this request needs: the sum of assignCount plus, added below, the number
        // of explicit picks.
        int num = 0; //可分配总数=已选中的专利公开号数目+分配者的分配数量
        List<AssignTaskVO.AssignPatents> personPatents = assignTaskVO.getAssigns();
        // personIds is filled in the same order as assigns, so index i later matches the same
        // assignee in both lists.
        for (int i = 0; i < personPatents.size(); i++) {
            selectedNos.addAll(personPatents.get(i).getPatentNos());
            num += personPatents.get(i).getAssignCount();
            personIds.add(personPatents.get(i).getPersonId());
        }

        String resBody = outInterfaceService.getPersonnelByIdsFromPCS(personIds);
        JSONObject jsonObject = JSONObject.parseObject(resBody);
        List<Personnel> personnels = JSON.parseArray(jsonObject.getString("data"), Personnel.class);

        PersonnelVO personnelVO = cacheUtils.getLoginUser(StpUtil.getLoginIdAsInt());

        // Example: one assignee picks A and B with count 0, another picks none with count 3; num
        // becomes 3 + 2 = 5.
        num += selectedNos.size();

        //获取报告专利列表（未分配）
        LambdaQueryWrapper<CompareFiles> wrapper = new LambdaQueryWrapper<>();
        // Only the patentNo column is selected, and only rows still at state 0 for this report.
        wrapper.select(CompareFiles::getPatentNo).eq(CompareFiles::getReportId, assignTaskVO.getReportId())
                .eq(CompareFiles::getState, 0);//未被分配
        List<CompareFiles> compareFiles = compareFilesService.list(wrapper);
        List<String> allPatentNos = compareFiles.stream().map(CompareFiles::getPatentNo).collect(Collectors.toList());

        //筛选专利
        if (patentVO != null && patentVO.getFiledOptions() != null && patentVO.getFiledOptions().size() != 0) {
            // With field options present, the pool comes from the field filter using the
            // PatentVO's own report, task and status values.
            List<String> temPatentNos = reportFieldService.getPatentNo1(patentVO.getFiledOptions(), patentVO.getReportId(), patentVO.getTaskId(), patentVO.getTaskStatus());
            patentVO.setPatentNos(temPatentNos);
        } else {
            // Without field options every unassigned patent number of the report forms the pool.
            patentVO.setPatentNos(allPatentNos);
        }

        //远程接口调用获取专利电子号供分配
        String res = outInterfaceService.getConPatentNos(patentVO, 1);
        // The remote reply's "data" member is read as the list of patent numbers available to hand
        // out.
        JSONObject jsonObject1 = JSONObject.parseObject(res);
        List<String> patentNos = JSONArray.parseArray(jsonObject1.get("data").toString(), String.class);

        // Example: num 5 against 4 available returns this error; returning does not throw, so the
        // report status update above still commits.
        if (num > patentNos.size()) {
            return Response.error("分配数量超过未分配总数");
        }

        //获得patentNos与已选中的专利公开号的差集
        patentNos.removeAll(selectedNos);

        List<AssoTaskPersonel> assoTaskPersonels = new ArrayList<>();
        // Cursor into patentNos: each count-based assignee takes the next assignCount numbers from
        // here.
        int flag = 0; //记录分配的专利公开号已遍历到第几位
        for (int i = 0; i < personPatents.size(); i++) {
            // personIds.get(i) pairs with personPatents.get(i) because both were filled by the
            // same loop.
            Integer handlePersonId = personIds.get(i);
            Personnel personnel = personnels.stream().filter(item -> item.getId().equals(handlePersonId)).findFirst().orElse(new Personnel());

            Task task = new Task();
            task.setTaskName(assignTaskVO.getTaskName());
            task.setReportId(assignTaskVO.getReportId());
            task.setType(assignTaskVO.getTaskType());
            task.setTaskStatus(0);
            task.setProgress(0.00);
            task.setEndTime(assignTaskVO.getEndTime());
            task.setRemark(assignTaskVO.getRemark());
            task.setHandlePersonId(handlePersonId);
            task.setHandlePersonName(personnel.getPersonnelName());
            task.setPersonEmail(personnel.getPersonnelEmail());
            task.setCreateID(personnelVO.getId());
            task.setCreateName(personnelVO.getName());
            task.setSignPatentNo(signPatentNo);

            // insert() sets the task's id, which the association rows below read through
            // task.getId(); the notice mail is sent only when the insert reports success.
            if (task.insert()) {
                Map<String, Object> map = new HashMap<>();
                map.put("title", "任务通知");
                //邮件模板html名称
                map.put("template", "mail/eTask.html");
                //执行人
                map.put("value1", task.getHandlePersonName());
                //图片
                map.put("img", "\\src\\main\\resources\\mail\\logo.png");
                //配置邮件信息
                map.put("email", task.getPersonEmail());
                //分配人
                map.put("value2", task.getCreateName());
                //任务类型
                map.put("value3", "分配任务");
                //截止日期
                map.put("value4", task.getEndTime());
                map.put("value5", "http://203.0.113.10:8086/");
                mailUtils.sendEmailMessage(map);
            }

            //从patentNos中取出不同分配的数量
            List<String> partNos = new ArrayList<>();
            // Only an assignee with no explicit picks draws by count. Example: flag 0 and count 3
            // take subList(0, 3) and move flag to 3; the next such assignee with count 2 takes
            // subList(3, 5).
            if (personPatents.get(i).getPatentNos() == null || personPatents.get(i).getPatentNos().size() == 0) {
                partNos = patentNos.subList(flag, flag + personPatents.get(i).getAssignCount());
                flag += personPatents.get(i).getAssignCount();
            }
            // Explicit picks are appended after any drawn numbers, so partNos holds everything
            // this assignee receives.
            partNos.addAll(personPatents.get(i).getPatentNos());

            // One association row per patent, with task type 2 and personnel type 1, collected for
            // a single batch save.
            for (int t = 0; t < partNos.size(); t++) {
                AssoTaskPersonel assoTaskPersonel = new AssoTaskPersonel();
                assoTaskPersonel.setTaskId(task.getId());
                assoTaskPersonel.setTaskType(2);
                assoTaskPersonel.setPatentNo(partNos.get(t));
                assoTaskPersonel.setPersonelId(personPatents.get(i).getPersonId());
                assoTaskPersonel.setPersonelType(1);
                assoTaskPersonel.setReportId(assignTaskVO.getReportId());
                assoTaskPersonels.add(assoTaskPersonel);
            }
        }
        // All assignees' rows are saved together after the loop, so any task inserted above
        // belongs to the same transaction.
        assoTaskPersonelService.saveBatch(assoTaskPersonels);
        return Response.success();
    }

    // Lists patent records for a report's assigned patents, optionally narrowed to one task and
    // state, where taskStatus 3 means every state.
    @Transactional(rollbackFor = Exception.class)
    public String reTaskPatents(PatentVO patentVO) throws ParseException, IOException {
        //查询任务下的专利公开号
        List<String> taskPatentNos = new ArrayList<>();
        LambdaQueryWrapper<AssoTaskPersonel> queryWrapper = new LambdaQueryWrapper<>();

        // Every query here is limited to association rows of the report.
        queryWrapper.eq(AssoTaskPersonel::getReportId, patentVO.getReportId());

        //筛选是否有任务状态
        if (patentVO.getTaskId() != null) {
            //筛选查询
            queryWrapper.eq(AssoTaskPersonel::getTaskId, patentVO.getTaskId());
            // taskStatus is unboxed for this comparison, so it must be non-null whenever taskId is
            // given.
            if (patentVO.getTaskStatus() != 3) {
                queryWrapper.eq(AssoTaskPersonel::getState, patentVO.getTaskStatus());
            }


            //状态：0-未处理，1-已处理,2-进行中(在patent)
            List<AssoTaskPersonel> assoTaskPersonels = assoTaskPersonelService.list(queryWrapper);

            if (patentVO.getTaskStatus() != 3) {
                // Rows are filtered by state again in memory after the query already narrowed by
                // state.
                taskPatentNos = assoTaskPersonels.stream().filter(item -> item.getState() == patentVO.getTaskStatus()).map(AssoTaskPersonel::getPatentNo).collect(Collectors.toList());
            } else {
                taskPatentNos = assoTaskPersonels.stream().map(AssoTaskPersonel::getPatentNo).collect(Collectors.toList());
            }
        } else {
            // With no taskId, every assigned patent of the report is included regardless of state.
            List<AssoTaskPersonel> assoTaskPersonels = assoTaskPersonelService.list(queryWrapper);
            taskPatentNos = assoTaskPersonels.stream().map(AssoTaskPersonel::getPatentNo).collect(Collectors.toList());
        }


        //专利筛选
        if (patentVO.getFiledOptions() != null && patentVO.getFiledOptions().size() != 0) {
            // Field filtering runs over the task's patent numbers; retainAll keeps the
            // intersection in the order of taskPatentNos.
            List<String> patentNos = reportFieldService.getPatentNo(patentVO.getFiledOptions(), taskPatentNos);
            List<String> jiaoList = new ArrayList<>(taskPatentNos);
            jiaoList.retainAll(patentNos);
            patentVO.setPatentNos(jiaoList);
        } else {
            patentVO.setPatentNos(taskPatentNos);
        }
        //远程接口调用获取专利信息
        String res = outInterfaceService.getPatentFromPAS(patentVO, 1);
        // The reply is expected as {data: {records: [...]}}; each record is given a "field" entry
        // holding the report's stored field values for its patentNo.
        JSONObject jsonObject = JSONObject.parseObject(res);
        JSONObject jsonObject1 = JSONObject.parseObject(jsonObject.get("data").toString());
        List<JSONObject> jsonObjects = JSONArray.parseArray(jsonObject1.get("records").toString(), JSONObject.class);
        for (int i = 0; i < jsonObjects.size(); i++) {
            jsonObjects.get(i).put("field", reportFieldService.getPatentFieldByPatentIdAndProjectId(patentVO.getReportId(), jsonObjects.get(i).getString("patentNo")));
        }
        // The records were parsed from a string copy, so the edited list must be written back into
        // data and data back into the reply.
        jsonObject1.put("records", jsonObjects);
        jsonObject.put("data", jsonObject1);
        return jsonObject.toString();

    }

    @Transactional(rollbackFor = Exception.class)
    public String reTaskPatents1(PatentVO patentVO) throws ParseException, IOException {
        //查询任务下的专利公开号
        List<String> taskPatentNos = new ArrayList<>();

        //专利筛选
        if (patentVO.getFiledOptions() != null && patentVO.getFiledOptions().size() != 0) {
            // The patent source is chosen in order: field options first, then the task's
            // association rows, else every compare file of the report.
            taskPatentNos = reportFieldService.getPatentNo1(patentVO.getFiledOptions(), patentVO.getReportId(), patentVO.getTaskId(), patentVO.getTaskStatus());
        } else if (patentVO.getTaskId() != null) {
            LambdaQueryWrapper<AssoTaskPersonel> queryWrapper = new LambdaQueryWrapper<>();


            //筛选查询
            queryWrapper.eq(AssoTaskPersonel::getTaskId, patentVO.getTaskId());
            // As above, 3 means every state and any other value restricts to that state;
            // taskStatus must be non-null here.
            if (patentVO.getTaskStatus() != 3) {
                queryWrapper.eq(AssoTaskPersonel::getState, patentVO.getTaskStatus());
            }


            //状态：0-未处理，1-已处理,2-进行中(在patent)
            List<AssoTaskPersonel> assoTaskPersonels = assoTaskPersonelService.list(queryWrapper);
            taskPatentNos = assoTaskPersonels.stream().map(AssoTaskPersonel::getPatentNo).collect(Collectors.toList());
        } else {
            // Neither options nor task id: the pool is every compare file of the report, assigned
            // or not.
            LambdaQueryWrapper<CompareFiles> queryWrapper = new LambdaQueryWrapper<>();


            //筛选查询
            queryWrapper.eq(CompareFiles::getReportId, patentVO.getReportId());

            List<CompareFiles> compareFiles = compareFilesService.list(queryWrapper);
            taskPatentNos = compareFiles.stream().map(CompareFiles::getPatentNo).collect(Collectors.toList());
        }

        // The chosen numbers become the PatentVO's patent list for the remote paged query.
        patentVO.setPatentNos(taskPatentNos);
        //远程接口调用获取专利信息
        String res = outInterfaceService.getPatentFromPAS(patentVO, 1);
        // Same reply handling as reTaskPatents: each record gets a "field" entry before the JSON
        // is rebuilt and returned.
        JSONObject jsonObject = JSONObject.parseObject(res);
        JSONObject jsonObject1 = JSONObject.parseObject(jsonObject.get("data").toString());
        List<JSONObject> jsonObjects = JSONArray.parseArray(jsonObject1.get("records").toString(), JSONObject.class);
        for (int i = 0; i < jsonObjects.size(); i++) {
            jsonObjects.get(i).put("field", reportFieldService.getPatentFieldByPatentIdAndProjectId(patentVO.getReportId(), jsonObjects.get(i).getString("patentNo")));
        }
        jsonObject1.put("records", jsonObjects);
        jsonObject.put("data", jsonObject1);
        return jsonObject.toString();

    }

    //报告中已分配专利的已读/未读数量
    //任务ID可选，为null时按所有计算
    public Map<String, Object> reTaskStateCount(Integer reportId, Integer taskId) {
        // Counts a report's assigned-patent rows, narrowed to one task when taskId is given.
        LambdaQueryWrapper<AssoTaskPersonel> queryWrapper = new LambdaQueryWrapper<AssoTaskPersonel>().eq(AssoTaskPersonel::getReportId, reportId);
        if (taskId != null) {
            queryWrapper.eq(AssoTaskPersonel::getTaskId, taskId);
        }

        // Zeros are preset so an empty result returns all three keys.
        Map<String, Object> reMap = new HashMap<>();
        reMap.put("all", 0);
        reMap.put("noRead", 0);
        reMap.put("read", 0);

        List<AssoTaskPersonel> assoTaskPersonels = assoTaskPersonelService.list(queryWrapper);

        if (assoTaskPersonels.size() == 0) {
            return reMap;
        }

        // State 0 counts as unread and 1 as read; rows in any other state count only toward "all".
        // Example: states 0, 1, 1, 2 give all 4, noRead 1, read 2.
        List<AssoTaskPersonel> assoNoRead = assoTaskPersonels.stream().filter(item -> item.getState().equals(0)).collect(Collectors.toList());
        List<AssoTaskPersonel> assoRead = assoTaskPersonels.stream().filter(item -> item.getState().equals(1)).collect(Collectors.toList());


        reMap.put("all", assoTaskPersonels.size());
        reMap.put("noRead", assoNoRead.size());
        reMap.put("read", assoRead.size());

        return reMap;
    }

    //返回任务中完成和未完成的数量
    public Map<String, Object> reCount(Integer taskId) {
        // Same counting for a single task under the keys total, finish and nofinish; no rows
        // yields three zeros.
        LambdaQueryWrapper<AssoTaskPersonel> queryWrapper = new LambdaQueryWrapper<AssoTaskPersonel>().eq(AssoTaskPersonel::getTaskId, taskId);

        List<AssoTaskPersonel> assoTaskPersonels = assoTaskPersonelService.list(queryWrapper);

        List<AssoTaskPersonel> nofinish = assoTaskPersonels.stream().filter(item -> item.getState().equals(0)).collect(Collectors.toList());
        List<AssoTaskPersonel> finish = assoTaskPersonels.stream().filter(item -> item.getState().equals(1)).collect(Collectors.toList());

        Map<String, Object> reMap = new HashMap<>();
        reMap.put("total", assoTaskPersonels.size());
        reMap.put("finish", finish.size());
        reMap.put("nofinish", nofinish.size());
        return reMap;
    }

    //完成任务
    @Transactional
    public String finishTask(Integer id) {
        // An unknown id leaves the list empty and get(0) throws.
        LambdaQueryWrapper<Task> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(Task::getId, id);

        List<Task> list = list(queryWrapper);
        Task task = list.get(0);
        Date now = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        simpleDateFormat.format(now);
        // Finishing sets status 1 and result 1 with the current time, like an audit passed without
        // remark.
        task.setFinishTime(now);
        task.setTaskStatus(1);
        task.setResult(1);
        task.updateById();
        return Response.success();
    }

    //查看全部任务
    public String reviewTheTasks(TaskDTO taskVO) {
        // The current user decides which branch below runs.
        PersonnelVO personnelVO = cacheUtils.getLoginUser(StpUtil.getLoginIdAsInt());

        //判断是创建者还是执行者
        LambdaQueryWrapper<Task> lambdaQueryWrapper = new LambdaQueryWrapper<Task>();
        // Loads all tasks of the report only to read the creator of the first one.
        lambdaQueryWrapper.eq(Task::getReportId, taskVO.getReportId());
        List<Task> list = list(lambdaQueryWrapper);
        List<Task> task = new ArrayList<>();
        //取该报告第一个任务的创建人id
        List<Integer> check = list.stream().map(Task::getCreateID).collect(Collectors.toList());
        //创建同一个
        if (!check.isEmpty() && check.get(0).equals(personnelVO.getId())) {
            // When the user created the first task, tasks of the report created by the user are
            // returned, narrowed by the optional name and handler (like), status and type (equals)
            // filters.
            LambdaQueryWrapper<Task> lambdaQueryWrapper1 = new LambdaQueryWrapper<Task>();
            lambdaQueryWrapper1.eq(Task::getCreateID, personnelVO.getId()).eq(Task::getReportId, taskVO.getReportId());
            if (taskVO.getTaskName() != null) {
                lambdaQueryWrapper1.like(Task::getTaskName, taskVO.getTaskName());
            }
            if (taskVO.getHandlePersonName() != null) {
                lambdaQueryWrapper1.like(Task::getHandlePersonName, taskVO.getHandlePersonName());
            }
            if (taskVO.getTaskStatus() != null) {
                lambdaQueryWrapper1.eq(Task::getTaskStatus, taskVO.getTaskStatus());
            }
            if (taskVO.getType() != null) {
                lambdaQueryWrapper1.eq(Task::getType, taskVO.getType());
            }
            // Paging needs both current and size; the total comes from a separate count and
            // toIntExact throws if it exceeds int range.
            if (taskVO.getCurrent() != null && taskVO.getSize() != null) {
                List<Task> records = this.page(new Page<Task>(taskVO.getCurrent(), taskVO.getSize()), lambdaQueryWrapper1).getRecords();
                Long count = this.count(lambdaQueryWrapper1);
                return Response.success(records, DataUtils.setPageColumn(taskVO.getSize(), taskVO.getCurrent(), Math.toIntExact(count)));
            } else {
                return Response.success(this.list(lambdaQueryWrapper1));
            }

        } else {//查询执行人为当前用户的
            // Otherwise only tasks of the report handled by the user are returned; the name,
            // status and type filters are not applied here.
            LambdaQueryWrapper<Task> lambdaQueryWrapper1 = new LambdaQueryWrapper<Task>();
            lambdaQueryWrapper1.eq(Task::getHandlePersonId, personnelVO.getId()).eq(Task::getReportId, taskVO.getReportId());
            if (taskVO.getCurrent() != null && taskVO.getSize() != null) {
                List<Task> records = this.page(new Page<Task>(taskVO.getCurrent(), taskVO.getSize()), lambdaQueryWrapper1).getRecords();
                Long count = this.count(lambdaQueryWrapper1);
                return Response.success(records, DataUtils.setPageColumn(taskVO.getSize(), taskVO.getCurrent(), Math.toIntExact(count)));
            } else {
                return Response.success(this.list(lambdaQueryWrapper1));
            }

        }

    }

    //修改已读状态
    @Transactional
    public String read(int taskID, String patentNo) {
        // Locates the association row for this task and patent number; with no match get(0)
        // throws.
        LambdaQueryWrapper<AssoTaskPersonel> queryWrapper = new LambdaQueryWrapper<AssoTaskPersonel>();
        queryWrapper.eq(AssoTaskPersonel::getTaskId, taskID).eq(AssoTaskPersonel::getPatentNo, patentNo);
        AssoTaskPersonel assoTaskPersonel = assoTaskPersonelService.list(queryWrapper).get(0);

        // The state toggles between 1 and 0; any other state, including 2, becomes 1.
        if (assoTaskPersonel.getState().equals(1)) {
            assoTaskPersonel.setState(0);
        } else {
            assoTaskPersonel.setState(1);
        }
        assoTaskPersonel.updateById();
        return Response.success();
    }

    //查询已读状态
    public String look(int taskID, String patentNo) {
        // Returns the state of the first matching row as the response data; no match makes get(0)
        // throw.
        LambdaQueryWrapper<AssoTaskPersonel> queryWrapper = new LambdaQueryWrapper<AssoTaskPersonel>();
        queryWrapper.eq(AssoTaskPersonel::getTaskId, taskID).eq(AssoTaskPersonel::getPatentNo, patentNo);
        AssoTaskPersonel assoTaskPersonel = assoTaskPersonelService.list(queryWrapper).get(0);
        return Response.success(assoTaskPersonel.getState());
    }

    //添加协同处理任务
    @Transactional(rollbackFor = Exception.class)
    public String addSyneryTask(SyneryVO syneryVO) throws ParseException, IOException {
        //筛选
        PatentVO patentVO = new PatentVO();
        // CC entries may be null or empty; they are saved only when present.
        List<SyneryCC> syneryCCs = syneryVO.getSyneryCCList();
        if (syneryVO.getPatentVO() != null) {
            patentVO = syneryVO.getPatentVO();
        }
        // The collaboration task is type 1, starts at status 0 with progress 0, and records the
        // handler from the request.
        Task task = new Task();
        task.setTaskName(syneryVO.getTaskName());
        task.setReportId(syneryVO.getReportId());
        task.setType(1);
        //协同处理任务
        task.setTaskStatus(0);
        task.setProgress(0.00);
        task.setEndTime(syneryVO.getEndTime());
        task.setRemark(syneryVO.getRemark());
        task.setHandlePersonId(syneryVO.getHandlePersonId());
        task.setCreateID(loginUtils.getId());
        // Inserted before anything else so its id can be set on the association and CC rows.
        task.insert();

        //查询该报告相关所有比较文件
        QueryCMVO queryCMVO = new QueryCMVO();
        queryCMVO.setReportId(syneryVO.getReportId());
        // All compared patent numbers of the report come straight from the compare-message mapper.
        List<String> allPatentNos = compareMessageService.getBaseMapper().getComparedMessageAll(queryCMVO);


        //筛选专利
        if (patentVO != null && patentVO.getFiledOptions() != null && patentVO.getFiledOptions().size() != 0) {
            List<String> temPatentNos = reportFieldService.getPatentNo1(patentVO.getFiledOptions(), patentVO.getReportId(), patentVO.getTaskId(), patentVO.getTaskStatus());
            // Field filtering is intersected with the report's compared patents, so only those can
            // be included.
            List<String> jiaoList = new ArrayList<>(CollectionUtils.intersection(temPatentNos, allPatentNos));
            patentVO.setPatentNos(jiaoList);
        } else {
            patentVO.setPatentNos(allPatentNos);
        }

        List<String> patentNos = new ArrayList<>();
        // With no patent numbers the remote call is skipped and patentNos stays empty, so no
        // association rows are created.
        if (patentVO.getPatentNos().size() != 0) {
            //远程接口调用获取专利电子号供分配
            String res = outInterfaceService.getConPatentNos(patentVO, 1);
            JSONObject jsonObject1 = JSONObject.parseObject(res);
            patentNos = JSONArray.parseArray(jsonObject1.get("data").toString(), String.class);
        }


        List<AssoTaskPersonel> assoTaskPersonels = new ArrayList<>();
        // Rows carry only task id, patent number and the task's type; no personnel or report id is
        // set.
        patentNos.forEach(item -> {
            AssoTaskPersonel assoTaskPersonel = new AssoTaskPersonel();
            assoTaskPersonel.setTaskId(task.getId());
            assoTaskPersonel.setPatentNo(item);
            assoTaskPersonel.setTaskType(task.getType());
            assoTaskPersonels.add(assoTaskPersonel);
        });
        assoTaskPersonelService.saveBatch(assoTaskPersonels);

        // Each CC entry is linked to the new task before the batch save.
        if (syneryCCs != null && syneryCCs.size() != 0) {
            syneryCCs.forEach(item -> {
                item.setTaskId(task.getId());
            });
            syneryCCService.saveBatch(syneryCCs);
        }
        //使用邀请码方式
        String code = DataUtils.generateShortUuid();
        SyneryCode syneryCode = new SyneryCode();
        syneryCode.setCode(code);
        syneryCode.setTaskId(task.getId());

        return Response.success();
    }
}
