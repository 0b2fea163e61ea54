/*
 * Request body for assigning a task. It names the task, its type, the report it belongs to, an end
 * time and a remark, and carries a PatentVO filter. Per-person assignments sit in nested
 * AssignPatents entries, and Lombok supplies chained setters.
 */
package cn.rallelio.report.common.model.vo;

import cn.rallelio.report.common.model.BaseVO;

import io.swagger.v3.oas.annotations.media.Schema;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

import java.util.Date;
import java.util.List;

/**
 * @Description 分配任务VO
 */
@Accessors(chain = true)
@Data
@EqualsAndHashCode(callSuper = false)
@Schema(description = "分配任务VO", required = true)
public class AssignTaskVO extends BaseVO {
    @Schema(description = "任务名")
    private String taskName;
    @Schema(description = "任务类型")
    private Integer taskType;
    @Schema(description = "报告Id")
    private Integer reportId;
    @Schema(description = "人员专利号对象")
    List<AssignPatents> assigns;
    @Schema(description = "任务结束时间")
    private Date endTime;
    @Schema(description = "备注")
    private String remark;
    @Schema(description = "筛选条件")
    private PatentVO patentVO;

    /**
     * 专利号
     */
    @Data
    @Accessors(chain = true)
    public static class AssignPatents{
        /**
         * Each entry pairs a person id with a list of patent numbers and an assignCount, all
         * boxed, so unset values stay null.
         */
        @Schema(description = "人员Id")
        private Integer personId;
        @Schema(description = "专利号列表")
        private List<String> patentNos;
        @Schema(description = "分配数量")
        private Integer assignCount;
    }

}
