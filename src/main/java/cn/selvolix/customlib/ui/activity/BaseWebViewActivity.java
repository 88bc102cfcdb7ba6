/*
 * Hosts a web page in a SuperWebView under a title bar with close, back and share controls, and
 * links the page to the signed-in user and to device pictures. setContent builds the views,
 * registers this activity as the web view's callback and attaches the token presenter, while
 * initWebView is a separate step that sets up permissions, the script bridge and file chooser
 * handling. When a page asks for a file, its callback waits in mFilePathCallback until a camera or
 * gallery result, a cancel or a permission denial answers it. Once a token arrives after a page
 * has loaded, the user id and token are pushed into the page only if it sits on mUrl's host.
 */
package cn.selvolix.customlib.ui.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.selvolix.customlib.R;
import cn.selvolix.customlib.bean.TokenBean;
import cn.selvolix.customlib.bean.UserInfo;
import cn.selvolix.customlib.contract.GetUserTokenContract;
import cn.selvolix.customlib.helper.PermissionHelper;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.tool.imageloader.ImageUtils;
import cn.selvolix.customlib.util.AppUtil;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.customlib.util.FileUtil;
import cn.selvolix.customlib.util.ShareUtil;
import cn.selvolix.customlib.util.SpUtil;
import cn.selvolix.customlib.util.SystemUtil;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.widget.dialog.BuilderDialog;
import cn.selvolix.customlib.widget.textview.AlphaImageView;
import cn.selvolix.customlib.widget.webView.SuperWebView;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebBackForwardList;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebHistoryItem;
import com.tencent.smtt.sdk.WebView;

import org.json.JSONObject;

import java.io.File;

