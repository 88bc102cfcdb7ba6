/*
 * Binds a QQ or WeChat sign-in to a phone account, using a mobile number and an SMS code. A text
 * watcher and the LoginCodeViewGroup callback keep the Next button enabled only while both the
 * mobile and the code pass the BizDataUtil checks. On Next, a stored avatar URL is sent first
 * through the presenter's bindAvatar, and its success callback leads into doBind. With no avatar
 * URL, doBind is called directly. A successful bind clears ImagePicker, returns RESULT_OK and
 * routes to the book-picking page.
 */
package cn.selvolix.base_login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.selvolix.base_login.R;
import cn.selvolix.base_login.contract.ThirdPartyBindContract;
import cn.selvolix.commonbiz.ui.activity.pick.PickCountryCodeActivity;
import cn.selvolix.commonbiz.util.BizDataUtil;
import cn.selvolix.commonbiz.widget.LoginCodeViewGroup;
import cn.selvolix.commonbiz.widget.cn.Contact;
import cn.selvolix.customlib.bean.UserInfo;
import cn.selvolix.customlib.contract.PushContract;
import cn.selvolix.customlib.helper.ImeiHelper;
import cn.selvolix.customlib.helper.PermissionHelper;
import cn.selvolix.customlib.imagepick.ImagePicker;
import cn.selvolix.customlib.listener.CustomTextWatcher;
import cn.selvolix.customlib.support.ARouterHub;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.tool.imageloader.ImageUtils;
import cn.selvolix.customlib.ui.activity.BaseMvpActivity;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.customlib.util.EventUtil;
import cn.selvolix.customlib.util.SystemUtil;
import cn.selvolix.customlib.widget.CircleImageView;
import cn.selvolix.customlib.widget.LoginAccountItemView;

import java.util.HashMap;

public class ThirdPartyRegActivity extends BaseMvpActivity<ThirdPartyBindContract.P> implements View.OnClickListener, ThirdPartyBindContract.View {
    private CircleImageView mCivAvatar;
    private LoginAccountItemView mLMobile;
    private LoginCodeViewGroup mLCodeViewGroup;
    private Button mBtnNext;
    private TextView mTvKeFuTel;
    /**
     * Set when the code view reports a sent code; from then on, onBackPressed shows a confirmation
     * dialog instead of leaving.
     */
    private boolean mMsgCodeIsSend = false;
    /**
     * Created on the first customer-service tap and reused after that; permission results are
     * forwarded only once it exists.
     */
    private PermissionHelper mPermissionHelper;
    /**
     * Read from the "quickLogin" extra, defaulting to true when absent; it only chooses which
     * analytics event names onClick reports.
     */
    private boolean mQuickLogin;

