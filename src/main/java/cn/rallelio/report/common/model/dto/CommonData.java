/*
 * Field-less Lombok data class; two plain CommonData instances compare equal, and toString prints
 * no values.
 */
package cn.rallelio.report.common.model.dto;

import lombok.AccessLevel;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;
import lombok.experimental.FieldDefaults;

@Data
@EqualsAndHashCode
@ToString
@FieldDefaults(level = AccessLevel.PRIVATE)
@Accessors(chain = true)
public class CommonData {
}
