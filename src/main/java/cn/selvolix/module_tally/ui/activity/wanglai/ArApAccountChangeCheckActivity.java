/*
 * Shows a saved account-change record by journal id, together with the original record it came
 * from. loadData sends mJournalId, and onSuccess keeps the arapChange part and its old arap. It
 * fills the header, the history list and the original row with date, business type name and
 * amount. changeHead picks the original-section title and inserts an account line whose subject
 * side depends on the old arap type. Tapping the original row opens that record's own screen; a
 * RESULT_OK coming back is passed on and the data reloaded.
 */
package cn.selvolix.module_tally.ui.activity.wanglai;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.selvolix.commonbiz.bean.CheckItemBean;
import cn.selvolix.commonbiz.util.BizDataUtil;
import cn.selvolix.commonbiz.util.BizIntentUtil;
import cn.selvolix.commonbiz.util.BizTypeUtil;
import cn.selvolix.commonbiz.util.FmtUtil;
import cn.selvolix.commonbiz.widget.BizCheckTitleLayout;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.module_tally.R;
import cn.selvolix.module_tally.bean.ArApAccountChangeCheckBean;
import cn.selvolix.module_tally.bean.BaseTallyCheckTitleBean;
import cn.selvolix.module_tally.contract.ArApAccountChangeCheckContract;
import cn.selvolix.module_tally.ui.activity.base.BaseTallyProductHxCheckActivity;

import java.util.HashMap;

public class ArApAccountChangeCheckActivity extends BaseTallyProductHxCheckActivity<ArApAccountChangeCheckContract.P>
        implements ArApAccountChangeCheckContract.View {

    private BaseTallyCheckTitleBean mBean;
    private TextView mTvOriginalTitle;
    private TextView mTvOriginalTitleR;
    /**
     * Row for the original record; its click handler reads mOldArap, so the tap only works after
     * onSuccess has run.
     */
    private SuperMenuItemView mivOriginal;

    /**
     * Old arap of the loaded record, set in onSuccess and read by changeHead and the original row.
     */
    private BaseTallyCheckTitleBean.OldArapBean mOldArap;

    /**
     * journalId is put on the Intent here and read into mJournalId by the base class's onCreate.
     */
    public static Intent newIndexIntent(Context context, String journalId) {
        Intent intent = new Intent(context, ArApAccountChangeCheckActivity.class);
        intent.putExtra("journalId", journalId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBizType = "210";
        setContent(R.layout.tally_activity_arap_account_change_check);
    }

    @Override
    protected void initView() {
        super.initView();
        mTvOriginalTitle = (TextView) findViewById(R.id.tv_original_title);
        mTvOriginalTitleR = (TextView) findViewById(R.id.tv_original_title_r);
        mivOriginal = (SuperMenuItemView) findViewById(R.id.miv_original);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        mivOriginal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When BizIntentUtil returns null the tap does nothing; request code 52 links the
                // result to the branch in onActivityResult.
                Intent intent = BizIntentUtil.getIntent(mActivity, mOldArap.getBizType(), mOldArap.getJournalId(), mOldArap.getBizId());
                if (intent != null) {
                    startActivityForResult(intent, 52);
                }
            }
        });
    }

    @Override
    protected void loadData() {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("journalId", mJournalId);
        mPresenter.loadData(paramsMap);
    }

    @Override
    public void onSuccess(ArApAccountChangeCheckBean response) {
        mBean = response.getArapChange();
        // mOldArap is set and the old arap type copied onto mBean before setHeadCheck, so the
        // header built from mBean carries the old record's type; changeHead also reads mOldArap
        // and needs it set first.
        mOldArap = mBean.getOldArap();
        mBean.setArapType(mBean.getOldArap().getArapType());
        setHeadCheck(mBean);
        setHxHistoryList(mBean);
        mivOriginal.setTopLeftTextString(DateUtil.fmtDefaultDate(mOldArap.getTradeTime()));
        mivOriginal.setCenterLeftTextString(BizTypeUtil.getNameFromBizType(mOldArap.getBizType()));
        mivOriginal.setCenterRightTextString(FmtUtil.fmtAmount(mOldArap.getAmount()));
        // The right-hand title of the original section shows BizDataUtil.getCodeRate applied to
        // the change record's own currency id and rate.
        mTvOriginalTitleR.setText(BizDataUtil.getCodeRate(mBean.getCurrencyId(), mBean.getRate()));
    }

    @Override
    protected void changeHead(BaseTallyCheckTitleBean bean) {
        // Types "1" and "4" show the debit subject name, "2" and "3" the credit subject name; for
        // example, type "2" inserts account_m followed by getSubjectCrName. Any other type adds no
        // line and leaves the title unchanged.
        String arapType = mOldArap.getArapType();
        switch (arapType) {
            case "1":
                mTvOriginalTitle.setText(getString(R.string.original_receive));
                // The line goes in at index 4, so headCheckList must already hold at least four
                // items, or add throws IndexOutOfBoundsException.
                headCheckList.add(4, new CheckItemBean(BizCheckTitleLayout.TYPE_CONTENT, getString(R.string.account_m) + bean.getSubjectDrName()));
                break;
            case "2":
                mTvOriginalTitle.setText(getString(R.string.original_payment));
                headCheckList.add(4, new CheckItemBean(BizCheckTitleLayout.TYPE_CONTENT, getString(R.string.account_m) + bean.getSubjectCrName()));
                break;
            case "3":
                mTvOriginalTitle.setText(getString(R.string.original_ys));
                headCheckList.add(4, new CheckItemBean(BizCheckTitleLayout.TYPE_CONTENT, getString(R.string.account_m) + bean.getSubjectCrName()));
                break;
            case "4":
                mTvOriginalTitle.setText(getString(R.string.original_yf));
                headCheckList.add(4, new CheckItemBean(BizCheckTitleLayout.TYPE_CONTENT, getString(R.string.account_m) + bean.getSubjectDrName()));
                break;
        }
        // super.changeHead is called after the insert, so it receives the list with the account
        // line already in place.
        super.changeHead(bean);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // A RESULT_OK from the original record's screen is passed to this screen's caller,
                // and the record is loaded again.
                case 52:
                    setResult(RESULT_OK);
                    loadData();
                    break;
                default:
                    super.onActivityResult(requestCode, resultCode, data);
                    break;
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }


}
