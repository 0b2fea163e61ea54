package cn.rallelio.report.common.model.vo;

import lombok.Data;

/**
 * One dictionary item as the patent database (PAS) returns it: dictionary type, value and label.
 */
@Data
public class SystemDictVO {

    private String type;

    private String value;

    private String label;
}
