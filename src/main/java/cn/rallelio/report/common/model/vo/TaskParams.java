package cn.rallelio.report.common.model.vo;

import lombok.Data;

import java.util.List;
import java.util.Map;

/**
 * One Excel row of a patent import, sent to PAS (import/sysPatent).
 */
@Data
public class TaskParams {

    /**
     * Import task id.
     */
    private Integer taskId;

    private Integer taskType;

    /**
     * Full path of the uploaded file.
     */
    private String path;

    /**
     * Original file name.
     */
    private String oldName;

    /**
     * Data row count (header excluded).
     */
    private Integer total;

    /**
     * Sheet row number of this row (1-based for data).
     */
    private Integer index;

    private String userId;

    /**
     * The row as header-to-value maps.
     */
    private List<Map<Object, Object>> rowList;
}
