package cn.rallelio.report.mapper;

import cn.rallelio.report.entity.ReportFieldPatentLink;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import org.apache.ibatis.annotations.Mapper;

/**
 * 报告字段专利关联表
 */
@Mapper
public interface ReportFieldPatentLinkMapper extends BaseMapper<ReportFieldPatentLink> {

}
