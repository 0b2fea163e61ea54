package cn.rallelio.report.mapper;

import cn.rallelio.report.entity.ReportFieldOption;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

/**
 * <p>
 * 报告字段选项 Mapper 接口
 * </p>
 */
public interface ReportFieldOptionMapper extends BaseMapper<ReportFieldOption> {
}
