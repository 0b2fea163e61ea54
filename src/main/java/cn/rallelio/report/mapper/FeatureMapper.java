package cn.rallelio.report.mapper;

import cn.rallelio.report.common.model.vo.invalidReReport.QueryAllFeaturesVO;
import cn.rallelio.report.entity.Features;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface FeatureMapper extends BaseMapper<Features>  {


    /**
     * patentNos is a single String, not a list; contents is bound in SQL as contents.
     */
    List<Features>getSignPatentNo(@Param("contents") List<String>contents, @Param("patentNos") String patentNos);

    Features find(@Param("id") int id);

    /**
     * Stored features of one claim of a report, each with its start in the claim text.
     */
    List<QueryAllFeaturesVO> queryAllFeatures(@Param("reportId") Integer reportId, @Param("rightSort") Integer rightSort);
}
