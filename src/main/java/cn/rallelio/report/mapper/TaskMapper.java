/*
 * Pages task listings into TaskReportVO rows, filtered by a TaskVO bound as param.
 */
package cn.rallelio.report.mapper;

import cn.rallelio.report.common.model.vo.TaskReportVO;
import cn.rallelio.report.common.model.vo.TaskVO;
import cn.rallelio.report.entity.Task;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface TaskMapper extends BaseMapper<Task> {

    /**
     * The first argument carries current page and size; MyBatis-Plus fills its records and total.
     */
    IPage<TaskReportVO> queryTasks(Page<TaskReportVO> taskReportVOPage, @Param("param") TaskVO paramVO);
}
