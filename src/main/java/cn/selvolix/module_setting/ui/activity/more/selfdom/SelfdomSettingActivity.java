/*
 * Opens four customization screens from menu rows. Each row is tagged with a module code through
 * @FunControl. onClick checks the same code with UserManager before starting the screen and
 * returns without navigating when isNoBookFuncs reports true.
 */
package cn.selvolix.module_setting.ui.activity.more.selfdom;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.selvolix.commonbiz.support.FunControlCompiler;
import cn.selvolix.customlib.annotation.FunControl;
import cn.selvolix.customlib.helper.UserManager;
import cn.selvolix.customlib.ui.activity.BaseActivity;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.module_setting.R;

/**
 * @description 个性化定制
 */
public class SelfdomSettingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Approval and stock share module code "621". Print uses "623" and the WeiShu row uses "625",
     * matching the checks in onClick.
     */
    @FunControl(moduleCode = "621")
    private SuperMenuItemView mivApprove;  //审批设置
    @FunControl(moduleCode = "621")
    private SuperMenuItemView mivStock;  //库存设置
    @FunControl(moduleCode = "623")
    private SuperMenuItemView mivPrint;  //打印设置
    @FunControl(moduleCode = "625")
    private SuperMenuItemView mivWeishu;  //尾数设置

    public static Intent newIndexIntent(Context context) {
        Intent intent = new Intent(context, SelfdomSettingActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.mine_activity_selfdom_setting);
        // initView is not an override here, so onCreate calls it directly. It runs after
        // setContent so that findViewById can find the rows.
        initView();
    }

    protected void initView() {
        mivPrint = findViewById(R.id.miv_print);
        mivPrint.setOnClickListener(this);
        mivWeishu = findViewById(R.id.miv_weishu);
        mivWeishu.setOnClickListener(this);
        mivApprove = findViewById(R.id.miv_approve);
        mivApprove.setOnClickListener(this);
        mivStock = findViewById(R.id.miv_stock);
        mivStock.setOnClickListener(this);

        // Runs after all four annotated fields are assigned, so it receives views rather than null
        // fields.
        FunControlCompiler.inject(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.miv_print) {
            // An early return leaves the user on this screen. The code checked is the same one as
            // the row's @FunControl code.
            if(UserManager.getInstance().isNoBookFuncs(mActivity, "623")) return;
            startActivity(PrintSettingActivity.newIndexIntent(mActivity));
        } else if (id == R.id.miv_weishu) {
            if(UserManager.getInstance().isNoBookFuncs(mActivity, "625")) return;
            startActivity(WeiShuSettingActivity.newIndexIntent(mActivity));
        } else if (id == R.id.miv_approve) {
            if(UserManager.getInstance().isNoBookFuncs(mActivity, "621")) return;
            startActivity(ApproveSettingActivity.newIndexIntent(mActivity));
        } else if (id == R.id.miv_stock) {
            if(UserManager.getInstance().isNoBookFuncs(mActivity, "621")) return;
            startActivity(StockSettingActivity.newIndexIntent(mActivity));
        }
    }
}
