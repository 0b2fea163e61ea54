/*
 * Carries one split feature of a report's avoid-design work: the feature text and its outgoing
 * text, the right it belongs to, partner data, split settings, ordering and task links, plus the
 * whole and little screening directions as text. It is a mutable holder filled through chained
 * setters and read back through getters. Equals, hashCode and toString each cover all eighteen
 * fields, so two instances are equal only when every scalar, every string and the partner-id list
 * match. Unlike the two other entities here it does not implement Serializable.
 */
package cn.rallelio.report.entity;

import java.util.List;

/**
 * 报告拆分规避
 * @program: report
 */
public class AvoidFeatures {
    /**
     * Own id; equals and hashCode include it, so an unsaved copy with a null id never equals the
     * stored row even if every other field agrees.
     */
    private Integer id;
    private String signPatentNo;
    private String contentOut;
    private String content;
    private Integer rightId;
    private Integer partnerId;
    private Integer isFinal;
    private Integer reportId;
    private String explainText;
    private Integer splitBy;
    private Integer splitType;
    private String rightName;
    private Integer rightType;
    /**
     * Only an ordering value held here; nothing in this class sorts by it.
     */
    private Integer featuresOrder;//同步到FEATURES导入的顺序
    private Integer taskId;//同步导入特征书ID，某个同步过去就有了
    /**
     * The list is held by reference in both directions: the setter stores the caller's list and
     * the getter returns that same list, so adding or removing elements through either reference
     * changes this object's equality and hash.
     */
    private List<Integer> partnerIds;
    /**
     * 规避设计中小筛选方向
     */
    private String littleDirection;
    /**
     * 规避设计中整筛选方向
     */
    private String wholeDirection;


    /**
     * Leaves every field null, partnerIds included, so callers reading the list must handle null
     * rather than an empty list.
     */
    public AvoidFeatures() {
    }


    public Integer getId() {return id;}

    public String getSignPatentNo() {return signPatentNo;}

    public String getContentOut() {return contentOut;}

    public String getContent() {return content;}

    public Integer getRightId() {return rightId;}

    public Integer getPartnerId() {return partnerId;}

    public Integer getIsFinal() {return isFinal;}

    public Integer getReportId() {return reportId;}

    public String getExplainText() {return explainText;}

    public Integer getSplitBy() {return splitBy;}

    public Integer getSplitType() {return splitType;}

    public String getRightName() {return rightName;}

    public Integer getRightType() {return rightType;}

    public Integer getFeaturesOrder() {return featuresOrder;}

    public Integer getTaskId() {return taskId;}

    public List<Integer> getPartnerIds() {return partnerIds;}

    public String getLittleDirection() {return littleDirection;}

    public String getWholeDirection() {return wholeDirection;}

    /**
     * Each setter assigns its argument as given and returns this, which allows chains such as new
     * AvoidFeatures().setReportId(3).setRightId(7).setContent(text); no validation or defaulting
     * happens.
     */
    public AvoidFeatures setId(final Integer id) {this.id = id;return this;}

    public AvoidFeatures setSignPatentNo(final String signPatentNo) {this.signPatentNo = signPatentNo;return this;}

    public AvoidFeatures setContentOut(final String contentOut) {this.contentOut = contentOut;return this;}

    public AvoidFeatures setContent(final String content) {this.content = content;return this;}

    public AvoidFeatures setRightId(final Integer rightId) {this.rightId = rightId;return this;}

    public AvoidFeatures setPartnerId(final Integer partnerId) {this.partnerId = partnerId;return this;}

    public AvoidFeatures setIsFinal(final Integer isFinal) {this.isFinal = isFinal;return this;}

    public AvoidFeatures setReportId(final Integer reportId) {this.reportId = reportId;return this;}

    public AvoidFeatures setExplainText(final String explainText) {this.explainText = explainText;return this;}

    public AvoidFeatures setSplitBy(final Integer splitBy) {this.splitBy = splitBy;return this;}

    public AvoidFeatures setSplitType(final Integer splitType) {this.splitType = splitType;return this;}

    public AvoidFeatures setRightName(final String rightName) {this.rightName = rightName;return this;}

    public AvoidFeatures setRightType(final Integer rightType) {this.rightType = rightType;return this;}

