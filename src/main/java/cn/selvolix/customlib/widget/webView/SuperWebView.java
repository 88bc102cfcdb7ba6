package cn.selvolix.customlib.widget.webView;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.selvolix.customlib.helper.PermissionHelper;

import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * 封装的网页控件：内部持有一个 WebView（mWebView），统一设置并把页面事件回调给页面
 * <p>
 * After initWebView, http(s) links followed once the first page has finished loading are handed
 * to CallBack.toNextPage instead of replacing the page (without a callback they load in place).
 * Other schemes (tel:, mailto:, app links) and downloads are handed to the system.
 */
public class SuperWebView extends FrameLayout {
    /**
     * Null after onDestroy(); loadUrl and setWebChromeClient check for that.
     */
    public WebView mWebView;

    private CallBack mCallBack;
    /**
     * True once a page has finished loading; until then navigations (redirects of the first
     * address) load in place.
     */
    private boolean mPageFinished;

    public SuperWebView(Context context) {
        this(context, null);
    }

    public SuperWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mWebView = new WebView(context);
        addView(mWebView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setCallBack(CallBack callBack) {
        this.mCallBack = callBack;
    }

    /**
     * 初始化设置：开启 JS 与本地存储、页面自适应，并接管链接跳转和下载
     *
     * @param helper 页面所在界面的权限请求工具；网页本身不申请权限（选文件、拍照由页面的
     *               WebChromeClient 处理），所以这里不使用
     */
    public void initWebView(PermissionHelper helper) {
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setAllowFileAccess(false);

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return handleUrl(url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Never reset. After the first page, every http(s) navigation, redirects included,
                // goes to toNextPage when a callback is set.
                mPageFinished = true;
                if (mCallBack != null) {
                    mCallBack.onPageFinishedCallBack(view, url);
                }
            }
        });
        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                        String mimeType, long contentLength) {
                // Downloads are passed to whatever app handles the url.
                openBySystem(url);
            }
        });
    }

    /**
     * @return true when the URL was handled here and the web view must not load it
     */
    private boolean handleUrl(String url) {
        if (url == null) {
            return false;
        }
        // The scheme check ignores case.
        String lower = url.toLowerCase();
        if (lower.startsWith("http://") || lower.startsWith("https://")) {
            if (mPageFinished && mCallBack != null) {
                mCallBack.toNextPage(url);
                return true;
            }
            // Before the first page finishes, or without a callback, the web view loads the link
            // itself.
            return false;
        }
        // Script and about: urls stay in the web view; every other scheme goes to the system.
        if (lower.startsWith("javascript:") || lower.startsWith("about:")) {
            return false;
        }
        openBySystem(url);
        return true;
    }

    private void openBySystem(String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // Starting an activity from a non-Activity context needs NEW_TASK.
            if (!(getContext() instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No app on the device handles this link; it is ignored.
        }
    }

    public void loadUrl(String url) {
        if (mWebView != null) {
            mWebView.loadUrl(url);
        }
    }

    public void setWebChromeClient(WebChromeClient client) {
        if (mWebView != null) {
            mWebView.setWebChromeClient(client);
        }
    }

    /**
     * 页面销毁时调用：停止加载并释放 WebView
     */
    public void onDestroy() {
        // A second call does nothing.
        if (mWebView == null) {
            return;
        }
        // Stops loading and takes the view out of the hierarchy before destroy().
        mWebView.stopLoading();
        removeView(mWebView);
        mWebView.destroy();
        mWebView = null;
    }

    public interface CallBack {
        /**
         * 页面加载完成
         */
        void onPageFinishedCallBack(WebView webView, String url);

        /**
         * 页面内点击链接，需要以新页面打开
         */
        void toNextPage(String url);
    }
}
