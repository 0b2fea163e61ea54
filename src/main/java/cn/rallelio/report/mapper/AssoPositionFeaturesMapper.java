package cn.rallelio.report.mapper;

import cn.rallelio.report.entity.invalidReReport.AssoPositionFeatures;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import org.apache.ibatis.annotations.Mapper;

/**
 * Mapper of AssoPositionFeatures.
 */
@Mapper
public interface AssoPositionFeaturesMapper extends BaseMapper<AssoPositionFeatures> {
}
