package cn.rallelio.report.mapper;

import cn.rallelio.report.entity.ReportDocument;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import org.apache.ibatis.annotations.Mapper;

/**
 * <p>
 * 报告文档 Mapper 接口
 * </p>
 */
@Mapper
public interface ReportDocumentMapper extends BaseMapper<ReportDocument> {

}
