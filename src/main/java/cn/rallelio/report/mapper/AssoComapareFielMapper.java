package cn.rallelio.report.mapper;

import cn.rallelio.report.entity.AssoComapareFiel;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface AssoComapareFielMapper extends BaseMapper<AssoComapareFiel> {
}
