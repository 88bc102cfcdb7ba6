package cn.selvolix.customlib.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 异常 异常捕获 过滤拦截器
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface CrashActivityFilter {
    /**
     * 是否进行拦截
     * @return
     */
    boolean filter() default false;
}
