/*
 * Shows a fixed update page under CloudApi.BASE_URL in the base web view. The screen title is
 * taken from the page once it loads, with a fixed fallback.
 */
package cn.selvolix.base_login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.selvolix.base_login.R;
import cn.selvolix.customlib.support.CloudApi;
import cn.selvolix.customlib.ui.activity.BaseWebViewActivity;

import com.tencent.smtt.sdk.WebView;

/**
 * 系统维护、升级时界面
 */
public class ServiceTipH5Activity extends BaseWebViewActivity {

    public static Intent newIndexIntent(Context context) {
        Intent intent = new Intent(context, ServiceTipH5Activity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.web_view_activity_common_layout);

        mUrl = CloudApi.BASE_URL + "/static/mobile/update.html";
        initWebView();
        mWebView.loadUrl(mUrl);
    }

    @Override
    public void onBackPressed() {
        // Back simply closes the screen; super.onBackPressed is not called.
        finish();
    }

    @Override
    public void onPageFinishedCallBack(WebView webView, String url) {
        // Falls back to a fixed title when the loaded page has none. This override does not call
        // the base callback.
        if (TextUtils.isEmpty(webView.getTitle())) {
            setTitle("系统升级中...");
        } else {
            setTitle(webView.getTitle());
        }
    }
}
