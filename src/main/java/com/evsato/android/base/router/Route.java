package com.evsato.android.base.router;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 路由声明，由 RouterTable2 与 RouterTable 通过反射读取，用于路由方法与 RouterPage 常量。
 * pathDepth 为参与匹配的路径段数，0 表示只比较 scheme 和 host；priority 小于 0 的路由不会被选中。
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.FIELD})
public @interface Route {
    String scheme() default "";

    String host() default "";

    String path() default "";

    int pathDepth() default 1;

    int priority() default 0;

    String redirectUrl() default "";

    String[] requiredParams() default {};
}
