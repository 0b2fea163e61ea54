package cn.rallelio.report.common.model.delete;

import lombok.Data;

/**
 * A patent record from PAS, as far as the task pager reads it.
 */
@Data
public class Patents {

    private Integer id;

    private String patentNo;
}
