/*
 * Manages the account screen's mobile, email, password and third-party (QQ and WeChat) bindings.
 * loadData asks the presenter for UserAccountInfo. onUserInfoSuccess rebuilds the dialog item
 * lists, the bound flags, the opId parameter maps and the bind buttons. onClick reads that shared
 * state to choose between child activities, an unbind confirmation and the Umeng authorisation
 * flow, which ends in mPresenter.bind. Bind and unbind success update the cached UserInfo and
 * reload. Child activities started with request code 52 trigger a reload when they return
 * RESULT_OK.
 */
package cn.selvolix.module_setting.ui.activity.more.account;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.selvolix.customlib.bean.UserInfo;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.tool.web.manager.CacheManager;
import cn.selvolix.customlib.ui.activity.BaseMvpActivity;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.customlib.util.SpannableUtils;
import cn.selvolix.customlib.util.UmengUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.EditTextWithDel;
import cn.selvolix.customlib.widget.LoadingLayout;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.customlib.widget.dialog.BuildDialogItem;
import cn.selvolix.customlib.widget.dialog.BuilderDialog;
import cn.selvolix.customlib.widget.round.RoundTextView;
import cn.selvolix.module_setting.R;
import cn.selvolix.module_setting.bean.UserAccountInfo;
import cn.selvolix.module_setting.contract.account.AccountSafeContract;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserAccountManagerActivity extends BaseMvpActivity<AccountSafeContract.P> implements View.OnClickListener, AccountSafeContract.View {

    SuperMenuItemView mMivMobile;
    SuperMenuItemView mMivEmail;
    SuperMenuItemView mMivPsw;
    LoadingLayout mLoadingLayout;
    ImageView mIvQq;
    ImageView mIvWx;
    TextView mTvQqName;
    TextView mTvWxName;
    RoundTextView mTvBindQq;
    RoundTextView mTvBindWx;

    private View mView;
    private BuilderDialog mDialog;
    private EditTextWithDel mEtPsw;
    /**
     * Both bound flags stay false until onUserInfoSuccess sees a matching entry, so a tap on a
     * bind button before the data loads starts a bind, not an unbind.
     */
    private boolean mWxIsBind;
    private boolean mQQIsBind;

    //第三方账号绑定所用参数
    private HashMap<String,Object> mWxParams = new HashMap<>();
    private HashMap<String,Object> mQQParams = new HashMap<>();

    /**
     * TYPE_WX and TYPE_QQ are passed to the presenter's bind and unBind, and come back as the type
     * argument of onBindSuccess and onUnBindSuccess, where they pick which UserInfo fields to
     * change.
     */
    public static final int TYPE_WX = 1;
    public static final int TYPE_QQ = 2;

    //手机item
    private ArrayList<BuildDialogItem> mMobileList = new ArrayList<>();
    //邮箱item
    private ArrayList<BuildDialogItem> mEmailList = new ArrayList<>();

    public static Intent newIndexIntent(Context context) {
        return new Intent(context, UserAccountManagerActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_user_account_manager);
        setTitle(getString(R.string.setting_user_account));
        loadData();
    }

    @Override
    protected void initView() {
        mView = ViewUtil.getContentView(mActivity, R.layout.dialog_layout_edit);
        mMivMobile = findViewById(R.id.miv_mobile);
        mMivMobile.setOnClickListener(this);
        mMivEmail = findViewById(R.id.miv_email);
        mMivEmail.setOnClickListener(this);
        mMivPsw = findViewById(R.id.miv_psw);
        mMivPsw.setOnClickListener(this);
        mIvQq = findViewById(R.id.iv_qq);
        mTvQqName = findViewById(R.id.tv_qq_name);
        mTvBindQq = findViewById(R.id.tv_bind_qq);
        mTvBindQq.setOnClickListener(this);
        mIvWx = findViewById(R.id.iv_wx);
        mTvWxName = findViewById(R.id.tv_wx_name);
        mTvBindWx = findViewById(R.id.tv_bind_wx);
        mTvBindWx.setOnClickListener(this);
        findViewById(R.id.tv_logout).setOnClickListener(this);

        mLoadingLayout = findViewById(R.id.loading_layout);
    }


    private void loadData() {
        mPresenter.getUserAccountInfo();
    }


    @Override
    public void onUserInfoSuccess(UserAccountInfo response) {
        //手机
        mMobileList.clear();
        // For an unverified mobile the verify item (id 0) goes first, so the dialog shows verify
        // above change. A verified mobile shows only the change item.
        if (!response.mobileIsValid()) {
            mMobileList.add(new BuildDialogItem(getString(R.string.setting_verify_mobile),0));
        }
        mMobileList.add(new BuildDialogItem(getString(R.string.setting_change_mobile),1));
        mMivMobile.setCenterRightTextString(response.getMobile());

        //邮箱
        mEmailList.clear();
        // A valid email gets the update item (id 2) and the address in main-text colour. Otherwise
        // the bind item (id 3) and a "not bound" label in red are shown.
        if (response.emailIsValid()){
            mEmailList.add(new BuildDialogItem(getString(R.string.setting_update_email),2));
            mMivEmail.setCenterRightTextString(SpannableUtils.getBuilder(response.getEmail()).setForegroundColor(ViewUtil.getColor(mActivity,R.color.tv_color_main_text)).create());
        }else{
            mEmailList.add(new BuildDialogItem(getString(R.string.setting_bind_email),3));
            mMivEmail.setCenterRightTextString(SpannableUtils.getBuilder(getString(R.string.setting_status_not_bind)).setForegroundColor(ViewUtil.getColor(mActivity,R.color.amount_red)).create());
        }

        List<UserAccountInfo.OpUserItem> opUserList = response.getOpUserList();
        // A null or empty list leaves the QQ and WeChat rows, flags and maps as they were. They
        // keep the layout defaults or the state of an earlier load.
        if (opUserList != null && opUserList.isEmpty() != true){
            for (UserAccountInfo.OpUserItem item : opUserList) {
                // 判断第三方登录
                if (TextUtils.equals("QQ",item.getOpName())){
                    mQQIsBind = item.isBinded();
                    mQQParams.put("opId",item.getOpId());
                    if(item.isBinded()){
                        // A bound account shows its nickname, a red unbind button and the coloured
                        // icon. An unbound one shows a green bind button and the grey icon.
                        mTvQqName.setText(MessageFormat.format("QQ：{0}", item.getNickname()));
                        mTvBindQq.setTextColor(ViewUtil.getColor(R.color.amount_red));
                        mTvBindQq.getDelegate().setStrokeColor(ViewUtil.getColor(R.color.amount_red));
                        mTvBindQq.setText(getString(R.string.setting_status_unbind));
                        mIvQq.setImageResource(R.drawable.icon_qq);
                    }else{
                        mTvQqName.setText("QQ");
                        mTvBindQq.setTextColor(ViewUtil.getColor(R.color.amount_green));
                        mTvBindQq.getDelegate().setStrokeColor(ViewUtil.getColor(R.color.amount_green));
                        mTvBindQq.setText(getString(R.string.setting_bind));
                        mIvQq.setImageResource(R.drawable.icon_qq_gray);
                    }
                }else{
                    mWxParams.put("opId",item.getOpId());
                    mWxIsBind = item.isBinded();
                    if(item.isBinded()){
                        mTvWxName.setText(MessageFormat.format("{0}:{1}", getString(R.string.setting_wx), item.getNickname()));
                        mTvBindWx.setTextColor(ViewUtil.getColor(R.color.amount_red));
                        mTvBindWx.getDelegate().setStrokeColor(ViewUtil.getColor(R.color.amount_red));
                        mTvBindWx.setText(getString(R.string.setting_status_unbind));
                        mIvWx.setImageResource(R.drawable.icon_weixin);
                    }else{
                        mTvWxName.setText(getString(R.string.setting_wx));
                        mTvBindWx.setTextColor(ViewUtil.getColor(R.color.amount_green));
                        mTvBindWx.getDelegate().setStrokeColor(ViewUtil.getColor(R.color.amount_green));
                        mTvBindWx.setText(getString(R.string.setting_bind));
                        mIvWx.setImageResource(R.drawable.icon_weixin_grey);
                    }
                }
            }
        }
        // The loading layout is switched to SUCCESS only on this path. onFail leaves its status
        // unchanged.
        mLoadingLayout.setStatus(LoadingLayout.SUCCESS);
    }

    @Override
    public void onSuccess() {
        hideDialog();
        loadData();
    }
    @Override
    public void onFail() {
        hideDialog();
    }

    private void intoMobileClick() {
        DialogUtil.show(mActivity, mMobileList, new CustomOnItemClickListener() {
            @Override
            public void onItemClick(int postion, View v, int resId) {
                switch (mMobileList.get(postion).id) {
                    case 0:
                        // The mobile text currently shown in the row is passed on as the number to
                        // verify. Every child screen shares request code 52, so onActivityResult
                        // treats all their results alike.
                        startActivityForResult(VerifyMobileActivity.newIndexIntent(mActivity,mMivMobile.getCenterRightTextString()),52);
                        break;
                    case 1:
                        startActivityForResult(ChangeMobileActivity.newIndexIntent(mActivity),52);
                        break;
                }
            }
        });

    }

    private void intoEmailClick() {
        DialogUtil.show(mActivity, mEmailList, new CustomOnItemClickListener() {
            @Override
            public void onItemClick(int postion, View v, int resId) {
                switch (mEmailList.get(postion).id) {
                    case 2:
                        // The update item opens EmailBindOrChangeActivity with flag 0 and the bind
                        // item with flag 1.
                        startActivityForResult(EmailBindOrChangeActivity.newIndexIntent(mActivity, 0),52);
                        break;
                    case 3:
                        startActivityForResult(EmailBindOrChangeActivity.newIndexIntent(mActivity, 1),52);
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.miv_mobile) {
            intoMobileClick();
        } else if (id == R.id.miv_email) {
            intoEmailClick();
        } else if (id == R.id.miv_psw) {
            startActivity(ChangePswActivity.newIndexIntent(mActivity));
        } else if (id == R.id.tv_bind_qq) {
            // When QQ is bound, nothing is sent until the user confirms. The positive button then
            // asks the presenter to unbind using the opId stored in mQQParams.
            if(mQQIsBind){
                DialogUtil.showTwo(mActivity, getString(R.string.tips), getString(R.string.setting_are_you_sure_unbind_qq)
                        , getString(R.string.setting_unbind_qq), getString(R.string.cancel)
                        , new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                mPresenter.unBind(mQQParams, TYPE_QQ);
                            }
                        });
            }else{
                bindQQ(mQQParams);
            }
        } else if (id == R.id.tv_bind_wx) {
            // WeChat follows the same pattern as QQ, using mWxIsBind and mWxParams.
            if(mWxIsBind){
                DialogUtil.showTwo(mActivity, getString(R.string.tips), getString(R.string.setting_are_you_sure_unbind_wx)
                        , getString(R.string.setting_unbind_wx), getString(R.string.cancel)
                        , new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                mPresenter.unBind(mWxParams, TYPE_WX);
                            }
                        });
            }else{
                bindWx(mWxParams);
            }
        } else if (id == R.id.tv_logout) {
            // Account deletion is not done here. The user only sees a one-button notice to contact
            // customer service.
            DialogUtil.showOne(mActivity, getString(R.string.tips), "注销账号意味着删除所有数据，如果您想注销账号，请联系客服进行处理。", "知道了");
        }
    }

    /**
     * 绑定微信
     */
    private void bindWx(HashMap<String,Object> params) {
        // Setting isNeedAuthOnGetUserInfo on the shared Umeng API before getPlatformInfo makes the
        // user-info request go through authorisation.
        UMShareAPI instance = UmengUtil.getUMShareAPI(mActivity);
        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(true);
        instance.setShareConfig(config);
        UmengUtil.getPlatformInfo(mActivity, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                // The progress dialog opened here stays up after onComplete. It is closed by
                // onBindSuccess, onFail, onError, onCancel or onActivityResult.
                showDialog(getString(R.string.setting_bind));
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                // Umeng's "unionid" becomes openId, "uid" becomes oldOpenId and "name" becomes
                // nickname. They are added to the map that already holds opId, and the map is then
                // sent to the presenter as a WeChat bind.
                params.put("openId",map.get("unionid"));
                params.put("oldOpenId",map.get("uid"));
                params.put("nickname",map.get("name"));
                mPresenter.bind(params, TYPE_WX);
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                hideDialog();
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                hideDialog();
            }
        });
    }

    /**
     * 绑定QQ
     */
    private void bindQQ(HashMap<String,Object> params) {
        // Same flow as bindWx, for the QQ platform, ending in a TYPE_QQ bind request.
        UMShareAPI instance = UmengUtil.getUMShareAPI(mActivity);
        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(true);
        instance.setShareConfig(config);
        UmengUtil.getPlatformInfo(mActivity, SHARE_MEDIA.QQ, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                showDialog(getString(R.string.setting_bind));
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                // The keys are mapped as for WeChat: unionid to openId, uid to oldOpenId, name to
                // nickname.
                params.put("openId",map.get("unionid"));
                params.put("oldOpenId",map.get("uid"));
                params.put("nickname",map.get("name"));
                mPresenter.bind(params, TYPE_QQ);
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                hideDialog();
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                hideDialog();
            }
        });
    }

    /** 绑定成功 */
    @Override
    public void onBindSuccess(String opId,String oldOpId,String nickName, int type) {
        // The ids returned by the presenter are written into the shared UserInfo instance and then
        // persisted through CacheManager. The account nickname is overwritten with the third-party
        // nickname. For a type other than the two constants nothing is saved, but the dialog is
        // still hidden and the data reloaded.
        UserInfo instance = UserInfo.getInstance();

        if (type == TYPE_WX) {
            instance.setWxOpenId(opId);
            instance.setWxOldOpenId(oldOpId);
            instance.setNickname(nickName);
            CacheManager.getInstance().saveUserInfo(instance);
        } else if (type == TYPE_QQ) {
            instance.setQqOpenId(opId);
            instance.setQqOldOpenId(oldOpId);
            instance.setNickname(nickName);
            CacheManager.getInstance().saveUserInfo(instance);
        }

        hideDialog();
        loadData();
    }
    /** 解绑成功 */
    @Override
    public void onUnBindSuccess(int type) {

        // Unbinding clears both ids of the platform with empty strings and persists the change.
        // The nickname is left as it is.
        UserInfo instance = UserInfo.getInstance();

        if (type == TYPE_WX) {
            instance.setWxOpenId("");
            instance.setWxOldOpenId("");
            CacheManager.getInstance().saveUserInfo(instance);
        } else if (type == TYPE_QQ) {
            instance.setQqOpenId("");
            instance.setQqOldOpenId("");
            CacheManager.getInstance().saveUserInfo(instance);
        }

        hideDialog();
        loadData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The progress dialog is hidden for every result, including the return from the
        // third-party authorisation screen. Every result is also forwarded to Umeng so its auth
        // callbacks can fire.
        hideDialog();
        UmengUtil.onActivityResult(mActivity, requestCode, resultCode, data);
        // Only request 52 with RESULT_OK reloads the data and passes RESULT_OK on to this screen's
        // caller. All other cases go to the superclass handler.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 52:
                    loadData();
                    setResult(RESULT_OK);
                    break;
                default:
                    super.onActivityResult(requestCode, resultCode, data);
                    break;
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onPswSuccess() {

    }
}
