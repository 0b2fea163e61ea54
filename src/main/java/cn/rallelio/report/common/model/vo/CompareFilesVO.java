/*
 * Request body for comparing a report's patents. It carries a patent number list, a start and end
 * row number, and separate lists of patent numbers to add and to remove.
 */
package cn.rallelio.report.common.model.vo;

import cn.rallelio.report.common.model.BaseVO;

import io.swagger.v3.oas.annotations.media.Schema;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

import java.util.List;

/**
 * @Description 文件对比VO
 */
@Data
@EqualsAndHashCode(callSuper = false)
@Accessors(chain = true)
public class CompareFilesVO extends BaseVO {

    @Schema(description = "专利号列表", required = true)
    private List<String> patentNos;
    @Schema(description = "报告Id")
    private Integer reportId;
    /**
     * Both bounds are boxed Integers, so an absent value stays null rather than 0.
     */
    @Schema(description = "起始条数")
    private Integer startNumber;
    @Schema(description = "结束条数")
    private Integer endNumber;
    /**
     * Despite their boolean-style names, isAdd and isDelete hold patent number lists, so Lombok
     * generates getIsAdd and getIsDelete.
     */
    @Schema(description = "添加的专利号列表", required = true)
    private List<String> isAdd;
    @Schema(description = "减少的专利号列表", required = true)
    private List<String> isDelete;
}
