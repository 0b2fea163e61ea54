/*
 * Holds one row of the COMPARE_RESULTS table for MyBatis-Plus, with all six columns kept as
 * strings, the identifier columns included. Setters return the same instance for chaining. equals
 * and hashCode both defer first to BaseEntity and then cover the same six fields, so they stay
 * consistent with each other.
 */
package cn.rallelio.report.entity;

import cn.rallelio.report.common.model.BaseEntity;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;

@TableName("COMPARE_RESULTS")
public class CompareResults extends BaseEntity<CompareResults> {


    /**
     * Stored as a String, unlike the numeric report ids in the other two entities, so comparisons
     * here are textual: "7" and "07" are different values.
     */
    @TableField("REPORT_ID")
    private java.lang.String reportId;
    @TableField("FEATURES_ID")
    private java.lang.String featuresId;
    @TableField("FEATURES")
    private java.lang.String features;
    @TableField("RIGHT_ID")
    private java.lang.String rightId;
    @TableField("RIGHT")
    private java.lang.String right;
    @TableField("COMPARE_RESULT")
    private java.lang.String compareResult;

    public java.lang.String getReportId() {
        return reportId;
    }

    public java.lang.String getFeaturesId() {
        return featuresId;
    }

    public java.lang.String getFeatures() {
        return features;
    }

    public java.lang.String getRightId() {
        return rightId;
    }

    public java.lang.String getRight() {
        return right;
    }

    public java.lang.String getCompareResult() {
        return compareResult;
    }

    /**
     * Each setter stores the value with no validation and returns this, so setters can be chained.
     */
    public cn.rallelio.report.entity.CompareResults setReportId(final java.lang.String reportId) {
        this.reportId = reportId;
        return this;
    }

    public cn.rallelio.report.entity.CompareResults setFeaturesId(final java.lang.String featuresId) {
        this.featuresId = featuresId;
        return this;
    }

    public cn.rallelio.report.entity.CompareResults setFeatures(final java.lang.String features) {
        this.features = features;
        return this;
    }

    public cn.rallelio.report.entity.CompareResults setRightId(final java.lang.String rightId) {
        this.rightId = rightId;
        return this;
    }

    public cn.rallelio.report.entity.CompareResults setRight(final java.lang.String right) {
        this.right = right;
        return this;
    }

    public cn.rallelio.report.entity.CompareResults setCompareResult(final java.lang.String compareResult) {
        this.compareResult = compareResult;
        return this;
    }

    /**
     * Lists the six fields in declaration order, with null ones shown as the text null. Inherited
     * state is not printed.
     */
    @Override
    public java.lang.String toString() {
        return "CompareResults(reportId=" + this.getReportId() + ", featuresId=" + this.getFeaturesId() + ", features=" + this.getFeatures() + ", rightId=" + this.getRightId() + ", right=" + this.getRight() + ", compareResult=" + this.getCompareResult() + ")";
    }

    /**
     * Runs only after super.equals has matched the inherited state, then returns false at the
     * first field that differs. A null field equals only another null.
     */
    @Override
    public boolean equals(final java.lang.Object o) {
        if (o == this) return true;
        if (!(o instanceof cn.rallelio.report.entity.CompareResults)) return false;
        final cn.rallelio.report.entity.CompareResults other = (cn.rallelio.report.entity.CompareResults) o;
        // Asking other rather than this lets a subclass that narrows canEqual decline the match,
        // so a.equals(b) and b.equals(a) agree.
        if (!other.canEqual(this)) return false;
        if (!super.equals(o)) return false;
        final java.lang.Object this$reportId = this.getReportId();
        final java.lang.Object other$reportId = other.getReportId();
        if (this$reportId == null ? other$reportId != null : !this$reportId.equals(other$reportId)) return false;
        final java.lang.Object this$featuresId = this.getFeaturesId();
        final java.lang.Object other$featuresId = other.getFeaturesId();
        if (this$featuresId == null ? other$featuresId != null : !this$featuresId.equals(other$featuresId))
            return false;
        final java.lang.Object this$features = this.getFeatures();
        final java.lang.Object other$features = other.getFeatures();
        if (this$features == null ? other$features != null : !this$features.equals(other$features)) return false;
        final java.lang.Object this$rightId = this.getRightId();
        final java.lang.Object other$rightId = other.getRightId();
        if (this$rightId == null ? other$rightId != null : !this$rightId.equals(other$rightId)) return false;
        final java.lang.Object this$right = this.getRight();
        final java.lang.Object other$right = other.getRight();
        if (this$right == null ? other$right != null : !this$right.equals(other$right)) return false;
        final java.lang.Object this$compareResult = this.getCompareResult();
        final java.lang.Object other$compareResult = other.getCompareResult();
        if (this$compareResult == null ? other$compareResult != null : !this$compareResult.equals(other$compareResult))
            return false;
        return true;
    }

    /**
     * Accepts any CompareResults, subclasses included.
     */
    @Override
    protected boolean canEqual(final java.lang.Object other) {
        return other instanceof cn.rallelio.report.entity.CompareResults;
    }

    /**
     * Starts from the inherited hash. For each field it multiplies by 59 and adds the field's
     * hash, or 43 when the field is null, and overflow wraps around.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = super.hashCode();
        final java.lang.Object $reportId = this.getReportId();
        // Example: with a super hash of 2 and a null reportId, result becomes 2 * 59 + 43 = 161.
        result = result * PRIME + ($reportId == null ? 43 : $reportId.hashCode());
        final java.lang.Object $featuresId = this.getFeaturesId();
        result = result * PRIME + ($featuresId == null ? 43 : $featuresId.hashCode());
        final java.lang.Object $features = this.getFeatures();
        result = result * PRIME + ($features == null ? 43 : $features.hashCode());
        final java.lang.Object $rightId = this.getRightId();
        result = result * PRIME + ($rightId == null ? 43 : $rightId.hashCode());
        final java.lang.Object $right = this.getRight();
        result = result * PRIME + ($right == null ? 43 : $right.hashCode());
        final java.lang.Object $compareResult = this.getCompareResult();
        result = result * PRIME + ($compareResult == null ? 43 : $compareResult.hashCode());
        return result;
    }
}
