package cn.rallelio.report.common.model.dto;

import lombok.Data;

/**
 * A selected value of a custom field: its id (value) and its text (label).
 */
@Data
public class LabelDTO {

    private Integer value;

    private String label;
}
