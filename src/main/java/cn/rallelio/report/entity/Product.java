/*
 * Maps a product row that belongs to a report and describes the survey made for it: name,
 * identifier, description, area, image, search policy, cut-off date and points of focus.
 * MyBatis-Plus binds each field to its column. Lombok adds chained setters and an equality check
 * that includes the fields of BaseEntity.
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
 * A product under survey in a report (row of PRODUCT); its files are linked through ASSO_PRODUCT_FILE.
 */
@Data
@EqualsAndHashCode(callSuper = true)
@Accessors(chain = true)
@TableName("PRODUCT")
@Schema(description = "产品")
public class Product extends BaseEntity<Product> {

    @Schema(description = "产品名称")
    @TableField("PRODUCT_NAME")
    private String productName;

    @Schema(description = "产品标识")
    @TableField("PRODUCT_IDENTIFY")
    private String productIdentify;

    @Schema(description = "产品描述")
    @TableField("PRODUCT_DESCRIPTION")
    private String productDescription;

    @Schema(description = "调查领域")
    @TableField("SURVEY_AREA")
    private String surveyArea;

    @Schema(description = "产品图片")
    @TableField("PRODUCT_IMAGE")
    private String productImage;

    @Schema(description = "检索策略")
    @TableField("SEARCH_POLICY")
    private String searchPolicy;

    /**
     * A java.util.Date, so the cut-off value also carries a time of day.
     */
    @Schema(description = "检索截止日期")
    @TableField("DEAD_LINE")
    private Date deadLine;

    @Schema(description = "重点关注信息")
    @TableField("FOCUS_INFORMATION")
    private String focusInformation;

    @Schema(description = "报告ID")
    @TableField("REPORT_ID")
    private Integer reportId;

    /**
     * The creator's name has its own column beside the id, so it is read from this row without a
     * join.
     */
    @Schema(description = "创建人名字")
    @TableField("CREATE_PERSON_NAME")
    private String createPersonName;

    @Schema(description = "创建人ID")
    @TableField("CREATE_PERSON_ID")
    private Integer createPersonId;
}
