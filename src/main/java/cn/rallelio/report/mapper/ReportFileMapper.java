package cn.rallelio.report.mapper;

import cn.rallelio.report.entity.ReportFiles;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import org.apache.ibatis.annotations.Mapper;

/**
 * <p>
 * 报告文件 Mapper 接口
 * </p>
 */
@Mapper
public interface ReportFileMapper extends BaseMapper<ReportFiles> {

}
