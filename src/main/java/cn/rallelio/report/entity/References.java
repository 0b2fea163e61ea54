package cn.rallelio.report.entity;

import cn.rallelio.report.common.model.BaseEntity;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

import java.util.List;

/**
 * Another reference material of a patent (row of OTHER_REFERENCES, since REFERENCES is a reserved
 * word); its files are linked through ASSO_REFERENCE_FILE.
 */
@Data
@EqualsAndHashCode(callSuper = true)
@Accessors(chain = true)
@TableName("OTHER_REFERENCES")
@Schema(description = "其他参考资料")
public class References extends BaseEntity<References> {

    @Schema(description = "专利号")
    @TableField("PATENT_NO")
    private String patentNo;

    @Schema(description = "关联文件")
    @TableField(exist = false)
    private List<ReportFiles> reportFiles;

    @Schema(description = "当前页")
    @TableField(exist = false)
    private Long current;

    @Schema(description = "每页条数")
    @TableField(exist = false)
    private Long size;
}
