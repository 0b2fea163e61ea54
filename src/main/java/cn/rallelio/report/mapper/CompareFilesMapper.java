/*
 * MyBatis-Plus mapper for CompareFiles adding a count keyed by one id and a filtered lookup.
 */
package cn.rallelio.report.mapper;

import cn.rallelio.report.entity.CompareFiles;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface CompareFilesMapper extends BaseMapper<CompareFiles> {

    int selectedTotal(@Param("id") int id);

    /**
     * Narrows to one report, field and patent number; the feature strings are bound as list.
     */
    List<CompareFiles> selectCompareFiles(@Param("reportId") int reportId, @Param("patentFieldID") int patentFieldID, @Param("patentNo") String patentNo, @Param("list") List<String> features);
}
