package cn.rallelio.report.mapper;

import cn.rallelio.report.entity.CompareRecords;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface CompareRecordsMapper extends BaseMapper<CompareRecords>{

    List<CompareRecords> find(@Param("reportId") int reportId, @Param("patentNo") String patentNo, @Param("personId") int personId);

    /**
     * This returns one row, so if more than one record matches the report, MyBatis throws
     * TooManyResultsException.
     */
    CompareRecords getCompareRecords(@Param("reportId") int reportId);

    List<CompareRecords> findCompareRecords(@Param("personId") int personId);

    int updateCompareRecords(@Param("featuresId") String featuresId, @Param("id") int id);
}
