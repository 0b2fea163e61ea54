/*
 * Gathers the comparison data for one claim of one patent within a report. It holds the claim id
 * and text, the report id, the patent number and a textual contrast result. It also holds four
 * independent lists: feature ids, feature entities, record ids and record-feature link entities.
 * Setters store each argument by reference and return the same object for chaining. equals,
 * hashCode and toString cover all nine fields. For list fields and entity elements, these methods
 * rely on the list implementations and on the Features and AssoRecordsFeature classes.
 */
package cn.rallelio.report.common.model.vo;

import cn.rallelio.report.entity.Features;
import cn.rallelio.report.entity.asso.AssoRecordsFeature;

import java.util.List;

public class CompareScenariosVO {
    private Integer rightId;
    private String right;
    private Integer reportId;
    private String signPatentNo;
    /**
     * contrastResult is a String here, while CompareMessageVO carries its compareResult as an
     * Integer. No conversion between the two happens in this class.
     */
    private String contrastResult;
    /**
     * featuresIDList and featuresList are set separately. This class does nothing to keep them in
     * step, so setting one leaves the other unchanged.
     */
    private List<Integer> featuresIDList;
    private List<Features> featuresList;
    /**
     * recordIDList and assoRecordsFeatures are likewise independent. Any correspondence between
     * record ids and link entities must be kept by the caller.
     */
    private List<Integer> recordIDList;
    private List<AssoRecordsFeature> assoRecordsFeatures;

    public Integer getRightId() {
        return this.rightId;
    }

    public String getRight() {
        return this.right;
    }

    public Integer getReportId() {
        return this.reportId;
    }

    public String getSignPatentNo() {
        return this.signPatentNo;
    }

    public String getContrastResult() {
        return this.contrastResult;
    }

    /**
     * List getters return the stored list itself. Changes made through it alter this object's
     * equality and hash.
     */
    public List<Integer> getFeaturesIDList() {
        return this.featuresIDList;
    }

    public List<Features> getFeaturesList() {
        return this.featuresList;
    }

    public List<Integer> getRecordIDList() {
        return this.recordIDList;
    }

    public List<AssoRecordsFeature> getAssoRecordsFeatures() {
        return this.assoRecordsFeatures;
    }

    /**
     * Each setter stores its argument unchanged, including null or a caller-owned list that is not
     * copied, and returns this for chained calls.
     */
    public CompareScenariosVO setRightId(final Integer rightId) {
        this.rightId = rightId;
        return this;
    }

    public CompareScenariosVO setRight(final String right) {
        this.right = right;
        return this;
    }

    public CompareScenariosVO setReportId(final Integer reportId) {
        this.reportId = reportId;
        return this;
    }

    public CompareScenariosVO setSignPatentNo(final String signPatentNo) {
        this.signPatentNo = signPatentNo;
        return this;
    }

    public CompareScenariosVO setContrastResult(final String contrastResult) {
        this.contrastResult = contrastResult;
        return this;
    }

    public CompareScenariosVO setFeaturesIDList(final List<Integer> featuresIDList) {
        this.featuresIDList = featuresIDList;
        return this;
    }

    public CompareScenariosVO setFeaturesList(final List<Features> featuresList) {
        this.featuresList = featuresList;
        return this;
    }

    public CompareScenariosVO setRecordIDList(final List<Integer> recordIDList) {
        this.recordIDList = recordIDList;
        return this;
    }

    public CompareScenariosVO setAssoRecordsFeatures(final List<AssoRecordsFeature> assoRecordsFeatures) {
        this.assoRecordsFeatures = assoRecordsFeatures;
        return this;
    }