    public AvoidFeatures setFeaturesOrder(final Integer featuresOrder) {this.featuresOrder = featuresOrder;return this;}

    public AvoidFeatures setTaskId(final Integer taskId) {this.taskId = taskId;return this;}

    /**
     * No copy is taken; later changes to the passed list show through getPartnerIds and through
     * equals and hashCode.
     */
    public AvoidFeatures setPartnerIds(final List<Integer> partnerIds) {this.partnerIds = partnerIds;return this;}

    public AvoidFeatures setLittleDirection(final String littleDirection) {this.littleDirection = littleDirection;return this;}

    public AvoidFeatures setWholeDirection(final String wholeDirection) {this.wholeDirection = wholeDirection;return this;}

    @Override
    public boolean equals(final Object o) {
        // Identity short-circuit, then a type check, then the other side's canEqual, so subclasses
        // that tighten canEqual keep equality symmetric.
        if (o == this) return true;
        if (!(o instanceof AvoidFeatures)) return false;
        final AvoidFeatures other = (AvoidFeatures) o;
        if (!other.canEqual(this)) return false;
        // Integer fields are compared first and strings afterwards; the grouping differs from
        // declaration order but only affects how early a mismatch exits, never the result.
        final Object this$id = this.getId();
        final Object other$id = other.getId();
        if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
        final Object this$rightId = this.getRightId();
        final Object other$rightId = other.getRightId();
        if (this$rightId == null ? other$rightId != null : !this$rightId.equals(other$rightId)) return false;
        final Object this$partnerId = this.getPartnerId();
        final Object other$partnerId = other.getPartnerId();
        if (this$partnerId == null ? other$partnerId != null : !this$partnerId.equals(other$partnerId)) return false;
        final Object this$isFinal = this.getIsFinal();
        final Object other$isFinal = other.getIsFinal();
        // isFinal, splitBy, splitType and rightType are compared by Integer value, so a null and
        // any number differ, and two nulls agree.
        if (this$isFinal == null ? other$isFinal != null : !this$isFinal.equals(other$isFinal)) return false;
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
        if (this$featuresOrder == null ? other$featuresOrder != null : !this$featuresOrder.equals(other$featuresOrder))
            return false;
        final Object this$taskId = this.getTaskId();
        final Object other$taskId = other.getTaskId();
        if (this$taskId == null ? other$taskId != null : !this$taskId.equals(other$taskId)) return false;
        final Object this$signPatentNo = this.getSignPatentNo();
        final Object other$signPatentNo = other.getSignPatentNo();
        if (this$signPatentNo == null ? other$signPatentNo != null : !this$signPatentNo.equals(other$signPatentNo))
            return false;
        final Object this$contentOut = this.getContentOut();
        final Object other$contentOut = other.getContentOut();
        if (this$contentOut == null ? other$contentOut != null : !this$contentOut.equals(other$contentOut))
            return false;
        final Object this$content = this.getContent();
        final Object other$content = other.getContent();
        // The full text is compared, so one differing character in content makes the two objects
        // unequal.
        if (this$content == null ? other$content != null : !this$content.equals(other$content)) return false;
        final Object this$explainText = this.getExplainText();
        final Object other$explainText = other.getExplainText();
        if (this$explainText == null ? other$explainText != null : !this$explainText.equals(other$explainText))
            return false;
        final Object this$rightName = this.getRightName();
        final Object other$rightName = other.getRightName();
        if (this$rightName == null ? other$rightName != null : !this$rightName.equals(other$rightName)) return false;
        // List equality is element-by-element and order-sensitive, so partner ids [1, 2] and [2,
        // 1] make two otherwise identical objects unequal.
        final Object this$partnerIds = this.getPartnerIds();
        final Object other$partnerIds = other.getPartnerIds();
        if (this$partnerIds == null ? other$partnerIds != null : !this$partnerIds.equals(other$partnerIds))
            return false;
        final Object this$littleDirection = this.getLittleDirection();
        final Object other$littleDirection = other.getLittleDirection();
        if (this$littleDirection == null ? other$littleDirection != null : !this$littleDirection.equals(other$littleDirection))
            return false;
        final Object this$wholeDirection = this.getWholeDirection();
        final Object other$wholeDirection = other.getWholeDirection();
        if (this$wholeDirection == null ? other$wholeDirection != null : !this$wholeDirection.equals(other$wholeDirection))
            return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof AvoidFeatures;
    }

