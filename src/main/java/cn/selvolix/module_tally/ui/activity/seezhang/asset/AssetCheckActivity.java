/*
 * Loads one asset by the id from the starting intent, fills a header and a column of value rows
 * from the reply, and keeps that reply in mBean. The menu's item visibility, both bottom buttons
 * and every action handler depend on mBean, so nothing acts until the first reply arrives. Each
 * child screen is started with request code 52, and onActivityResult either reloads this screen or
 * closes it, depending on the answer. A re-depreciation reloads in place, and a delete closes the
 * screen.
 */
package cn.selvolix.module_tally.ui.activity.seezhang.asset;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import cn.selvolix.commonbiz.bean.CheckItemBean;
import cn.selvolix.commonbiz.util.BizDataUtil;
import cn.selvolix.commonbiz.util.FmtUtil;
import cn.selvolix.commonbiz.widget.BizCheckTitleLayout;
import cn.selvolix.customlib.helper.UserManager;
import cn.selvolix.customlib.support.CloudApi;
import cn.selvolix.customlib.ui.activity.BaseLoadingActivity;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.widget.ButtonWidget;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.module_tally.R;
import cn.selvolix.module_tally.bean.AssetCheckBean;
import cn.selvolix.module_tally.contract.AssetCheckContract;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 名称：固定资产详情
 * <p>
 * One fixed asset card ("/tally/asset/{assetId}"): its value, depreciation and state. The bottom
 * bar opens the depreciation list and the edit screen; the menu re-depreciates
 * ("/tally/asset/reDepreciate"), prints ("/tally/asset/print"), disposes of the asset or opens the
 * disposal of a disposed one, and deletes the asset ("/tally/asset"). Route
 * /tally/AssetCheckActivity, extra "assetId". Returns RESULT_OK whenever the asset changed.
 */
public class AssetCheckActivity extends BaseLoadingActivity<AssetCheckContract.P> implements AssetCheckContract.View {

    /**
     * Read once in onCreate from the "assetId" extra, and null when the extra is missing.
     * loadData, delete, re-depreciate, print and every child screen take the id from here.
     */
    private String mAssetId;
    /**
     * Holds the last asset info from onSuccess. It is null before the first reply, and null again
     * after a reply without asset info.
     */
    private AssetCheckBean.AssetInfoBean mBean;

    private BizCheckTitleLayout mTitleLayout;
    /**
     * onSuccess writes every one of these rows on each load, so a reload replaces all the values
     * shown.
     */
    private SuperMenuItemView mivCategory, mivDate, mivOriginalValue, mivSalvageRate, mivDepreciateMonths,
            mivMonthsLeave, mivMonthDepreciate, mivTotalDepreciate, mivNetValue, mivNextTime, mivStatus;
    /**
     * Shows the text BizDataUtil.getZhiDanInfo builds from the create time and writer name.
     */
    private TextView mTvZhiDan;
    private ButtonWidget mBw;

