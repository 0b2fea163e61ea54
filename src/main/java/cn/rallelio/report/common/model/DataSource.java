/*
 * Describes a data source by name, description, database, table, field, id and delete marker.
 */
package cn.rallelio.report.common.model;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

/**
 * Setters return this, so calls chain.
 */
@Data
@Accessors(chain = true)
@ToString
@EqualsAndHashCode
public class DataSource {
    private String dataSourceName;
    private String dataSourceDescription;
    private String dataSourceDataBase;
    private String dataSourceTable;
    private String dataSourceField;
    private Integer id;
    private Integer isDelete;
}
