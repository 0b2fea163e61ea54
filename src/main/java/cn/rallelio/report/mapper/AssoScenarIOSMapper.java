package cn.rallelio.report.mapper;

import cn.rallelio.report.entity.AssoScenarIOS;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface AssoScenarIOSMapper extends BaseMapper<AssoScenarIOS> {
}
