package cn.rallelio.report.common.model.vo;

import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.util.List;

/**
 * 基于避免侵权的规避设计方案
 */
@Data
@Accessors(chain = true)
public class AvoidDesignWholeVO implements Serializable {
    /**
     * 规避设计方向
     */
    private String wholeDirection;

    /**
     * 分权
     */
    private List<AvoidDesignRightVO> rights;
}
