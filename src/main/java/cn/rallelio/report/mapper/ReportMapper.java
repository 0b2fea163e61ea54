/*
 * Adds one custom statement to the BaseMapper report calls.
 */
package cn.rallelio.report.mapper;

import cn.rallelio.report.entity.Report;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 报告 Mapper 接口
 * </p>
 */
@Mapper
public interface ReportMapper extends BaseMapper<Report> {

    /**
     * The report id is bound under the name id, so the SQL refers to it as id.
     */
    int dele(@Param("id") Integer reportId);
}
