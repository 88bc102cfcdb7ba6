/*
 * Shows the signed-in user's profile rows (avatar, mobile, id, nickname, company, name and order
 * plan) and lets the user change nickname, avatar and mobile or log out. onCreate asks the
 * presenter for the order plan and account info and fills the rows from the UserInfo singleton.
 * The presenter callbacks onSuccess, onUserInfoSuccess and updateSuccess refresh the matching
 * rows. Nickname and avatar edits both go through mPresenter.update with an "updateField" key
 * naming the changed field. A successful update or mobile flow sets RESULT_OK for the caller.
 */
package cn.selvolix.module_setting.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import cn.selvolix.commonbiz.bean.SelfOrderInfoBean;
import cn.selvolix.commonbiz.util.OrderUtil;
import cn.selvolix.commonbiz.util.UserUtil;
import cn.selvolix.customlib.annotation.InterceptClass;
import cn.selvolix.customlib.bean.BookInfo;
import cn.selvolix.customlib.bean.UserInfo;
import cn.selvolix.customlib.imagepick.bean.ImageItem;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.support.ARouterHub;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.tool.imageloader.ImageUtils;
import cn.selvolix.customlib.tool.web.manager.CacheManager;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.customlib.util.SpannableUtils;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.CircleImageView;
import cn.selvolix.customlib.widget.EditTextWithDel;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.customlib.widget.dialog.BuildDialogItem;
import cn.selvolix.customlib.widget.dialog.BuilderDialog;
import cn.selvolix.module_setting.R;
import cn.selvolix.module_setting.bean.UserAccountInfo;
import cn.selvolix.module_setting.bean.UserBean;
import cn.selvolix.module_setting.contract.UserInfoContract;
import cn.selvolix.module_setting.ui.activity.more.account.ChangeMobileActivity;
import cn.selvolix.module_setting.ui.activity.more.account.VerifyMobileActivity;

import java.util.ArrayList;
import java.util.HashMap;