    /**
     * Fields are compared null-safely: first the two Integer ids, then the three Strings, then the
     * four lists. List comparison is order-sensitive, and element equality comes from
     * Features.equals and AssoRecordsFeature.equals, so the result depends on how those classes
     * define equality.
     */
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof CompareScenariosVO)) return false;
        final CompareScenariosVO other = (CompareScenariosVO) o;
        // Asking the other object through canEqual lets a subclass refuse equality with a plain
        // CompareScenariosVO, keeping equals symmetric.
        if (!other.canEqual(this)) return false;
        final Object this$rightId = this.getRightId();
        final Object other$rightId = other.getRightId();
        if (this$rightId == null ? other$rightId != null : !this$rightId.equals(other$rightId)) return false;
        final Object this$reportId = this.getReportId();
        final Object other$reportId = other.getReportId();
        if (this$reportId == null ? other$reportId != null : !this$reportId.equals(other$reportId)) return false;
        final Object this$right = this.getRight();
        final Object other$right = other.getRight();
        if (this$right == null ? other$right != null : !this$right.equals(other$right)) return false;
        final Object this$signPatentNo = this.getSignPatentNo();
        final Object other$signPatentNo = other.getSignPatentNo();
        if (this$signPatentNo == null ? other$signPatentNo != null : !this$signPatentNo.equals(other$signPatentNo))
            return false;
        final Object this$contrastResult = this.getContrastResult();
        final Object other$contrastResult = other.getContrastResult();
        if (this$contrastResult == null ? other$contrastResult != null : !this$contrastResult.equals(other$contrastResult))
            return false;
        final Object this$featuresIDList = this.getFeaturesIDList();
        final Object other$featuresIDList = other.getFeaturesIDList();
        if (this$featuresIDList == null ? other$featuresIDList != null : !this$featuresIDList.equals(other$featuresIDList))
            return false;
        final Object this$featuresList = this.getFeaturesList();
        final Object other$featuresList = other.getFeaturesList();
        if (this$featuresList == null ? other$featuresList != null : !this$featuresList.equals(other$featuresList))
            return false;
        final Object this$recordIDList = this.getRecordIDList();
        final Object other$recordIDList = other.getRecordIDList();
        if (this$recordIDList == null ? other$recordIDList != null : !this$recordIDList.equals(other$recordIDList))
            return false;
        final Object this$assoRecordsFeatures = this.getAssoRecordsFeatures();
        final Object other$assoRecordsFeatures = other.getAssoRecordsFeatures();
        if (this$assoRecordsFeatures == null ? other$assoRecordsFeatures != null : !this$assoRecordsFeatures.equals(other$assoRecordsFeatures))
            return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof CompareScenariosVO;
    }

    /**
     * The hash starts at 1 and, for each field, multiplies by 59 and adds that field's hash, or 43
     * for null. An empty list contributes 1 by the List.hashCode contract, so an object with an
     * empty featuresList hashes differently from one whose featuresList is null, matching equals,
     * which also treats them as different.
     */
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $rightId = this.getRightId();
        result = result * 59 + ($rightId == null ? 43 : $rightId.hashCode());
        final Object $reportId = this.getReportId();
        result = result * 59 + ($reportId == null ? 43 : $reportId.hashCode());
        final Object $right = this.getRight();
        result = result * 59 + ($right == null ? 43 : $right.hashCode());
        final Object $signPatentNo = this.getSignPatentNo();
        result = result * 59 + ($signPatentNo == null ? 43 : $signPatentNo.hashCode());
        final Object $contrastResult = this.getContrastResult();
        result = result * 59 + ($contrastResult == null ? 43 : $contrastResult.hashCode());
        final Object $featuresIDList = this.getFeaturesIDList();
        result = result * 59 + ($featuresIDList == null ? 43 : $featuresIDList.hashCode());
        final Object $featuresList = this.getFeaturesList();
        result = result * 59 + ($featuresList == null ? 43 : $featuresList.hashCode());
        final Object $recordIDList = this.getRecordIDList();
        result = result * 59 + ($recordIDList == null ? 43 : $recordIDList.hashCode());
        final Object $assoRecordsFeatures = this.getAssoRecordsFeatures();
        result = result * 59 + ($assoRecordsFeatures == null ? 43 : $assoRecordsFeatures.hashCode());
        return result;
    }

    /**
     * Every field is printed, including the full lists. Each Features and AssoRecordsFeature
     * element is rendered by its own toString, so large lists give long output.
     */
    public String toString() {
        return "CompareScenariosVO(rightId=" + this.getRightId() + ", right=" + this.getRight() + ", reportId=" + this.getReportId() + ", signPatentNo=" + this.getSignPatentNo() + ", contrastResult=" + this.getContrastResult() + ", featuresIDList=" + this.getFeaturesIDList() + ", featuresList=" + this.getFeaturesList() + ", recordIDList=" + this.getRecordIDList() + ", assoRecordsFeatures=" + this.getAssoRecordsFeatures() + ")";
    }
}
