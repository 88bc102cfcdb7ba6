/*
 * Shows the customer service contact screen: agent avatar and name, phone, QQ, email and other
 * contact rows, plus actions to call, copy the WeChat id, leave a message or open the online chat.
 * initView wires the click targets, sends a device id to the presenter and registers unread-count
 * listeners. The presenter answers through onSuccess, which fills the rows and stores mCsInfo. The
 * phone and WeChat actions on the header read mCsInfo, so they do nothing until that response
 * arrives. onDestroy unregisters the unread listeners.
 */
package cn.selvolix.module_setting.ui.activity.customer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.selvolix.commonbiz.support.qiyu.CustomerServiceHelper;
import cn.selvolix.commonbiz.support.qiyu.UnicornManager;
import cn.selvolix.customlib.bean.CustomerServiceBean;
import cn.selvolix.customlib.contract.CustomerServiceContract;
import cn.selvolix.customlib.helper.ImeiHelper;
import cn.selvolix.customlib.helper.PermissionHelper;
import cn.selvolix.customlib.helper.UserManager;
import cn.selvolix.customlib.support.ARouterHub;
import cn.selvolix.customlib.tool.imageloader.ImageUtils;
import cn.selvolix.customlib.ui.activity.BaseMvpActivity;
import cn.selvolix.customlib.util.EventUtil;
import cn.selvolix.customlib.util.StatusBarUtil;
import cn.selvolix.customlib.util.SystemUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.CircleImageView;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.module_setting.R;

import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.UnreadCountChangeListener;
import com.qiyukf.unicorn.api.pop.Session;

import java.util.HashMap;
import java.util.List;

public class CustomerServiceActivity extends BaseMvpActivity<CustomerServiceContract.P> implements View.OnClickListener, CustomerServiceContract.View {
    private PermissionHelper mHelper;
    private CircleImageView mIvIcon;
    private TextView mTvName;
    private SuperMenuItemView mMivTel;
    private SuperMenuItemView mMivQQ;
    private SuperMenuItemView mMivEmail;
    private SuperMenuItemView mMivGzh;
    private SuperMenuItemView mivLiuYan;
    /**
     * Null until onSuccess supplies it; the header call and copyWx both check it first.
     */
    private CustomerServiceBean.CsInfoBean mCsInfo;
    /**
     * Both listeners are kept as fields so onDestroy can unregister the same instances that were
     * registered.
     */
    private UnreadCountChangeListener mUnreadListener;
    private UnreadCountChangeListener mUnicornUnreadListener;

