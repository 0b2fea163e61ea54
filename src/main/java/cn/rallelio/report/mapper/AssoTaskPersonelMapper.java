package cn.rallelio.report.mapper;

import cn.rallelio.report.common.model.vo.TaskSource;
import cn.rallelio.report.entity.asso.AssoTaskPatentSplit;
import cn.rallelio.report.entity.asso.AssoTaskPersonel;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface AssoTaskPersonelMapper extends BaseMapper<AssoTaskPersonel> {
    /**
     * 获取专利号
     *
     * @param personelId
     * @param readState
     * @param taskId
     * @return
     */
    List<String> getPatentNumber(@Param("personelId") int personelId, @Param("state") int readState, @Param("taskId") int taskId);

    AssoTaskPatentSplit getSplitMessage(@Param("patentNo") String patentNo, @Param("taskId") Integer taskId);

    /**
     * Patent numbers of the given tasks, each in its state (status 3 or none: all states).
     */
    List<String> getPatents(@Param("taskSources") List<TaskSource> taskSources);
}
