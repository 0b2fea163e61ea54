/*
 * Declares the operations for a report's avoid-design direction plan: add one from a DTO in a
 * transaction, fetch the whole view by report id, and delete it by report id.
 */
package cn.rallelio.report.service;

import cn.rallelio.report.common.model.dto.AvoidDesignDirectionDTO;
import cn.rallelio.report.common.model.vo.AvoidDesignWholeVO;

import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 规避设计方案表 服务类
 * </p>
 *
 */
public interface IAvoidDesignDirectionService {

    @Transactional
    void addAvoidDesignDirection(AvoidDesignDirectionDTO avoidDesignDirectionDTO);


    AvoidDesignWholeVO getAvoidDesignDirection(Integer reportId);


    void deleteAvoidDesignDirection(Integer reportId);

}
