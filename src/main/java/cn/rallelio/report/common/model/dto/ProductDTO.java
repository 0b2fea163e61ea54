/*
 * Carries one product's descriptive fields, deadline, linked report, creator and report files;
 * Lombok adds chained setters, equality, toString and a no-argument constructor.
 */
package cn.rallelio.report.common.model.dto;

import cn.rallelio.report.common.model.vo.ReportFileStandardVO;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

@Data
@Accessors(chain = true)
@ToString
@EqualsAndHashCode
@NoArgsConstructor
public class ProductDTO implements Serializable {
    private Integer id;
    private String productName;
    private String productIdentify;
    private String productDescription;
    private String surveyArea;
    private String productImage;
    private String searchPolicy;
    private Date deadLine;
    private String focusInformation;
    private Integer reportId;
    private String createPersonName;
    private Integer createPersonId;
    /**
     * Part of equals and hashCode, so differing file lists make products unequal.
     */
    private List<ReportFileStandardVO> reportFiles;
}
