package cn.selvolix.customlib.ui.activity.networksolution;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.selvolix.customlib.R;
import cn.selvolix.customlib.ui.activity.BaseActivity;

/**
 * A web page in the system WebView (extra "url"), with the toolbar title following the page title.
 * Links stay in the page, and back goes back through the page history first.
 */
public class StandardWebViewActivity extends BaseActivity {

    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra("url");
        setContent(R.layout.customlib_activity_standard_web_view);
        // Without a url the screen closes at once and mWebView stays null, which is why
        // onBackPressed and detachView both check it for null.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        mWebView = findViewById(R.id.web_view_standard);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Returning false lets the WebView load the link in place, and true drops it. A
                // link with no scheme counts as non-web and is dropped too.
                String scheme = request.getUrl().getScheme();
                // Only web links load here; other schemes (tel:, app links) are not opened.
                return !("http".equals(scheme) || "https".equals(scheme));
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Empty titles are skipped, so the toolbar keeps its previous title rather than
                // going blank.
                if (!TextUtils.isEmpty(title)) {
                    setTitle(title);
                }
            }
        });
        mWebView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void detachView() {
        super.detachView();
        // Destroyed once when the view is detached, then nulled so a later back press or a second
        // detach never touches a destroyed WebView.
        if (mWebView != null) {
            mWebView.destroy();
            mWebView = null;
        }
    }
}
