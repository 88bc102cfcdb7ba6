/*
 * Shows a saved transfer read-only. loadData asks for it by journal id, and onSuccess keeps the
 * result in mBean and passes it to setHeadCheck. changeHead swaps the party row for the paying and
 * receiving account names before the base class continues. intoEditPage reopens the transfer in
 * the edit mode of TransferAccountAddActivity, and only after a load has succeeded.
 */
package cn.selvolix.module_tally.ui.activity.changyong;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.selvolix.commonbiz.bean.CheckItemBean;
import cn.selvolix.commonbiz.widget.BizCheckTitleLayout;
import cn.selvolix.module_tally.R;
import cn.selvolix.module_tally.bean.BaseTallyCheckTitleBean;
import cn.selvolix.module_tally.bean.TransferAccountCheckBean;
import cn.selvolix.module_tally.contract.TransferAccountCheckContract;
import cn.selvolix.module_tally.ui.activity.base.BaseTallyCheckActivity;

import java.util.HashMap;

/**
 * 转账查看 (/tally/TransferAccountCheckActivity, journal id in the "journalId" extra)
 */
public class TransferAccountCheckActivity extends BaseTallyCheckActivity<TransferAccountCheckContract.P> implements
        TransferAccountCheckContract.View {

    /**
     * Null until onSuccess; intoEditPage returns early while it is null.
     */
    private BaseTallyCheckTitleBean mBean;

    public static Intent newIndexIntent(Context context, String journalId) {
        Intent intent = new Intent(context, TransferAccountCheckActivity.class);
        intent.putExtra("journalId", journalId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBizType = "207";
        setContent(R.layout.tally_activity_transfer_check);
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
        // The edit screen answers RESULT_OK after a save and 92 after a delete; this class leaves
        // both to the base class.
        startActivityForResult(TransferAccountAddActivity.newIndexIntent(mActivity, mBean), 52);
    }

    @Override
    public void onSuccess(TransferAccountCheckBean response) {
        mBean = response.getTransfer();
        setHeadCheck(mBean);
    }

    /**
     * The party line becomes "转出账户->转入账户".
     */
    @Override
    protected void changeHead(BaseTallyCheckTitleBean bean) {
        // Example: paying account "Cash" and receiving account "Bank" give the title "Cash->Bank"
        // in row 2. remove(2) needs at least 3 rows in the list.
        headCheckList.remove(2);
        headCheckList.add(2, new CheckItemBean(BizCheckTitleLayout.TYPE_TITLE, bean.getSubjectCrName() + "->" + bean.getSubjectDrName(), 16));
        super.changeHead(bean);
    }
}
