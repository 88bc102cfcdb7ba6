/*
 * Observes the whole-process lifecycle once BaseApp registers it, and asks BuriedPointUtil to
 * upload its data both when the app goes to the background (ON_STOP) and when it returns to the
 * foreground (ON_START).
 */
package cn.selvolix.customlib;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import cn.selvolix.customlib.util.buried.BuriedPointUtil;

public class AppLifecycle implements LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private void onAppBackground() {
        BuriedPointUtil.INSTANCE.upLoadData();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private void onAppForeground() {
        BuriedPointUtil.INSTANCE.upLoadData();
    }
}