public class BaseWebViewActivity extends BaseActivity implements View.OnClickListener, SuperWebView.CallBack,
        GetUserTokenContract.View {

    private TextView mTvTitle;
    private ImageView mIvClose;
    private ImageView mIvBack;
    protected AlphaImageView mIvShare;

    protected SuperWebView mWebView;
    protected String mUrl;

    protected boolean mIsSkipActivity;

    /**
     * Pending file chooser callback from the page; each path that answers it sets it back to null
     * so it is answered once.
     */
    protected ValueCallback<Uri[]> mFilePathCallback;
    /**
     * Camera output file for request code 26; when it is null, onActivityResult reads the path
     * saved under the "mCurrentPicFile" key instead.
     */
    protected File mCurrentPicFile;
    protected PermissionHelper mHelper;

    protected String mToken;
    protected GetUserTokenContract.P mGetUserTokenPresenter;

    /**
     * Set on the first finished page and never cleared; onGetUserTokenSuccess uses it to decide
     * whether to push the token at once.
     */
    protected boolean onPageFinished;


    /**
     * Order matters: initEvent needs mWebView found by initView, and the presenter is attached
     * only after the views exist.
     */
    @Override
    protected void setContent(int layoutRes) {
        super.setContent(layoutRes);
        initView();
        initEvent();
        initPresenter();
    }

    private void initPresenter() {
        mGetUserTokenPresenter = new GetUserTokenContract.P();
        mGetUserTokenPresenter.attachView(mActivity, this);
    }

    protected void initView() {
        mWebView = findViewById(R.id.web_view);

        mIvClose = findViewById(R.id.iv_close);
        mIvBack = findViewById(R.id.iv_back);
        mIvClose.setOnClickListener(this);
        mIvBack.setOnClickListener(this);

        mTvTitle = findViewById(R.id.tv_title);
        mTvTitle.setText(AppUtil.getAppName(getApplicationContext()));

        mIvShare = findViewById(R.id.iv_share);
    }

    protected void initEvent() {
        mWebView.setCallBack(this);
    }

    @Override
    public void setTitle(CharSequence title) {
        mTvTitle.setText(title);
    }

    protected void loadUrl() {
        mWebView.loadUrl(mUrl);
    }

    protected void initWebView() {
        // mHelper is created here, so permission results and share calls see null until this runs.
        mHelper = new PermissionHelper(this);
        mWebView.initWebView(mHelper);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // expose this activity to page scripts as "android"
            mWebView.mWebView.addJavascriptInterface(this, "android");
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote inspection of page contents follows AppUtil.isDebug().
            WebView.setWebContentsDebuggingEnabled(AppUtil.isDebug());
        }
        mWebView.setWebChromeClient(new WebChromeClient() {
            private BuilderDialog mBuilderDialog;

            // Returning true tells the web view this activity owns the callback, so the page's
            // file input stays waiting until onReceiveValue is called.
            @Override
            public boolean onShowFileChooser(WebView mWebView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                mFilePathCallback = filePathCallback;
                showAttachmentDialog();
                return true;
            }

            private void showAttachmentDialog() {

                // The two items are take photo and pick from album; auto dismiss is off so each
                // branch dismisses the dialog itself, and touches outside are ignored so only a
                // cancel such as back reaches the cancel listener.
                mBuilderDialog = new BuilderDialog.Builder(mActivity)
                        .setDialogType(3)
                        .setItems(new String[]{"拍照", "从相册获取"})
                        .isAutoDismiss(false)
                        .setCanceledOnTouchOutside(false)
                        .setOnItemClickListener(new CustomOnItemClickListener() {
                            @Override
                            public void onItemClick(int position, View view, int what) {
                                switch (position) {
                                    case 0:
                                        takePicFromCamera();
                                        // Plain dismiss does not fire the cancel listener, so the
                                        // pending callback stays open for onActivityResult.
                                        mBuilderDialog.dismiss();
                                        break;
                                    case 1:
                                        takePicFromLocal();
                                        mBuilderDialog.dismiss();
                                        break;
                                }
                            }

                            private void takePicFromLocal() {
                                // Storage permission is asked before the gallery opens; the picked
                                // image returns with request code 27.
                                mHelper.requestPermissions("需要读取相册的权限", new PermissionHelper.PermissionListener() {
                                    @Override
                                    public void doAfterGrand(String... permission) {
                                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                                        intent.addCategory(Intent.CATEGORY_OPENABLE);
                                        intent.setType("image/*");
                                        startActivityForResult(Intent.createChooser(intent, "Image Chooser"), 27);
                                    }

                                    @Override
                                    public void doAfterDenied(String... permission) {
                                        // On denial the page is answered with no file and the user
                                        // is pointed to the app permission settings.
                                        answerNoFile();
                                        DialogUtil.showSetAppPermission(mActivity);
                                    }

                                    @Override
                                    public void cancelDeny(String[] perm) {
                                        answerNoFile();
                                    }
                                }, Manifest.permission.WRITE_EXTERNAL_STORAGE);

                            }

                            private void takePicFromCamera() {
                                mHelper.requestPermissions("需要拍照权限", new PermissionHelper.PermissionListener() {
                                    @Override
                                    public void doAfterGrand(String... permission) {
                                        // The capture target is created first and kept in
                                        // mCurrentPicFile, because the camera result brings back
                                        // no data and code 26 reads the file path.
                                        if (FileUtil.hasSDCard()) {
                                            mCurrentPicFile = ImageUtils.createPicPath(mActivity);
                                            SystemUtil.startActionCapture(mActivity, mCurrentPicFile, 26);
                                        } else {
                                            ToastUtil.toast("SD卡不存在!");
                                        }
                                    }

                                    @Override
                                    public void doAfterDenied(String... permission) {
                                        answerNoFile();
                                        DialogUtil.showSetAppPermission(mActivity);
                                    }

                                    @Override
                                    public void cancelDeny(String[] perm) {
                                        answerNoFile();
                                    }
                                }, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                            }
                        })
                        .create().setDialogStyle(Gravity.BOTTOM);


                // Cancelling the dialog answers the page with no file.
                mBuilderDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        answerNoFile();
                    }
                });
                mBuilderDialog.show();
            }
        });
    }

    /**
     * Answers the page's pending file chooser with no file, so that its file input works again.
     */
    private void answerNoFile() {
        if (mFilePathCallback != null) {
            mFilePathCallback.onReceiveValue(null);
            mFilePathCallback = null;
        }
    }

    @Override
    public void onPageFinishedCallBack(WebView webView, String url) {
        onPageFinished = true;
        mWebView.loadUrl("javascript:setuUserId('" + UserInfo.getInstance().getUUserId() + "')");

    }

    @Override
    public void toNextPage(String url) {
        startActivity(BannerViewActivity.newInstance(mActivity, url));
    }

    /**
     * Title of the current history entry, or an empty string when there is none.
     */
    protected String getWebTitle(WebView webView) {
        WebBackForwardList list = webView.copyBackForwardList();
        WebHistoryItem currentItem = list.getCurrentItem();
        if (currentItem != null) {
            return currentItem.getTitle();
        }
        return "";
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (mHelper != null) {
            mHelper.handleRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onBackPressed() {
        // Steps back in page history only when there is history and mUrl is set; otherwise the
        // screen closes as usual.
        if (mWebView != null && mWebView.mWebView != null && mWebView.mWebView.canGoBack() && mUrl != null) {
            mWebView.mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Close always finishes, while back goes through onBackPressed so it first walks page
        // history.
        if (id == R.id.iv_close) {
            finish();
        } else if (id == R.id.iv_back) {
            onBackPressed();
        }
    }

    protected void share(String title, String content) {
        // Shares mUrl with the launcher share icon.
        ShareUtil.share(mActivity, mHelper, title, content, R.drawable.ic_share_launcher, mUrl);
    }

    @Override
    protected void detachView() {
        super.detachView();
        if (mWebView != null) {
            // Releases the web view when the presenter view detaches.
            mWebView.onDestroy();
        }
    }

    @Override
    public void onGetUserTokenSuccess(TokenBean response) {
        // If no page has finished yet, the token is only stored here.
        mToken = response.token;
        if (onPageFinished) {
            setuUserInfo();
        }

    }

    @Override
    public void onGetUserTokenError() {
        // On token failure the page is loaded without the user details.
        loadUrl();
    }

    protected void setuUserInfo() {
        // Sends nothing without a token or web view, or when the current page is on another host
        // than mUrl.
        if (!TextUtils.isEmpty(mToken) && mWebView != null && isOwnPage()) {
            mWebView.loadUrl("javascript:setuUserId(" + jsString(UserInfo.getInstance().getUUserId()) + "," + jsString(mToken) + ")");
        }
    }

    /**
     * Whether the page shown now is on the host of the address this screen loaded (mUrl).
     */
    protected boolean isOwnPage() {
        // Either address missing gives false; hosts compare ignoring case, so a current page on
        // SHOP.example matches an mUrl on shop.example.
        String url = mWebView.mWebView == null ? null : mWebView.mWebView.getUrl();
        String host = mUrl == null ? null : Uri.parse(mUrl).getHost();
        return host != null && url != null && host.equalsIgnoreCase(Uri.parse(url).getHost());
    }

    /**
     * The value as a single-quoted JS string literal.
     */
    protected static String jsString(String value) {
        // JSONObject.quote escapes backslashes, double quotes and control characters and wraps the
        // text in double quotes; those outer quotes are dropped, single quotes escaped and single
        // quotes added, so it's becomes 'it\'s' and null becomes ''.
        String quoted = JSONObject.quote(value == null ? "" : value);
        return "'" + quoted.substring(1, quoted.length() - 1).replace("'", "\\'") + "'";
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK answers a pending chooser with no file before passing on
        // to the superclass.
        if (RESULT_OK == resultCode) {
            if (requestCode == 26) {

                String path = mCurrentPicFile == null ? SpUtil.getValue("mCurrentPicFile") : mCurrentPicFile.getAbsolutePath();
                if (!TextUtils.isEmpty(path)) {
                    File file = new File(path);

                    // The captured file is handed to the page as a file: scheme Uri in a
                    // one-element array.
                    Uri uri = Uri.fromFile(file);

                    if (mFilePathCallback != null) {
                        mFilePathCallback.onReceiveValue(new Uri[]{uri});
                        mFilePathCallback = null;
                    }


                }
            } else if (requestCode == 27) {
                if (data == null) {
                    return;
                }
                if (data != null) {
                    // The picked image's content Uri from the chooser result goes to the page as
                    // the only entry.
                    Uri result = data.getData();
                    if (mFilePathCallback != null) {
                        mFilePathCallback.onReceiveValue(new Uri[]{result});
                        mFilePathCallback = null;
                    }
                }
            } else {
                // Other request codes with an OK result are left to the superclass.
                super.onActivityResult(requestCode, resultCode, data);
            }

        } else {
            answerNoFile();
            super.onActivityResult(requestCode, resultCode, data);
        }
    }


}
