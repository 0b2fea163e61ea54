package cn.rallelio.report.common.model;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.extension.activerecord.Model;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

/**
 * Base of every table-backed entity: an auto-increment ID column, with MyBatis-Plus active record
 * methods (insert(), updateById(), deleteById()).
 */
@Data
@EqualsAndHashCode(callSuper = false)
@Accessors(chain = true)
public class BaseEntity<T extends Model<T>> extends Model<T> {

    @TableId(value = "ID", type = IdType.AUTO)
    private Integer id;
}
