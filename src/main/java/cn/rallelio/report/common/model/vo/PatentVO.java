/*
 * Holds the parameters of a patent query: a report id, a start and end number, lists of patent
 * numbers to include or exclude, task and option filters, single-value text filters such as
 * applicant, number and title, and two sort strings. Callers build it through setters that each
 * return the same instance, so calls can be chained, and read it back through plain getters.
 * equals, hashCode and toString each walk all 27 fields declared here through their getters, in a
 * fixed order, and none of them calls the superclass version. List fields hold the caller's own
 * list reference, so later changes to that list show through every method.
 */
package cn.rallelio.report.common.model.vo;

import cn.rallelio.report.common.model.BaseVO;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;

/**
 * 专利查询参数对象
 **/

public class PatentVO extends BaseVO {

    /**
     * Marked required in the schema only; nothing in this class checks it, so a null reportId is
     * stored, compared, hashed and printed like any other value.
     */
    @Schema(description = "报告Id", required = true)
    private Integer reportId;

    /**
     * startNumber and endNumber are stored exactly as given, with no check here that the start is
     * below the end or that either is non-negative.
     */
    @Schema(description = "起始条数")
    private Integer startNumber;

    @Schema(description = "结束条数")
    private Integer endNumber;

    /**
     * Kept as the caller's own list; equality and hashing go through List.equals and
     * List.hashCode, so order and duplicates matter: ["A","B"] and ["B","A"] make two unequal
     * objects.
     */
    @Schema(description = "专利号列表")
    private List<String> patentNos;

    /**
     * Has no schema annotation, so generated API docs show it without a description; like
     * patentNos it is stored by reference and compared element by element in order.
     */
    private List<String> notInPatentNos;

    @Schema(description = "状态")
    private Integer state;

    @Schema(description = "当前专利位置")
    private Integer locPosition;

    @Schema(description = "任务状态 0未完成 1已完成,3全部")
    private Integer taskStatus;

    @Schema(description = "任务Id")
    private Integer taskId;

    /**
     * Equality of two option lists rests on the element type's own equals for each pair of
     * elements, taken in list order.
     */
    @Schema(description = "自定义字段选项列表")
    private List<SourceVO> filedOptions;

    /**
     * The field name starts with a capital letter and is used as it stands by the getter, the
     * setter, equals, hashCode and toString, which prints it as PasOptions=.
     */
    @Schema(description = "专题库自定义选项列表")
    private List<SourceVO> PasOptions;

    @Schema(description = "未处理任务类型列表")
    private List<Integer> notAssignTypes;

    @Schema(description = "任务过滤条件列表")
    private List<TaskSource> taskSources;

    /**
     * projectId has no schema annotation; it is compared and hashed together with the other
     * Integer fields, straight after taskId.
     */
    private Integer projectId;

    /**
     * Despite the singular name this is a list of Integer values; a null list and an empty list
     * count as different for equals, since only null matches null.
     */
    private List<Integer> importTaskId ;

    /**
     * conPatentNos carries no schema annotation; it is a list of strings handled like patentNos in
     * every method of this class.
     */
    private List<String> conPatentNos;

    /**
     * The text filters from here on are single strings rather than lists; none is trimmed or
     * checked, so an empty string and null are different values for equals and hashCode.
     */
    @Schema(description = "申请人名字")
    private String applicationName;

    @Schema(description = "权利人名字")
    private String obligeeName;

    @Schema(description = "专利号")
    private String patentNo;

    @Schema(description = "申请号")
    private String applicationNo;

    @Schema(description = "IPC分类号")
    private String numberIpc;

    @Schema(description = "CPC分类号")
    private String numberCpc;

    @Schema(description = "UPC分类号")
    private String numberUpc;

    @Schema(description = "摘要")
    private String abstractStr;

    @Schema(description = "标题")
    private String patentName;

    /**
     * orderType and orderItem are free strings with no allowed-value check in this class; both
     * come last in the comparison and hash order.
     */
    private String orderType;

    private String orderItem;

    public Integer getReportId() {
        return reportId;
    }

    public Integer getStartNumber() {
        return startNumber;
    }

    public Integer getEndNumber() {
        return endNumber;
    }

    /**
     * Getters return the stored objects themselves, so a list obtained from one of them can be
     * changed by the caller and the change shows in later equals, hashCode and toString calls.
     */
    public List<String> getPatentNos() {
        return patentNos;
    }

    public List<String> getNotInPatentNos() {
        return notInPatentNos;
    }

    public Integer getState() {
        return state;
    }

    public Integer getLocPosition() {
        return locPosition;
    }

