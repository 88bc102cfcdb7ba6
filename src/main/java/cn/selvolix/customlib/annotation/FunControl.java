/*
 * Runtime-retained field annotation that tags a field with one or more module codes and an
 * isPackages flag, false by default.
 */
package cn.selvolix.customlib.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface FunControl {
    /**
     * 模块编码，可多个
     *
     * @return
     */
    String[] moduleCode();

    boolean isPackages() default false;
}
