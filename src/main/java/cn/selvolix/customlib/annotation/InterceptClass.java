/*
 * Runtime-retained class annotation with one intercept flag, false by default, readable by
 * reflection at run time.
 */
package cn.selvolix.customlib.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface InterceptClass {
    /**
     * 是否进行拦截
     * @return
     */
    boolean intercept() default false;
}
