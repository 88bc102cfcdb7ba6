/*
 * Shows a help page in the shared web view, opens each followed link as a new instance of itself
 * and offers a share button for the current page. The URL comes from the "url" extra, and an empty
 * one closes the screen before the web view is set up.
 */
package cn.selvolix.module_setting.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.selvolix.customlib.ui.activity.BaseWebViewActivity;
import cn.selvolix.module_setting.R;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

public class HelperCenterActivity extends BaseWebViewActivity {

    private String mWebTitle;

    public static Intent newInstance(Context context, String url) {
        Intent intent = new Intent(context, HelperCenterActivity.class);
        intent.putExtra("url", url);
        return intent;
    }

    @Override
    public void toNextPage(String jumpUrl) {
        // Each jump URL gets its own activity, so back navigation returns one page at a time.
        startActivity(HelperCenterActivity.newInstance(mActivity, jumpUrl));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mIsSkipActivity = true;
        mUrl = getIntent().getStringExtra("url");
        setContent(R.layout.web_view_activity_common_layout);

        if (TextUtils.isEmpty(mUrl)) {
            finish();
            return;
        }

        initWebView();
        mWebView.loadUrl(mUrl);
        // Each page title that is not empty becomes the screen title and is kept in mWebTitle for
        // sharing.
        mWebView.mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                mWebTitle = getWebTitle(view);
                if (!TextUtils.isEmpty(mWebTitle)) {
                    setTitle(mWebTitle);
                }
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        mIvShare.setVisibility(View.VISIBLE);
        mIvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null or empty title or URL is shared as an empty string rather than null.
                String shareTitle = TextUtils.isEmpty(mWebTitle) ? "" : mWebTitle;
                String url = TextUtils.isEmpty(mUrl) ? "" : mUrl;
                share(shareTitle, url);
            }
        });
    }


}
