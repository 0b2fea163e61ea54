package cn.rallelio.report.mapper;

import cn.rallelio.report.common.model.vo.CompareRecordDTO;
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

    /**
     * One page of the distinct patent numbers whose compare records are linked to any of the
     * given features.
     */
    List<String> getCompareNos(@Param("featureIds") List<Integer> featureIds, @Param("current") Integer current, @Param("size") Integer size);

    /**
     * How many distinct patent numbers getCompareNos pages over.
     */
    Integer getCompareNosCount(@Param("featureIds") List<Integer> featureIds);

    /**
     * The compare records of one patent that are linked to any of the given features, one row per
     * link.
     */
    List<CompareRecordDTO> getCompareRecordsByNo(@Param("featureIds") List<Integer> featureIds, @Param("patentNo") String patentNo);
}
