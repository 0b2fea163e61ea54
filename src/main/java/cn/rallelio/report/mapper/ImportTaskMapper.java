/*
 * MyBatis-Plus mapper giving inherited BaseMapper CRUD over ImportTask rows.
 */
package cn.rallelio.report.mapper;

import cn.rallelio.report.entity.ImportTask;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface ImportTaskMapper extends BaseMapper<ImportTask> {
}
