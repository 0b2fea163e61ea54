package cn.rallelio.report.stub;

import cn.dev33.satoken.stp.StpUtil;
import cn.rallelio.report.stub.PcsData.Person;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import lombok.Data;
import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * Part of the stand-in for PCS, PAS and the mail sender.
 * PCS: captcha and login, the logged-in user, permissions, people, departments and dictionaries;
 * also the client calls the report service sends to the PAS address. The logged-in user is the one
 * the token cookie names (Sa-Token, on the Redis shared with the report service).
 */
@Slf4j
@RestController
@RequiredArgsConstructor
public class PcsController {

    /**
     * Redis key of an issued captcha, followed by its uuid.
     */
    private static final String CAPTCHA_KEY = "stub:captcha:";

    private static final String CAPTCHA_CHARS = "23456789ABCDEFGHJKLMNPQRSTUVWXYZ";

    private static final SecureRandom RANDOM = new SecureRandom();

    private final PcsData pcsData;

    private final StringRedisTemplate redisTemplate;

    private final ObjectMapper objectMapper;

    @GetMapping("/permission/api/admin/verifyCode")
    public Result verifyCode() {
        StringBuilder captcha = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            captcha.append(CAPTCHA_CHARS.charAt(RANDOM.nextInt(CAPTCHA_CHARS.length())));
        }
        String uuid = UUID.randomUUID().toString().replace("-", "");
        redisTemplate.opsForValue().set(CAPTCHA_KEY + uuid, captcha.toString(), 5, TimeUnit.MINUTES);
        Map<String, String> data = new LinkedHashMap<>();
        data.put("captcha", captcha.toString());
        data.put("uuid", uuid);
        return Result.success(data);
    }

    /**
     * Checks captcha (good for one try), user name, password and state, then logs the user in and
     * stores login-user:id, which the report service reads.
     */
    @PostMapping("/permission/api/admin/login")
    public Result login(@RequestBody LoginBody body) {
        String captchaKey = CAPTCHA_KEY + body.getUuid();
        String captcha = redisTemplate.opsForValue().get(captchaKey);
        redisTemplate.delete(captchaKey);
        if (captcha == null || !captcha.equalsIgnoreCase(body.getCode())) {
            log.info("用户{}登录失败：验证码错误", body.getUsername());
            return Result.error("验证码错误或已过期");
        }
        Person person = pcsData.getPeople().stream()
                .filter(item -> item.getUsername().equals(body.getUsername())).findFirst().orElse(null);
        if (person == null || !person.getPassword().equals(body.getPassword())) {
            log.info("用户{}登录失败：用户名或密码错误", body.getUsername());
            return Result.error("用户名或密码错误");
        }
        if (!Objects.equals(person.getState(), 1)) {
            return Result.error("账号已停用");
        }
        StpUtil.login(person.getId());
        ObjectNode loginUser = loginUser(person);
        redisTemplate.opsForValue().set("login-user:" + person.getId(), loginUser.toString(),
                StpUtil.getTokenTimeout(), TimeUnit.SECONDS);
        log.info("用户{}登录成功", person.getUsername());
        return Result.success(loginUser);
    }

    @GetMapping("/permission/api/system/userinfo")
    public Result userInfo() {
        return Result.success(loginUser(pcsData.findPerson(StpUtil.getLoginIdAsInt())));
    }

    /**
     * The permissions of the logged-in user's roles in the system named by code.
     */
    @GetMapping("/permission/api/system/getPermissionList")
    public Result getPermissionList(String code) {
        List<Integer> roleIds = pcsData.findPerson(StpUtil.getLoginIdAsInt()).getRList().stream()
                .map(PcsData.PerRole::getRoleId).collect(Collectors.toList());
        return Result.success(pcsData.getRoles().stream()
                .filter(role -> roleIds.contains(role.getId()))
                .flatMap(role -> role.getPermissions().stream())
                .filter(permission -> permission.getSystemCode().equals(code))
                .distinct().collect(Collectors.toList()));
    }

    /**
     * Dictionary items grouped by type.
     */
    @GetMapping("/permission/api/system/getDict")
    public Result getDict() {
        return Result.success(pcsData.getDicts().stream()
                .collect(Collectors.groupingBy(PcsData.DictItem::getType, LinkedHashMap::new, Collectors.toList())));
    }

    @GetMapping("/permission/api/system/getAllDepartment")
    public Result getAllDepartment() {
        return Result.success(pcsData.getDepartments());
    }

    /**
     * The departments of the logged-in user's tenant.
     */
    @GetMapping("/permission/api/system/getPartDepartment")
    public Result getPartDepartment() {
        Integer tenantId = pcsData.findPerson(StpUtil.getLoginIdAsInt()).getTenantId();
        return Result.success(pcsData.getDepartments().stream()
                .filter(item -> item.getTenantId().equals(tenantId)).collect(Collectors.toList()));
    }

    @GetMapping("/permission/api/personnel/getPerson")
    public Result getPerson(Integer id) {
        Person person = pcsData.findPerson(id);
        return person == null ? Result.error("人员不存在") : Result.success(person);
    }

    @GetMapping("/permission/api/system/getAllPersonnel")
    public Result getAllPersonnel() {
        return Result.success(pcsData.getPeople().stream().map(this::personnel).collect(Collectors.toList()));
    }

    /**
     * A page of people whose name contains the given name, of the given tenant (name or id), not in
     * notInPersonIds.
     */
    @PostMapping("/permission/api/system/queryPageList")
    public Result queryPageList(@RequestBody PersonQuery query) {
        List<Map<String, Object>> people = pcsData.getPeople().stream()
                .filter(item -> query.getName() == null || item.getName().contains(query.getName()))
                .filter(item -> query.getTenant() == null || query.getTenant().isEmpty()
                        || query.getTenant().equals(item.getTenant()) || query.getTenant().equals(String.valueOf(item.getTenantId())))
                .filter(item -> query.getNotInPersonIds() == null || !query.getNotInPersonIds().contains(item.getId()))
                .map(this::personnel).collect(Collectors.toList());
        return Result.success(Result.page(people, query.getCurrent(), query.getSize()));
    }

    @PostMapping("/permission/api/system/getPersonnelByIds")
    public Result getPersonnelByIds(@RequestBody(required = false) List<Integer> ids) {
        return Result.success(pcsData.getPeople().stream()
                .filter(item -> ids != null && ids.contains(item.getId()))
                .map(this::personnel).collect(Collectors.toList()));
    }

    /**
     * The clients of the tenant named by id.
     */
    @GetMapping("/api/v2/client/getAllClient")
    public Result getAllClient(Integer id) {
        return Result.success(pcsData.getClients().stream()
                .filter(item -> item.getTenantId().equals(id)).collect(Collectors.toList()));
    }

    /**
     * The clients of the logged-in user's tenant.
     */
    @GetMapping("/api/v2/client/getPartClient")
    public Result getPartClient() {
        return getAllClient(pcsData.findPerson(StpUtil.getLoginIdAsInt()).getTenantId());
    }

    /**
     * The person with the token of the current login, as the report service keeps it.
     */
    private ObjectNode loginUser(Person person) {
        ObjectNode loginUser = objectMapper.valueToTree(person);
        loginUser.put("token", StpUtil.getTokenValue());
        return loginUser;
    }

    /**
     * A person in the row shape of PCS person lists (the Personnel of the report service).
     */
    private Map<String, Object> personnel(Person person) {
        Map<String, Object> personnel = new LinkedHashMap<>();
        personnel.put("id", person.getId());
        personnel.put("personnelName", person.getName());
        personnel.put("personnelUserName", person.getUsername());
        personnel.put("personnelEmail", person.getEmail());
        personnel.put("personnelStatus", person.getState());
        personnel.put("tenantId", person.getTenantId());
        return personnel;
    }

    @Data
    public static class LoginBody {
        private String username;
        private String password;
        private String code;
        private String uuid;
    }

    @Data
    public static class PersonQuery {
        private String name;
        private String tenant;
        private Long current;
        private Long size;
        private List<Integer> notInPersonIds;
    }
}