@InterceptClass(intercept = true)
public class UserInfoActivity extends BaseAvatarUploadActivity<UserInfoContract.P>
        implements UserInfoContract.View, View.OnClickListener {

    private SuperMenuItemView mMivMobile, mMivId, mMivNickName, mMivMyOrderInfo, mMivCompany, mMivName;
    private CircleImageView mIvAvatar;
    private TextView mTvLogout;

    private BookInfo mBookInfo;
    /**
     * Built on the first nickname edit and reused on later ones; updateSuccess dismisses it.
     */
    private BuilderDialog mDialog;

    /**
     * Entries for the mobile menu, rebuilt on each account-info response; each entry's id (0
     * verify, 1 change) decides which screen intoMobileClick opens.
     */
    private ArrayList<BuildDialogItem> mMobileList = new ArrayList<>();

    public static Intent newIndexIntent(Context context) {
        return new Intent(context, UserInfoActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.setting_activity_user_info_layout);
        mBookInfo = UserInfo.getInstance().getBook();
        // loadData fills the rows from the cached singleton; the two presenter calls can later
        // overwrite the order and mobile rows through their callbacks.
        mPresenter.getBookOrderInfo();
        loadData();
        loadAccountInfo();
    }
    private void loadAccountInfo(){
        mPresenter.getUserAccountInfo();
    }

    /**
     * Returns without touching any row when there is no book; otherwise mobile, id, company and
     * name come from the book, and nickname and avatar from UserInfo itself.
     */
    private void loadData() {
        UserInfo mUserInfo = UserInfo.getInstance();

        BookInfo bookInfo = mUserInfo.getBook();
        if (bookInfo == null) return;
        mMivMobile.setCenterRightTextString(bookInfo.getMobile());
        mMivNickName.setCenterRightTextString(mUserInfo.getNickname());
        mMivId.setCenterRightTextString(bookInfo.getUUserId());
        ImageUtils.loadUserFigure(mActivity, mUserInfo.getFigureUrl(), mIvAvatar);

        mMivCompany.setCenterRightTextString(bookInfo.getBookName());
        mMivName.setCenterRightTextString(bookInfo.getUserName());
    }

    /**
     * The verify entry (id 0) is added only when the mobile is not valid, so the list holds either
     * both entries or just the change entry (id 1). The mobile row then shows the account's mobile
     * in place of the cached one.
     */
    @Override
    public void onUserInfoSuccess(UserAccountInfo userInfo) {
        mMobileList.clear();
        if (!userInfo.mobileIsValid()){
            mMobileList.add(new BuildDialogItem(ViewUtil.getString(R.string.setting_verify_mobile),0));
        }
        mMobileList.add(new BuildDialogItem(ViewUtil.getString(R.string.setting_change_mobile),1));
        mMivMobile.setCenterRightTextString(userInfo.getMobile());
    }

    @Override
    protected void initView() {
        findViewById(R.id.rl_avatar).setOnClickListener(this);
        mIvAvatar = findViewById(R.id.iv_avatar);

        mMivMobile = findViewById(R.id.miv_mobile);
        mMivMobile.setOnClickListener(this);
        mMivId = findViewById(R.id.miv_id);
        mMivNickName = findViewById(R.id.miv_nick_name);
        mMivNickName.setOnClickListener(this);
        mMivMyOrderInfo = findViewById(R.id.miv_my_order_info);
        mMivMyOrderInfo.setOnClickListener(this);
        mMivCompany = findViewById(R.id.miv_company);
        mMivName = findViewById(R.id.miv_name);

        mTvLogout = findViewById(R.id.tv_logout);
        mTvLogout.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.miv_mobile) {
            intoMobileClick();
        } else if (id == R.id.miv_nick_name) {
            showEditDialog();
        } else if (id == R.id.tv_logout) {
            // Logout is handed to UserUtil together with the permission helper of the base
            // activity.
            UserUtil.logOut(mPermissionHelper, mActivity);
        } else if (id == R.id.rl_avatar) {
            showAddAttachmentDialog();
        } else if (id == R.id.miv_my_order_info) {
            ARouterHub.Utils.toActivity("/pay/BookOrderInfoActivity");
        }
    }


    /**
     * Until onUserInfoSuccess has run, mMobileList is empty when passed to the dialog. Both
     * targets use request code 52, which onActivityResult handles.
     */
    private void intoMobileClick(){
        DialogUtil.show(mActivity, mMobileList, new CustomOnItemClickListener() {
            @Override
            public void onItemClick(int position, View v, int what) {
                // Switching on the entry's id rather than its position keeps the mapping right
                // when the verify entry is absent, e.g. position 0 is the change entry then.
                switch (mMobileList.get(position).id){
                    case 0:
                        startActivityForResult(VerifyMobileActivity.newIndexIntent(mActivity,
                                mMivMobile.getCenterRightTextString()),52);
                        break;
                    case 1:
                        startActivityForResult(ChangeMobileActivity.newIndexIntent(mActivity),52);
                        break;
                }
            }
        });
    }

    @Override
    public void onSuccess(SelfOrderInfoBean.SelfPlan data) {
        // Joins the plan's package name and its expiry tip on two lines into one styled text for
        // the order row.
        String str1 = OrderUtil.getPackageName(data);
        Spanned str2 = OrderUtil.getExpireTip(mActivity, data.getExpireTime());
        SpannableStringBuilder builder = SpannableUtils.getBuilder(str1)
                .append("\n").append(str2).setSize(13)
                .setForegroundColor(ViewUtil.getColor(R.color.tv_color_aux_text))
                .create();

        mMivMyOrderInfo.setCenterRightTextString(builder);
    }

    private void showEditDialog() {
        View contentView = ViewUtil.getContentView(mActivity, R.layout.dialog_layout_edit);
        EditTextWithDel etName = contentView.findViewById(R.id.edit_text);
        etName.setText(mMivNickName.getCenterRightTextString());

        if (mDialog == null) {
            mDialog = new BuilderDialog.Builder(mActivity).setDialogType(2)
                    .setContentView(contentView)
                    .setTitle(SpannableUtils.getBuilder(getString(R.string.edit))
                            .append(getString(R.string.nick_name)).create().toString())
                    .setConfirmClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Empty input gives a fail toast and input longer than
                            // Constants.TEXT_NAME_MAX_LEN gives a warning; in both cases the
                            // return skips the update request.
                            if (TextUtils.isEmpty(etName.getText())) {
                                ToastUtil.toastFail(ViewUtil.notEmptyTips(getString(R.string.nick_name)));
                                return;
                            } else if (etName.getText().length() > Constants.TEXT_NAME_MAX_LEN) {
                                ToastUtil.toastWarning("昵称长度不能大于" + Constants.TEXT_NAME_MAX_LEN);
                                return;
                            }
                            // Only the nickname is sent, with updateField telling the presenter
                            // which field this update changes.
                            HashMap<String, Object> map = new HashMap<>();
                            map.put("nickname", etName.getText().toString());
                            map.put("updateField", "nickname");
                            mPresenter.update(map);
                        }
                    })
                    .create().setDialogStyle(Gravity.CENTER);
        }
        mDialog.show();
    }

    @Override
    protected void intoUploadImage(ImageItem imageItem) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("avatar", imageItem.attachmentPath);
        map.put("updateField", "avatar");
        mPresenter.update(map);
    }

    @Override
    public void updateSuccess(UserBean userBean) {
        if (mDialog != null) mDialog.dismiss();
        setResult(Activity.RESULT_OK);
        UserInfo info = UserInfo.getInstance();
        info.setNickname(userBean.getNickname());
        info.setFigureUrl(userBean.getAvatar());
        CacheManager.getInstance().saveUserInfo(info);
        loadData();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 52 covers both the verify and change mobile flows; on success the account
        // info is fetched again so the mobile row and menu entries follow the new state.
        if (resultCode==Activity.RESULT_OK){
            if (requestCode==52){
                setResult(Activity.RESULT_OK);
                loadAccountInfo();
            }else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
