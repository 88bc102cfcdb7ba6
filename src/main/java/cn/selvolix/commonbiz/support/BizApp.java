/*
 * Application subclass that runs BaseApp startup first, then configures UnicornManager with this
 * application instance.
 */
package cn.selvolix.commonbiz.support;

import cn.selvolix.commonbiz.support.qiyu.UnicornManager;
import cn.selvolix.customlib.BaseApp;

/**
 * Desc: 业务模块application
 */
public class BizApp extends BaseApp {
	@Override
	public void onCreate() {
		super.onCreate();
		initQiyu();
	}

	private void initQiyu() {
		UnicornManager.config(this);
	}

}
