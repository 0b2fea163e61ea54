/*
 * Holds one split request or result: a patent number plus integer split type, split form, report
 * id and task id, with Swagger schema annotations describing each field for the API docs. Getters
 * read the fields and setters return the same instance so calls can chain. equals, hashCode and
 * toString all cover the same five fields.
 */
package cn.rallelio.report.common.model.vo;

import io.swagger.v3.oas.annotations.media.Schema;

@Schema(description = "拆分VO类", required = true)
public class SplitVO {
    @Schema(description = "专利号")
    private String patentNo;
    @Schema(description = "拆分类型")
    private Integer splitType;
    @Schema(description = "拆分形式")
    private Integer splitBy;
    @Schema(description = "报告Id")
    private Integer reportId;
    @Schema(description = "任务Id")
    private Integer taskId;

    public String getPatentNo() {
        return this.patentNo;
    }

    public Integer getSplitType() {
        return this.splitType;
    }

    public Integer getSplitBy() {
        return this.splitBy;
    }

    public Integer getReportId() {
        return this.reportId;
    }

    public Integer getTaskId() {
        return this.taskId;
    }

    /**
     * Returns this rather than void, so a caller can write new
     * SplitVO().setPatentNo(no).setReportId(1).setTaskId(2) in one expression; any field left
     * unset stays null.
     */
    public SplitVO setPatentNo(final String patentNo) {
        this.patentNo = patentNo;
        return this;
    }

    public SplitVO setSplitType(final Integer splitType) {
        this.splitType = splitType;
        return this;
    }

    public SplitVO setSplitBy(final Integer splitBy) {
        this.splitBy = splitBy;
        return this;
    }

    public SplitVO setReportId(final Integer reportId) {
        this.reportId = reportId;
        return this;
    }

    public SplitVO setTaskId(final Integer taskId) {
        this.taskId = taskId;
        return this;
    }

    @Override
    public boolean equals(final Object o) {
        // Compares each field null-safely: two nulls count as equal, but a null against a value
        // does not. Adding a field means extending this method, hashCode and toString together, or
        // equal objects could hash differently.
        if (o == this) return true;
        if (!(o instanceof SplitVO)) return false;
        final SplitVO other = (SplitVO) o;
        // Asks the other object whether it accepts this one, so a subclass that overrides canEqual
        // keeps equality symmetric with a plain SplitVO.
        if (!other.canEqual((Object) this)) return false;
        final Object this$splitType = this.getSplitType();
        final Object other$splitType = other.getSplitType();
        if (this$splitType == null ? other$splitType != null : !this$splitType.equals(other$splitType)) return false;
        final Object this$splitBy = this.getSplitBy();
        final Object other$splitBy = other.getSplitBy();
        if (this$splitBy == null ? other$splitBy != null : !this$splitBy.equals(other$splitBy)) return false;
        final Object this$reportId = this.getReportId();
        final Object other$reportId = other.getReportId();
        if (this$reportId == null ? other$reportId != null : !this$reportId.equals(other$reportId)) return false;
        final Object this$taskId = this.getTaskId();
        final Object other$taskId = other.getTaskId();
        if (this$taskId == null ? other$taskId != null : !this$taskId.equals(other$taskId)) return false;
        final Object this$patentNo = this.getPatentNo();
        final Object other$patentNo = other.getPatentNo();
        if (this$patentNo == null ? other$patentNo != null : !this$patentNo.equals(other$patentNo)) return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof SplitVO;
    }

    @Override
    public int hashCode() {
        // Folds each field into result as result * 59 + fieldHash, using 43 for null. With every
        // field null the steps give 102, 6061, 357642, 21100921 and finally 1244954382. Larger
        // values wrap around int silently, which still yields a usable hash.
        final int PRIME = 59;
        int result = 1;
        final Object $splitType = this.getSplitType();
        result = result * PRIME + ($splitType == null ? 43 : $splitType.hashCode());
        final Object $splitBy = this.getSplitBy();
        result = result * PRIME + ($splitBy == null ? 43 : $splitBy.hashCode());
        final Object $reportId = this.getReportId();
        result = result * PRIME + ($reportId == null ? 43 : $reportId.hashCode());
        final Object $taskId = this.getTaskId();
        result = result * PRIME + ($taskId == null ? 43 : $taskId.hashCode());
        final Object $patentNo = this.getPatentNo();
        result = result * PRIME + ($patentNo == null ? 43 : $patentNo.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Null fields print as the text null, e.g. SplitVO(patentNo=null, splitType=1, ...).
        return "SplitVO(patentNo=" + this.getPatentNo() + ", splitType=" + this.getSplitType() + ", splitBy=" + this.getSplitBy() + ", reportId=" + this.getReportId() + ", taskId=" + this.getTaskId() + ")";
    }
}
