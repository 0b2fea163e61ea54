/*
 * Describes one little screening direction of an avoid design, tied to a report, a feature and a
 * right (claim) by integer ids and carrying the direction text. Setters chain by returning the
 * instance. Equals and hashCode cover all five fields null-safely, so two objects match only when
 * every id and the text agree.
 */
package cn.rallelio.report.entity;

import java.io.Serializable;

/**
 * 规避设计小筛选方向
 * @program: report
 */
public class AvoidDesignLittleDirection implements Serializable {
    private Integer id;
    /**
     * 报告ID
     */
    private Integer reportId;
    /**
     * 特征ID
     */
    private Integer featureId;
    /**
     * 小筛选方向
     */
    private String littleDirection;
    /**
     * 权利要求ID
     */
    private Integer rightId;

    public Integer getId() {return id;}

    public Integer getReportId() {return reportId;}

    public Integer getFeatureId() {return featureId;}

    public String getLittleDirection() {return littleDirection;}

    public Integer getRightId() {return rightId;}

    /**
     * Setters store the argument unchecked, nulls included, and return this so several can be
     * chained after the constructor.
     */
    public AvoidDesignLittleDirection setId(final Integer id) {this.id = id;return this;}

    public AvoidDesignLittleDirection setReportId(final Integer reportId) {this.reportId = reportId;return this;}

    public AvoidDesignLittleDirection setFeatureId(final Integer featureId) {this.featureId = featureId;return this;}

    public AvoidDesignLittleDirection setLittleDirection(final String littleDirection) {this.littleDirection = littleDirection;return this;}

    public AvoidDesignLittleDirection setRightId(final Integer rightId) {this.rightId = rightId;return this;}

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof AvoidDesignLittleDirection)) return false;
        final AvoidDesignLittleDirection other = (AvoidDesignLittleDirection) o;
        // The other side's canEqual is consulted so that a subclass narrowing canEqual cannot make
        // a.equals(b) and b.equals(a) disagree.
        if (!other.canEqual(this)) return false;
        final Object this$id = this.getId();
        final Object other$id = other.getId();
        if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
        final Object this$reportId = this.getReportId();
        final Object other$reportId = other.getReportId();
        if (this$reportId == null ? other$reportId != null : !this$reportId.equals(other$reportId)) return false;
        final Object this$featureId = this.getFeatureId();
        final Object other$featureId = other.getFeatureId();
        if (this$featureId == null ? other$featureId != null : !this$featureId.equals(other$featureId)) return false;
        final Object this$rightId = this.getRightId();
        final Object other$rightId = other.getRightId();
        if (this$rightId == null ? other$rightId != null : !this$rightId.equals(other$rightId)) return false;
        // The text is compared last, after the four ids, but because every check must pass the
        // order only decides how early a mismatch returns, not the outcome.
        final Object this$littleDirection = this.getLittleDirection();
        final Object other$littleDirection = other.getLittleDirection();
        if (this$littleDirection == null ? other$littleDirection != null : !this$littleDirection.equals(other$littleDirection))
            return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof AvoidDesignLittleDirection;
    }

    @Override
    public int hashCode() {
        // Hashing runs id, reportId, featureId, rightId, then littleDirection, each step result*59
        // plus the field hash or 43 when null; with every field null the sequence is 102, 6061,
        // 357642, 21100921, 1244954382. A mutated field after insertion into a hash collection
        // leaves the entry unreachable.
        final int PRIME = 59;
        int result = 1;
        final Object $id = this.getId();
        result = result * PRIME + ($id == null ? 43 : $id.hashCode());
        final Object $reportId = this.getReportId();
        result = result * PRIME + ($reportId == null ? 43 : $reportId.hashCode());
        final Object $featureId = this.getFeatureId();
        result = result * PRIME + ($featureId == null ? 43 : $featureId.hashCode());
        final Object $rightId = this.getRightId();
        result = result * PRIME + ($rightId == null ? 43 : $rightId.hashCode());
        final Object $littleDirection = this.getLittleDirection();
        result = result * PRIME + ($littleDirection == null ? 43 : $littleDirection.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Unlike equals and hashCode, the printed order follows field declaration, so
        // littleDirection appears before rightId.
        return "AvoidDesignLittleDirection(id=" + this.getId() + ", reportId=" + this.getReportId() + ", featureId=" + this.getFeatureId() + ", littleDirection=" + this.getLittleDirection() + ", rightId=" + this.getRightId() + ")";
    }
}