    @Override
    public int hashCode() {
        // Starting from 1, each of the eighteen fields adds itself as result*59 plus its hash, or
        // 43 when null. With id=5 and rightId null the first two steps give 64 and 3819; after the
        // remaining sixteen multiplications the int overflows and wraps silently, which keeps the
        // value deterministic but not meaningful as a number. Because the hash uses mutable
        // fields, changing one after the object is placed in a HashSet or used as a HashMap key
        // makes it unreachable there.
        final int PRIME = 59;
        int result = 1;
        final Object $id = this.getId();
        result = result * PRIME + ($id == null ? 43 : $id.hashCode());
        final Object $rightId = this.getRightId();
        result = result * PRIME + ($rightId == null ? 43 : $rightId.hashCode());
        final Object $partnerId = this.getPartnerId();
        result = result * PRIME + ($partnerId == null ? 43 : $partnerId.hashCode());
        final Object $isFinal = this.getIsFinal();
        result = result * PRIME + ($isFinal == null ? 43 : $isFinal.hashCode());
        final Object $reportId = this.getReportId();
        result = result * PRIME + ($reportId == null ? 43 : $reportId.hashCode());
        final Object $splitBy = this.getSplitBy();
        result = result * PRIME + ($splitBy == null ? 43 : $splitBy.hashCode());
        final Object $splitType = this.getSplitType();
        result = result * PRIME + ($splitType == null ? 43 : $splitType.hashCode());
        final Object $rightType = this.getRightType();
        result = result * PRIME + ($rightType == null ? 43 : $rightType.hashCode());
        final Object $featuresOrder = this.getFeaturesOrder();
        result = result * PRIME + ($featuresOrder == null ? 43 : $featuresOrder.hashCode());
        final Object $taskId = this.getTaskId();
        result = result * PRIME + ($taskId == null ? 43 : $taskId.hashCode());
        final Object $signPatentNo = this.getSignPatentNo();
        result = result * PRIME + ($signPatentNo == null ? 43 : $signPatentNo.hashCode());
        final Object $contentOut = this.getContentOut();
        result = result * PRIME + ($contentOut == null ? 43 : $contentOut.hashCode());
        final Object $content = this.getContent();
        result = result * PRIME + ($content == null ? 43 : $content.hashCode());
        final Object $explainText = this.getExplainText();
        result = result * PRIME + ($explainText == null ? 43 : $explainText.hashCode());
        final Object $rightName = this.getRightName();
        result = result * PRIME + ($rightName == null ? 43 : $rightName.hashCode());
        // The list's own hashCode depends on element order, matching the order-sensitive
        // comparison in equals.
        final Object $partnerIds = this.getPartnerIds();
        result = result * PRIME + ($partnerIds == null ? 43 : $partnerIds.hashCode());
        final Object $littleDirection = this.getLittleDirection();
        result = result * PRIME + ($littleDirection == null ? 43 : $littleDirection.hashCode());
        final Object $wholeDirection = this.getWholeDirection();
        result = result * PRIME + ($wholeDirection == null ? 43 : $wholeDirection.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Prints every field in declaration order, including the complete content, contentOut and
        // explainText strings and the partner-id list through its toString; null fields appear as
        // the text null.
        return "AvoidFeatures(id=" + this.getId() + ", signPatentNo=" + this.getSignPatentNo() + ", contentOut=" + this.getContentOut() + ", content=" + this.getContent() + ", rightId=" + this.getRightId() + ", partnerId=" + this.getPartnerId() + ", isFinal=" + this.getIsFinal() + ", reportId=" + this.getReportId() + ", explainText=" + this.getExplainText() + ", splitBy=" + this.getSplitBy() + ", splitType=" + this.getSplitType() + ", rightName=" + this.getRightName() + ", rightType=" + this.getRightType() + ", featuresOrder=" + this.getFeaturesOrder() + ", taskId=" + this.getTaskId() + ", partnerIds=" + this.getPartnerIds() + ", littleDirection=" + this.getLittleDirection() + ", wholeDirection=" + this.getWholeDirection() + ")";
    }
}
