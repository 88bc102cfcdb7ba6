/*
 * Wraps a one-tap phone-number login SDK (GenAuthnHelper). init builds and registers a themed auth
 * page, doQuickLogin starts the token request, and destory closes the page. While building the
 * page, the SDK's network-type JSON picks the service-provider line and fills privacyName and
 * privacyUrl, which the bottom consent dialog later turns into a link. Results flow back through
 * BaseLoginCallBack: startLogin before the request, success with a token, fail with a message, and
 * otherLogin when the user leaves by back press or the other-login link. Calls must go init, then
 * doQuickLogin; after destory the helper is null, so init is needed again.
 */
package cn.selvolix.customlib.support.yx;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.selvolix.customlib.R;
import cn.selvolix.customlib.helper.LoadingDialogHelper;
import cn.selvolix.customlib.support.ARouterHub;
import cn.selvolix.customlib.support.CloudApi;
import cn.selvolix.customlib.util.AppUtil;
import cn.selvolix.customlib.util.EventUtil;
import cn.selvolix.customlib.util.SpannableUtils;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.dialog.BuilderDialog;

import com.cmic.gen.sdk.auth.GenAuthnHelper;
import com.cmic.gen.sdk.auth.GenTokenListener;
import com.cmic.gen.sdk.view.AuthLoginCallBack;
import com.cmic.gen.sdk.view.GenAuthLoginListener;
import com.cmic.gen.sdk.view.GenAuthThemeConfig;
import com.cmic.gen.sdk.view.GenBackPressedListener;
import com.cmic.gen.sdk.view.GenLoginClickListener;
import com.cmic.gen.sdk.view.GenLoginPageInListener;
import com.orhanobut.logger.Logger;

