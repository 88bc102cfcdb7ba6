/*
 * Declares an empty public class with no fields or methods.
 */
package cn.selvolix.customlib.helper;

public class CrashHelper {
}
