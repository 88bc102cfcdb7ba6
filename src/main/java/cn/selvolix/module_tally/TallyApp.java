/*
 * Hooks the tally module into BizApp startup: onCreate only defers to the superclass, and both
 * module hooks do nothing.
 */
package cn.selvolix.module_tally;

import android.app.Application;

import cn.selvolix.commonbiz.support.BizApp;

public class TallyApp extends BizApp {

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void initModuleApp(Application application) {

    }

    @Override
    public void initModuleData(Application application) {

    }
}
