package cn.rallelio.report.common.model;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * Paging of a list request; also sent back as the pageColumn of a paged answer.
 */
@Data
@Accessors(chain = true)
public class BaseVO {

    @Schema(description = "当前页")
    private Integer current;

    @Schema(description = "每页条数")
    private Integer size;

    @Schema(description = "总条数")
    private Integer total;
}
