/*
 * Holds one row of the intermediate table that links a report to a whole avoid-design direction
 * and a little avoid-design direction, all by integer ids. Values go in through setters that
 * return the instance, so a row can be built in one chained expression. Equality and hashing take
 * in every field, the row's own id included, with each field compared in a null-safe way.
 */
package cn.rallelio.report.entity;

import java.io.Serializable;

/**
 * 规避设计整方向与小方向的中间表实体
 * @program: report
 */
public class AssoAvoidDesignWholeLittleDirection implements Serializable {
    /**
     * Row identity, part of both equals and hashCode, so two rows carrying the same three link ids
     * but different ids are unequal; a row whose id is still null matches only rows whose id is
     * also null.
     */
    private Integer id;
    /**
     * 报告ID
     */
    private Integer reportId;
    /**
     * 规避设计整方向ID
     */
    private Integer avoidDesignWholeDirectionId;
    /**
     * 规避设计小方向ID
     */
    private Integer avoidDesignLittleDirectionId;

    public Integer getId() {return id;}

    public Integer getReportId() {return reportId;}

    public Integer getAvoidDesignWholeDirectionId() {return avoidDesignWholeDirectionId;}

    public Integer getAvoidDesignLittleDirectionId() {return avoidDesignLittleDirectionId;}

    /**
     * Each setter assigns without checking and returns this, e.g. new
     * AssoAvoidDesignWholeLittleDirection().setReportId(1).setAvoidDesignWholeDirectionId(2); null
     * is accepted everywhere.
     */
    public AssoAvoidDesignWholeLittleDirection setId(final Integer id) {this.id = id;return this;}

    public AssoAvoidDesignWholeLittleDirection setReportId(final Integer reportId) {this.reportId = reportId;return this;}

    public AssoAvoidDesignWholeLittleDirection setAvoidDesignWholeDirectionId(final Integer avoidDesignWholeDirectionId) {this.avoidDesignWholeDirectionId = avoidDesignWholeDirectionId;return this;}

    public AssoAvoidDesignWholeLittleDirection setAvoidDesignLittleDirectionId(final Integer avoidDesignLittleDirectionId) {this.avoidDesignLittleDirectionId = avoidDesignLittleDirectionId;return this;}

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof AssoAvoidDesignWholeLittleDirection)) return false;
        final AssoAvoidDesignWholeLittleDirection other = (AssoAvoidDesignWholeLittleDirection) o;
        // Asking the other object's canEqual keeps equals symmetric if a subclass overrides
        // canEqual to reject this class.
        if (!other.canEqual(this)) return false;
        final Object this$id = this.getId();
        final Object other$id = other.getId();
        // Two nulls count as equal; a null on one side only is a mismatch, so no
        // NullPointerException arises from unset fields.
        if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
        final Object this$reportId = this.getReportId();
        final Object other$reportId = other.getReportId();
        if (this$reportId == null ? other$reportId != null : !this$reportId.equals(other$reportId)) return false;
        final Object this$avoidDesignWholeDirectionId = this.getAvoidDesignWholeDirectionId();
        final Object other$avoidDesignWholeDirectionId = other.getAvoidDesignWholeDirectionId();
        if (this$avoidDesignWholeDirectionId == null ? other$avoidDesignWholeDirectionId != null : !this$avoidDesignWholeDirectionId.equals(other$avoidDesignWholeDirectionId))
            return false;
        final Object this$avoidDesignLittleDirectionId = this.getAvoidDesignLittleDirectionId();
        final Object other$avoidDesignLittleDirectionId = other.getAvoidDesignLittleDirectionId();
        if (this$avoidDesignLittleDirectionId == null ? other$avoidDesignLittleDirectionId != null : !this$avoidDesignLittleDirectionId.equals(other$avoidDesignLittleDirectionId))
            return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof AssoAvoidDesignWholeLittleDirection;
    }

    @Override
    public int hashCode() {
        // Fields fold in declaration order as result*59 plus the field hash, with 43 standing in
        // for null; for id=1 and the rest null the steps give 60, 3583, 211440, 12475003, and
        // all-null gives 21100921. Changing a field after storing the row in a hash-based set or
        // map changes this value and the entry can no longer be found.
        final int PRIME = 59;
        int result = 1;
        final Object $id = this.getId();
        result = result * PRIME + ($id == null ? 43 : $id.hashCode());
        final Object $reportId = this.getReportId();
        result = result * PRIME + ($reportId == null ? 43 : $reportId.hashCode());
        final Object $avoidDesignWholeDirectionId = this.getAvoidDesignWholeDirectionId();
        result = result * PRIME + ($avoidDesignWholeDirectionId == null ? 43 : $avoidDesignWholeDirectionId.hashCode());
        final Object $avoidDesignLittleDirectionId = this.getAvoidDesignLittleDirectionId();
        result = result * PRIME + ($avoidDesignLittleDirectionId == null ? 43 : $avoidDesignLittleDirectionId.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Unset fields print as the text null through string concatenation.
        return "AssoAvoidDesignWholeLittleDirection(id=" + this.getId() + ", reportId=" + this.getReportId() + ", avoidDesignWholeDirectionId=" + this.getAvoidDesignWholeDirectionId() + ", avoidDesignLittleDirectionId=" + this.getAvoidDesignLittleDirectionId() + ")";
    }
}