    /**
     * Puts no extras, so an activity started from this intent has mQuickLogin true.
     */
    public static Intent newIndexIntent(Context context) {
        return new Intent(context, ThirdPartyRegActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mQuickLogin = getIntent().getBooleanExtra("quickLogin", true);
        setContent(R.layout.activity_third_party_reg);
    }

    @Override
    protected void initData() {
        mLCodeViewGroup.loadImage();
    }

    @Override
    protected void initView() {
        mCivAvatar = findViewById(R.id.civ_avatar);
        mLMobile = findViewById(R.id.l_mobile);
        mLCodeViewGroup = findViewById(R.id.l_code_view_group);
        mBtnNext = findViewById(R.id.btn_next);
        mBtnNext.setOnClickListener(this);
        mTvKeFuTel = findViewById(R.id.tv_ke_fu_tel);
        mTvKeFuTel.setOnClickListener(this);

        // The avatar comes from the UserInfo singleton, the same URL that later decides whether
        // bindAvatar runs.
        ImageUtils.loadUserFigure(this, UserInfo.getInstance().getFigureUrl(), mCivAvatar);

    }

    @Override
    protected void initEvent() {
        // Attached only to the mobile field; edits to the code reach the button through the
        // msgCodeIsValid callback below. Either way, a valid code with an invalid mobile keeps
        // Next disabled.
        CustomTextWatcher watcher = new CustomTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (BizDataUtil.msgCodeIsValid(mLCodeViewGroup.getMsgCodeText())
                        &&BizDataUtil.mobileIsValid(mLMobile.getArea(),mLMobile.getOnlyEditText())) {
                    mBtnNext.setEnabled(true);
                } else {
                    mBtnNext.setEnabled(false);
                }
            }
        };
        mLMobile.setCustomTextWatcher(watcher);
        mLCodeViewGroup.setCallBack(new LoginCodeViewGroup.CallBack() {
            @Override
            public boolean mobileOrEmailIsValid() {
                return BizDataUtil.mobileIsValid(mLMobile.getArea(),mLMobile.getOnlyEditText());
            }

            @Override
            public void msgCodeIsValid(boolean isValid) {
                if (isValid && BizDataUtil.mobileIsValid(mLMobile.getArea(),mLMobile.getOnlyEditText())) {
                    mBtnNext.setEnabled(true);
                } else {
                    mBtnNext.setEnabled(false);
                }
            }

            @Override
            public void sendMsgCode(String smsMode) {
                mLCodeViewGroup.getMsgCode(mLMobile.getAccountText(), smsMode, "onlyValid");
            }

            @Override
            public void onMsgCodeSendSuccess() {
                mMsgCodeIsSend = true;
            }
        });
        mLMobile.setPickAreaCallBack(new LoginAccountItemView.PickAreaCallBack() {
            @Override
            public void intoPickArea() {
                // Request code 45 is matched in onActivityResult to read back the chosen country.
                startActivityForResult(PickCountryCodeActivity.newIndexIntent(mActivity), 45);
            }
        });
    }

    /**
     * Shared by the avatar request and the bind request; each clears it before filling, so no keys
     * carry over between requests.
     */
    HashMap<String, Object> params = new HashMap<>();

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_next) {
            String loginMethod = UserInfo.getInstance().getLoginMethod();
            // The event name depends on the quick-login flag and the login method. Any method
            // other than LOGIN_QQ, including null, is reported as a WeChat click.
            if (mQuickLogin) {
                if (TextUtils.equals(Constants.Config.LOGIN_QQ, loginMethod)) {
                    EventUtil.onEvent(mActivity, "zw_loginpage1_qqclick");
                } else {
                    EventUtil.onEvent(mActivity, "zw_loginpage1_wechatclick");
                }
            }else {
                if (TextUtils.equals(Constants.Config.LOGIN_QQ, loginMethod)) {
                    EventUtil.onEvent(mActivity, "zw_loginpage2_qqclick");
                } else {
                    EventUtil.onEvent(mActivity, "zw_loginpage2_wechatclick");
                }
            }
            String figureUrl = UserInfo.getInstance().getFigureUrl();
            // With an avatar URL, the avatar is bound first, and the bind continues in
            // onBindAvatarSuccess.
            if (!TextUtils.isEmpty(figureUrl)) {
                params.clear();
                params.put("mobile", mLMobile.getAccountText());
                params.put("smsCode", mLCodeViewGroup.getMsgCodeText());
                params.put("avatar", figureUrl);
                mPresenter.bindAvatar(params);
            } else {
                // figureUrl is null or empty here, so doBind sends an empty avatar.
                doBind(figureUrl);
            }
        } else if (id == R.id.tv_ke_fu_tel) {
            if (mPermissionHelper == null) {
                mPermissionHelper = new PermissionHelper(this);
            } SystemUtil.callMobile(mPermissionHelper, mActivity, getString(R.string.zhang_wang_tel));
        }
    }

    @Override
    public void onBindAvatarSuccess(String figureUrl) {
        doBind(figureUrl);
    }

    private void doBind(String figureUrl) {
        params.clear();
        params.put("mobile", mLMobile.getAccountText());
        params.put("nickname", UserInfo.getInstance().getNickname());
        params.put("smsCode", mLCodeViewGroup.getMsgCodeText());
        params.put("opUUserId", UserInfo.getInstance().getUUserId());
        // Both null and empty map to "", so the avatar key is never null.
        params.put("avatar", TextUtils.isEmpty(figureUrl) ? "" : figureUrl);
        params.put("cid", PushContract.P.getGeTuiCid());
        params.put("deviceToken", PushContract.P.getDeviceToken());
        params.put("imei", ImeiHelper.getDeviceId());
        mPresenter.doBind(params);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Null when the customer-service call was never tapped, in which case the results are
        // ignored.
        if (mPermissionHelper != null) {
            mPermissionHelper.handleRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onBackPressed() {
        if (mMsgCodeIsSend) {
            DialogUtil.showIfBack(mActivity);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImagePicker.getInstance().clear();
    }

    @Override
    public void onBindSuccess() {
        // Cleared here as well as in onDestroy, before routing away.
        ImagePicker.getInstance().clear();
        // Tells the caller the bind succeeded before the next page opens and this one finishes.
        setResult(RESULT_OK);
        ARouterHub.Utils.toActivity("/pick/PickBookActivity");
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for request 45 is handled here. It reads the Contact serialized under
        // "data" and applies its name and code to the mobile field; everything else goes to the
        // superclass.
        if (resultCode == RESULT_OK) {
            if (requestCode == 45) {
                Contact contact = (Contact) data.getSerializableExtra("data");
                mLMobile.setCountryCode(contact.getName(), contact.getCode());
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
