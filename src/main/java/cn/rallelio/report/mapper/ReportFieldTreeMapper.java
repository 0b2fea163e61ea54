package cn.rallelio.report.mapper;

import cn.rallelio.report.entity.ReportFieldTree;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

/**
 * <p>
 * 报告字段树 Mapper 接口
 * </p>
 */
public interface ReportFieldTreeMapper extends BaseMapper<ReportFieldTree> {

}
