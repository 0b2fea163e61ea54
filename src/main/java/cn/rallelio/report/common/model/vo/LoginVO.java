package cn.rallelio.report.common.model.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;

/**
 * Login body: account, password and the captcha with the uuid it was issued under; passed on to
 * the permission system (PCS) as it is.
 */
@Data
public class LoginVO {

    @Schema(description = "账号")
    private String username;

    @Schema(description = "密码")
    private String password;

    @Schema(description = "验证码")
    private String code;

    @Schema(description = "验证码uuid")
    private String uuid;
}
