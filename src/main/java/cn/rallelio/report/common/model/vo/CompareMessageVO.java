/*
 * Holds one comparison entry as a mutable bean. It carries identifiers for the entry, report, task
 * and claim, free texts for the target, the comparison, the feature, its translated form and an
 * explanation, and integer codes for the result, the splitting and the claim type. Each setter
 * stores its argument unchanged and returns the same object, so calls can be chained. equals,
 * hashCode and toString all read the same sixteen fields through the getters. Because of that, the
 * three methods stay consistent with each other as long as a new field is added to all of them.
 */
package cn.rallelio.report.common.model.vo;

import io.swagger.v3.oas.annotations.media.Schema;

@Schema(description = "分配任务VO",required = true)
public class CompareMessageVO {

    private Integer id;
    @Schema(description = "标的说明")
    private String targetDescription;
    @Schema(description = "对比说明")
    private String compareDescription;
    /**
     * compareResult is a bare Integer code. Nothing in this class interprets or limits its values,
     * so any integer, or null, is stored as given.
     */
    @Schema(description = "对比结果")
    private Integer compareResult;
    @Schema(description = "专利号")
    private String signPatentNo;
    @Schema(description = "特征翻译")
    private String contentOut;
    @Schema(description = "特征")
    private String content;
    /**
     * reportId, taskId and rightId link this entry to other records only by value. No reference to
     * those objects is held.
     */
    @Schema(description = "所属报告")
    private Integer reportId;
    @Schema(description = "解释")
    private String explainText;
    /**
     * splitBy and splitType are both unchecked Integer codes. Their meaning lives wherever they
     * are read, not here.
     */
    @Schema(description = "拆分类型")
    private Integer splitBy;
    @Schema(description = "拆分方式")
    private Integer splitType;
    @Schema(description = "权要名")
    private String rightName;
    @Schema(description = "权要类型")
    private Integer rightType;
    /**
     * featuresOrder is stored as a plain Integer. Nothing here keeps the orders of different
     * entries unique or contiguous.
     */
    @Schema(description = "权要类型")
    private Integer featuresOrder;
    @Schema(description = "任务ID")
    private Integer taskId;
    @Schema(description = "权要ID")
    private Integer rightId;

    /**
     * All getters hand back the stored value directly. Integer fields may be null, so
     * auto-unboxing one into an int in calling code throws NullPointerException.
     */
    public Integer getId() {
        return this.id;
    }

    public String getTargetDescription() {
        return this.targetDescription;
    }

    public String getCompareDescription() {
        return this.compareDescription;
    }

    public Integer getCompareResult() {
        return this.compareResult;
    }

    public String getSignPatentNo() {
        return this.signPatentNo;
    }

    public String getContentOut() {
        return this.contentOut;
    }

    public String getContent() {
        return this.content;
    }

    public Integer getReportId() {
        return this.reportId;
    }

    public String getExplainText() {
        return this.explainText;
    }

    public Integer getSplitBy() {
        return this.splitBy;
    }

    public Integer getSplitType() {
        return this.splitType;
    }

    public String getRightName() {
        return this.rightName;
    }

    public Integer getRightType() {
        return this.rightType;
    }

    public Integer getFeaturesOrder() {
        return this.featuresOrder;
    }

    public Integer getTaskId() {
        return this.taskId;
    }

    public Integer getRightId() {
        return this.rightId;
    }

    /**
     * Every setter returns this, which allows construction such as new
     * CompareMessageVO().setReportId(3).setTaskId(7). Passing null clears the field, because no
     * validation is done.
     */
    public CompareMessageVO setId(final Integer id) {
        this.id = id;
        return this;
    }

    public CompareMessageVO setTargetDescription(final String targetDescription) {
        this.targetDescription = targetDescription;
        return this;
    }

    public CompareMessageVO setCompareDescription(final String compareDescription) {
        this.compareDescription = compareDescription;
        return this;
    }

    public CompareMessageVO setCompareResult(final Integer compareResult) {
        this.compareResult = compareResult;
        return this;
    }

    public CompareMessageVO setSignPatentNo(final String signPatentNo) {
        this.signPatentNo = signPatentNo;
        return this;
    }

    public CompareMessageVO setContentOut(final String contentOut) {
        this.contentOut = contentOut;
        return this;
    }

    public CompareMessageVO setContent(final String content) {
        this.content = content;
        return this;
    }

    public CompareMessageVO setReportId(final Integer reportId) {
        this.reportId = reportId;
        return this;
    }

