/*
 * Request body that creates a collaboration task; Lombok generates the accessors that JSON binding
 * fills by field name, and patentVO decides which patents the task covers.
 */
package cn.rallelio.report.common.model.vo;

import cn.rallelio.report.entity.asso.SyneryCC;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;

import java.util.Date;
import java.util.List;

/**
 * A new collaboration task: its handler, CC list and the patent filter.
 */
@Data
@Schema(description = "协同任务VO")
public class SyneryVO {

    @Schema(description = "任务名")
    private String taskName;

    @Schema(description = "报告ID")
    private Integer reportId;

    @Schema(description = "执行人ID")
    private Integer handlePersonId;

    @Schema(description = "任务结束时间")
    private Date endTime;

    @Schema(description = "备注")
    private String remark;

    /**
     * Holds SyneryCC entities directly, so each CC entry arrives in that entity's shape.
     */
    @Schema(description = "抄送人列表")
    private List<SyneryCC> syneryCCList;

    @Schema(description = "筛选条件")
    private PatentVO patentVO;
}
