/*
 * MyBatis-Plus mapper with only inherited BaseMapper CRUD over AssoReferenceFile rows.
 */
package cn.rallelio.report.mapper;

import cn.rallelio.report.entity.asso.AssoReferenceFile;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface AssoReferenceFileMapper extends BaseMapper<AssoReferenceFile> {
}