import java.text.MessageFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class YxConfig {

    /**
     * Passed with APP_KEY to loginAuth in doQuickLogin as the SDK credentials.
     */
    public static final String APP_ID = "YOUR_APP_ID";

    public static final String APP_KEY = "YOUR_APP_KEY";

    public static final String APP_SECRET = "YOUR_APP_SECRET";

    private static final String TAG = "一键登录";
    /**
     * Compared against resultCode in doQuickLogin; only this value leads to callBack.success with
     * the token.
     */
    public static final String STATUS_SUCCESS = "103000";
    public static final String STATUS_CLOSE = "80200";
    public static final String STATUS_OTHER_LOGIN = "80201";
    /**
     * Checked by the page-in listener set in init; only this code records the show event.
     */
    public static final String STATUS_VIEW_SHOW = "200087";

    /**
     * Set only in init, always to the application context.
     */
    private Context mContext;
    /**
     * Set by each doQuickLogin call and null before it, so back press and the other-login link do
     * nothing until a login has been started.
     */
    private BaseLoginCallBack mCallBack;
    private GenAuthnHelper mYxAuthHelper;
    /**
     * Created lazily by showDialog on first use and reused afterwards.
     */
    private LoadingDialogHelper mDialogHelper;
    /**
     * Kept from getAuthPageConfig so getDesc can read back the clause names given to
     * setPrivacyAlignment.
     */
    private GenAuthThemeConfig mBuild;
    /**
     * Filled by getAuthPageConfig for operator codes 1 to 3. They stay empty for any other code,
     * or when the network lookup fails or throws. getDesc uses both fields for the third consent
     * link.
     */
    private String privacyName = "";
    private String privacyUrl = "";

    /**
     * Builds a new object on every call rather than reusing one, so each caller must init its own
     * instance and keeps its own callback and dialog state.
     */
    public static YxConfig getInstance() {
        return new YxConfig();
    }


    public YxConfig init(Context context) {
        mContext = context.getApplicationContext();
        GenAuthnHelper.setDebugMode(AppUtil.isDebug());
        // The helper must be assigned before the next line, because getAuthPageConfig calls
        // getNetworkType on it and reads mContext; reversing the order would throw a
        // NullPointerException.
        mYxAuthHelper = GenAuthnHelper.getInstance(context.getApplicationContext());
        mYxAuthHelper.setAuthThemeConfig(getAuthPageConfig());
        mYxAuthHelper.setPageInListener(new GenLoginPageInListener() {
            @Override
            public void onLoginPageInComplete(final String requestCode, JSONObject jsonObject) {
                if (TextUtils.equals(STATUS_VIEW_SHOW, requestCode)) {
                    EventUtil.onEvent(context, "zw_one_login_show");

                }
            }
        });
        return this;
    }


    /**
     * Inflates the custom page layout and fills the service line from the operator lookup. It then
     * wires the login-button, back-press and consent listeners, stores the built config in mBuild,
     * and returns it.
     */
    private GenAuthThemeConfig getAuthPageConfig() {
        FrameLayout layout = new FrameLayout(mContext);
        layout.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_qucik_login, layout, false);
        TextView serviceText = view.findViewById(R.id.tv_service);

        // A null result hides the service line and leaves the privacy fields empty.
        JSONObject jsonObject = mYxAuthHelper.getNetworkType(mContext.getApplicationContext());
        if (jsonObject != null) {
            try {
                Logger.t(TAG).d("jsonObject=" + jsonObject.toString());
                // getString throws JSONException when operatortype is absent; the catch then hides
                // the service line and leaves the privacy fields empty.
                String operatortype = String.valueOf(jsonObject.getString("operatortype"));
                String operatorName;
                // For example, "2" sets the display name, clause title and URL of its branch,
                // while "0" falls to default, which sets only a placeholder name, so privacyName
                // and privacyUrl stay empty.
                switch (operatortype) {
                    case "1":// 移动
                        operatorName = "中国移动";
                        privacyName = "《中国移动认证服务条款》";
                        privacyUrl = "https://wap.cmpassport.com/resources/html/contract.html";
                        break;
                    case "2"://联通
                        operatorName = "中国联通";
                        privacyName = "《中国联通认证服务协议》";
                        privacyUrl = "https://opencloud.wostore.cn/authz/resource/html/disclaimer.html?fromsdk=true";
                        break;
                    case "3"://电信
                        operatorName = "中国电信";
                        privacyName = "《中国电信天翼账号服务条款》";
                        privacyUrl = "https://e.189.cn/sdk/agreement/detail.do?hidetop=true";
                        break;
                    default:
                        operatorName = "未知";
                        break;
                }
                serviceText.setText(MessageFormat.format("认证服务由{0}提供", operatorName));
                serviceText.setVisibility(View.VISIBLE);
            } catch (JSONException e) {
                e.printStackTrace();
                serviceText.setVisibility(View.GONE);
            }
        } else {
            serviceText.setVisibility(View.GONE);
        }

        // The built config is stored in mBuild inside this expression. The listeners below read
        // mCallBack and mBuild only when they fire, after this method has returned.
        View contentView = (mBuild = new GenAuthThemeConfig.Builder()
                .setNavTextColor(ViewUtil.getColor(mContext, R.color.white))// 导航栏标题颜色
                .setStatusBar(ViewUtil.getColor(mContext, R.color.white), true)
                .setStatusBar(Color.WHITE, true)
                .setLogBtnText("一键登录/注册")// 设置登录按钮文字信息
                .setAuthContentView(view)
                .setLogBtnClickListener(new GenLoginClickListener() {
                    @Override
                    public void onLoginClickStart(Context context, JSONObject jsonObject) {
                        // Shown when the login button is pressed, using the page's context for the
                        // first dialog. onLoginClickComplete hides it, and doQuickLogin's result
                        // handler hides it again.
                        showDialog(context, "登录中...");
                        EventUtil.onEvent(context, "zw_one_login_click");

                    }

                    @Override
                    public void onLoginClickComplete(Context context, JSONObject jsonObject) {
                        hideDialog();
                    }
                })
                .setLogBtnImgPath("selector_primary_radius_50")// 设置登录按钮图片
                .setLogBtnOffsetY(330)// 设置登录按钮相对于导航栏顶部的偏移量
                .setNumFieldOffsetY(240)
                .setNumberColor(ViewUtil.getColor(R.color.black))// 设置手机号码字体颜色
                .setNumberSize(20, true)
                .setLogBtn(-1, 40)
                .setPrivacyAlignment("同意$$运营商条款$$、服务协议、隐私政策并授权取得本机号码", "服务协议", CloudApi.BASE_URL + "/tiger/licence.html", "隐私政策", CloudApi.BASE_URL + "/policy.html", "", "", "", "")
                .setPrivacyText(13, ViewUtil.getColor(mContext, R.color.colorPrimary), ViewUtil.getColor(R.color.colorPrimary), false, false)
                .setClauseColor(ViewUtil.getColor(mContext, R.color.tv_color_hint_text), ViewUtil.getColor(R.color.tv_color_main_text))
                .setCheckBoxImgPath("checkbox_seleted", "checkbox", 16, 16)// 设置隐私条款的勾选框样式
                .setPrivacyState(false)// 设置勾选框初始状态（是否选中）
                .setCheckTipText("请勾选同意相关政策后再登录")
                .setPrivacyMargin(43, 43)// 设置隐私条款文字左右边距
                .setPrivacyOffsetY(390)
                .setGenBackPressedListener(new GenBackPressedListener() {
                    @Override
                    public void onBackPressed() {
                        // Back press counts as choosing another login method, but only once a
                        // callback exists; destory then quits the page and nulls the helper.
                        if (mCallBack != null) {
                            EventUtil.onEvent(mContext, "zw_one_login_other");
                            mCallBack.otherLogin();
                            destory();
                        }
                    }
                })
                .setGenAuthLoginListener(new GenAuthLoginListener() {
                    @Override
                    public void onAuthLoginListener(Context mContext, AuthLoginCallBack authLoginCallBack) {
                        // Hands the SDK's callback to the consent dialog, so login resumes only
                        // when the user confirms there.
                        showPrivacyDialog(mContext, authLoginCallBack);
                    }
                })
                .build()).getContentView();

        if (contentView != null) {
            // Same handling as back press: record the event, report otherLogin, close the auth
            // page.
            contentView.findViewById(R.id.tv_other_login).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCallBack != null) {
                        EventUtil.onEvent(mContext, "zw_one_login_other");
                        mCallBack.otherLogin();
                        destory();
                    }
                }
            });
        }

        return mBuild;
    }

    /**
     * Shows a bottom sheet holding the clause links. Confirm resumes the paused SDK login; close
     * leaves it paused.
     */
    private void showPrivacyDialog(Context context, final AuthLoginCallBack authLoginCallBack) {
        View contentView = ViewUtil.getContentView(context, R.layout.dialog_quick_login_privacy);
        TextView descView = contentView.findViewById(R.id.tv_desc);
        descView.setText(getDesc(context));
        // Without LinkMovementMethod, the ClickableSpans from getDesc would not receive taps.
        descView.setMovementMethod(LinkMovementMethod.getInstance());
        final BuilderDialog builderDialog = new BuilderDialog.Builder(context)
                .setDialogType(0)
                .setCanceledOnTouchOutside(false)
                .setContentView(contentView)
                .create()
                .setDialogStyle(Gravity.BOTTOM)
                .setDialogWidth(0.95f);
        builderDialog.show();
        contentView.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builderDialog.dismiss();
                // Passing true lets the SDK continue the login it paused.
                authLoginCallBack.onAuthLoginCallBack(true);
            }
        });

        contentView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only dismisses; authLoginCallBack is not called, so the user stays on the auth
                // page.
                builderDialog.dismiss();
            }
        });
    }

    /**
     * Builds three space-separated clickable titles in a fixed order. Clause name 2 opens the
     * privacy policy screen, clause name 1 opens the service protocol screen, and privacyName
     * opens the protocol page. Each span draws in the main text colour without an underline.
     */
    private SpannableStringBuilder getDesc(Context context) {
        return SpannableUtils.getBuilder("《" + mBuild.getClauseName2() + "》")
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        ARouterHub.Utils.toPrivacyPolicyActivity(context);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(ViewUtil.getColor(R.color.tv_color_main_text));
                        ds.setUnderlineText(false);
                    }
                })
                .append(" ")
                .append("《" + mBuild.getClauseName() + "》")
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        ARouterHub.Utils.toServiceProtocolActivity(context);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(ViewUtil.getColor(R.color.tv_color_main_text));
                        ds.setUnderlineText(false);
                    }
                })
                .append(" ")
                .append(privacyName)
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View view) {

                        // Carries privacyUrl as an extra. It is empty when the operator code was
                        // not recognised.
                        Intent intent = ARouterHub.Utils.getIntent(context, "/login_base/ProtocolActivity");
                        intent.putExtra("privacyUrl", privacyUrl);
                        context.startActivity(intent);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(ViewUtil.getColor(R.color.tv_color_main_text));
                        ds.setUnderlineText(false);
                    }
                }).create();
    }


    /**
     * The helper is bound to the context given on the first call; later calls reuse it whatever
     * context they pass.
     */
    public void showDialog(Context context, String msg) {
        if (mDialogHelper == null) {
            mDialogHelper = new LoadingDialogHelper(context);
        }
        mDialogHelper.showDialog(msg);
    }

    public void hideDialog() {
        // Safe to call before any dialog exists; it then does nothing.
        if (mDialogHelper != null) {
            mDialogHelper.dismissDialog();
        }
    }

    /**
     * Requires init first and no destory since, because loginAuth is called on mYxAuthHelper. The
     * callback is stored for back press and other-login, and startLogin fires before the request.
     */
    public void doQuickLogin(final BaseLoginCallBack callBack) {
        this.mCallBack = callBack;
        if (callBack != null) {
            callBack.startLogin();
        }

        mYxAuthHelper.loginAuth(YxConfig.APP_ID, YxConfig.APP_KEY, new GenTokenListener() {
            @Override
            public void onGetTokenComplete(int SDKRequestCode, JSONObject jsonObject) {
                try {
                    // optString is used for logging so a missing key cannot throw here.
                    Logger.t("一键登录").d("resultCode=" + jsonObject.optString("resultCode"));
                    final String resultCode = jsonObject.getString("resultCode");
                    if (TextUtils.equals(YxConfig.STATUS_SUCCESS, resultCode)) {
                        if (callBack != null) {
                            callBack.success(jsonObject.getString("token"));
                        }
                        hideDialog();
                    } else if (TextUtils.equals("200020", resultCode)) {
                        hideDialog();
                    } else {
                        if (callBack != null) {
                            callBack.fail(jsonObject.getString("authTypeDes"));
                        }
                        hideDialog();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (callBack != null) {
                        callBack.fail(e.getMessage());
                    }
                }
            }
        });
    }

    /**
     * The null check makes repeated calls harmless. Nulling the helper means init must run again
     * before another doQuickLogin.
     */
    public void destory() {
        if (mYxAuthHelper != null) {
            mYxAuthHelper.quitAuthActivity();
            mYxAuthHelper = null;
        }
    }


    /**
     * Receives login events: startLogin before the request, then success with the token, fail with
     * a message, or otherLogin.
     */
    public interface BaseLoginCallBack {

        void otherLogin();

        void startLogin();

        void fail(String msg);

        void success(String token);
    }

    /**
     * Supplies an empty startLogin, so subclasses implement only otherLogin, fail and success.
     */
    public static abstract class LoginCallBack implements BaseLoginCallBack {

        @Override
        public void startLogin() {
        }
    }

}
