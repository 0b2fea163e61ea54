/*
 * Registers an AspectJ aspect as a Spring bean with a logger; it declares no pointcuts or advice.
 */
package cn.rallelio.report.common.core.annotation;

import org.aspectj.lang.annotation.Aspect;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * 权限检测切面
 */
@Aspect
@Component
public class PermissionAspect {

    private static final Logger log = LoggerFactory.getLogger(PermissionAspect.class);


}
