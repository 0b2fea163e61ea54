/*
 * Maps the import task table and also serves as the request body of the task list. The column
 * fields describe one upload, while current and size are not columns and carry only paging. Lombok
 * generates chained setters and an equality check that includes the fields of BaseEntity.
 */
package cn.rallelio.report.entity;

import cn.rallelio.report.common.model.BaseEntity;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

import java.util.Date;

/**
 * An Excel patent import: the uploaded file, its row count and state; also the filter of the
 * import task list (current and size page it).
 */
@Data
@EqualsAndHashCode(callSuper = true)
@Accessors(chain = true)
@TableName("IMPORT_TASK")
@Schema(description = "导入任务")
public class ImportTask extends BaseEntity<ImportTask> {

    @Schema(description = "任务名称（上传文件名）")
    @TableField("TASK_NAME")
    private String taskName;

    @Schema(description = "报告ID")
    @TableField("REPORT_ID")
    private Integer reportId;

    @Schema(description = "导入类型（0报告导入1无报告导入）")
    @TableField("IMPORT_TYPE")
    private Integer importType;

    @Schema(description = "导入条数")
    @TableField("IMPORT_COUNT")
    private Integer importCount;

    @Schema(description = "状态（0创建1最后一行已发送2读取完成3失败）")
    @TableField("STATE")
    private Integer state;

    /**
     * Only the path is stored; the file content is not held in this table.
     */
    @Schema(description = "文件路径")
    @TableField("FILE_PATH")
    private String filePath;

    @Schema(description = "创建人ID")
    @TableField("CREATE_USER_ID")
    private Integer createUserId;

    @Schema(description = "创建人名称")
    @TableField("CREATE_USER_NAME")
    private String createUserName;

    @Schema(description = "创建时间")
    @TableField("CREATE_DATE")
    private Date createDate;

    @Schema(description = "完成时间")
    @TableField("FINISH_TIME")
    private Date finishTime;

    /**
     * exist = false keeps current and size out of every insert, update and select that
     * MyBatis-Plus builds for this entity.
     */
    @Schema(description = "当前页")
    @TableField(exist = false)
    private Long current;

    @Schema(description = "每页条数")
    @TableField(exist = false)
    private Long size;
}
