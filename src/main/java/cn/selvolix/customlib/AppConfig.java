/*
 * Holds module application class names, an empty array by default, plus one private class-name
 * constant.
 */
package cn.selvolix.customlib;

public class AppConfig {
    private static final String TallyApp = "cn.selvolix.module_tally.TallyApp";
    public static String[] moduleApps = new String[0];
}
