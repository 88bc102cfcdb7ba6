/*
 * A short-lived screen: parseIntent runs in onCreate, and onResume finishes the activity at once.
 */
package cn.selvolix.commonbiz.support.qiyu;

import android.content.Intent;
import android.os.Bundle;

import cn.selvolix.customlib.ui.activity.BaseActivity;
import cn.selvolix.customlib.util.RxBus;

/**
 * 客服通知栏点击的入口界面，通过RxBus发送事件后立即关闭
 */
public class EntranceActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parseIntent();
    }

    private void parseIntent() {
        // The SDK's notification-content extra is the only thing that marks a launch as coming
        // from a chat notification.
        boolean isNotify = getIntent().hasExtra("com.qiyukf.nim.EXTRA.NOTIFY_CONTENT");
        if (isNotify) {
            // Event code 11 is posted only for notification launches, so other launches send
            // nothing.
            RxBus.getInstance().send(11);
            setIntent(new Intent());
        }

        // The intent is replaced in both branches, so the extra is not read again later.
        setIntent(new Intent());
    }

    @Override
    protected void onResume() {
        super.onResume();
        finish();
    }
}
