/*
 * Shows a bottom share sheet once storage permission is granted, then sends a titled web link
 * through the Umeng share SDK to QQ or the WeChat moments feed, or a mini-program card to WeChat
 * chat. share requests the permissions, and the granted callback builds the dialog and wires each
 * button to shareAction or shareMiniProgram. Both of those check that the target app is installed
 * before they build the media and call ShareAction.share. The dialog is passed down so the share
 * callback can close it when sharing starts. The denied branch and both share methods cast the
 * Context to Activity, so callers must pass an Activity.
 */
package cn.selvolix.customlib.util;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;

import cn.selvolix.customlib.BaseApp;
import cn.selvolix.customlib.R;
import cn.selvolix.customlib.helper.PermissionHelper;
import cn.selvolix.customlib.widget.dialog.BuilderDialog;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMWeb;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class ShareUtil {

    private static ShareUtil shareUtil;

    private ShareUtil() {
    }

    /**
     * Creates the instance on the first call and returns the same one afterwards; it holds no
     * state, and every sharing method except the four-argument share is static.
     */
    public static ShareUtil getInstance(){
        if(shareUtil == null){
            shareUtil = new ShareUtil();
        }
        return shareUtil;
    }

    public void share(Context context, PermissionHelper mHelper, String title, String content){
        // Shares with the launcher icon as the thumbnail and an empty link.
        share(context, mHelper, title, content, R.drawable.ic_share_launcher,"");
    }

    public static void share(final Context context, PermissionHelper mHelper, final String title, final String content, final int picture, final String url) {
        // Without a permission helper nothing is shown and no error is raised.
        if (mHelper == null) {
            return;
        }

        mHelper.requestPermissions("分享需要这个权限，否则无法正常分享", new PermissionHelper.PermissionListener() {

            @Override
            public void doAfterGrand(String... permission) {
                // The dialog is built only after both storage permissions are granted, so the
                // denied branch never inflates the layout.
                final BuilderDialog shareDialog = new BuilderDialog.Builder(context)
                        .setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_share_layout, null)).setDialogType(0).create().setDialogStyle(Gravity.BOTTOM);
                shareDialog.show();

                shareDialog.findViewById(R.id.tv_cancel).setOnClickListener(view -> shareDialog.dismiss());

                shareDialog.findViewById(R.id.tv_share_qq).setOnClickListener(view -> shareAction(context, shareDialog, SHARE_MEDIA.QQ, title, content, picture, url));

                // The WeChat button ignores the caller's picture and always uses the mini-program
                // thumbnail, sending a mini-program card rather than a web link.
                shareDialog.findViewById(R.id.tv_share_weixin).setOnClickListener(view -> shareMiniProgram(context, shareDialog, title, content, R.drawable.ic_share_mini_program, url));

                shareDialog.findViewById(R.id.tv_share_weixin_circle).setOnClickListener(view -> shareAction(context, shareDialog, SHARE_MEDIA.WEIXIN_CIRCLE, title, content, picture, url));
            }

            @Override
            public void doAfterDenied(String... permission) {
                // Prompts the user to open the app's permission settings; the cast requires
                // context to be an Activity.
                DialogUtil.showSetAppPermission((Activity) context);
            }
        }, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    public static void shareAction(final Context context,final BuilderDialog shareDialog, SHARE_MEDIA shareMedia, String title, String content, int picture, String url) {
        UMShareAPI umShareAPI = UMShareAPI.get(context);
        Activity activity = (Activity) context;
        // Stops with a toast before any media is built when the chosen app is missing, so the
        // sheet stays open for another choice.
        if (!umShareAPI.isInstall(activity, shareMedia)) {
            ToastUtil.toast("未安装此应用");
            return;
        }
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setThumb(new UMImage(context, picture));
        web.setDescription(content);
        new ShareAction(activity)
                .setPlatform(shareMedia)
                .withMedia(web)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                        // Closes the sheet as soon as the SDK starts sharing; the null check
                        // covers the overload below, which passes no dialog.
                        if (shareDialog != null) {
                            shareDialog.dismiss();
                        }
                    }

                    // Success needs no feedback here; only failure and cancel show a toast.
                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        ToastUtil.toastLong("失败了");
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        ToastUtil.toastLong("取消了");
                    }
                })
                .share();

    }

    public static void shareAction(final Context context, SHARE_MEDIA shareMedia, String title, String content, int picture, String url) {
        // Used to share without the sheet, so nothing is closed on start.
        shareAction(context, null, shareMedia, title, content, picture, url);
    }

    public static void shareMiniProgram(final Context context, final BuilderDialog shareDialog, String title, String content, int picture, String shareUrl) {
        try {
            if (!UMShareAPI.get(context).isInstall((Activity) context, SHARE_MEDIA.WEIXIN)) {
                ToastUtil.toast("未安装此应用");
                return;
            }
//拼接h5参数
            String s = "/pages/web-view/index?webUrl=" + URLEncoder.encode(shareUrl, StandardCharsets.UTF_8.toString());
            // The same link is both the fallback web page and, URL-encoded, the webUrl parameter
            // of the mini-program path; for example "a b&c" becomes webUrl=a+b%26c.
            UMMin umMin = new UMMin(shareUrl);
            //兼容低版本的网页链接
            umMin.setThumb(new UMImage(context, picture));
// 小程序消息封面图片
            umMin.setTitle(title);
// 小程序消息title
            umMin.setDescription(content);
// 小程序消息描述
            umMin.setPath(s);
//小程序页面路径
            umMin.setUserName("YOUR_MINI_PROGRAM_ID");
//小程序的原始id，在微信平台查询
            BaseApp.isDebug();
            new ShareAction((Activity) context).setPlatform(SHARE_MEDIA.WEIXIN)
                    .withMedia(umMin).setCallback(new UMShareListener() {
                @Override
                public void onStart(SHARE_MEDIA share_media) {
                    if (shareDialog != null) {
                        shareDialog.dismiss();
                    }
                }

                @Override
                public void onResult(SHARE_MEDIA share_media) {

                }

                @Override
                public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                    ToastUtil.toastLong("失败了");
                }

                @Override
                public void onCancel(SHARE_MEDIA share_media) {
                    ToastUtil.toastLong("取消了");
                }
            }).share();
        } catch (
                UnsupportedEncodingException e) {
            // URLEncoder.encode with a charset name declares this exception; if it is thrown,
            // nothing is shared and the error is logged and reported through UmengUtil.
            e.printStackTrace();
            UmengUtil.reportError(e);
        }
    }


}
