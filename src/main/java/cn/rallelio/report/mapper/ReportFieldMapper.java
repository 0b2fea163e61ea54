/*
 * Report field queries beside BaseMapper CRUD: lookup, delete and update keyed by report and id, a
 * paged source listing, and two patent-number lookups filtered by a list of maps bound as params.
 */
package cn.rallelio.report.mapper;

import cn.rallelio.report.common.model.dto.PatentQueryFieldSourceDTO;
import cn.rallelio.report.common.model.vo.PatentQueryFieldSourceVO;
import cn.rallelio.report.entity.ReportField;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 报告字段 Mapper 接口
 * </p>
 */
@Mapper
public interface ReportFieldMapper extends BaseMapper<ReportField> {

    List<ReportField> find(@Param("reportId") int reportId, @Param("id") int id);

    int deleteReportId(@Param("reportId") int reportId, @Param("id") int id);

    int updateReportId(ReportField reportField);

    /**
     * MyBatis-Plus fills the given page's records and total; params and ids feed the query's
     * filters.
     */
    IPage<PatentQueryFieldSourceDTO> getPatentQuerySourcePageList(Page<ReportField> page, @Param("params") PatentQueryFieldSourceVO patentQueryFieldSourceVO, @Param("ids") List<Integer> ids);

    List<String> getFieldPatentNos(@Param("params") List<Map<String, Object>> childrenIds, @Param("reportId") int reportId);

    /**
     * Like getFieldPatentNos, but scoped to a task and a read state rather than a report.
     */
    List<String> getFieldTaskPNos(@Param("params") List<Map<String, Object>> childrenIds, @Param("taskId") int taskId, @Param("readState") int readState);
}
