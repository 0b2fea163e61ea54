package cn.rallelio.report.mapper;

import cn.rallelio.report.entity.AssoAvoidDesignWholeLittleDirection;

import java.util.List;

import org.springframework.stereotype.Repository;

/**
 *
 * t_asso_avoid_design_whole_little_direction(关联回避设计总体方向和回避设计方向(一般)表) 的数据库操作 Mapper 接口
 *
 */
@Repository
public interface AssoAvoidDesignWholeLittleDirectionMapper {


    /**
     * 批量插入关联回避设计总体方向和回避设计方向(一般)
     *
     * @param assoAvoidDesignWholeLittleDirections 关联回避设计总体方向和回避设计方向(一般)实体类列表
     *
     * @return 受影响的行数
     *
     */
    public int insertBatch(List<AssoAvoidDesignWholeLittleDirection> assoAvoidDesignWholeLittleDirections);


    /**
     * 根据报告信息id删除关联回避设计总体方向和回避设计方向(一般)信息
     *
     * @param reportId 报告信息主键
     *
     * @return 受影响的行数
     *
     */
    public int deleteByReportId(Integer reportId);

}
