package cn.selvolix.module_setting.ui.activity.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.selvolix.customlib.ui.activity.BaseWebViewActivity;
import cn.selvolix.module_setting.R;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

/**
 * 消息详情：在网页中打开一条消息的 url，标题取网页标题。
 * Opened from the message centre for a notice that carries a url ("url" extra).
 */
public class MessageDetailActivity extends BaseWebViewActivity {

    public static Intent newInstance(Context context, String url) {
        Intent intent = new Intent(context, MessageDetailActivity.class);
        intent.putExtra("url", url);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUrl = getIntent().getStringExtra("url");
        setContent(R.layout.web_view_activity_common_layout);
        setTitle(getString(R.string.setting_message_detail));
        // Without a url there is nothing to show.
        if (TextUtils.isEmpty(mUrl)) {
            finish();
            return;
        }
        initWebView();
        // Installed after initWebView, so this client is the one in effect when the page loads.
        mWebView.mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The screen title comes from getWebTitle, not from the callback's title argument.
                String webTitle = getWebTitle(view);
                // A page without a title keeps the screen's own title.
                if (!TextUtils.isEmpty(webTitle)) {
                    setTitle(webTitle);
                }
            }
        });
        // Loaded last, once the client is in place, so the first title the page reports is caught.
        mWebView.loadUrl(mUrl);
    }
}