    /**
     * Builds the start intent; its "assetId" extra is the only one onCreate reads.
     */
    public static Intent newIndexIntent(Context context, String assetId) {
        Intent intent = new Intent(context, AssetCheckActivity.class);
        intent.putExtra("assetId", assetId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAssetId = getIntent().getStringExtra("assetId");
        setContent(R.layout.tally_activity_asset_check);
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle(getString(R.string.tally_asset_detail));
        mTitleLayout = findViewById(R.id.bctl);
        mivCategory = findViewById(R.id.miv_category);
        mivDate = findViewById(R.id.miv_date);
        mivOriginalValue = findViewById(R.id.miv_original_value);
        mivSalvageRate = findViewById(R.id.miv_salvage_rate);
        mivDepreciateMonths = findViewById(R.id.miv_depreciate_months);
        mivMonthsLeave = findViewById(R.id.miv_months_leave);
        mivMonthDepreciate = findViewById(R.id.miv_month_depreciate);
        mivTotalDepreciate = findViewById(R.id.miv_total_depreciate);
        mivNetValue = findViewById(R.id.miv_net_value);
        mivNextTime = findViewById(R.id.miv_next_time);
        mivStatus = findViewById(R.id.miv_status);
        mTvZhiDan = findViewById(R.id.tv_zhidan);
        mBw = findViewById(R.id.bw_asset_check);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        // Opens AssetZheJiuListActivity only once the asset is loaded, because that screen also
        // takes the asset name from mBean. Request code 52 makes a change there reload this
        // screen.
        mBw.setBtLeftClickListener(R.id.bw_asset_check, new ButtonWidget.OnClickListener() {
            @Override
            public void onClick(int what, View view) {
                if (mBean != null) {
                    startActivityForResult(AssetZheJiuListActivity.newIndexIntent(mActivity, mAssetId, mBean.getAssetName()), 52);
                }
            }
        });
        // intoEdit does its own null and permission checks, so the button needs none here.
        mBw.setBtRightClickListener(R.id.bw_asset_check, new ButtonWidget.OnClickListener() {
            @Override
            public void onClick(int what, View view) {
                intoEdit();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // The first load runs from initData. Later reloads call loadData again after a
        // re-depreciation or after a child screen returns RESULT_OK.
        loadData();
    }

    @Override
    protected void loadData() {
        HashMap<String, Object> map = new HashMap<>();
        // The id goes under CloudApi.PLACE_HOLDER, as in delete, while re-depreciate and print
        // send it under the "assetId" key.
        map.put(CloudApi.PLACE_HOLDER, mAssetId);
        mPresenter.loadData(map);
    }

    @Override
    public void onSuccess(AssetCheckBean response) {
        // A null reply, or one with no asset info, sets mBean to null and returns before any view
        // or the menu changes. The screen keeps what it showed, while the mBean checks block the
        // actions.
        mBean = response == null ? null : response.getAssetInfo();
        if (mBean == null) {
            return;
        }
        // The header gets four items in this order: number, name as the title, current net value
        // after its label, and remark.
        ArrayList<CheckItemBean> head = new ArrayList<>();
        head.add(new CheckItemBean(BizCheckTitleLayout.TYPE_NO, mBean.getAssetNo()));
        head.add(new CheckItemBean(BizCheckTitleLayout.TYPE_TITLE, mBean.getAssetName(), 24));
        head.add(new CheckItemBean(BizCheckTitleLayout.TYPE_CONTENT, getString(R.string.current_net_worth) + FmtUtil.fmtAmount(mBean.getNetValue())));
        head.add(new CheckItemBean(BizCheckTitleLayout.TYPE_REMARK, mBean.getRemark()));
        mTitleLayout.setDatas(head);

        mivCategory.setCenterRightTextString(mBean.getSubjectName());
        mivDate.setCenterRightTextString(DateUtil.fmtDefaultDate(mBean.getTradeTime()));
        mivOriginalValue.setCenterRightTextString(FmtUtil.fmtAmount(mBean.getOriginalValue()));
        mivSalvageRate.setCenterRightTextString(FmtUtil.fmtAmount(mBean.getSalvageRate()) + "%");
        mivDepreciateMonths.setCenterRightTextString(String.valueOf(mBean.getDepreciateMonths()));
        mivMonthsLeave.setCenterRightTextString(String.valueOf(mBean.getDepreciateMonthsLeave()));
        mivMonthDepreciate.setCenterRightTextString(FmtUtil.fmtAmount(mBean.getMonthDepreciate()));
        // depreciated to date (totalDepreciate is what was entered as depreciated before the entry period)
        mivTotalDepreciate.setCenterRightTextString(FmtUtil.fmtAmount(mBean.getOriginalValue() - mBean.getNetValue()));
        // The depreciated-to-date row above comes from this same net value: an original value of
        // 10000 with a net value of 7500 shows 2500.
        mivNetValue.setCenterRightTextString(FmtUtil.fmtAmount(mBean.getNetValue()));
        // The row is made visible again whenever a next time exists, because onSuccess runs on
        // every reload and an earlier reply may have hidden it.
        if (TextUtils.isEmpty(mBean.getNextTime())) {
            mivNextTime.setVisibility(View.GONE);
        } else {
            mivNextTime.setVisibility(View.VISIBLE);
            mivNextTime.setCenterRightTextString(DateUtil.fmtDefaultDate(mBean.getNextTime()));
        }
        // Status is chosen in a fixed order: disposed first, then isBegin "1", then zero
        // depreciation months, else in use. A disposed asset whose isBegin is "1" still shows as
        // disposed, and an asset with 0 months that is neither shows the incomplete status.
        if (mBean.isDisposal()) {
            mivStatus.setCenterRightTextString(getString(R.string.tally_asset_disposed));
        } else if (TextUtils.equals("1", mBean.getIsBegin())) {
            mivStatus.setCenterRightTextString(getString(R.string.tally_asset_begin));
        } else if (mBean.getDepreciateMonths() == 0) {
            // bought, its card still to complete on the edit screen
            mivStatus.setCenterRightTextString(getString(R.string.tally_asset_incomplete));
        } else {
            mivStatus.setCenterRightTextString(getString(R.string.tally_asset_in_use));
        }
        // Only the create time and the writer name feed this line; the other two arguments are
        // empty strings.
        mTvZhiDan.setText(BizDataUtil.getZhiDanInfo(mBean.getCreateTime(), mBean.getWriterName(), "", ""));
        // Makes onPrepareOptionsMenu run again, so item visibility follows the new mBean.
        invalidateOptionsMenu();
    }

    @Override
    public int getMenuResId() {
        return R.menu.tally_menu_asset_check;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Each item is null-checked, so a menu without it is skipped. Dispose and re-depreciate
        // show only for a loaded asset that is not disposed. The disposal item shows only for a
        // disposed asset that has a disposal id, which is what the screen it opens takes. Print
        // and delete are not changed here.
        MenuItem dispose = menu.findItem(R.id.action_dispose);
        if (dispose != null) {
            dispose.setVisible(mBean != null && !mBean.isDisposal());
        }
        MenuItem disposal = menu.findItem(R.id.action_disposal);
        if (disposal != null) {
            disposal.setVisible(mBean != null && mBean.isDisposal() && !TextUtils.isEmpty(mBean.getAssetDisposalId()));
        }
        MenuItem reDepreciate = menu.findItem(R.id.action_re_depreciate);
        if (reDepreciate != null) {
            reDepreciate.setVisible(mBean != null && !mBean.isDisposal());
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Before the first load, every item, print and delete included, falls through to the base
        // handling. This also keeps intoDispose and the disposal item from running with a null
        // mBean.
        if (mBean == null) {
            return super.onOptionsItemSelected(item);
        }
        if (id == R.id.action_re_depreciate) {
            intoReDepreciate();
            return true;
        } else if (id == R.id.action_print) {
            intoPrint();
            return true;
        } else if (id == R.id.action_dispose) {
            intoDispose();
            return true;
        } else if (id == R.id.action_disposal) {
            // Also started with 52, so a change on the disposal screen reloads or closes this one.
            startActivityForResult(AssetDisposalCheckActivity.newIndexIntent(mActivity, mBean.getAssetDisposalId()), 52);
            return true;
        } else if (id == R.id.action_delete) {
            intoDelete();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns when there is no asset, and otherwise as soon as either permission check returns
     * true. intoDispose runs the same two checks, intoDelete uses another code for the second
     * check, intoReDepreciate runs only the second check, and intoPrint runs none.
     */
    private void intoEdit() {
        if (mBean == null) {
            return;
        }
        if (UserManager.getInstance().isNoBookFuncs(mActivity, "255")) {
            return;
        }
        if (UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "255_4")) {
            return;
        }
        // The edit screen takes only the id and answers through onActivityResult with code 52.
        startActivityForResult(AssetEditActivity.newIndexIntent(mActivity, mAssetId), 52);
    }

    /**
     * Has no mBean check of its own. onOptionsItemSelected calls it only once mBean is set, and
     * the dispose item is hidden for a disposed asset.
     */
    private void intoDispose() {
        if (UserManager.getInstance().isNoBookFuncs(mActivity, "255")) {
            return;
        }
        if (UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "255_4")) {
            return;
        }
        startActivityForResult(AssetDisposalAddActivity.newIndexIntent(mActivity, mAssetId), 52);
    }

    private void intoReDepreciate() {
        if (UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "255_4")) {
            return;
        }
        // The request is sent only from the listener given to DialogUtil.showTwo, so nothing is
        // posted until the dialog is answered. Success lands in onReDepreciateSuccess.
        DialogUtil.showTwo(mActivity, getString(R.string.tips), getString(R.string.tally_sure_re_depreciate), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("assetId", mAssetId);
                mPresenter.reDepreciate(map);
            }
        });
    }

    private void intoPrint() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("assetId", mAssetId);
        // The loading dialog opened here stays up until the presenter calls onPrintDialogDismiss.
        showDialog(getString(R.string.loading));
        mPresenter.print(map);
    }

    private void intoDelete() {
        if (UserManager.getInstance().isNoBookFuncs(mActivity, "255")) {
            return;
        }
        // The second check here uses a different code from the one edit and dispose use. After the
        // checks, a confirmation dialog guards the delete request.
        if (UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "255_5")) {
            return;
        }
        DialogUtil.showTwo(mActivity, getString(R.string.tips), getString(R.string.sure_delete), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                HashMap<String, Object> map = new HashMap<>();
                // The id goes under the same placeholder key that loadData uses.
                map.put(CloudApi.PLACE_HOLDER, mAssetId);
                mPresenter.delete(map);
            }
        });
    }

    @Override
    public void onPrintDialogDismiss() {
        hideDialog();
    }

    @Override
    public void onReDepreciateSuccess() {
        ToastUtil.toast(getString(R.string.tally_re_depreciate_success));
        // RESULT_OK is set before the reload, so the caller refreshes even if the user leaves at
        // once.
        setResult(Activity.RESULT_OK);
        loadData();
    }

    @Override
    public void onDeleteSuccess() {
        // The result is set before finish so that it reaches the caller.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 52 is shared by the list, edit, dispose and disposal screens. A cancel or any other
        // result code from them goes to super with nothing reloaded, while both RESULT_OK and 92
        // make this screen's own result RESULT_OK.
        if (requestCode == 52 && (resultCode == Activity.RESULT_OK || resultCode == 92)) {
            setResult(Activity.RESULT_OK);
            if (resultCode == 92) {
                // The asset was deleted on the edit screen.
                finish();
            } else {
                // The reload brings both the rows and the menu up to date. For example, after a
                // disposal the dispose item hides and the disposal item appears.
                loadData();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
