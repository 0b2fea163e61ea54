/*
 * Holds one row of the COMPARE_RECORDS table for MyBatis-Plus, plus three lists that are not
 * columns and live only in memory beside the row. Setters return the same instance so callers can
 * chain them. Getters hand back the stored references unchanged, lists included. toString, equals
 * and hashCode all cover the same twelve fields. equals and hashCode also defer first to
 * BaseEntity, so two records match only when the inherited state and every field here match.
 */
package cn.rallelio.report.entity;

import cn.rallelio.report.common.model.BaseEntity;
import cn.rallelio.report.entity.asso.AssoRecordsFeature;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;

@TableName("COMPARE_RECORDS")
public class CompareRecords extends BaseEntity<CompareRecords> {

    @Schema(description = "专利号")
    @TableField("PATENT_NO")
    private String patentNo;
    @Schema(description = "位置")
    @TableField("POSITION")
    private String position;
    @Schema(description = "栏位")
    @TableField("FIELDS")
    private String fields;
    @Schema(description = "内容")
    @TableField("CONTENT")
    private String content;
    /**
     * Marked exist = false, so MyBatis-Plus neither reads nor writes it. It starts as null on a
     * freshly loaded record until some code fills it.
     */
    @TableField(exist = false)
    private List<Integer> featuresIdList;
    /**
     * Not a column either, so it is held only in memory. Its contents still count in equals and
     * hashCode like any mapped field.
     */
    @TableField(exist = false)
    private List<Features> features;
    @Schema(description = "对比人ID")
    @TableField("PERSON_ID")
    private Integer personId;
    @Schema(description = "解析过程")
    @TableField("PARESING_PROCESS")
    private String paresingProcess;
    @Schema(description = "文件路径")
    @TableField("FILE_PATH")
    private String filePath;
    /**
     * A primitive int, so an unset value reads as 0 rather than null. equals compares it with !=
     * instead of a null-safe check.
     */
    @Schema(description = "报告ID")
    @TableField("REPORT_ID")
    private int reportId;
    @Schema(description = "任务ID")
    @TableField("TASK_ID")
    private Integer taskId;
    /**
     * In memory only, like the two lists above, but equals, hashCode and toString still include
     * it.
     */
    @Schema(description = "0公开1部分公开")
    @TableField(exist = false)
    private List<AssoRecordsFeature> assoRecordsFeatures;

    public java.lang.String getPatentNo() {
        return patentNo;
    }

    public java.lang.String getPosition() {
        return position;
    }

    public java.lang.String getFields() {
        return fields;
    }

    public java.lang.String getContent() {
        return content;
    }

    /**
     * Returns the live list, not a copy, so changes a caller makes to it show up in this record
     * and in its hash.
     */
    public java.util.List<Integer> getFeaturesIdList() {
        return featuresIdList;
    }

    public java.util.List<Features> getFeatures() {
        return features;
    }

    public Integer getPersonId() {
        return personId;
    }

    public java.lang.String getParesingProcess() {
        return paresingProcess;
    }

    public java.lang.String getFilePath() {
        return filePath;
    }

    public int getReportId() {
        return reportId;
    }

    public Integer getTaskId() {
        return taskId;
    }

    public List<AssoRecordsFeature> getAssoRecordsFeatures() {
        return assoRecordsFeatures;
    }

    /**
     * Each setter stores its argument as given, with no check for null or empty values. It returns
     * this, so calls can be chained, as in new CompareRecords().setPatentNo(no).setReportId(id).
     */
    public cn.rallelio.report.entity.CompareRecords setPatentNo(final java.lang.String patentNo) {
        this.patentNo = patentNo;
        return this;
    }

    public cn.rallelio.report.entity.CompareRecords setPosition(final java.lang.String position) {
        this.position = position;
        return this;
    }

    public cn.rallelio.report.entity.CompareRecords setFields(final java.lang.String fields) {
        this.fields = fields;
        return this;
    }

    public cn.rallelio.report.entity.CompareRecords setContent(final java.lang.String content) {
        this.content = content;
        return this;
    }

