/*
 * Describes one comparison record: a patent number, a position, a content text, and report and
 * person identifiers kept as Strings. It also holds a list of nested DFeatureObjects entries, each
 * pairing a feature id with a feature text. Setters on both classes store their argument and
 * return the same object for chaining. equals, hashCode and toString of the outer class cover all
 * six fields. For the list, they defer to the list's own methods, which in turn call the nested
 * class's methods element by element.
 */
package cn.rallelio.report.common.model.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;

public class CompareRecordsVO {
    @Schema(description = "专利号")
    private String patentNo;
    @Schema(description = "位置")
    private String position;
    @Schema(description = "内容")
    private String content;
    /**
     * reportId and personId are Strings here, whereas CompareMessageVO keeps reportId as an
     * Integer. Code moving values between the two types has to convert and handle non-numeric
     * text.
     */
    @Schema(description = "报告ID")
    private String reportId;
    @Schema(description = "对比人ID")
    private String personId;
    /**
     * The list is kept by reference. setDFeatureObjects does not copy it, so later changes made to
     * the caller's list show up in this object and change its hash.
     */
    @Schema(description = "特征和特征id")
    private List<CompareRecordsVO.DFeatureObjects> DFeatureObjects;

    public String getPatentNo() {
        return this.patentNo;
    }

    public String getPosition() {
        return this.position;
    }

    public String getContent() {
        return this.content;
    }

    public String getReportId() {
        return this.reportId;
    }

    public String getPersonId() {
        return this.personId;
    }

    /**
     * This returns the stored list itself, not a copy. Adding or removing elements through it
     * alters this object's equality and hash.
     */
    public List<cn.rallelio.report.common.model.vo.CompareRecordsVO.DFeatureObjects> getDFeatureObjects() {
        return this.DFeatureObjects;
    }

    public CompareRecordsVO setPatentNo(final String patentNo) {
        this.patentNo = patentNo;
        return this;
    }

    public CompareRecordsVO setPosition(final String position) {
        this.position = position;
        return this;
    }

    public CompareRecordsVO setContent(final String content) {
        this.content = content;
        return this;
    }

    public CompareRecordsVO setReportId(final String reportId) {
        this.reportId = reportId;
        return this;
    }

    public CompareRecordsVO setPersonId(final String personId) {
        this.personId = personId;
        return this;
    }

    public CompareRecordsVO setDFeatureObjects(final List<cn.rallelio.report.common.model.vo.CompareRecordsVO.DFeatureObjects> DFeatureObjects) {
        this.DFeatureObjects = DFeatureObjects;
        return this;
    }

