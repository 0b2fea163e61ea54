/*
 * MyBatis-Plus mapper over CompareScenarios rows, the entity CompareScenariosMapper also serves.
 */
package cn.rallelio.report.mapper;

import cn.rallelio.report.entity.CompareScenarios;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface CompareScenariosAndRecordsMapper extends BaseMapper<CompareScenarios> {

}
