/*
 * Shows a saved resale document loaded by its journalId. onSuccess takes the change record from
 * the response and gives it the original record's arapType. It then fills the header and the
 * write-off history through the base class, and fills a row that describes the original record.
 * changeHead adds an account line whose wording and debit or credit side depend on that type.
 * Tapping the original row opens the original document, and a RESULT_OK from it reloads this
 * screen and passes the result up.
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
import cn.selvolix.module_tally.bean.AccountsResellerCheckBean;
import cn.selvolix.module_tally.bean.BaseTallyCheckTitleBean;
import cn.selvolix.module_tally.contract.AccountsResellerCheckContract;
import cn.selvolix.module_tally.ui.activity.base.BaseTallyProductHxCheckActivity;

import java.util.HashMap;

/**
 * 转售确认单
 */
public class AccountsResellerCheckActivity extends BaseTallyProductHxCheckActivity<AccountsResellerCheckContract.P> implements AccountsResellerCheckContract.View {
    private TextView mTvOriginalTitle;
    private SuperMenuItemView mivOriginal;
    private TextView mTvOriginalTitleR;

    private BaseTallyCheckTitleBean mBean;
    /**
     * Set in onSuccess. Both changeHead and the original-row click read it, so neither can run
     * safely before data has loaded.
     */
    private BaseTallyCheckTitleBean.OldArapBean mOldArap;

    /**
     * journalId is put in the intent, so this screen receives it from here.
     */
    public static Intent newIndexIntent(Context context, String journalId) {
        // The base class is expected to read this extra into mJournalId, which loadData sends.
        Intent intent = new Intent(context, AccountsResellerCheckActivity.class);
        intent.putExtra("journalId", journalId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBizType = "211";
        setContent(R.layout.tally_activity_account_reseller_check);
    }

    @Override
    protected void initView() {
        super.initView();
        mTvOriginalTitle = findViewById(R.id.tv_original_title);
        mTvOriginalTitleR = findViewById(R.id.tv_original_title_r);

        mivOriginal = findViewById(R.id.miv_original);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        mivOriginal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the original record's own type and ids, so the original document opens
                // rather than this resale. The result comes back under code 52.
                Intent intent = BizIntentUtil.getIntent(mActivity, mOldArap.getBizType(), mOldArap.getJournalId(), mOldArap.getBizId());
                if (intent != null)
                    startActivityForResult(intent, 52);
            }
        });
    }

    @Override
    protected void loadData() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("journalId", mJournalId);
        mPresenter.loadData(map);
    }


    @Override
    public void onSuccess(AccountsResellerCheckBean response) {
        mBean = response.getArapChange();
        // mOldArap is assigned before setHeadCheck, so it is ready when changeHead reads it during
        // header setup.
        mOldArap = mBean.getOldArap();
        // The bean used for the header takes the original record's type, so header code that
        // checks the type sees the type of the resold record.
        mBean.setArapType(mBean.getOldArap().getArapType());

        setHeadCheck(mBean);
        setHxHistoryList(mBean);

        //原始单据
        mivOriginal.setTopLeftTextString(DateUtil.fmtDefaultDate(mOldArap.getTradeTime()));
        mivOriginal.setCenterLeftTextString(BizTypeUtil.getNameFromBizType(mOldArap.getBizType()));
        mivOriginal.setCenterRightTextString(FmtUtil.fmtAmount(mOldArap.getAmount()));
        // The right-hand title shows the resale's own currency code and rate, not the original's.
        mTvOriginalTitleR.setText(BizDataUtil.getCodeRate(mBean.getCurrencyId(), mBean.getRate()));
    }


    @Override
    protected void changeHead(BaseTallyCheckTitleBean bean) {

        //账款类型
        switch (mOldArap.getArapType()) {
            case "1":
                mTvOriginalTitle.setText(getString(R.string.original_receive));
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
        // The insert happens before super.changeHead, so the base class sees the list with the
        // account line already in it.
        super.changeHead(bean);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK with code 52, the original document, is handled here: this screen marks
        // its own result OK and reloads. Everything else goes to the base class.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 52:
                    setResult(RESULT_OK);
                    loadData();
                    break;
                default:
                    super.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
