package cn.rallelio.report.common.model.dto;

import lombok.Data;

/**
 * One value of a custom field with the number of patents linked to it.
 */
@Data
public class PatentQueryFieldSourceDTO {

    private Integer fieldId;

    private Integer key;

    private String name;

    private Integer count;
}
