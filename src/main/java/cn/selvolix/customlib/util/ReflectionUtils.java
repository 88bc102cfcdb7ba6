package cn.selvolix.customlib.util;

import java.lang.reflect.Field;

/**
 * Reflection lookups that also search superclasses.
 */
public class ReflectionUtils {

    /**
     * Finds a field declared on the object's class or on any superclass; null when none has it.
     * The field is not made accessible here.
     */
    public static Field getDeclaredField(Object object, String fieldName) {
        // The nearest declaration wins, so a subclass field hides a superclass field of the same
        // name. Interfaces are not searched.
        for (Class<?> clazz = object.getClass(); clazz != null; clazz = clazz.getSuperclass()) {
            try {
                // Private fields are found too, but the caller must call setAccessible(true)
                // before reading or writing them.
                return clazz.getDeclaredField(fieldName);
            } catch (NoSuchFieldException e) {
                // keep looking in the superclass
            }
        }
        return null;
    }
}
