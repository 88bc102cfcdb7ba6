/*
 * Shows an agreement page in the base web view. An explicit "privacyUrl" extra wins; otherwise the
 * "isPrivacyPolicy" flag picks the policy page, and without it the licence page is used, both
 * under CloudApi.BASE_URL. When loading finishes, the page title becomes the screen title.
 */
package cn.selvolix.base_login.activity;

import android.os.Bundle;
import android.text.TextUtils;

import cn.selvolix.base_login.R;
import cn.selvolix.customlib.support.CloudApi;
import cn.selvolix.customlib.ui.activity.BaseWebViewActivity;

import com.tencent.smtt.sdk.WebView;

/**
 * 服务协议 / 隐私政策页面
 */
public class ProtocolActivity extends BaseWebViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.web_view_activity_common_layout);

        if (getIntent().hasExtra("privacyUrl")) {
            mUrl = getIntent().getStringExtra("privacyUrl");
        } else if (getIntent().getBooleanExtra("isPrivacyPolicy", false)) {
            mUrl = CloudApi.BASE_URL + "/policy.html";
        } else {
            mUrl = CloudApi.BASE_URL + "/tiger/licence.html";
        }

        // Only a "privacyUrl" extra that is present but empty can reach this. In that case the web
        // view is left uninitialised and nothing is loaded.
        if (TextUtils.isEmpty(mUrl))
            return;

        initWebView();
        mWebView.loadUrl(mUrl);
    }

    @Override
    public void onPageFinishedCallBack(WebView webView, String url) {
        super.onPageFinishedCallBack(webView, url);
        // Falls back to a fixed title when the loaded page has none.
        if (TextUtils.isEmpty(webView.getTitle())) {
            setTitle("服务协议");
        } else {
            setTitle(webView.getTitle());
        }
    }
}
