/*
 * Reads compare messages: full VOs for one task and patent, and the compared technical features as
 * strings, either one MyBatis-Plus page at a time or all at once, both paged and unpaged forms
 * filtered by the same QueryCMVO bound as params.
 */
package cn.rallelio.report.mapper;

import cn.rallelio.report.common.model.vo.CompareMessageVO;
import cn.rallelio.report.common.model.vo.queryVo.QueryCMVO;
import cn.rallelio.report.entity.CompareMessage;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface CompareMessageMapper extends BaseMapper<CompareMessage> {
    List<CompareMessageVO> getCompareMessage(@Param("taskId") Integer taskId,@Param("patentNo") String patentNo);

    /**
     * 获取已对比技术特征
     * @param page
     * @param queryCMVO
     * @return
     */
    IPage<String> getComparedMessage(Page<String> page,@Param("params") QueryCMVO queryCMVO);

    /**
     * 获取已对比技术特征
     * @param queryCMVO
     * @return
     */
    List<String> getComparedMessageAll(@Param("params") QueryCMVO queryCMVO);
}