    public cn.rallelio.report.entity.CompareRecords setFeaturesIdList(final java.util.List<Integer> featuresIdList) {
        this.featuresIdList = featuresIdList;
        return this;
    }

    public cn.rallelio.report.entity.CompareRecords setFeatures(final java.util.List<Features> features) {
        this.features = features;
        return this;
    }

    public cn.rallelio.report.entity.CompareRecords setPersonId(final Integer personId) {
        this.personId = personId;
        return this;
    }

    public cn.rallelio.report.entity.CompareRecords setParesingProcess(final java.lang.String paresingProcess) {
        this.paresingProcess = paresingProcess;
        return this;
    }

    public cn.rallelio.report.entity.CompareRecords setFilePath(final java.lang.String filePath) {
        this.filePath = filePath;
        return this;
    }

    public cn.rallelio.report.entity.CompareRecords setReportId(final int reportId) {
        this.reportId = reportId;
        return this;
    }

    public cn.rallelio.report.entity.CompareRecords setTaskId(final Integer taskId) {
        this.taskId = taskId;
        return this;
    }

    public cn.rallelio.report.entity.CompareRecords setAssoRecordsFeatures(final List<AssoRecordsFeature> assoRecordsFeatures) {
        this.assoRecordsFeatures = assoRecordsFeatures;
        return this;
    }

    /**
     * Prints all twelve fields in declaration order. Null values appear as the text null, lists
     * print through their own toString, and BaseEntity's state is left out.
     */
    @Override
    public java.lang.String toString() {
        return "CompareRecords(patentNo=" + this.getPatentNo() + ", position=" + this.getPosition() + ", fields=" + this.getFields() + ", content=" + this.getContent() + ", featuresIdList=" + this.getFeaturesIdList() + ", features=" + this.getFeatures() + ", personId=" + this.getPersonId() + ", paresingProcess=" + this.getParesingProcess() + ", filePath=" + this.getFilePath() + ", reportId=" + this.getReportId() + ", taskId=" + this.getTaskId() + ", assoRecordsFeatures=" + this.getAssoRecordsFeatures() + ")";
    }

    /**
     * Checks the inherited state, then reportId, then the other eleven fields with null-safe
     * checks. It returns false at the first difference.
     */
    @Override
    public boolean equals(final java.lang.Object o) {
        if (o == this) return true;
        if (!(o instanceof cn.rallelio.report.entity.CompareRecords)) return false;
        final cn.rallelio.report.entity.CompareRecords other = (cn.rallelio.report.entity.CompareRecords) o;
        // Asking other rather than this lets a subclass that overrides canEqual refuse to match a
        // plain CompareRecords. This keeps a.equals(b) and b.equals(a) in agreement.
        if (!other.canEqual(this)) return false;
        if (!super.equals(o)) return false;
        // Checked first, since as a primitive it needs no null handling.
        if (this.getReportId() != other.getReportId()) return false;
        final java.lang.Object this$personId = this.getPersonId();
        final java.lang.Object other$personId = other.getPersonId();
        // Two nulls count as equal, but one null and one non-null do not.
        if (this$personId == null ? other$personId != null : !this$personId.equals(other$personId))
            return false;
        final java.lang.Object this$taskId = this.getTaskId();
        final java.lang.Object other$taskId = other.getTaskId();
        if (this$taskId == null ? other$taskId != null : !this$taskId.equals(other$taskId)) return false;
        final java.lang.Object this$patentNo = this.getPatentNo();
        final java.lang.Object other$patentNo = other.getPatentNo();
        if (this$patentNo == null ? other$patentNo != null : !this$patentNo.equals(other$patentNo)) return false;
        final java.lang.Object this$position = this.getPosition();
        final java.lang.Object other$position = other.getPosition();
        if (this$position == null ? other$position != null : !this$position.equals(other$position)) return false;
        final java.lang.Object this$fields = this.getFields();
        final java.lang.Object other$fields = other.getFields();
        if (this$fields == null ? other$fields != null : !this$fields.equals(other$fields)) return false;
        final java.lang.Object this$content = this.getContent();
        final java.lang.Object other$content = other.getContent();
        if (this$content == null ? other$content != null : !this$content.equals(other$content)) return false;
        // The in-memory lists count too, so two records with the same column values but different
        // attached features are unequal.
        final java.lang.Object this$featuresIdList = this.getFeaturesIdList();
        final java.lang.Object other$featuresIdList = other.getFeaturesIdList();
        if (this$featuresIdList == null ? other$featuresIdList != null : !this$featuresIdList.equals(other$featuresIdList))
            return false;
        final java.lang.Object this$features = this.getFeatures();
        final java.lang.Object other$features = other.getFeatures();
        if (this$features == null ? other$features != null : !this$features.equals(other$features)) return false;
        final java.lang.Object this$paresingProcess = this.getParesingProcess();
        final java.lang.Object other$paresingProcess = other.getParesingProcess();
        if (this$paresingProcess == null ? other$paresingProcess != null : !this$paresingProcess.equals(other$paresingProcess))
            return false;
        final java.lang.Object this$filePath = this.getFilePath();
        final java.lang.Object other$filePath = other.getFilePath();
        if (this$filePath == null ? other$filePath != null : !this$filePath.equals(other$filePath)) return false;
        final java.lang.Object this$assoRecordsFeatures = this.getAssoRecordsFeatures();
        final java.lang.Object other$assoRecordsFeatures = other.getAssoRecordsFeatures();
        if (this$assoRecordsFeatures == null ? other$assoRecordsFeatures != null : !this$assoRecordsFeatures.equals(other$assoRecordsFeatures))
            return false;
        return true;
    }