    public Integer getTaskStatus() {
        return taskStatus;
    }

    public Integer getTaskId() {
        return taskId;
    }

    public List<SourceVO> getFiledOptions() {
        return filedOptions;
    }

    public List<SourceVO> getPasOptions() {
        return PasOptions;
    }

    public List<Integer> getNotAssignTypes() {
        return notAssignTypes;
    }

    public List<TaskSource> getTaskSources() {
        return taskSources;
    }

    public Integer getProjectId() {
        return projectId;
    }

    public List<Integer> getImportTaskId() {
        return importTaskId;
    }

    public List<String> getConPatentNos() {
        return conPatentNos;
    }

    public String getApplicationName() {
        return applicationName;
    }

    public String getObligeeName() {
        return obligeeName;
    }

    public String getPatentNo() {
        return patentNo;
    }

    public String getApplicationNo() {
        return applicationNo;
    }

    public String getNumberIpc() {
        return numberIpc;
    }

    public String getNumberCpc() {
        return numberCpc;
    }

    public String getNumberUpc() {
        return numberUpc;
    }

    public String getAbstractStr() {
        return abstractStr;
    }

    public String getPatentName() {
        return patentName;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getOrderItem() {
        return orderItem;
    }

    /**
     * Each setter assigns and returns this, so a query can be built in one chain, for example new
     * PatentVO().setReportId(7).setStartNumber(0).setEndNumber(20); passing null clears the field.
     */
    public PatentVO setReportId(final Integer reportId) {
        this.reportId = reportId;
        return this;
    }

    public PatentVO setStartNumber(final Integer startNumber) {
        this.startNumber = startNumber;
        return this;
    }

    public PatentVO setEndNumber(final Integer endNumber) {
        this.endNumber = endNumber;
        return this;
    }

    /**
     * The list is stored without copying; if the caller reuses or clears it afterward, this object
     * changes too, and a hash-based collection holding this object may no longer find it because
     * the hash is recomputed from the current contents.
     */
    public PatentVO setPatentNos(final List<String> patentNos) {
        this.patentNos = patentNos;
        return this;
    }

    public PatentVO setNotInPatentNos(final List<String> notInPatentNos) {
        this.notInPatentNos = notInPatentNos;
        return this;
    }

    public PatentVO setState(final Integer state) {
        this.state = state;
        return this;
    }

    public PatentVO setLocPosition(final Integer locPosition) {
        this.locPosition = locPosition;
        return this;
    }

    public PatentVO setTaskStatus(final Integer taskStatus) {
        this.taskStatus = taskStatus;
        return this;
    }

    public PatentVO setTaskId(final Integer taskId) {
        this.taskId = taskId;
        return this;
    }

    public PatentVO setFiledOptions(final List<SourceVO> filedOptions) {
        this.filedOptions = filedOptions;
        return this;
    }

    public PatentVO setPasOptions(final List<SourceVO> PasOptions) {
        this.PasOptions = PasOptions;
        return this;
    }

    public PatentVO setNotAssignTypes(final List<Integer> notAssignTypes) {
        this.notAssignTypes = notAssignTypes;
        return this;
    }

    public PatentVO setTaskSources(final List<TaskSource> taskSources) {
        this.taskSources = taskSources;
        return this;
    }

    public PatentVO setProjectId(final Integer projectId) {
        this.projectId = projectId;
        return this;
    }

    public PatentVO setImportTaskId(final List<Integer> importTaskId) {
        this.importTaskId = importTaskId;
        return this;
    }

    public PatentVO setConPatentNos(final List<String> conPatentNos) {
        this.conPatentNos = conPatentNos;
        return this;
    }

    public PatentVO setApplicationName(final String applicationName) {
        this.applicationName = applicationName;
        return this;
    }

    public PatentVO setObligeeName(final String obligeeName) {
        this.obligeeName = obligeeName;
        return this;
    }

    public PatentVO setPatentNo(final String patentNo) {
        this.patentNo = patentNo;
        return this;
    }

    public PatentVO setApplicationNo(final String applicationNo) {
        this.applicationNo = applicationNo;
        return this;
    }

    public PatentVO setNumberIpc(final String numberIpc) {
        this.numberIpc = numberIpc;
        return this;
    }

    public PatentVO setNumberCpc(final String numberCpc) {
        this.numberCpc = numberCpc;
        return this;
    }

    public PatentVO setNumberUpc(final String numberUpc) {
        this.numberUpc = numberUpc;
        return this;
    }

    public PatentVO setAbstractStr(final String abstractStr) {
        this.abstractStr = abstractStr;
        return this;
    }

    public PatentVO setPatentName(final String patentName) {
        this.patentName = patentName;
        return this;
    }

    public PatentVO setOrderType(final String orderType) {
        this.orderType = orderType;
        return this;
    }

    public PatentVO setOrderItem(final String orderItem) {
        this.orderItem = orderItem;
        return this;
    }

    /**
     * Returns true only when every one of the 27 fields matches under a null-safe check; the first
     * mismatch returns false at once, so the order of the checks affects only speed, not the
     * outcome.
     */
    @Override
    public boolean equals(final Object o) {
        // The same reference is equal without looking at any field.
        if (o == this) return true;
        // instanceof is false for null, so equals(null) returns false here.
        if (!(o instanceof PatentVO)) return false;
        final PatentVO other = (PatentVO) o;
        // Asking the other object whether it accepts this one keeps equals symmetric when a
        // subclass overrides canEqual to narrow what it matches.
        if (!other.canEqual((Object) this)) return false;
        final Object this$reportId = this.getReportId();
        final Object other$reportId = other.getReportId();
        // Pattern used for every field: if this value is null the other must be null too,
        // otherwise the value's own equals decides. Example: 5 against null gives false, null
        // against null passes, 5 against 5 passes.
        if (this$reportId == null ? other$reportId != null : !this$reportId.equals(other$reportId)) return false;
        final Object this$startNumber = this.getStartNumber();
        final Object other$startNumber = other.getStartNumber();
        if (this$startNumber == null ? other$startNumber != null : !this$startNumber.equals(other$startNumber))
            return false;
        final Object this$endNumber = this.getEndNumber();
        final Object other$endNumber = other.getEndNumber();
        if (this$endNumber == null ? other$endNumber != null : !this$endNumber.equals(other$endNumber)) return false;
        final Object this$state = this.getState();
        final Object other$state = other.getState();
        if (this$state == null ? other$state != null : !this$state.equals(other$state)) return false;
        final Object this$locPosition = this.getLocPosition();
        final Object other$locPosition = other.getLocPosition();
        if (this$locPosition == null ? other$locPosition != null : !this$locPosition.equals(other$locPosition))
            return false;
        final Object this$taskStatus = this.getTaskStatus();
        final Object other$taskStatus = other.getTaskStatus();
        if (this$taskStatus == null ? other$taskStatus != null : !this$taskStatus.equals(other$taskStatus))
            return false;
        final Object this$taskId = this.getTaskId();
        final Object other$taskId = other.getTaskId();
        if (this$taskId == null ? other$taskId != null : !this$taskId.equals(other$taskId)) return false;
        final Object this$projectId = this.getProjectId();
        final Object other$projectId = other.getProjectId();
        if (this$projectId == null ? other$projectId != null : !this$projectId.equals(other$projectId)) return false;
        // From here the list fields compare through List.equals, element by element and in order.
        final Object this$patentNos = this.getPatentNos();
        final Object other$patentNos = other.getPatentNos();
        if (this$patentNos == null ? other$patentNos != null : !this$patentNos.equals(other$patentNos)) return false;
        final Object this$notInPatentNos = this.getNotInPatentNos();
        final Object other$notInPatentNos = other.getNotInPatentNos();
        if (this$notInPatentNos == null ? other$notInPatentNos != null : !this$notInPatentNos.equals(other$notInPatentNos))
            return false;
        final Object this$filedOptions = this.getFiledOptions();
        final Object other$filedOptions = other.getFiledOptions();
        if (this$filedOptions == null ? other$filedOptions != null : !this$filedOptions.equals(other$filedOptions))
            return false;
        final Object this$PasOptions = this.getPasOptions();
        final Object other$PasOptions = other.getPasOptions();
        if (this$PasOptions == null ? other$PasOptions != null : !this$PasOptions.equals(other$PasOptions))
            return false;
        final Object this$notAssignTypes = this.getNotAssignTypes();
        final Object other$notAssignTypes = other.getNotAssignTypes();
        if (this$notAssignTypes == null ? other$notAssignTypes != null : !this$notAssignTypes.equals(other$notAssignTypes))
            return false;
        final Object this$taskSources = this.getTaskSources();
        final Object other$taskSources = other.getTaskSources();
        if (this$taskSources == null ? other$taskSources != null : !this$taskSources.equals(other$taskSources))
            return false;
        final Object this$importTaskId = this.getImportTaskId();
        final Object other$importTaskId = other.getImportTaskId();
        if (this$importTaskId == null ? other$importTaskId != null : !this$importTaskId.equals(other$importTaskId))
            return false;
        final Object this$conPatentNos = this.getConPatentNos();
        final Object other$conPatentNos = other.getConPatentNos();
        if (this$conPatentNos == null ? other$conPatentNos != null : !this$conPatentNos.equals(other$conPatentNos))
            return false;
        // String fields compare with exact, case-sensitive String.equals, so "Abc" and "abc" are
        // different values.
        final Object this$applicationName = this.getApplicationName();
        final Object other$applicationName = other.getApplicationName();
        if (this$applicationName == null ? other$applicationName != null : !this$applicationName.equals(other$applicationName))
            return false;
        final Object this$obligeeName = this.getObligeeName();
        final Object other$obligeeName = other.getObligeeName();
        if (this$obligeeName == null ? other$obligeeName != null : !this$obligeeName.equals(other$obligeeName))
            return false;
        final Object this$patentNo = this.getPatentNo();
        final Object other$patentNo = other.getPatentNo();
        if (this$patentNo == null ? other$patentNo != null : !this$patentNo.equals(other$patentNo)) return false;
        final Object this$applicationNo = this.getApplicationNo();
        final Object other$applicationNo = other.getApplicationNo();
        if (this$applicationNo == null ? other$applicationNo != null : !this$applicationNo.equals(other$applicationNo))
            return false;
        final Object this$numberIpc = this.getNumberIpc();
        final Object other$numberIpc = other.getNumberIpc();
        if (this$numberIpc == null ? other$numberIpc != null : !this$numberIpc.equals(other$numberIpc)) return false;
        final Object this$numberCpc = this.getNumberCpc();
        final Object other$numberCpc = other.getNumberCpc();
        if (this$numberCpc == null ? other$numberCpc != null : !this$numberCpc.equals(other$numberCpc)) return false;
        final Object this$numberUpc = this.getNumberUpc();
        final Object other$numberUpc = other.getNumberUpc();
        if (this$numberUpc == null ? other$numberUpc != null : !this$numberUpc.equals(other$numberUpc)) return false;
        final Object this$abstractStr = this.getAbstractStr();
        final Object other$abstractStr = other.getAbstractStr();
        if (this$abstractStr == null ? other$abstractStr != null : !this$abstractStr.equals(other$abstractStr))
            return false;
        final Object this$patentName = this.getPatentName();
        final Object other$patentName = other.getPatentName();
        if (this$patentName == null ? other$patentName != null : !this$patentName.equals(other$patentName))
            return false;
        final Object this$orderType = this.getOrderType();
        final Object other$orderType = other.getOrderType();
        if (this$orderType == null ? other$orderType != null : !this$orderType.equals(other$orderType)) return false;
        final Object this$orderItem = this.getOrderItem();
        final Object other$orderItem = other.getOrderItem();
        if (this$orderItem == null ? other$orderItem != null : !this$orderItem.equals(other$orderItem)) return false;
        return true;
    }

    /**
     * Accepts any PatentVO, subclasses included; a subclass that overrides this to accept only its
     * own type stops a plain PatentVO from being equal to it.
     */
    @Override
    protected boolean canEqual(final Object other) {
        return other instanceof PatentVO;
    }

    /**
     * Built from the same 27 fields as equals, so equal objects get equal hashes as long as the
     * list element types keep equals and hashCode consistent. Each step multiplies the running
     * result by 59 and adds the field's hash, or 43 when the field is null.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        // Worked start: result 1 with a null reportId gives 1*59+43 = 102; a startNumber of 5 then
        // gives 102*59+5 = 6023, since an Integer hashes to its own value.
        int result = 1;
        final Object $reportId = this.getReportId();
        result = result * PRIME + ($reportId == null ? 43 : $reportId.hashCode());
        final Object $startNumber = this.getStartNumber();
        result = result * PRIME + ($startNumber == null ? 43 : $startNumber.hashCode());
        final Object $endNumber = this.getEndNumber();
        result = result * PRIME + ($endNumber == null ? 43 : $endNumber.hashCode());
        final Object $state = this.getState();
        result = result * PRIME + ($state == null ? 43 : $state.hashCode());
        final Object $locPosition = this.getLocPosition();
        result = result * PRIME + ($locPosition == null ? 43 : $locPosition.hashCode());
        final Object $taskStatus = this.getTaskStatus();
        result = result * PRIME + ($taskStatus == null ? 43 : $taskStatus.hashCode());
        final Object $taskId = this.getTaskId();
        result = result * PRIME + ($taskId == null ? 43 : $taskId.hashCode());
        final Object $projectId = this.getProjectId();
        result = result * PRIME + ($projectId == null ? 43 : $projectId.hashCode());
        final Object $patentNos = this.getPatentNos();
        // Lists hash by their elements in order, so the same patent numbers in a different order
        // usually give a different hash.
        result = result * PRIME + ($patentNos == null ? 43 : $patentNos.hashCode());
        final Object $notInPatentNos = this.getNotInPatentNos();
        result = result * PRIME + ($notInPatentNos == null ? 43 : $notInPatentNos.hashCode());
        final Object $filedOptions = this.getFiledOptions();
        result = result * PRIME + ($filedOptions == null ? 43 : $filedOptions.hashCode());
        final Object $PasOptions = this.getPasOptions();
        result = result * PRIME + ($PasOptions == null ? 43 : $PasOptions.hashCode());
        final Object $notAssignTypes = this.getNotAssignTypes();
        result = result * PRIME + ($notAssignTypes == null ? 43 : $notAssignTypes.hashCode());
        final Object $taskSources = this.getTaskSources();
        result = result * PRIME + ($taskSources == null ? 43 : $taskSources.hashCode());
        final Object $importTaskId = this.getImportTaskId();
        result = result * PRIME + ($importTaskId == null ? 43 : $importTaskId.hashCode());
        final Object $conPatentNos = this.getConPatentNos();
        result = result * PRIME + ($conPatentNos == null ? 43 : $conPatentNos.hashCode());
        final Object $applicationName = this.getApplicationName();
        result = result * PRIME + ($applicationName == null ? 43 : $applicationName.hashCode());
        final Object $obligeeName = this.getObligeeName();
        result = result * PRIME + ($obligeeName == null ? 43 : $obligeeName.hashCode());
        final Object $patentNo = this.getPatentNo();
        result = result * PRIME + ($patentNo == null ? 43 : $patentNo.hashCode());
        final Object $applicationNo = this.getApplicationNo();
        result = result * PRIME + ($applicationNo == null ? 43 : $applicationNo.hashCode());
        final Object $numberIpc = this.getNumberIpc();
        result = result * PRIME + ($numberIpc == null ? 43 : $numberIpc.hashCode());
        final Object $numberCpc = this.getNumberCpc();
        result = result * PRIME + ($numberCpc == null ? 43 : $numberCpc.hashCode());
        final Object $numberUpc = this.getNumberUpc();
        result = result * PRIME + ($numberUpc == null ? 43 : $numberUpc.hashCode());
        final Object $abstractStr = this.getAbstractStr();
        result = result * PRIME + ($abstractStr == null ? 43 : $abstractStr.hashCode());
        final Object $patentName = this.getPatentName();
        result = result * PRIME + ($patentName == null ? 43 : $patentName.hashCode());
        final Object $orderType = this.getOrderType();
        result = result * PRIME + ($orderType == null ? 43 : $orderType.hashCode());
        final Object $orderItem = this.getOrderItem();
        result = result * PRIME + ($orderItem == null ? 43 : $orderItem.hashCode());
        // int arithmetic wraps silently on overflow after a few fields; that does no harm here
        // because only equal inputs must give equal outputs.
        return result;
    }

    /**
     * Prints all 27 fields in declaration order, lists through their own toString, so a query with
     * a long patent number list yields a long string; null fields print as null.
     */
    @Override
    public String toString() {
        return "PatentVO(reportId=" + this.getReportId() + ", startNumber=" + this.getStartNumber() + ", endNumber=" + this.getEndNumber() + ", patentNos=" + this.getPatentNos() + ", notInPatentNos=" + this.getNotInPatentNos() + ", state=" + this.getState() + ", locPosition=" + this.getLocPosition() + ", taskStatus=" + this.getTaskStatus() + ", taskId=" + this.getTaskId() + ", filedOptions=" + this.getFiledOptions() + ", PasOptions=" + this.getPasOptions() + ", notAssignTypes=" + this.getNotAssignTypes() + ", taskSources=" + this.getTaskSources() + ", projectId=" + this.getProjectId() + ", importTaskId=" + this.getImportTaskId() + ", conPatentNos=" + this.getConPatentNos() + ", applicationName=" + this.getApplicationName() + ", obligeeName=" + this.getObligeeName() + ", patentNo=" + this.getPatentNo() + ", applicationNo=" + this.getApplicationNo() + ", numberIpc=" + this.getNumberIpc() + ", numberCpc=" + this.getNumberCpc() + ", numberUpc=" + this.getNumberUpc() + ", abstractStr=" + this.getAbstractStr() + ", patentName=" + this.getPatentName() + ", orderType=" + this.getOrderType() + ", orderItem=" + this.getOrderItem() + ")";
    }
}
