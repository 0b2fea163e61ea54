/*
 * MyBatis-Plus mapper giving inherited BaseMapper CRUD over ReviewHistory rows.
 */
package cn.rallelio.report.mapper;

import cn.rallelio.report.entity.ReviewHistory;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface ReviewHistoryMapper extends BaseMapper<ReviewHistory> {
}