    /**
     * The list comparison uses List.equals, which is order-sensitive and calls
     * DFeatureObjects.equals on each pair. So [a, b] does not equal [b, a], and a null list equals
     * only a null list, never an empty one.
     */
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof CompareRecordsVO)) return false;
        final CompareRecordsVO other = (CompareRecordsVO)o;
        if (!other.canEqual(this)) return false;
        final Object this$patentNo = this.getPatentNo();
        final Object other$patentNo = other.getPatentNo();
        if (this$patentNo == null ? other$patentNo != null : !this$patentNo.equals(other$patentNo)) return false;
        final Object this$position = this.getPosition();
        final Object other$position = other.getPosition();
        if (this$position == null ? other$position != null : !this$position.equals(other$position)) return false;
        final Object this$content = this.getContent();
        final Object other$content = other.getContent();
        if (this$content == null ? other$content != null : !this$content.equals(other$content)) return false;
        final Object this$reportId = this.getReportId();
        final Object other$reportId = other.getReportId();
        if (this$reportId == null ? other$reportId != null : !this$reportId.equals(other$reportId)) return false;
        final Object this$personId = this.getPersonId();
        final Object other$personId = other.getPersonId();
        if (this$personId == null ? other$personId != null : !this$personId.equals(other$personId)) return false;
        final Object this$DFeatureObjects = this.getDFeatureObjects();
        final Object other$DFeatureObjects = other.getDFeatureObjects();
        if (this$DFeatureObjects == null ? other$DFeatureObjects != null : !this$DFeatureObjects.equals(other$DFeatureObjects))
            return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof CompareRecordsVO;
    }

    /**
     * The list contributes List.hashCode, which is built from each element's
     * DFeatureObjects.hashCode. An empty list contributes 1, while a null list contributes 43.
     */
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $patentNo = this.getPatentNo();
        result = result * 59 + ($patentNo == null ? 43 : $patentNo.hashCode());
        final Object $position = this.getPosition();
        result = result * 59 + ($position == null ? 43 : $position.hashCode());
        final Object $content = this.getContent();
        result = result * 59 + ($content == null ? 43 : $content.hashCode());
        final Object $reportId = this.getReportId();
        result = result * 59 + ($reportId == null ? 43 : $reportId.hashCode());
        final Object $personId = this.getPersonId();
        result = result * 59 + ($personId == null ? 43 : $personId.hashCode());
        final Object $DFeatureObjects = this.getDFeatureObjects();
        result = result * 59 + ($DFeatureObjects == null ? 43 : $DFeatureObjects.hashCode());
        return result;
    }

    public String toString() {
        return "CompareRecordsVO(patentNo=" + this.getPatentNo() + ", position=" + this.getPosition() + ", content=" + this.getContent() + ", reportId=" + this.getReportId() + ", personId=" + this.getPersonId() + ", DFeatureObjects=" + this.getDFeatureObjects() + ")";
    }

    /**
     * This nested class is static, so instances can be built without an enclosing
     * CompareRecordsVO. Both the id and the text are Strings, and no numeric form of featuresId is
     * enforced.
     */
    public static class DFeatureObjects {
        private String featuresId;
        private String features;

        public String getFeaturesId() {
            return this.featuresId;
        }

        public String getFeatures() {
            return this.features;
        }

        public CompareRecordsVO.DFeatureObjects setFeaturesId(final String featuresId) {
            this.featuresId = featuresId;
            return this;
        }

        public CompareRecordsVO.DFeatureObjects setFeatures(final String features) {
            this.features = features;
            return this;
        }

        /**
         * The id and the text are compared null-safely, in that order. Two entries with the same
         * featuresId but different features text are not equal.
         */
        public boolean equals(final Object o) {
            if (o == this) return true;
            if (!(o instanceof CompareRecordsVO.DFeatureObjects)) return false;
            final CompareRecordsVO.DFeatureObjects other = (CompareRecordsVO.DFeatureObjects)o;
            if (!other.canEqual(this)) return false;
            final Object this$featuresId = this.getFeaturesId();
            final Object other$featuresId = other.getFeaturesId();
            if (this$featuresId == null ? other$featuresId != null : !this$featuresId.equals(other$featuresId))
                return false;
            final Object this$features = this.getFeatures();
            final Object other$features = other.getFeatures();
            if (this$features == null ? other$features != null : !this$features.equals(other$features)) return false;
            return true;
        }

        protected boolean canEqual(final Object other) {
            return other instanceof CompareRecordsVO.DFeatureObjects;
        }

        /**
         * The same 59/43 scheme is used as in the outer class. With both fields null the hash is
         * (1*59+43)*59+43 = 6061.
         */
        public int hashCode() {
            final int PRIME = 59;
            int result = 1;
            final Object $featuresId = this.getFeaturesId();
            result = result * 59 + ($featuresId == null ? 43 : $featuresId.hashCode());
            final Object $features = this.getFeatures();
            result = result * 59 + ($features == null ? 43 : $features.hashCode());
            return result;
        }

        /**
         * The outer toString reaches this method through the list's own toString. Standard list
         * implementations wrap the entries in brackets separated by commas.
         */
        public String toString() {
            return "CompareRecordsVO.DFeatureObjects(featuresId=" + this.getFeaturesId() + ", features=" + this.getFeatures() + ")";
        }
    }
}
