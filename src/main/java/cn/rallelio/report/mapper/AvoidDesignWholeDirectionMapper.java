package cn.rallelio.report.mapper;

import cn.rallelio.report.entity.AvoidDesignWholeDirection;

import org.springframework.stereotype.Repository;

/**
 *
 * t_avoid_design_whole_direction(回避设计总体方向表) 的数据库操作 Mapper 接口
 *
 */
@Repository
public interface AvoidDesignWholeDirectionMapper {

    /**
     * 插入回避设计总体方向
     *
     * @param avoidDesignWholeDirection 回避设计总体方向插入实体类
     *
     * @return 受影响行数
     *
     */
    public int insert(AvoidDesignWholeDirection avoidDesignWholeDirection);

    /**
     * 根据报告信息id删除回避方向信息
     *
     * @param reportId 报告信息主键
     *
     * @return 受影响行数
     *
     */
    public int deleteByReportId(Integer reportId);

    /**
     * 根据报告id查询回避设计总体方向
     *
     * @param reportId 报告主键
     *
     * @return 回避设计总体方向信息
     *
     */
    public String selectWholeDirectionByReportId(Integer reportId);


}