    public CompareMessageVO setExplainText(final String explainText) {
        this.explainText = explainText;
        return this;
    }

    public CompareMessageVO setSplitBy(final Integer splitBy) {
        this.splitBy = splitBy;
        return this;
    }

    public CompareMessageVO setSplitType(final Integer splitType) {
        this.splitType = splitType;
        return this;
    }

    public CompareMessageVO setRightName(final String rightName) {
        this.rightName = rightName;
        return this;
    }

    public CompareMessageVO setRightType(final Integer rightType) {
        this.rightType = rightType;
        return this;
    }

    public CompareMessageVO setFeaturesOrder(final Integer featuresOrder) {
        this.featuresOrder = featuresOrder;
        return this;
    }

    public CompareMessageVO setTaskId(final Integer taskId) {
        this.taskId = taskId;
        return this;
    }

    public CompareMessageVO setRightId(final Integer rightId) {
        this.rightId = rightId;
        return this;
    }

    /**
     * Equality is field by field. An identity shortcut comes first, then a type check, then the
     * nine Integer fields, then the seven String fields. The first mismatch returns false.
     */
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof CompareMessageVO)) return false;
        final CompareMessageVO other = (CompareMessageVO)o;
        // The check asks the other object, not this one, through canEqual. A subclass that
        // overrides canEqual can then refuse to equal a plain CompareMessageVO, which keeps
        // a.equals(b) and b.equals(a) in agreement.
        if (!other.canEqual(this)) return false;
        final Object this$id = this.getId();
        final Object other$id = other.getId();
        // This is a null-safe comparison. Two nulls match and the loop goes on, but null against
        // 5, or 5 against null, returns false. Integer.equals compares by value, so two separately
        // boxed 500s are equal.
        if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
        final Object this$compareResult = this.getCompareResult();
        final Object other$compareResult = other.getCompareResult();
        if (this$compareResult == null ? other$compareResult != null : !this$compareResult.equals(other$compareResult)) return false;
        final Object this$reportId = this.getReportId();
        final Object other$reportId = other.getReportId();
        if (this$reportId == null ? other$reportId != null : !this$reportId.equals(other$reportId)) return false;
        final Object this$splitBy = this.getSplitBy();
        final Object other$splitBy = other.getSplitBy();
        if (this$splitBy == null ? other$splitBy != null : !this$splitBy.equals(other$splitBy)) return false;
        final Object this$splitType = this.getSplitType();
        final Object other$splitType = other.getSplitType();
        if (this$splitType == null ? other$splitType != null : !this$splitType.equals(other$splitType)) return false;
        final Object this$rightType = this.getRightType();
        final Object other$rightType = other.getRightType();
        if (this$rightType == null ? other$rightType != null : !this$rightType.equals(other$rightType)) return false;
        final Object this$featuresOrder = this.getFeaturesOrder();
        final Object other$featuresOrder = other.getFeaturesOrder();
        if (this$featuresOrder == null ? other$featuresOrder != null : !this$featuresOrder.equals(other$featuresOrder)) return false;
        final Object this$taskId = this.getTaskId();
        final Object other$taskId = other.getTaskId();
        if (this$taskId == null ? other$taskId != null : !this$taskId.equals(other$taskId)) return false;
        final Object this$rightId = this.getRightId();
        final Object other$rightId = other.getRightId();
        if (this$rightId == null ? other$rightId != null : !this$rightId.equals(other$rightId)) return false;
        // Strings are compared with String.equals, which is case- and whitespace-sensitive. "abc"
        // and "abc " therefore make two entries unequal.
        final Object this$targetDescription = this.getTargetDescription();
        final Object other$targetDescription = other.getTargetDescription();
        if (this$targetDescription == null ? other$targetDescription != null : !this$targetDescription.equals(other$targetDescription)) return false;
        final Object this$compareDescription = this.getCompareDescription();
        final Object other$compareDescription = other.getCompareDescription();
        if (this$compareDescription == null ? other$compareDescription != null : !this$compareDescription.equals(other$compareDescription)) return false;
        final Object this$signPatentNo = this.getSignPatentNo();
        final Object other$signPatentNo = other.getSignPatentNo();
        if (this$signPatentNo == null ? other$signPatentNo != null : !this$signPatentNo.equals(other$signPatentNo)) return false;
        final Object this$contentOut = this.getContentOut();
        final Object other$contentOut = other.getContentOut();
        if (this$contentOut == null ? other$contentOut != null : !this$contentOut.equals(other$contentOut)) return false;
        final Object this$content = this.getContent();
        final Object other$content = other.getContent();
        if (this$content == null ? other$content != null : !this$content.equals(other$content)) return false;
        final Object this$explainText = this.getExplainText();
        final Object other$explainText = other.getExplainText();
        if (this$explainText == null ? other$explainText != null : !this$explainText.equals(other$explainText)) return false;
        final Object this$rightName = this.getRightName();
        final Object other$rightName = other.getRightName();
        if (this$rightName == null ? other$rightName != null : !this$rightName.equals(other$rightName)) return false;
        return true;
    }

    /**
     * A subclass that adds fields should override this to accept only its own type. Otherwise
     * equals could treat a subclass instance as equal to a base instance that lacks those fields.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof CompareMessageVO;
    }

    /**
     * The hash starts at 1 and, for each field, multiplies by 59 and adds that field's hash, using
     * 43 for null. With all fields null the first steps give 1*59+43=102, then 102*59+43=6061.
     * Later steps overflow int and wrap, which is harmless for hashing. Changing any field while
     * the object sits in a HashSet or is a HashMap key changes its hash, so it can no longer be
     * found there.
     */
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $id = this.getId();
        // The fields are folded in the same order equals checks them. That order affects the
        // resulting number but not the consistency with equals.
        result = result * 59 + ($id == null ? 43 : $id.hashCode());
        final Object $compareResult = this.getCompareResult();
        result = result * 59 + ($compareResult == null ? 43 : $compareResult.hashCode());
        final Object $reportId = this.getReportId();
        result = result * 59 + ($reportId == null ? 43 : $reportId.hashCode());
        final Object $splitBy = this.getSplitBy();
        result = result * 59 + ($splitBy == null ? 43 : $splitBy.hashCode());
        final Object $splitType = this.getSplitType();
        result = result * 59 + ($splitType == null ? 43 : $splitType.hashCode());
        final Object $rightType = this.getRightType();
        result = result * 59 + ($rightType == null ? 43 : $rightType.hashCode());
        final Object $featuresOrder = this.getFeaturesOrder();
        result = result * 59 + ($featuresOrder == null ? 43 : $featuresOrder.hashCode());
        final Object $taskId = this.getTaskId();
        result = result * 59 + ($taskId == null ? 43 : $taskId.hashCode());
        final Object $rightId = this.getRightId();
        result = result * 59 + ($rightId == null ? 43 : $rightId.hashCode());
        final Object $targetDescription = this.getTargetDescription();
        result = result * 59 + ($targetDescription == null ? 43 : $targetDescription.hashCode());
        final Object $compareDescription = this.getCompareDescription();
        result = result * 59 + ($compareDescription == null ? 43 : $compareDescription.hashCode());
        final Object $signPatentNo = this.getSignPatentNo();
        result = result * 59 + ($signPatentNo == null ? 43 : $signPatentNo.hashCode());
        final Object $contentOut = this.getContentOut();
        result = result * 59 + ($contentOut == null ? 43 : $contentOut.hashCode());
        final Object $content = this.getContent();
        result = result * 59 + ($content == null ? 43 : $content.hashCode());
        final Object $explainText = this.getExplainText();
        result = result * 59 + ($explainText == null ? 43 : $explainText.hashCode());
        final Object $rightName = this.getRightName();
        result = result * 59 + ($rightName == null ? 43 : $rightName.hashCode());
        return result;
    }

    /**
     * Every field is printed, with null shown as "null". The long text fields content, contentOut
     * and explainText appear in full, so the output grows with them.
     */
    public String toString() {
        return "CompareMessageVO(id=" + this.getId() + ", targetDescription=" + this.getTargetDescription() + ", compareDescription=" + this.getCompareDescription() + ", compareResult=" + this.getCompareResult() + ", signPatentNo=" + this.getSignPatentNo() + ", contentOut=" + this.getContentOut() + ", content=" + this.getContent() + ", reportId=" + this.getReportId() + ", explainText=" + this.getExplainText() + ", splitBy=" + this.getSplitBy() + ", splitType=" + this.getSplitType() + ", rightName=" + this.getRightName() + ", rightType=" + this.getRightType() + ", featuresOrder=" + this.getFeaturesOrder() + ", taskId=" + this.getTaskId() + ", rightId=" + this.getRightId() + ")";
    }
}
