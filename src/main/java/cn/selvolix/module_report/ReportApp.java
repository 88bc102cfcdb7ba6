/*
 * Declares the report module's application class, which adds nothing to BizApp.
 */
package cn.selvolix.module_report;

import cn.selvolix.commonbiz.support.BizApp;

public class ReportApp extends BizApp {
}
