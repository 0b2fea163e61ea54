package cn.rallelio.report.common.model.dto;

/**
 * One value of a custom field with the number of patents linked to it: the result type that
 * ReportFieldMapper declares; no caller reads a member.
 */
public class PatentQueryFieldSourceDTO {
}
