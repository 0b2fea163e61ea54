package cn.rallelio.report.mapper;

import cn.rallelio.report.entity.SysDictItem;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

/**
 * <p>
 * 系统字典表 Mapper 接口
 * </p>
 */
public interface SystemDictItemMapper extends BaseMapper<SysDictItem> {

}
