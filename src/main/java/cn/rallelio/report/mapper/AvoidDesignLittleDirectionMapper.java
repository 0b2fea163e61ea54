package cn.rallelio.report.mapper;

import cn.rallelio.report.common.model.vo.AvoidFeaturesVO;
import cn.rallelio.report.entity.AvoidDesignLittleDirection;

import java.util.List;

import org.springframework.stereotype.Repository;

/**
 *
 * t_avoid_design_little_direction(回避设计方向（一般）表) 的数据库操作 Mapper 接口
 *
 */
@Repository
public interface AvoidDesignLittleDirectionMapper {

    /**
     * 批量插入回避设计方向(一般)
     *
     * @param avoidDesignLittleDirections 回避设计方向(一般) 实体类列表
     *
     * @return 受影响的行数
     *
     */
    public int insertBatch(List<AvoidDesignLittleDirection> avoidDesignLittleDirections);

    /**
     * 根据报告id查询拟回避专利号码
     *
     * @param reportId 报告id
     *
     * @return 拟回避专利号码
     *
     */
    public String selectSignPatentNoByReportId(Integer reportId);

    /**
     * 根据报告信息id删除回避设计信息
     *
     * @param reportId 报告信息id
     *
     * @return 受影响行数
     *
     */
    public int deleteByReportId(Integer reportId);

    /**
     * 根据权要主键和报告主键查询回避设计特征子方向及其对应技术特征
     * @param rightId 权要主键
     * @param reportId 报告主键
     */
    public List<AvoidFeaturesVO> selectWholeByRightIdAndReportId(Integer rightId, Integer reportId);

}
