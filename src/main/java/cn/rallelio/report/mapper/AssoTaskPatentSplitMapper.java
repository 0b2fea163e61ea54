/*
 * MyBatis-Plus mapper with only inherited BaseMapper CRUD over AssoTaskPatentSplit rows.
 */
package cn.rallelio.report.mapper;

import cn.rallelio.report.entity.asso.AssoTaskPatentSplit;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface AssoTaskPatentSplitMapper extends BaseMapper<AssoTaskPatentSplit> {
}
