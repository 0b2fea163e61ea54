/*
 * Holds one row of the COMPARE_SCENARIOS table for MyBatis-Plus. Two fields map to columns whose
 * names differ from the field names, which matters when queries name columns directly. Setters
 * return the same instance for chaining. equals and hashCode defer to BaseEntity and then cover
 * the same six fields, so equal objects hash alike.
 */
package cn.rallelio.report.entity;

import cn.rallelio.report.common.model.BaseEntity;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;

@TableName("COMPARE_SCENARIOS")
public class CompareScenarios extends BaseEntity<CompareScenarios> {


    @TableField("RIGHT_ID")
    private Integer rightId;
    /**
     * The column is RIGHTNAME with no underscore, so a query must use that exact name rather than
     * RIGHT_NAME.
     */
    @TableField("RIGHTNAME")
    private String rightName;
    /**
     * A boxed Integer, so null is a separate state from 0, and equals treats two nulls as equal.
     */
    @TableField("REPORT_ID")
    private Integer reportId;
    @TableField("SIGN_PATENT_NO")
    private String signPatentNo;
    /**
     * Maps to the column CONTRAST, not to a name taken from the field, so any query that filters
     * by column must use CONTRAST.
     */
    @TableField("CONTRAST")
    private String contrastResult;
    @TableField("PERSON_ID")
    private Integer personId;

    public Integer getRightId() {
        return rightId;
    }

    public java.lang.String getRightName() {
        return rightName;
    }

    public Integer getReportId() {
        return reportId;
    }

    public java.lang.String getSignPatentNo() {
        return signPatentNo;
    }

    public java.lang.String getContrastResult() {
        return contrastResult;
    }

    public Integer getPersonId() {
        return personId;
    }

    /**
     * Takes the value as given, null included, and returns this for chaining.
     */
    public cn.rallelio.report.entity.CompareScenarios setRightId(final Integer rightId) {
        this.rightId = rightId;
        return this;
    }

    public cn.rallelio.report.entity.CompareScenarios setRightName(final java.lang.String rightName) {
        this.rightName = rightName;
        return this;
    }

    public cn.rallelio.report.entity.CompareScenarios setReportId(final Integer reportId) {
        this.reportId = reportId;
        return this;
    }

    public cn.rallelio.report.entity.CompareScenarios setSignPatentNo(final java.lang.String signPatentNo) {
        this.signPatentNo = signPatentNo;
        return this;
    }

    public cn.rallelio.report.entity.CompareScenarios setContrastResult(final java.lang.String contrastResult) {
        this.contrastResult = contrastResult;
        return this;
    }

    public cn.rallelio.report.entity.CompareScenarios setPersonId(final Integer personId) {
        this.personId = personId;
        return this;
    }

    /**
     * Prints the six fields in declaration order. Nulls appear as the text null, and BaseEntity's
     * state is not shown.
     */
    @Override
    public java.lang.String toString() {
        return "CompareScenarios(rightId=" + this.getRightId() + ", rightName=" + this.getRightName() + ", reportId=" + this.getReportId() + ", signPatentNo=" + this.getSignPatentNo() + ", contrastResult=" + this.getContrastResult() + ", personId=" + this.getPersonId() + ")";
    }

    /**
     * Checks the three Integer fields before the three strings and stops at the first difference.
     * The order affects only speed, not the result.
     */
    @Override
    public boolean equals(final java.lang.Object o) {
        if (o == this) return true;
        if (!(o instanceof cn.rallelio.report.entity.CompareScenarios))
            return false;
        final cn.rallelio.report.entity.CompareScenarios other = (cn.rallelio.report.entity.CompareScenarios) o;
        // Defers to other's canEqual so a subclass can refuse to match a plain CompareScenarios.
        if (!other.canEqual(this)) return false;
        if (!super.equals(o)) return false;
        final java.lang.Object this$rightId = this.getRightId();
        final java.lang.Object other$rightId = other.getRightId();
        if (this$rightId == null ? other$rightId != null : !this$rightId.equals(other$rightId)) return false;
        final java.lang.Object this$reportId = this.getReportId();
        final java.lang.Object other$reportId = other.getReportId();
        if (this$reportId == null ? other$reportId != null : !this$reportId.equals(other$reportId)) return false;
        final java.lang.Object this$personId = this.getPersonId();
        final java.lang.Object other$personId = other.getPersonId();
        if (this$personId == null ? other$personId != null : !this$personId.equals(other$personId))
            return false;
        final java.lang.Object this$rightName = this.getRightName();
        final java.lang.Object other$rightName = other.getRightName();
        if (this$rightName == null ? other$rightName != null : !this$rightName.equals(other$rightName))
            return false;
        final java.lang.Object this$signPatentNo = this.getSignPatentNo();
        final java.lang.Object other$signPatentNo = other.getSignPatentNo();
        if (this$signPatentNo == null ? other$signPatentNo != null : !this$signPatentNo.equals(other$signPatentNo))
            return false;
        final java.lang.Object this$contrastResult = this.getContrastResult();
        final java.lang.Object other$contrastResult = other.getContrastResult();
        if (this$contrastResult == null ? other$contrastResult != null : !this$contrastResult.equals(other$contrastResult))
            return false;
        return true;
    }

    /**
     * Accepts any CompareScenarios, subclasses included.
     */
    @Override
    protected boolean canEqual(final java.lang.Object other) {
        return other instanceof cn.rallelio.report.entity.CompareScenarios;
    }

    /**
     * Mirrors equals field for field, so equal objects always share a hash. Each step multiplies
     * the running value by 59 and adds the field's hash, or 43 for null.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = super.hashCode();
        final java.lang.Object $rightId = this.getRightId();
        // Example: with a super hash of 0 and rightId 5, result becomes 0 * 59 + 5 = 5, since
        // Integer.hashCode returns the value itself.
        result = result * PRIME + ($rightId == null ? 43 : $rightId.hashCode());
        final java.lang.Object $reportId = this.getReportId();
        result = result * PRIME + ($reportId == null ? 43 : $reportId.hashCode());
        final java.lang.Object $personId = this.getPersonId();
        result = result * PRIME + ($personId == null ? 43 : $personId.hashCode());
        final java.lang.Object $rightName = this.getRightName();
        result = result * PRIME + ($rightName == null ? 43 : $rightName.hashCode());
        final java.lang.Object $signPatentNo = this.getSignPatentNo();
        result = result * PRIME + ($signPatentNo == null ? 43 : $signPatentNo.hashCode());
        final java.lang.Object $contrastResult = this.getContrastResult();
        result = result * PRIME + ($contrastResult == null ? 43 : $contrastResult.hashCode());
        return result;
    }
}
