/*
 * MyBatis-Plus mapper giving only the inherited BaseMapper CRUD calls over AssoLitigationHisFile
 * rows.
 */
package cn.rallelio.report.mapper;

import cn.rallelio.report.entity.asso.AssoLitigationHisFile;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface AssoLitigationHisFileMapper extends BaseMapper<AssoLitigationHisFile> {
}
