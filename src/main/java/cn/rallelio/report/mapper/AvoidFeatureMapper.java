package cn.rallelio.report.mapper;

import cn.rallelio.report.entity.AvoidFeatures;

import java.util.List;

import org.springframework.stereotype.Repository;

/**
 *
 * t_avoid_features(回避设计特征表) 的数据库操作 Mapper 接口
 *
 */
@Repository
public interface AvoidFeatureMapper {


    /**
     * 批量插入回避设计特征
     *
     * @param avoidFeatures 回避设计特征实体类列表
     *
     * @return 受影响的行数
     *
     */
    public int insertBatch(List<AvoidFeatures> avoidFeatures);

    /**
     * 根据报告信息id删除回避特征
     *
     * @param reportId 报告信息id
     *
     * @return 受影响的行数
     *
     */
    public int deleteByReportId(Integer reportId);

    /**
     * 根据报告信息id查询拟回避专利号
     * @param reportId 报告信息id
     * @return 拟回避专利号
     */
    public String selectSignPatentNoByReportId(Integer reportId);

}
