/*
 * Inherited BaseMapper CRUD over CompareScenarios rows; it declares nothing further.
 */
package cn.rallelio.report.mapper;

import cn.rallelio.report.entity.CompareScenarios;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface CompareScenariosMapper extends BaseMapper<CompareScenarios> {


}
