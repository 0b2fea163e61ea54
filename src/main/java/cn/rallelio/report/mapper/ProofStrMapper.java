package cn.rallelio.report.mapper;

import cn.rallelio.report.entity.invalidReReport.ProofStr;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import org.apache.ibatis.annotations.Mapper;

/**
 * Mapper of ProofStr.
 */
@Mapper
public interface ProofStrMapper extends BaseMapper<ProofStr> {
}
