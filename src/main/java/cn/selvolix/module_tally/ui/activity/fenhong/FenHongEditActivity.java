/*
 * Edits or deletes an existing dividend record from the bean the check page passes in. onCreate
 * reads the bean, and initView finds the summary fields and the save/delete bar. bindView then
 * fills the shared form from the bean's dividend and the summary fields from its profit count. The
 * left button deletes and the right button saves. save sends the base form's params with the
 * dividend's journal id and the chosen account as subjectCr. The presenter's callbacks close the
 * page with RESULT_OK after a save or with RESULT_DELETED after a delete, and FenHongCheckActivity
 * handles the two differently.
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
import cn.selvolix.module_tally.bean.FenHongCheckBean;
import cn.selvolix.module_tally.contract.FenHongEditContract;
import cn.selvolix.module_tally.ui.activity.base.BaseTallyCheckActivity;
import cn.selvolix.module_tally.ui.activity.base.BaseTallyEditCheckActivity;

import java.util.HashMap;

public class FenHongEditActivity extends BaseTallyEditCheckActivity<FenHongEditContract.P> implements FenHongEditContract.View {
    public static Intent newIndexIntent(Context context, FenHongCheckBean fenHongCheckBean) {
        Intent intent = new Intent(context, FenHongEditActivity.class);
        intent.putExtra("fenHongCheckBean", fenHongCheckBean);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBizType = "230";
        // mBean must come from this extra, because bindView and save both read it and save uses
        // its dividend's journal id.
        mBean = (FenHongCheckBean) getIntent().getSerializableExtra("fenHongCheckBean");
        setContent(R.layout.tally_activity_fenhong_add_edit);
    }

    private FenHongCheckBean mBean;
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
        // This page uses the save/delete bar, unlike the add page's bw_two_save. initEvent
        // attaches listeners to mBw, so it must be found here first.
        mBw = (ButtonWidget) findViewById(R.id.bw_save_delete);
        mBw.setVisibility(View.VISIBLE);
        bindView();
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        mBw.setBtLeftClickListener(R.id.bw_save_delete, new ButtonWidget.OnClickListener() {
            @Override
            public void onClick(int what, View view) {
                intoDelete();
            }
        });
        mBw.setBtRightClickListener(R.id.bw_save_delete, new ButtonWidget.OnClickListener() {
            @Override
            public void onClick(int what, View view) {
                save();
            }
        });
    }

    private void bindView() {
        // Unlike on the add page, the summary comes from the passed bean instead of a presenter
        // request, and a negative unallotted amount is not colored red here.
        setBaseTallyEditCheck(mBean.getDividend());
        FenHongCheckBean.ProfitCountBean bean = mBean.getProfitCount();
        mTvChuShi.setText(FmtUtil.fmtAmount(bean.getBeginProfit()));
        mTvLeiJi.setText(FmtUtil.fmtAmount(bean.getTotalProfit()));
        mTvYiFenPei.setText(FmtUtil.fmtAmount(bean.getAllotProfit()));
        mTvWeiFenPei.setText(FmtUtil.fmtAmount(bean.getUnAllotProfit()));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.miv_customer) {
            // Opens the same payee picker as the add page, with request code 23, and the inherited
            // onActivityResult receives the pick.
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
        // Adds the shown dividend's journal id, which the add page does not send, together with
        // the chosen account as subjectCr.
        params.put("journalId", mBean.getDividend().getJournalId());
        params.put("subjectCr", mAccount.getSubjectId());
        mPresenter.add(params);
    }

    @Override
    protected void baseTallyAddEditSave() {
        save();
    }

    @Override
    public void onAddSuccess() {
        // RESULT_OK tells the check page to reload the record.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onDeleteSuccess() {
        // tells the check page that the record was deleted
        setResult(BaseTallyCheckActivity.RESULT_DELETED);
        finish();
    }
}
