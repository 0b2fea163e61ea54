/*
 * MyBatis-Plus mapper giving inherited BaseMapper CRUD over LitigationHistory rows.
 */
package cn.rallelio.report.mapper;

import cn.rallelio.report.entity.LitigationHistory;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface LitigationHistoryMapper extends BaseMapper<LitigationHistory> {
}
