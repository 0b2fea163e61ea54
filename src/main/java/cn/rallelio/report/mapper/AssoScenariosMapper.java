/*
 * Gives AssoScenarios entities MyBatis-Plus's inherited CRUD operations, adding no queries of its
 * own.
 */
package cn.rallelio.report.mapper;

import cn.rallelio.report.entity.AssoScenarios;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import org.apache.ibatis.annotations.Mapper;

/**
 * Marks the interface for MyBatis to detect and implement.
 */
@Mapper
public interface AssoScenariosMapper extends BaseMapper<AssoScenarios> {
}
