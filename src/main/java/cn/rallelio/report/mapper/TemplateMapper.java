package cn.rallelio.report.mapper;

import cn.rallelio.report.entity.Template;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import org.apache.ibatis.annotations.Mapper;

/**
 * <p>
 * 报告模板 Mapper 接口
 * </p>
 */
@Mapper
public interface TemplateMapper extends BaseMapper<Template> {

}
