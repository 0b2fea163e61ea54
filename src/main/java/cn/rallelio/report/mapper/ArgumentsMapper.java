package cn.rallelio.report.mapper;

import cn.rallelio.report.entity.invalidReReport.Arguments;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import org.apache.ibatis.annotations.Mapper;

/**
 * Mapper of Arguments.
 */
@Mapper
public interface ArgumentsMapper extends BaseMapper<Arguments> {
}
