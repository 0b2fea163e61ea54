package cn.rallelio.report.common.model.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;
import lombok.experimental.Accessors;

import java.util.List;

/**
 * The logged-in person as the permission system gives it, with departments, positions and roles;
 * also the query of a person list.
 */
@Data
@Accessors(chain = true)
public class PersonnelVO {

    @Schema(description = "人员ID")
    private Integer id;

    @Schema(description = "姓名")
    private String name;

    @Schema(description = "账号")
    private String username;

    @Schema(description = "邮箱")
    private String email;

    @Schema(description = "状态(0禁用 1启用)")
    private Integer state;

    @Schema(description = "租户ID")
    private Integer tenantId;

    @Schema(description = "租户名称")
    private String tenant;

    @Schema(description = "登录token")
    private String token;

    @Schema(description = "部门职位")
    private List<DP> dpList;

    @Schema(description = "角色")
    private List<PerRole> rList;

    @Schema(description = "排除的人员ID")
    private List<Integer> notInPersonIds;

    private Long current;

    private Long size;

    /**
     * A department and position the person holds.
     */
    @Data
    public static class DP {
        private Integer departmentId;
        private String departmentName;
        private Integer positionId;
        private String positionName;
    }

    /**
     * A role the person has.
     */
    @Data
    public static class PerRole {
        private Integer roleId;
        private String roleName;
    }
}
