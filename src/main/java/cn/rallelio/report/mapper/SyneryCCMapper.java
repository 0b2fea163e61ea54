package cn.rallelio.report.mapper;

import cn.rallelio.report.entity.asso.SyneryCC;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import org.apache.ibatis.annotations.Mapper;

/**
 * Mapper of the CC list of collaboration tasks.
 */
@Mapper
public interface SyneryCCMapper extends BaseMapper<SyneryCC> {
}
