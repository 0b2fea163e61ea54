package cn.rallelio.report.common.model.dto;

import lombok.Data;

/**
 * A user's order of a project's fields, kept in Redis as JSON.
 */
@Data
public class ProjectFieldOrderDTO {
}
