/*
 * Serializable Lombok @Data entry for one right of a report, holding its text fields and its list
 * of feature entries.
 */
package cn.rallelio.report.common.model.dto;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class AvoidDesignLittleDirectionDTO implements Serializable {

    private Integer rightId;

    private String RightName;

    private String content;

    private String contentOut;

    List<AvoidFeaturesDTO> features;


    private Integer reportId;


    private String signPatentNo;


}
