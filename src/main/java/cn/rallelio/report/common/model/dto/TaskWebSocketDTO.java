/*
 * Serialized as the message body sent to one user's socket; @Accessors(chain = true) makes each
 * setter return this, so a progress update can be built in one chained expression.
 */
package cn.rallelio.report.common.model.dto;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * Progress of a running task, pushed to its user over the WebSocket.
 */
@Data
@Accessors(chain = true)
@Schema(description = "任务进度推送")
public class TaskWebSocketDTO {

    @Schema(description = "任务ID")
    private Integer taskId;

    @Schema(description = "任务类型")
    private Integer taskType;

    @Schema(description = "是否完成")
    private Boolean complete;

    /**
     * index and total together give the position reached, e.g. row 5 of 20.
     */
    @Schema(description = "当前行")
    private Integer index;

    @Schema(description = "总数")
    private Integer total;

    @Schema(description = "百分比")
    private Long percentage;

    @Schema(description = "文件名")
    private String fileName;

    @Schema(description = "原文件名")
    private String oldName;

    @Schema(description = "地址")
    private String url;
}