    public static Intent newIndexIntent(Context context) {
        return new Intent(context, CustomerServiceActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.mine_activity_customer_service);
        // The helper is passed to callMobile, and permission results are forwarded to it below.
        mHelper = new PermissionHelper(this);
        // Status bar and toolbar get the primary color, with a white title and back icon to match.
        StatusBarUtil.setColorForSwipeBack(this, ContextCompat.getColor(mActivity, R.color.colorPrimary), 0);
        mToolbar.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.colorPrimary));
        mToolbar.setTitleTextColor(ContextCompat.getColor(mActivity, R.color.white));
        mToolbar.setNavigationIcon(R.drawable.icon_home_back_white);
    }

    @Override
    protected void initView() {
        mIvIcon = findViewById(R.id.iv_icon);
        mTvName = findViewById(R.id.tv_name);
        findViewById(R.id.fl_cs_tel).setOnClickListener(this);
        findViewById(R.id.fl_cs_wx).setOnClickListener(this);
        mMivTel = findViewById(R.id.miv_tel);
        mMivTel.setOnClickListener(this);
        mMivQQ = findViewById(R.id.miv_QQ);
        mMivEmail = findViewById(R.id.miv_email);
        mMivGzh = findViewById(R.id.miv_gzh);
        mivLiuYan = findViewById(R.id.miv_liuyan);
        mivLiuYan.setOnClickListener(this);
        findViewById(R.id.iv_customer).setOnClickListener(this);

        HashMap<String, Object> params = new HashMap<>();
        // Experience accounts send the literal "imei" instead of the real device id.
        if (!UserManager.getInstance().isExperienceAccount()) {
            params.put("imei", ImeiHelper.getDeviceId());
        } else {
            params.put("imei", "imei");
        }
        // The reply arrives in onSuccess, which fills the contact rows.
        mPresenter.getImeiAdvertiseGuid(params);
        setCountChangeListener();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (mHelper != null) {
            mHelper.handleRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.fl_cs_tel) {
            if (mCsInfo != null) {
                // The header phone button dials kfTel from mCsInfo and is ignored before mCsInfo
                // is set.
                SystemUtil.callMobile(mHelper, mActivity, "tel:" + mCsInfo.getKfTel().toString());
            }
        } else if (vId == R.id.fl_cs_wx) {
            copyWx();
        } else if (vId == R.id.miv_tel) {
            // The phone row dials whatever number the row currently shows, which onSuccess sets
            // from value1.
            SystemUtil.callMobile(mHelper, mActivity, "tel:" + mMivTel.getTopRightTextString());
        } else if (vId == R.id.miv_liuyan) {
            // Opens the leave-message screen through its router path.
            startActivity(ARouterHub.Utils.getIntent(mActivity, ARouterHub.Utils.getPostcard("/zhangYou/LiuYanActivity")));
        } else if (vId == R.id.tv_copy) {
            copyWx();
        } else if (vId == R.id.iv_customer) {
            // The analytics event is logged before the online chat page opens.
            EventUtil.onEvent(mActivity, "zw_onlineservice_consulting");
            CustomerServiceHelper.toCsPage(mActivity);
        }
    }

    private void copyWx() {
        if (mCsInfo == null) {
            return;
        }

        SystemUtil.copyWx(mActivity, mCsInfo.getWeiXin());
    }

    @Override
    public void onSuccess(CustomerServiceBean response) {
        CustomerServiceBean.CommonCSBean csBean = response.getCommonCS();
        if (csBean != null) {
            // value3 fills the email row, value1 the phone row, value2 the QQ row and value6 the
            // mMivGzh row.
            mMivEmail.setTopRightTextString(csBean.getValue3());
            mMivTel.setTopRightTextString(csBean.getValue1());
            // Concatenating with "" turns value2 into text, whatever its type.
            mMivQQ.setTopRightTextString(csBean.getValue2() + "");
            mMivGzh.setTopRightTextString(csBean.getValue6());
        }

        // mCsInfo is replaced even when the response has none, so a response without it disables
        // the header call and WeChat copy again.
        mCsInfo = response.getCsInfo();
        if (mCsInfo != null) {
            ImageUtils.loadCsFigure(mActivity, mCsInfo.getAvatar(), mIvIcon);
            mTvName.setText(ViewUtil.getString(R.string.setting_cs_name_info, mCsInfo.getNickname()));
        }
    }

    private void setCountChangeListener() {
        // The count argument is ignored; each change reads the first session from UnicornManager's
        // session list, after checking for null or empty lists.
        mUnreadListener = new UnreadCountChangeListener() {
            @Override
            public void onUnreadCountChange(int count) {
                final List<Session> sessionList = UnicornManager.getSessionList();
                if (sessionList != null && sessionList.size() > 0) {
                    Session session = sessionList.get(0);
                    if (session != null) {
                        TextUtils.isEmpty(session.getContent());
                    }
                }
            }
        };
        // This one registers through UnicornManager. The second registers through Unicorn with
        // true, and onDestroy makes the same Unicorn call with false to remove it.
        UnicornManager.addUnreadCountChangeListener(mUnreadListener);

        mUnicornUnreadListener = new UnreadCountChangeListener() {
            @Override
            public void onUnreadCountChange(int count) {
                List<Session> sessionList = UnicornManager.getSessionList();
                if (sessionList != null && sessionList.size() > 0) {
                    Session session = sessionList.get(0);
                    if (session != null) {
                        TextUtils.isEmpty(session.getContent());
                    }
                }
            }
        };
        Unicorn.addUnreadCountChangeListener(mUnicornUnreadListener, true);
    }

    @Override
    public void onDestroy() {
        // Both listeners are set together in setCountChangeListener, so both are removed here.
        if (mUnicornUnreadListener != null) {
            // mUnicornUnreadListener is non-null only after setCountChangeListener has run, so
            // removal is attempted only when registration happened.
            Unicorn.addUnreadCountChangeListener(mUnreadListener, false);
            Unicorn.addUnreadCountChangeListener(mUnicornUnreadListener, false);
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // A RESULT_OK for request code 1 is consumed with no action. All other results go to
            // the superclass.
            if (requestCode != 1) {
                super.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
