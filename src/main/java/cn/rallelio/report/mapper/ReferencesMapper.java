package cn.rallelio.report.mapper;

import cn.rallelio.report.entity.References;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import org.apache.ibatis.annotations.Mapper;

/**
 * <p>
 * 参考对比文件 Mapper 接口
 * </p>
 */
@Mapper
public interface ReferencesMapper extends BaseMapper<References> {

}
