package cn.rallelio.report.mapper;

import cn.rallelio.report.entity.ReportFieldText;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

/**
 * <p>
 * 报告字段文本 Mapper 接口
 * </p>
 */
public interface ReportFieldTextMapper extends BaseMapper<ReportFieldText> {

}