    /**
     * Returns true for any CompareRecords, subclasses included. A subclass that adds state has to
     * override it for equals to stay symmetric.
     */
    @Override
    protected boolean canEqual(final java.lang.Object other) {
        return other instanceof cn.rallelio.report.entity.CompareRecords;
    }

    /**
     * Uses the same fields as equals, so equal records always hash alike. Starting from
     * super.hashCode(), each step multiplies the running value by 59 and adds the next field's
     * hash, or 43 for null. Int overflow simply wraps around.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = super.hashCode();
        // Example: with super.hashCode() of 1 and reportId 7, result becomes 1 * 59 + 7 = 66.
        result = result * PRIME + this.getReportId();
        final java.lang.Object $personId = this.getPersonId();
        // A null personId adds 43, so from the 66 above the result becomes 66 * 59 + 43 = 3937.
        result = result * PRIME + ($personId == null ? 43 : $personId.hashCode());
        final java.lang.Object $taskId = this.getTaskId();
        result = result * PRIME + ($taskId == null ? 43 : $taskId.hashCode());
        final java.lang.Object $patentNo = this.getPatentNo();
        result = result * PRIME + ($patentNo == null ? 43 : $patentNo.hashCode());
        final java.lang.Object $position = this.getPosition();
        result = result * PRIME + ($position == null ? 43 : $position.hashCode());
        final java.lang.Object $fields = this.getFields();
        result = result * PRIME + ($fields == null ? 43 : $fields.hashCode());
        final java.lang.Object $content = this.getContent();
        result = result * PRIME + ($content == null ? 43 : $content.hashCode());
        final java.lang.Object $featuresIdList = this.getFeaturesIdList();
        // The lists feed the hash, so changing them while the record is in a HashSet or is a
        // HashMap key leaves it in the wrong bucket.
        result = result * PRIME + ($featuresIdList == null ? 43 : $featuresIdList.hashCode());
        final java.lang.Object $features = this.getFeatures();
        result = result * PRIME + ($features == null ? 43 : $features.hashCode());
        final java.lang.Object $paresingProcess = this.getParesingProcess();
        result = result * PRIME + ($paresingProcess == null ? 43 : $paresingProcess.hashCode());
        final java.lang.Object $filePath = this.getFilePath();
        result = result * PRIME + ($filePath == null ? 43 : $filePath.hashCode());
        final java.lang.Object $assoRecordsFeatures = this.getAssoRecordsFeatures();
        result = result * PRIME + ($assoRecordsFeatures == null ? 43 : $assoRecordsFeatures.hashCode());
        return result;
    }
}
