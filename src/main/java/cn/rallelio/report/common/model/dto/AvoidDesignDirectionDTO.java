/*
 * Serializable Lombok @Data holder that ties a report id to its list of per-right entries and one
 * overall direction text.
 */
package cn.rallelio.report.common.model.dto;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * 规避设计参数传输
 */

@Data
public class AvoidDesignDirectionDTO implements Serializable {

    private Integer reportId;

    private List<AvoidDesignLittleDirectionDTO> avoidDesignLittleDirectionDTOs;

    private String wholeDirection;

}
