/*
 * Creates a new dividend record and shows the current profit summary beside the form. initView
 * finds the four summary fields and asks the presenter for the summary with an empty map.
 * onGetSuccess formats the beginning, total, allotted and unallotted amounts into those fields.
 * The two-button bar either saves and opens a fresh add page or saves and closes. Both paths run
 * save, which adds the chosen account as subjectCr to the base form's params. onAddSuccess picks
 * between the two paths by the isSaveAgain flag that the left button sets.
 */
package cn.selvolix.module_tally.ui.activity.fenhong;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.selvolix.commonbiz.ui.activity.pick.PickPayeesActivity;
import cn.selvolix.commonbiz.util.FmtUtil;
import cn.selvolix.customlib.widget.ButtonWidget;
import cn.selvolix.module_tally.R;
import cn.selvolix.module_tally.bean.FenHongLiRunTjBean;
import cn.selvolix.module_tally.contract.FenHongAddContract;
import cn.selvolix.module_tally.ui.activity.base.BaseTallyAddEditActivity;

import java.util.HashMap;

public class FenHongAddActivity extends BaseTallyAddEditActivity<FenHongAddContract.P> implements FenHongAddContract.View {

    public static Intent newIndexIntent(Context context) {
        Intent intent = new Intent(context, FenHongAddActivity.class);
        // Only operateType 7 is passed, with no journal id, because the record does not exist yet.
        intent.putExtra("operateType", 7);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBizType = "230";
        setContent(R.layout.tally_activity_fenhong_add_edit);
    }

    TextView mTvChuShi, mTvLeiJi, mTvYiFenPei, mTvWeiFenPei;
    ButtonWidget mBw;

    @Override
    protected void initView() {
        super.initView();
        mTvChuShi = (TextView) findViewById(R.id.tv_chushi);
        mTvLeiJi = (TextView) findViewById(R.id.tv_leiji);
        mTvYiFenPei = (TextView) findViewById(R.id.tv_yifenpei);
        mTvWeiFenPei = (TextView) findViewById(R.id.tv_weifenpei);
        mivCustomer.setTopLeftTextString(getString(R.string.shareholders));
        mBw = (ButtonWidget) findViewById(R.id.bw_two_save);
        mBw.setVisibility(View.VISIBLE);
        // The summary request carries no parameters, and its reply arrives in onGetSuccess.
        mPresenter.get(new HashMap<String, Object>());
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        mBw.setBtLeftClickListener(R.id.bw_two_save, new ButtonWidget.OnClickListener() {
            @Override
            public void onClick(int what, View view) {
                // The flag is set before save so that onAddSuccess knows to open another add page.
                // The right button leaves the flag unchanged.
                isSaveAgain = true;
                save();
            }
        });
        mBw.setBtRightClickListener(R.id.bw_two_save, new ButtonWidget.OnClickListener() {
            @Override
            public void onClick(int what, View view) {
                save();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.miv_customer) {
            startActivityForResult(PickPayeesActivity.newIndexIntent(mActivity, 0, "4", "4")
                    , 23);
        } else {
            super.onClick(v);
        }
    }

    private void save() {
        // A null map from getParamsMap stops the save before any request is sent.
        HashMap<String, Object> params = super.getParamsMap();
        if (params == null) return;
        params.put("subjectCr", mAccount.getSubjectId());
        mPresenter.add(params);
    }

    @Override
    protected void baseTallyAddEditSave() {
        save();
    }


    @Override
    public void onAddSuccess() {
        // The base save-success handling runs first, before the result is set and the next page is
        // chosen.
        super.onSaveSuccess();
        setResult(RESULT_OK);
        if (isSaveAgain) {
            // Opens a new empty add page and closes this one. RESULT_OK was already set above for
            // this page's caller.
            startActivityForResult(FenHongAddActivity.newIndexIntent(mActivity), 2);
            finish();
        } else {
            finish();
        }
    }

    @Override
    public void onGetSuccess(FenHongLiRunTjBean response) {
        FenHongLiRunTjBean.ProfitCountBean bean = response.getProfitCount();
        // All four fields are filled from getProfitCount, so the reply is expected to carry it.
        mTvChuShi.setText(FmtUtil.fmtAmount(bean.getBeginProfit()));
        mTvLeiJi.setText(FmtUtil.fmtAmount(bean.getTotalProfit()));
        mTvYiFenPei.setText(FmtUtil.fmtAmount(bean.getAllotProfit()));
        mTvWeiFenPei.setText(FmtUtil.fmtAmount(bean.getUnAllotProfit()));
        //负数时 颜色显示红
        if (bean.getUnAllotProfit() < 0.0d) {
            // Nothing resets this color, so a non-negative amount keeps the color from the layout.
            mTvWeiFenPei.setTextColor(getResources().getColor(R.color.amount_red));
        }

    }
}
