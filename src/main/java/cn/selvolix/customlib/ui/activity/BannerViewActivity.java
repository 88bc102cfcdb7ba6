package cn.selvolix.customlib.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.selvolix.customlib.R;

import com.tencent.smtt.sdk.WebView;

/**
 * Web page of a banner, an advert or a pushed link. The title follows the page title. Links the
 * page opens as new pages (toNextPage) open in another BannerViewActivity.
 */
public class BannerViewActivity extends BaseWebViewActivity {

    public static Intent newInstance(Context context, String url) {
        return newInstance(context, url, false);
    }

    /**
     * @param isSkipActivity kept in mIsSkipActivity, as HelperCenterActivity sets it for its pages
     */
    public static Intent newInstance(Context context, String url, boolean isSkipActivity) {
        Intent intent = new Intent(context, BannerViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("isSkipActivity", isSkipActivity);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUrl = getIntent().getStringExtra("url");
        mIsSkipActivity = getIntent().getBooleanExtra("isSkipActivity", false);
        setContent(R.layout.web_view_activity_common_layout);

        // Without an address there is nothing to show.
        if (TextUtils.isEmpty(mUrl)) {
            finish();
            return;
        }
        initWebView();
        loadUrl();
    }

    @Override
    public void onPageFinishedCallBack(WebView webView, String url) {
        super.onPageFinishedCallBack(webView, url);
        String title = getWebTitle(webView);
        if (TextUtils.isEmpty(title)) {
            title = webView.getTitle();
        }
        // An empty page title leaves the current title in place.
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
    }
}
