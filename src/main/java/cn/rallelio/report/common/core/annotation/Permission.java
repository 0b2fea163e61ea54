/*
 * Method annotation, kept at runtime so it can be read by reflection, carrying an array of role
 * ids.
 */
package cn.rallelio.report.common.core.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Permission {

    /**
     * 角色ID
     */
    int [] roles();

}
