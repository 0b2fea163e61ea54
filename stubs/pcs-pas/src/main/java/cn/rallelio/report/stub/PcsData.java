package cn.rallelio.report.stub;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import lombok.Data;

/**
 * Part of the stand-in for PCS, PAS and the mail sender.
 * PCS data read from pcs.json: people, departments, roles with their permissions, clients and
 * dictionary items.
 */
@Data
public class PcsData {

    private List<Person> people;

    private List<Department> departments;

    private List<Role> roles;

    private List<Client> clients;

    private List<DictItem> dicts;

    public Person findPerson(Integer id) {
        return people.stream().filter(item -> item.getId().equals(id)).findFirst().orElse(null);
    }

    /**
     * A person as PCS gives the logged-in user (the PersonnelVO of the report service); the
     * password is read from the data file but never written out.
     */
    @Data
    public static class Person {
        private Integer id;
        private String name;
        private String username;
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY)
        private String password;
        private String email;
        private Integer state;
        private Integer tenantId;
        private String tenant;
        private List<DP> dpList;
        @JsonProperty("rList")
        private List<PerRole> rList;
    }

    /**
     * A department and position a person holds.
     */
    @Data
    public static class DP {
        private Integer departmentId;
        private String departmentName;
        private Integer positionId;
        private String positionName;
    }

    /**
     * A role a person has.
     */
    @Data
    public static class PerRole {
        private Integer roleId;
        private String roleName;
    }

    @Data
    public static class Department {
        private Integer id;
        private String name;
        private Integer parentId;
        private Integer tenantId;
    }

    /**
     * A role and the permissions it grants.
     */
    @Data
    public static class Role {
        private Integer id;
        private String name;
        private List<Permission> permissions;
    }

    /**
     * A permission of one system (systemCode), e.g. report:add of RMS.
     */
    @Data
    public static class Permission {
        private String systemCode;
        private String code;
        private String name;
    }

    @Data
    public static class Client {
        private Integer id;
        private String name;
        private Integer tenantId;
    }

    @Data
    public static class DictItem {
        private String type;
        private String value;
        private String label;
    }
}
