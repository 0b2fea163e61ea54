/*
 * Runtime-retained method marker read by AuthAop, which posts its FunId, default "0", as
 * functionId.
 */
package cn.rallelio.report.common.utils.auth;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface CheckAuth {
     String FunId() default "0";
}
