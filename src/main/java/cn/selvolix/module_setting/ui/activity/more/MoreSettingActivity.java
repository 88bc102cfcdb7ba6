/*
 * Shows the "more settings" menu and sends each item to its own screen through one click handler.
 * initView binds eight menu items and the logout button, then calls FunControlCompiler.inject,
 * which handles the @FunControl module codes on the gated fields. Five items (both category
 * entries, exchange, personality and business log) pass two checks in order before navigating:
 * isNoBookFuncs with the module code, then userFuncsAndVipExpiredJudge with a sub-code. A true
 * from either check stops the click. The account item is started for a result, and a RESULT_OK
 * from it is passed on as this activity's own result. Permission callbacks go to the shared
 * PermissionHelper, which logout also uses.
 */
package cn.selvolix.module_setting.ui.activity.more;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.selvolix.commonbiz.support.FunControlCompiler;
import cn.selvolix.commonbiz.util.UserUtil;
import cn.selvolix.customlib.annotation.FunControl;
import cn.selvolix.customlib.helper.PermissionHelper;
import cn.selvolix.customlib.helper.UserManager;
import cn.selvolix.customlib.ui.activity.BaseActivity;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.module_setting.R;
import cn.selvolix.module_setting.ui.activity.BusinessLogActivity;
import cn.selvolix.module_setting.ui.activity.more.account.UserAccountManagerActivity;
import cn.selvolix.module_setting.ui.activity.more.lock.LockSettingActivity;
import cn.selvolix.module_setting.ui.activity.more.selfdom.SelfdomSettingActivity;

/**
 * 更多设置页面
 */
public class MoreSettingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The moduleCode here matches the code checked for this item in onClick; both category items
     * share "611".
     */
    @FunControl(moduleCode = "611")
    private SuperMenuItemView mMivCategoryIn;

    @FunControl(moduleCode = "611")
    private SuperMenuItemView mMivCategoryOut;

    /**
     * Gated under module "613", which onClick also checks before opening rate management.
     */
    @FunControl(moduleCode = "613")
    private SuperMenuItemView mMivExchange;

    @FunControl(moduleCode = "617")
    private SuperMenuItemView mMivPersonality;

    @FunControl(moduleCode = "619")
    private SuperMenuItemView mMivBusinessLog;

    private SuperMenuItemView mMivUserAccount;

    private SuperMenuItemView mMivLock;

    private SuperMenuItemView mMivAboutUs;

    /**
     * Built at field initialisation against this activity. It is handed to UserUtil.logOut and
     * receives the results in onRequestPermissionsResult.
     */
    protected PermissionHelper mPermissionHelper = new PermissionHelper(this);

    public static Intent newIndexIntent(Context context) {
        Intent intent = new Intent(context, MoreSettingActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_more_setting);

        initView();
    }

    private void initView() {
        mMivCategoryIn = (SuperMenuItemView) findViewById(R.id.miv_category_in);
        mMivCategoryIn.setOnClickListener(this);

        mMivCategoryOut = (SuperMenuItemView) findViewById(R.id.miv_category_out);
        mMivCategoryOut.setOnClickListener(this);

        mMivExchange = (SuperMenuItemView) findViewById(R.id.miv_exchange);
        mMivExchange.setOnClickListener(this);

        mMivPersonality = (SuperMenuItemView) findViewById(R.id.miv_personality);
        mMivPersonality.setOnClickListener(this);

        mMivBusinessLog = (SuperMenuItemView) findViewById(R.id.miv_business_log);
        mMivBusinessLog.setOnClickListener(this);

        mMivUserAccount = (SuperMenuItemView) findViewById(R.id.miv_user_account);
        mMivUserAccount.setOnClickListener(this);

        mMivLock = (SuperMenuItemView) findViewById(R.id.miv_lock);
        mMivLock.setOnClickListener(this);

        mMivAboutUs = (SuperMenuItemView) findViewById(R.id.miv_about_us);
        mMivAboutUs.setOnClickListener(this);

        findViewById(R.id.bw_btn_center).setOnClickListener(this);

        // Runs after every annotated field has been assigned by findViewById, so it sees the bound
        // views rather than null fields.
        FunControlCompiler.inject(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Pattern for each gated item: the module check comes first, then the function/VIP check
        // with a sub-code such as "611_2". Navigation happens only when both return false.
        if (id == R.id.miv_category_in) {
            boolean isNeedReturn = UserManager.getInstance().isNoBookFuncs(mActivity, "611");
            if (isNeedReturn) {
                return;
            }
            boolean isNeedReturn1 = UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "611_2");
            if (isNeedReturn1) {
                return;
            }
            // The two category items open the same screen and differ only in the int argument: 3
            // here, and 4 for the expense item below.
            startActivity(CategoryActivity.newIndexIntent(mActivity, 3));
        } else if (id == R.id.miv_category_out) {
            boolean isNeedReturn = UserManager.getInstance().isNoBookFuncs(mActivity, "611");
            if (isNeedReturn) {
                return;
            }
            boolean isNeedReturn1 = UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "611_2");
            if (isNeedReturn1) {
                return;
            }
            startActivity(CategoryActivity.newIndexIntent(mActivity, 4));
        } else if (id == R.id.miv_exchange) {
            boolean isNeedReturn = UserManager.getInstance().isNoBookFuncs(mActivity, "613");
            if (isNeedReturn) {
                return;
            }
            boolean isNeedReturn1 = UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "613_2");
            if (isNeedReturn1) {
                return;
            }
            startActivity(RateManageActivity.newIndexIntent(mActivity));
        } else if (id == R.id.miv_personality) {
            boolean isNeedReturn = UserManager.getInstance().isNoBookFuncs(mActivity, "617");
            if (isNeedReturn) {
                return;
            }
            // Personality uses sub-code "617_4", unlike the "_2" suffix used by the other gated
            // items.
            boolean isNeedReturn1 = UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "617_4");
            if (isNeedReturn1) {
                return;
            }
            startActivity(SelfdomSettingActivity.newIndexIntent(mActivity));
        } else if (id == R.id.miv_business_log) {
            boolean isNeedReturn = UserManager.getInstance().isNoBookFuncs(mActivity, "619");
            if (isNeedReturn) {
                return;
            }
            boolean isNeedReturn1 = UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "619_2");
            if (isNeedReturn1) {
                return;
            }
            startActivity(BusinessLogActivity.newIndexIntent(mActivity));
        } else if (id == R.id.miv_user_account) {
            // Request code 52 is matched in onActivityResult to forward the account screen's
            // result.
            startActivityForResult(UserAccountManagerActivity.newIndexIntent(mActivity), 52);
        } else if (id == R.id.miv_lock) {
            startActivity(LockSettingActivity.newIndexIntent(mActivity));
        } else if (id == R.id.miv_about_us) {
            startActivity(AboutUsActivity.newIndexIntent(mActivity));
        } else if (id == R.id.bw_btn_center) {
            // 退出登录
            UserUtil.logOut(mPermissionHelper, mActivity);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Delegates every permission result to the helper, so permission requests started during
        // logout complete there.
        if (mPermissionHelper != null) {
            mPermissionHelper.handleRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Example: request 52 with RESULT_OK sets this activity's result to RESULT_OK and does not
        // call super. Any other request code, or any non-OK result, falls through to
        // super.onActivityResult.
        if (resultCode == RESULT_OK) {
            if (requestCode == 52) {
                setResult(RESULT_OK);
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
