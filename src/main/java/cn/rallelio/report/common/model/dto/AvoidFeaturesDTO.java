/*
 * Holds one record's identifiers, texts and ordering numbers, with no logic of its own; Lombok
 * generates the accessors, equality and toString.
 */
package cn.rallelio.report.common.model.dto;

import lombok.Data;
import lombok.experimental.Accessors;

import java.util.List;

/**
 * Setters return this object, so values can be set in one chained call, and equals and hashCode
 * compare every field.
 */
@Data
@Accessors(chain = true)
public class AvoidFeaturesDTO {
    /** 编号 */
    private String signPatentNo;
    /** 侵权产品或侵权方法描述 */
    private String contentOut;
    /**
     * None of the fields has an initializer, so each one, the boxed numbers and the list included,
     * is null until it is set.
     */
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
    private Integer featuresOrder;
    private Integer taskId;
    private List<Integer> partnerIds;
    private String littleDirection;
    private String wholeDirection;
}
