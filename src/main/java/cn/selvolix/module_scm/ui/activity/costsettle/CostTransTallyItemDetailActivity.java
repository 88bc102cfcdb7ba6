/*
 * Shows one cost voucher read only and lets the user delete it. The voucher id read in onCreate is
 * the only state the methods share: initData sends it as the path placeholder to the presenter's
 * load, and the delete confirmation sends the same id to the presenter's delete. The presenter
 * answers through onSuccess, which fills the eleven rows, through the onLoad callbacks, which
 * switch the loading layout between loading, success and error, and through onDeleteSuccess, which
 * closes the screen with a result for the caller.
 */
package cn.selvolix.module_scm.ui.activity.costsettle;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import cn.selvolix.commonbiz.util.FmtUtil;
import cn.selvolix.customlib.helper.UserManager;
import cn.selvolix.customlib.support.CloudApi;
import cn.selvolix.customlib.ui.activity.BaseMvpActivity;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.customlib.widget.LoadingLayout;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.module_scm.R;
import cn.selvolix.module_scm.bean.CostTransTallyItemDetailBean;
import cn.selvolix.module_scm.contract.costsettle.CostTransTallyItemDetailContract;
import cn.selvolix.module_scm.presenter.costsettle.CostTransTallyItemDetailPresenter;

import java.util.HashMap;

/**
 * 成本结转凭证 查看 (bizType 306)
 * <p>
 * Opened from the voucher list and from journal rows (route /scm/CostTransTallyItemDetailActivity
 * with "podoId" = the costVoucherId and "bizType"). Loads GET /scm/costSettle/voucher/{id}; the
 * menu deletes it (DELETE /scm/costSettle/voucher/{id}), which returns RESULT_OK with operateType 6.
 */
public class CostTransTallyItemDetailActivity extends BaseMvpActivity<CostTransTallyItemDetailPresenter>
        implements CostTransTallyItemDetailContract.View {

    /**
     * Taken from the "podoId" extra; if the extra is missing it stays null and is still sent as
     * the placeholder for both the load and the delete.
     */
    private String mVoucherId;

    private SuperMenuItemView mivNo;
    private SuperMenuItemView mivDate;
    private SuperMenuItemView mivAmount;
    private SuperMenuItemView mivCategory;
    private SuperMenuItemView mivProdGroup;
    private SuperMenuItemView mivWarehouse;
    private SuperMenuItemView mivCustomer;
    private SuperMenuItemView mivProject;
    private SuperMenuItemView mivDepartment;
    private SuperMenuItemView mivStaff;
    private SuperMenuItemView mivRemark;

    /**
     * Puts the same two extras the route uses; bizType is always the string "306", and this screen
     * itself reads only "podoId".
     */
    public static Intent newIndexIntent(Context context, String costVoucherId) {
        Intent intent = new Intent(context, CostTransTallyItemDetailActivity.class);
        intent.putExtra("podoId", costVoucherId);
        intent.putExtra("bizType", "306");
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once here so initData and the delete dialog use the same id for the whole life of
        // the screen.
        mVoucherId = getIntent().getStringExtra("podoId");
        setContent(R.layout.scm_activity_cost_trans_tally_item_detail);
        setTitle(getString(R.string.scm_cost_voucher));
    }

    @Override
    protected void initView() {
        mivNo = findViewById(R.id.miv_no);
        mivDate = findViewById(R.id.miv_date);
        mivAmount = findViewById(R.id.miv_amount);
        mivCategory = findViewById(R.id.miv_category);
        mivProdGroup = findViewById(R.id.miv_prod_group);
        mivWarehouse = findViewById(R.id.miv_warehouse);
        mivCustomer = findViewById(R.id.miv_customer);
        mivProject = findViewById(R.id.miv_project);
        mivDepartment = findViewById(R.id.miv_department);
        mivStaff = findViewById(R.id.miv_staff);
        mivRemark = findViewById(R.id.miv_remark);
    }

    @Override
    protected void initData() {
        // The null check makes this a no-op when the base class gives no loading layout;
        // onLoadStart sets the same status again once the presenter starts.
        if (mLoadingLayout != null) {
            mLoadingLayout.setStatus(LoadingLayout.LOADING);
        }
        HashMap<String, Object> params = new HashMap<>();
        // The id goes under CloudApi.PLACE_HOLDER rather than a named key, so the presenter can
        // put it into the request path.
        params.put(CloudApi.PLACE_HOLDER, mVoucherId);
        mPresenter.loadData(params);
    }

    @Override
    public void onSuccess(CostTransTallyItemDetailBean bean) {
        // With no bean or no voucher info the rows keep their layout text; the loading status is
        // left to the onLoad callbacks, not set here.
        if (bean == null || bean.costVoucherInfo == null) {
            return;
        }
        CostTransTallyItemDetailBean.CostVoucherInfoBean info = bean.costVoucherInfo;
        mivNo.setCenterRightTextString(dash(info.journalNo));
        // Date and amount skip dash and are formatted as they come, so an empty value is rendered
        // however DateUtil and FmtUtil render it.
        mivDate.setCenterRightTextString(DateUtil.fmtDefaultDate(info.tradeTime));
        mivAmount.setCenterRightTextString(FmtUtil.fmtAmountWithCostFuncs(info.amount));
        mivCategory.setCenterRightTextString(dash(info.categoryName));
        mivProdGroup.setCenterRightTextString(dash(info.productGroupName));
        mivWarehouse.setCenterRightTextString(dash(info.warehouseName));
        mivCustomer.setCenterRightTextString(dash(info.payeeName));
        mivProject.setCenterRightTextString(dash(info.projectName));
        mivDepartment.setCenterRightTextString(dash(info.deptName));
        mivStaff.setCenterRightTextString(dash(info.userName));
        mivRemark.setCenterRightTextString(dash(info.remark));
    }

    /**
     * Only null or a zero-length string become "--"; for example null and "" both show "--", while
     * a single space is shown as it is, because TextUtils.isEmpty does not trim.
     */
    private static String dash(String text) {
        return TextUtils.isEmpty(text) ? "--" : text;
    }

    @Override
    public int getMenuResId() {
        return R.menu.menu_delete;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_delete) {
            // When this check returns true for the code string "431_3", the click is consumed and
            // no confirmation dialog opens.
            if (UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "431_3")) {
                return true;
            }
            // Nothing is deleted until the user confirms; the listener reads mVoucherId when the
            // button is pressed.
            DialogUtil.showSettingDelTip(mActivity, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put(CloudApi.PLACE_HOLDER, mVoucherId);
                    mPresenter.delete(params);
                }
            });
            return true;
        }
        // Every other menu item, such as home, is left to the base class.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDeleteSuccess() {
        Intent intent = new Intent();
        // setResult comes before finish so the caller gets RESULT_OK together with this
        // operateType extra.
        intent.putExtra("operateType", 6);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onLoadStart() {
        // Called by the presenter when a request starts.
        if (mLoadingLayout != null) {
            mLoadingLayout.setStatus(LoadingLayout.LOADING);
        }
    }

    @Override
    public void onLoadSuccess() {
        // Called when the request returns; onSuccess fills the rows separately.
        if (mLoadingLayout != null) {
            mLoadingLayout.setStatus(LoadingLayout.SUCCESS);
        }
    }

    @Override
    public void onLoadFail() {
        // Shows the error state of the loading layout; the rows keep whatever they showed before.
        if (mLoadingLayout != null) {
            mLoadingLayout.setStatus(LoadingLayout.ERROR);
        }
    }
}
