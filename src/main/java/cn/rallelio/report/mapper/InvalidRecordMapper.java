/*
 * Hand-written delete, update and insert statements for invalid records beside the inherited
 * BaseMapper calls; each returns the affected row count.
 */
package cn.rallelio.report.mapper;

import cn.rallelio.report.entity.InvalidRecord;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface InvalidRecordMapper extends BaseMapper<InvalidRecord> {
    int deleteInvalidRecord(@Param("id") int id);

    int updateInvalidRecord(InvalidRecord invalidRecord);

    int addInvalidRecord(InvalidRecord invalidRecord);
}
