/*
 * Exercises the task endpoints: creating plain, assignment and synergy tasks; paging and listing;
 * auditing, finishing, updating and deleting; and the per-patent read state with its counts and
 * neighbour navigation. Reports, comparison files, tasks and task–patent links are inserted
 * directly through the entities, then the endpoints are called through helpers inherited from
 * ApiTest. The notices helper captures mail messages by binding a temporary queue to the mail
 * exchange before the request runs. The assertions treat the logged-in user as person 1: tasks
 * handled or created by 1 appear in that user's views.
 */
package cn.rallelio.report;

import cn.rallelio.report.entity.CompareFiles;
import cn.rallelio.report.entity.CompareMessage;
import cn.rallelio.report.entity.Features;
import cn.rallelio.report.entity.Report;
import cn.rallelio.report.entity.Task;
import cn.rallelio.report.entity.asso.AssoTaskPersonel;
import cn.rallelio.report.entity.asso.SyneryCC;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.springframework.amqp.core.AmqpAdmin;
import org.springframework.amqp.core.Binding;
import org.springframework.amqp.core.Message;
import org.springframework.amqp.core.Queue;
import org.springframework.amqp.rabbit.core.RabbitTemplate;
import org.springframework.amqp.utils.SerializationUtils;
import org.springframework.beans.factory.annotation.Autowired;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class TaskApiTest extends ApiTest {
    /**
     * P1 is also the report's own patent number, and all three serve as comparison files.
     */
    private static final String P1 = "CN112345678A", P2 = "CN113456789A", P3 = "CN114567890A";

    @Autowired
    private AmqpAdmin amqpAdmin;

    @Autowired
    private RabbitTemplate rabbit;

    /**
     * Adds one comparison file per number in the given order, each in state 0. The assignment
     * tests rely on that order when they hand out unassigned patents.
     */
    private Report report(String... compareNos) {
        Report report = new Report().setName("任务测试报告").setType(1).setSignPatentNo(P1).setProjectId(1).setCreatePersonId(1);
        report.insert();
        for (String no : compareNos) {
            new CompareFiles().setReportId(report.getId()).setPatentNo(no).setState(0).insert();
        }
        return report;
    }

    /**
     * Tasks start with type 2 and status 0; the handler and creator ids decide which user views
     * show the task.
     */
    private Task task(Integer reportId, int handler, int creator, String name) {
        Task task = new Task().setReportId(reportId).setTaskName(name).setType(2).setTaskStatus(0).setHandlePersonId(handler).setCreateID(creator);
        task.insert();
        return task;
    }

    /**
     * A link ties one patent to a task; state 0 and 1 are the unread and read states toggled by
     * /task/read.
     */
    private void link(Task task, String patentNo, int state) {
        new AssoTaskPersonel().setTaskId(task.getId()).setReportId(task.getReportId()).setPatentNo(patentNo).setState(state).insert();
    }

    /**
     * Ordering by ID yields tasks in creation order, which the per-person assertions depend on.
     */
    private List<Task> tasksOf(Integer reportId) {
        return new Task().selectList(new QueryWrapper<Task>().eq("REPORT_ID", reportId).orderByAsc("ID"));
    }

    /** The e-mail addresses of the notices published to the mail exchange while the job runs. */
    private List<Object> notices(Runnable job) {
        // A randomly named queue that is not durable, not exclusive and not auto-deleted, so it
        // has to be deleted explicitly at the end.
        Queue queue = new Queue("task-api-test." + UUID.randomUUID(), false, false, false);
        amqpAdmin.declareQueue(queue);
        // The binding must exist before the job runs, otherwise the messages it publishes are not
        // copied into this queue.
        amqpAdmin.declareBinding(new Binding(queue.getName(), Binding.DestinationType.QUEUE, "mail.exchange", "mail.routing.key", null));
        job.run();
        List<Object> emails = new ArrayList<>();
        // Each receive waits up to 1500 ms. The loop ends at the first wait that brings nothing,
        // so every call spends at least that long.
        for (Message message; (message = rabbit.receive(queue.getName(), 1500)) != null; ) {
            // Message bodies are Java-serialized maps; only the "email" entry is collected.
            emails.add(((Map<?, ?>) SerializationUtils.deserialize(message.getBody())).get("email"));
        }
        amqpAdmin.deleteQueue(queue.getName());
        return emails;
    }

    @Test
    void addTaskMakesTheReportAndOneTaskPerHandlerEachNoticed() {
        // A random suffix makes the name unique, so this run's tasks can be picked out of the full
        // task list.
        String name = "审核" + UUID.randomUUID();
        // The task description is sent as a JSON string part of the multipart request, next to an
        // attached file. It names persons 2 and 3 as handlers and carries a nested report to
        // create.
        String taskVO = new JSONObject().fluentPut("taskName", name).fluentPut("type", 0).fluentPut("personIds", List.of(2, 3))
                .fluentPut("report", new JSONObject().fluentPut("name", name).fluentPut("type", 1)).toJSONString();
        List<Object> emails = notices(() -> assertEquals(200, multipart("/task/addTask",
                Map.of("taskVO", taskVO, "files", file("a.txt", "附件")), login()).getIntValue("code")));
        // containsAll leaves room for other mail sent during the same window.
        assertTrue(emails.containsAll(List.of("zhangsan@example.com", "lisi@example.com")));
        List<JSONObject> tasks = get("/task/add", login()).getJSONArray("data").stream().map(JSONObject.class::cast)
                .filter(item -> name.equals(item.getString("taskName"))).collect(Collectors.toList());
        // One task per person, in the order the ids were given, with each handler's name filled
        // in.
        assertEquals(List.of("张三", "李四"), tasks.stream().map(item -> item.getString("handlePersonName")).collect(Collectors.toList()));
        assertEquals(name, new Report().selectById(tasks.get(0).getInteger("reportId")).getName());
    }

    @Test
    void queryPageListPagesTheLoginUsersTasksByTheFilters() {
        Report report = report();
        String name = "列表" + UUID.randomUUID();
        // Two tasks are handled by person 1, and one of them is then set to status 1; the third
        // belongs to person 2. A total of 2 shows that only the login user's tasks are paged.
        task(report.getId(), 1, 1, name);
        task(report.getId(), 1, 1, name).setTaskStatus(1).updateById();
        task(report.getId(), 2, 1, name);
        JSONObject filter = new JSONObject().fluentPut("taskName", name).fluentPut("current", 1).fluentPut("size", 10);
        JSONObject page = post("/task/queryPageList", filter, login()).getJSONObject("data");
        assertEquals(2, page.getIntValue("total"));
        assertEquals("任务测试报告", page.getJSONArray("records").getJSONObject(0).getString("reportName"));
        // fluentPut changes the same filter object, so this query adds status 1 and type 2, and
        // the next one keeps status 1 while switching to type 0.
        JSONArray done = post("/task/queryPageList", filter.fluentPut("taskStatus", 1).fluentPut("type", 2), login()).getJSONObject("data").getJSONArray("records");
        assertEquals(1, done.size());
        assertEquals(0, post("/task/queryPageList", filter.fluentPut("type", 0), login()).getJSONObject("data").getIntValue("total"));
    }

    @Test
    void addListsEveryTask() {
        Task task = task(report().getId(), 2, 2, "全部");
        // A task that person 2 both handles and created is still returned, so this list is not
        // limited to the login user.
        assertTrue(get("/task/add", login()).getJSONArray("data").stream().anyMatch(item -> task.getId().equals(((JSONObject) item).getInteger("id"))));
    }

    @Test
    void auditTaskClosesTheTaskAndSetsTheReportStatus() {
        Report report = report();
        Task task = task(report.getId(), 1, 1, "审核");
        // Result 0 with a remark, plus a report status of 4 that the audit writes to the report.
        JSONObject audit = new JSONObject().fluentPut("taskId", task.getId()).fluentPut("result", 0).fluentPut("remark", "驳回").fluentPut("reportStatus", 4);
        assertEquals(200, post("/task/auditTask", audit, login()).getIntValue("code"));
        Task stored = task.selectById();
        // The audit closes the task (status 1) and keeps the given result and remark.
        assertEquals(List.of(1, 0, "驳回"), List.of(stored.getTaskStatus(), stored.getResult(), stored.getRemark()));
        assertNotNull(stored.getFinishTime());
        assertEquals(4, report.selectById().getStatus());
        // An unknown task id is answered with an error message rather than a failure code check.
        assertEquals("未查到任务", post("/task/auditTask", audit.fluentPut("taskId", -1), login()).getString("message"));
    }

    @Test
    void addAssTaskHandsCountedAndChosenPatentsToEachPerson() {
        Report report = report(P1, P2, P3);
        // Person 1 asks for a count of 2 with no chosen numbers, and person 2 chooses P3 with
        // count 0. Person 1 then gets P1 and P2, the unassigned files in order, and the report
        // moves to status 2.
        JSONObject assign = new JSONObject().fluentPut("taskName", "分配").fluentPut("taskType", 2).fluentPut("reportId", report.getId())
                .fluentPut("assigns", List.of(Map.of("personId", 1, "patentNos", List.of(), "assignCount", 2),
                        Map.of("personId", 2, "patentNos", List.of(P3), "assignCount", 0)));
        List<Object> emails = notices(() -> assertEquals(200, post("/task/addAssTask", assign, login()).getIntValue("code")));
        assertTrue(emails.containsAll(List.of("admin@example.com", "zhangsan@example.com")));
        List<Task> tasks = tasksOf(report.getId());
        // Tasks are created in the order of the assigns list.
        assertEquals(List.of(1, 2), tasks.stream().map(Task::getHandlePersonId).collect(Collectors.toList()));
        assertEquals(List.of(P1, P2), patentNos(tasks.get(0).getId()));
        assertEquals(List.of(P3), patentNos(tasks.get(1).getId()));
        assertEquals(2, report.selectById().getStatus());
    }

    /**
     * Returns a task's linked patent numbers in link insertion order.
     */
    private List<String> patentNos(Integer taskId) {
        return new AssoTaskPersonel().selectList(new QueryWrapper<AssoTaskPersonel>().eq("TASK_ID", taskId).orderByAsc("ID"))
                .stream().map(AssoTaskPersonel::getPatentNo).collect(Collectors.toList());
    }

    @Test
    void addAssTaskRefusesACountAboveTheUnassignedPatentsOnly() {
        Report report = report(P1, P2, P3);
        JSONObject assign = new JSONObject().fluentPut("taskName", "分配").fluentPut("reportId", report.getId())
                .fluentPut("assigns", List.of(Map.of("personId", 3, "patentNos", List.of(), "assignCount", 4)));
        // Asking for 4 of 3 unassigned patents is refused before any task is written.
        assertEquals("分配数量超过未分配总数", post("/task/addAssTask", assign, login()).getString("message"));
        assertTrue(tasksOf(report.getId()).isEmpty());
        // A count of 1 succeeds and takes the first comparison file, P1.
        assign.put("assigns", List.of(Map.of("personId", 3, "patentNos", List.of(), "assignCount", 1)));
        assertEquals(200, post("/task/addAssTask", assign, login()).getIntValue("code"));
        assertEquals(List.of(P1), patentNos(tasksOf(report.getId()).get(0).getId()));
    }

    @Test
    void addSyneryTaskTakesTheComparedPatentsWithinTheFilter() {
        Report report = report(P1, P2);
        // A feature and a comparison message are stored for P2 only, so P2 is the sole compared
        // patent the synergy task takes. P1 has no such message.
        Features feature = new Features().setSignPatentNo(P2).setReportId(report.getId());
        feature.insert();
        new CompareMessage().setFeatureId(feature.getId()).setReportId(report.getId()).insert();
        // One empty entry in the CC list is enough to store one CC row for the task.
        JSONObject synery = new JSONObject().fluentPut("taskName", "协同").fluentPut("reportId", report.getId()).fluentPut("handlePersonId", 2)
                .fluentPut("syneryCCList", List.of(Map.of())).fluentPut("patentVO", new JSONObject().fluentPut("reportId", report.getId())
                        .fluentPut("filedOptions", List.of(new JSONObject().fluentPut("fieldId", -1))));
        assertEquals(200, post("/task/addSyneryTask", synery, login()).getIntValue("code"));
        Task task = tasksOf(report.getId()).get(0);
        // The synergy task is stored with type 1 and the requested handler.
        assertEquals(List.of(1, 2), List.of(task.getType(), task.getHandlePersonId()));
        assertEquals(List.of(P2), patentNos(task.getId()));
        assertEquals(1L, new SyneryCC().selectCount(new QueryWrapper<SyneryCC>().eq("TASK_ID", task.getId())));
    }

    @Test
    void updateTaskStoresTheChangedFields() {
        Task task = task(report().getId(), 2, 1, "旧名");
        // Only the id and the new name are sent; the handler keeps its stored value of 2.
        assertEquals(200, post("/task/updateTask", new JSONObject().fluentPut("id", task.getId()).fluentPut("taskName", "新名"), login()).getIntValue("code"));
        assertEquals(List.of("新名", 2), List.of(task.selectById().getTaskName(), task.selectById().getHandlePersonId()));
    }

    @Test
    void deleteTaskRemovesIt() {
        Task task = task(report().getId(), 2, 1, "删除");
        assertEquals(200, post("/task/deleteTask?id=" + task.getId(), null, login()).getIntValue("code"));
        assertNull(task.selectById());
    }

    @Test
    void reTaskPatentsListsTheTaskPatentsInTheStateOrTheReportsCompareFiles() {
        Report report = report(P1, P2, P3);
        Task task = task(report.getId(), 1, 1, "清单");
        link(task, P1, 0);
        link(task, P2, 1);
        JSONObject query = new JSONObject().fluentPut("reportId", report.getId()).fluentPut("taskId", task.getId()).fluentPut("current", 1).fluentPut("size", 10);
        // Status 3 lists the task's patents in both states, and status 1 lists only the read one.
        assertEquals(List.of(P1, P2), numbers(post("/task/reTaskPatents", query.fluentPut("taskStatus", 3), login())));
        assertEquals(List.of(P2), numbers(post("/task/reTaskPatents", query.fluentPut("taskStatus", 1), login())));
        query.remove("taskId");
        // Without a task id, the list comes from the report's comparison files, even though status
        // 1 is still in the body.
        assertEquals(List.of(P1, P2, P3), numbers(post("/task/reTaskPatents", query, login())));
    }

    private List<String> numbers(JSONObject answer) {
        JSONArray records = answer.getJSONObject("data").getJSONArray("records");
        // Each record carries a "field" entry alongside its number. On an empty page, reading
        // index 0 throws and fails the test.
        assertTrue(records.getJSONObject(0).containsKey("field"));
        return records.stream().map(item -> ((JSONObject) item).getString("patentNo")).collect(Collectors.toList());
    }

    @Test
    void readTogglesThePatentStateThatLookShows() {
        Task task = task(report().getId(), 1, 1, "阅读");
        link(task, P1, 0);
        String patent = "?taskID=" + task.getId() + "&patentNo=" + P1;
        // look returns the link's state, and each read flips it: 0, then 1, then back to 0.
        assertEquals(0, get("/task/look" + patent, login()).getIntValue("data"));
        assertEquals(200, get("/task/read" + patent, login()).getIntValue("code"));
        assertEquals(1, get("/task/look" + patent, login()).getIntValue("data"));
        get("/task/read" + patent, login());
        assertEquals(0, get("/task/look" + patent, login()).getIntValue("data"));
    }

    @Test
    void stateCountAndProgressCountTheReadPatents() {
        Report report = report();
        Task first = task(report.getId(), 1, 1, "计数"), second = task(report.getId(), 2, 1, "计数");
        link(first, P1, 0);
        link(first, P2, 0);
        // Three links across two tasks, with P2 of the first task marked read. That gives 3/1/2
        // for the whole report, 2/1/1 for the first task, and progress 2 total, 1 finished.
        link(second, P3, 0);
        get("/task/read?taskID=" + first.getId() + "&patentNo=" + P2, login());
        assertEquals(Map.of("all", 3, "read", 1, "noRead", 2), get("/task/reTaskStateCount?reportId=" + report.getId(), login()).getJSONObject("data"));
        assertEquals(Map.of("all", 2, "read", 1, "noRead", 1), get("/task/reTaskStateCount?reportId=" + report.getId() + "&taskId=" + first.getId(), login()).getJSONObject("data"));
        assertEquals(Map.of("total", 2, "finish", 1, "nofinish", 1), get("/task/progress?id=" + first.getId(), login()).getJSONObject("data"));
    }

    @Test
    void finishMarksTheTaskDone() {
        Task task = task(report().getId(), 1, 1, "完成");
        assertEquals(200, get("/task/finish?id=" + task.getId(), login()).getIntValue("code"));
        Task stored = task.selectById();
        // Finishing sets both status and result to 1, whereas an audit stores the result it is
        // given.
        assertEquals(List.of(1, 1), List.of(stored.getTaskStatus(), stored.getResult()));
        assertNotNull(stored.getFinishTime());
    }

    @Test
    void reviewTheTasksShowsTheCreatorTheirTasksAndOthersTheirOwn() {
        Report mine = report(), theirs = report();
        task(mine.getId(), 2, 1, "甲");
        task(mine.getId(), 3, 1, "乙");
        task(mine.getId(), 3, 1, "甲");
        // The creator sees both tasks named 甲 in report mine. With page size 1, one row is
        // returned while pageColumn reports a total of 2.
        JSONObject answer = post("/task/reviewTheTasks", new JSONObject().fluentPut("reportId", mine.getId()).fluentPut("taskName", "甲").fluentPut("current", 1).fluentPut("size", 1), login());
        assertEquals(1, answer.getJSONArray("data").size());
        assertEquals(2, answer.getJSONObject("pageColumn").getIntValue("total"));
        task(theirs.getId(), 2, 2, "他人");
        Task own = task(theirs.getId(), 1, 2, "本人");
        // In a report created by person 2, only the task handled by person 1 is returned; a report
        // with no tasks yields an empty list.
        JSONArray handled = post("/task/reviewTheTasks", new JSONObject().fluentPut("reportId", theirs.getId()), login()).getJSONArray("data");
        assertEquals(List.of(own.getId()), handled.stream().map(item -> ((JSONObject) item).getInteger("id")).collect(Collectors.toList()));
        assertEquals(0, post("/task/reviewTheTasks", new JSONObject().fluentPut("reportId", report().getId()), login()).getJSONArray("data").size());
    }

    @Test
    void getPartClientPlacesThePatentAmongItsNeighboursInTheState() {
        Task task = task(report().getId(), 1, 1, "翻页");
        link(task, P1, 0);
        link(task, P2, 1);
        link(task, P3, 0);
        // Status 3 spans all three links in insertion order. Position 1 gives current P1, next P2
        // and total 3, while position 2 sees P1 before and P3 after.
        JSONObject query = new JSONObject().fluentPut("reportId", task.getReportId()).fluentPut("taskId", task.getId()).fluentPut("taskStatus", 3);
        JSONObject first = post("/AssoTaskPersonel/getPartClient", query.fluentPut("locPosition", 1), login()).getJSONObject("data");
        assertEquals(List.of(P1, P2, 3), List.of(first.getString("currentPatentNo"), first.getString("behindPatentNo"), first.getInteger("totalNumber")));
        JSONObject second = post("/AssoTaskPersonel/getPartClient", query.fluentPut("locPosition", 2), login()).getJSONObject("data");
        assertEquals(List.of(P1, P2, P3), List.of(second.getString("frontPatentNo"), second.getString("currentPatentNo"), second.getString("behindPatentNo")));
        // Status 1 narrows to the single read link, P2, so the total drops to 1.
        JSONObject read = post("/AssoTaskPersonel/getPartClient", query.fluentPut("taskStatus", 1).fluentPut("locPosition", 1), login()).getJSONObject("data");
        assertEquals(List.of(P2, 1), List.of(read.getString("currentPatentNo"), read.getInteger("totalNumber")));
        // With status 2, only a successful answer is checked.
        assertEquals(200, post("/AssoTaskPersonel/getPartClient", query.fluentPut("taskStatus", 2).fluentPut("locPosition", 2), login()).getIntValue("code"));
    }
}
