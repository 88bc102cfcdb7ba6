/*
 * Module application class that adds no behavior beyond what the extended BizApp already provides.
 */
package cn.selvolix.module_setting;

import cn.selvolix.commonbiz.support.BizApp;

public class SettingApp extends BizApp{

}
