/*
 * Generic MyBatis-Plus CRUD for AssoCompareFile rows; AssoCompareFileService uses it as its
 * mapper.
 */
package cn.rallelio.report.mapper;

import cn.rallelio.report.entity.AssoCompareFile;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface AssoCompareFileMapper extends BaseMapper<AssoCompareFile> {
}
