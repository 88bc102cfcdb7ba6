/*
 * Shared library constants; DateSelectView passes LEFT (0) or RIGHT (1) to its listener to say
 * which arrow was tapped.
 */
package cn.selvolix.customlib.widget;

/**
 * 控件库常量
 */
public class LibConstants {
    public static String SCHEME = "package";
    public static final String LOCAL_FILE = "/cash360/tiger/";
    public static int RIGHT = 1;
    public static int LEFT= 0;
    public static final int MAX_INTEGER_DIGITS = 13;
    public static final String DOMAIN_NAME = "";
}
