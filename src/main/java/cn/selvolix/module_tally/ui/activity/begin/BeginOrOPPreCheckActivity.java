/*
 * Loads one entry of the four begin kinds created by BeginOrOPPreAddActivity by journal id. It
 * shows the entry's header and Hx history list and works out its kind from the bean's arapType.
 * onSuccess stores the bean from getBeginRp in mBean, then calls setHeadCheck and
 * setHxHistoryList. The changeHead override sets the toolbar title, subtitle and mBizType from
 * arapType before calling the base version. Editing goes to BeginOrOPPreEditActivity under request
 * code 52, and that screen's result either reloads this view or closes it.
 */
package cn.selvolix.module_tally.ui.activity.begin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.selvolix.customlib.support.CloudApi;
import cn.selvolix.module_tally.R;
import cn.selvolix.module_tally.bean.BaseTallyCheckTitleBean;
import cn.selvolix.module_tally.bean.BeginOrOPPreCheckBean;
import cn.selvolix.module_tally.contract.BeginOrOPPreCheckContract;
import cn.selvolix.module_tally.ui.activity.base.BaseTallyProductHxCheckActivity;

import java.util.HashMap;

/**
 * 期初单：应收、预收、应付、预付查看详情
 * 应收、预付 -> 科目在借方  借方是变化的
 * 预收、应付 -> 科目在贷方  贷方是变化的
 */

public class BeginOrOPPreCheckActivity extends BaseTallyProductHxCheckActivity<BeginOrOPPreCheckContract.P> implements BeginOrOPPreCheckContract.View {

    /**
     * changeHead reads this field rather than its bean parameter, so the field must be assigned
     * before changeHead runs.
     */
    private BaseTallyCheckTitleBean mBean;


    /**
     * journalId is put into the intent, where the base class reads it into mJournalId.
     */
    public static Intent newIndexIntent(Context context, String journalId) {
        Intent intent = new Intent(context, BeginOrOPPreCheckActivity.class);
        intent.putExtra("journalId", journalId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unlike the other begin check screens, mBizType is not set here; changeHead sets it from
        // the loaded data.
        setContent(R.layout.tally_activity_begin_or_op_pre_check);
    }

    @Override
    protected void initView() {
        super.initView();
        // The title is cleared here, and changeHead writes the kind-specific heading into
        // mTvToolBar.
        setTitle("");
    }

    @Override
    protected void initEvent() {
        super.initEvent();
    }


    @Override
    protected void loadData() {
        final HashMap<String, Object> map = new HashMap<>();
        // The journal id is sent under CloudApi.PLACE_HOLDER.
        map.put(CloudApi.PLACE_HOLDER, mJournalId);
        mPresenter.loadData(map);
    }

    @Override
    public void intoEditPage() {
        startActivityForResult(BeginOrOPPreEditActivity.newIndexIntent(mActivity, mBean), 52);
    }


    @Override
    public void onSuccess(BeginOrOPPreCheckBean response) {
        mBean = response.getBeginRp();
        setHeadCheck(mBean);

        // The history list is filled from the same bean, after the header has been set.
        setHxHistoryList(mBean);
    }

    /**
     * 头部处理
     *
     * @param bean
     */
    @Override
    protected void changeHead(BaseTallyCheckTitleBean bean) {
        // arapType must not be null, because a switch on a null String throws. A value outside "1"
        // to "4" leaves the toolbar texts and mBizType unchanged.
        final String arapType = mBean.getArapType();

        switch (arapType) {
            // For example, arapType "1" shows the initial_receivables string, the debit subject
            // name as subtitle, and mBizType "-4", the same code BeginOrOPPreAddActivity uses to
            // choose the receivables title.
            case "1"://应收
                mTvToolBar.setText(getString(R.string.initial_receivables));
                mTvSubToolBar.setText(mBean.getSubjectDrName());
                mBizType = "-4";
                break;
            case "3"://预收
                mTvToolBar.setText(getString(R.string.initial_prepayment));
                mTvSubToolBar.setText(mBean.getSubjectCrName());
                mBizType = "-6";
                break;
            case "2"://应付
                mTvToolBar.setText(getString(R.string.initial_payable));
                mTvSubToolBar.setText(mBean.getSubjectCrName());
                mBizType = "-5";
                break;
            case "4"://预付
                mTvToolBar.setText(getString(R.string.initial_advance));
                mTvSubToolBar.setText(mBean.getSubjectDrName());
                mBizType = "-7";
                break;
        }

        // remove with an int argument removes the fifth entry by index, not by value, so
        // headCheckList needs at least five entries or it throws IndexOutOfBoundsException. The
        // removal happens before super.changeHead, so the base sees the shorter list.
        headCheckList.remove(4);
        super.changeHead(bean);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // RESULT_OK from the edit screen reloads this view, including its header and history.
        // RESULT_DELETED closes it with RESULT_OK for the caller. Other results and request codes
        // go to the base class.
        if (requestCode == 52) {
            if (resultCode == Activity.RESULT_OK) {
                setResult(Activity.RESULT_OK);
                loadData();
            } else if (resultCode == RESULT_DELETED) {
                setResult(Activity.RESULT_OK);
                finish();
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
