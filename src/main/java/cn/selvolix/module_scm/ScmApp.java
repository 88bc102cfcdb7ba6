/*
 * A module application class that adds nothing of its own, so all of its behaviour comes from
 * BizApp.
 */
package cn.selvolix.module_scm;

import cn.selvolix.commonbiz.support.BizApp;

public class ScmApp extends BizApp {
}
