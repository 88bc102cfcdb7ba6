/*
 * Shows a saved currency exchange read-only. loadData sends the journal id to the presenter, and
 * onSuccess keeps the returned exchange in mBean and hands it to setHeadCheck. changeHead then
 * rewrites the header rows before the base class finishes them. intoEditPage opens the edit screen
 * with that same bean, so it does nothing until a load has succeeded.
 */
package cn.selvolix.module_tally.ui.activity.changyong;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.selvolix.commonbiz.bean.CheckItemBean;
import cn.selvolix.commonbiz.util.FmtUtil;
import cn.selvolix.commonbiz.widget.BizCheckTitleLayout;
import cn.selvolix.customlib.util.ExtDataKt;
import cn.selvolix.module_tally.R;
import cn.selvolix.module_tally.bean.BaseTallyCheckTitleBean;
import cn.selvolix.module_tally.bean.ExchangeCheckBean;
import cn.selvolix.module_tally.contract.ExchangeCheckContract;
import cn.selvolix.module_tally.ui.activity.base.BaseTallyCheckActivity;

import java.util.HashMap;

/**
 * 货币兑换查看 (/tally/ExchangeCheckActivity, journal id in the "journalId" extra)
 */
public class ExchangeCheckActivity extends BaseTallyCheckActivity<ExchangeCheckContract.P> implements ExchangeCheckContract.View {

    /**
     * Null until onSuccess runs; intoEditPage relies on that to ignore taps made before the data
     * arrives.
     */
    private BaseTallyCheckTitleBean mBean;

    public static Intent newIndexIntent(Context context, String journalId) {
        Intent intent = new Intent(context, ExchangeCheckActivity.class);
        intent.putExtra("journalId", journalId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBizType = "233";
        setContent(R.layout.tally_activity_exchange_check);
    }

    @Override
    protected void loadData() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("journalId", mJournalId);
        mPresenter.loadData(map);
    }

    @Override
    public void intoEditPage() {
        if (mBean == null) {
            return;
        }
        // This class does not override onActivityResult, so the edit screen's answer to request
        // code 52 is left to the base class.
        startActivityForResult(ExchangeAddEditActivity.newIndexIntent(mActivity, mBean), 52);
    }

    @Override
    public void onSuccess(ExchangeCheckBean response) {
        mBean = response.getExchange();
        setHeadCheck(mBean);
    }

    /**
     * The party line shows the account, followed by the amounts paid out and in. The amount on
     * the foreign-currency side is "amount", the other one "lAmount", as the add screen saves
     * them.
     */
    @Override
    protected void changeHead(BaseTallyCheckTitleBean bean) {
        double outAmount;
        double inAmount;
        // Example: when isWaiBi is true for the debit currency, amount becomes the money received
        // and lAmount the money paid out; otherwise the roles swap. Each amount is then formatted
        // with its own side's currency, Cr for out and Dr for in.
        if (ExtDataKt.isWaiBi(bean.getCurrencyIdDr())) {
            inAmount = bean.getAmount();
            outAmount = bean.getLAmount();
        } else {
            outAmount = bean.getAmount();
            inAmount = bean.getLAmount();
        }
        // Row 2 is replaced in place and the two amount rows go in at 8 and 9, so the list must
        // already hold at least 8 rows or add throws IndexOutOfBoundsException. The edits come
        // before super.changeHead so the base sees the final list.
        headCheckList.remove(2);
        headCheckList.add(2, new CheckItemBean(BizCheckTitleLayout.TYPE_TITLE, bean.getAccountName(), 16));
        headCheckList.add(8, new CheckItemBean(BizCheckTitleLayout.TYPE_CONTENT,
                getString(R.string.tally_exchange_out_colon) + FmtUtil.fmtAmountWithCode(bean.getCurrencyIdCr(), outAmount)));
        headCheckList.add(9, new CheckItemBean(BizCheckTitleLayout.TYPE_CONTENT,
                getString(R.string.tally_exchange_in_colon) + FmtUtil.fmtAmountWithCode(bean.getCurrencyIdDr(), inAmount)));
        super.changeHead(bean);
    }
}
