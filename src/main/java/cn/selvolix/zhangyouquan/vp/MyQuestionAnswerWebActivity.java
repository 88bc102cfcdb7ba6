package cn.selvolix.zhangyouquan.vp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.selvolix.customlib.ui.activity.BaseWebViewActivity;
import cn.selvolix.module_zhangyouquan.R;

import com.tencent.smtt.sdk.WebView;

/**
 * 问答/精选详情：the page of a question with its answers, or of a featured lesson, at the url the
 * list sent. The title bar shows the page title (the item's title until the page has one), and
 * share sends title and content. Once the page has loaded the screen answers RESULT_OK, since
 * viewing it changes the counters (and the unread mark of the user's own question) the calling
 * list shows, so the list reloads on return.
 */
public class MyQuestionAnswerWebActivity extends BaseWebViewActivity {

    private String mContent;
    private String mTitle;

    public static Intent newIndexIntent(Context context, String url, String content, String title) {
        Intent intent = new Intent(context, MyQuestionAnswerWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("content", content);
        intent.putExtra("title", title);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUrl = getIntent().getStringExtra("url");
        mContent = getIntent().getStringExtra("content");
        mTitle = getIntent().getStringExtra("title");
        setContent(R.layout.web_view_activity_common_layout);
        // A placeholder title until the page supplies one in onPageFinishedCallBack.
        setTitle(TextUtils.isEmpty(mTitle) ? getString(R.string.zhangyou_detail) : mTitle);
        // Without a url there is nothing to show.
        if (TextUtils.isEmpty(mUrl)) {
            // Returns before the web view is set up, so nothing loads and no result is set.
            finish();
            return;
        }
        initWebView();
        loadUrl();
    }

    @Override
    protected void initView() {
        super.initView();
        mIvShare.setVisibility(View.VISIBLE);
        mIvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Null title or content becomes "", so share never gets null.
                share(TextUtils.isEmpty(mTitle) ? "" : mTitle, TextUtils.isEmpty(mContent) ? "" : mContent);
            }
        });
    }

    @Override
    public void onPageFinishedCallBack(WebView webView, String url) {
        super.onPageFinishedCallBack(webView, url);
        String title = getWebTitle(webView);
        // An empty page title keeps the item's title.
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        // Set only after a load, so backing out earlier returns RESULT_CANCELED and the list is
        // not reloaded. Setting it on every finished page does no harm.
        setResult(Activity.RESULT_OK);
    }
}
