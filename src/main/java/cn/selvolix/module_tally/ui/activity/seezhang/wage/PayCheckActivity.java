/*
 * Shows the check page of one payroll payment, built on a base check activity that owns the header
 * list, mBizType and mJournalId. initData sends the journal id to the presenter. onSuccess fills
 * the header through setHeadCheck and shows the single payroll record in the list. changeHead
 * edits positions of the inherited header list before the base class renders it.
 */
package cn.selvolix.module_tally.ui.activity.seezhang.wage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.bean.CheckItemBean;
import cn.selvolix.commonbiz.widget.BizCheckTitleLayout;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.module_tally.R;
import cn.selvolix.module_tally.bean.BaseTallyCheckTitleBean;
import cn.selvolix.module_tally.bean.PayCheckBean;
import cn.selvolix.module_tally.contract.PayCheckContract;
import cn.selvolix.module_tally.ui.activity.base.BaseTallyCheckActivity;
import cn.selvolix.module_tally.ui.adapter.PayCheckAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PayCheckActivity extends BaseTallyCheckActivity<PayCheckContract.P> implements CustomOnItemClickListener, PayCheckContract.View {
    private List<BaseTallyCheckTitleBean.Payroll> mList = new ArrayList<>();
    private PayCheckAdapter mPayCheckAdapter;
    RecyclerView mRv;

    public static Intent newIndexIntent(Context context,String journalId) {
        Intent intent = new Intent(context, PayCheckActivity.class);
        intent.putExtra("journalId",journalId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Business type used by the base check screen; it is set before setContent.
        mBizType = "405";
        setContent(R.layout.seezhang_activity_paycheck);
    }

    @Override
    protected void initView() {
        super.initView();
        mRv = (RecyclerView) findViewById(R.id.rv);
        mRv.setLayoutManager(new LinearLayoutManager(mActivity));
        // The adapter shares mList, so onSuccess only has to refill the list and notify.
        mPayCheckAdapter = new PayCheckAdapter(mActivity, mList,this);
        mRv.setAdapter(mPayCheckAdapter);
    }

    @Override
    protected void initData() {
        super.initData();
        HashMap<String, Object> params = new HashMap<>();
        params.put("journalId",mJournalId);
        mPresenter.loadData(params);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
    }

    @Override
    public void onItemClick(int positon, View view, int i) {

    }

    @Override
    public void onSuccess(PayCheckBean response) {
        BaseTallyCheckTitleBean info = response.getInfo();
        setHeadCheck(info);
        BaseTallyCheckTitleBean.Payroll payroll = info.getPayroll();
        // Clearing first means repeated loads never stack up rows. The list always holds exactly
        // this one payroll item, and the amount is copied onto it from the top-level info.
        mList.clear();
        payroll.setAmount(info.getAmount());
        mList.add(payroll);
        mPayCheckAdapter.notifyDataSetChanged();
    }

    @Override
    protected void changeHead(BaseTallyCheckTitleBean baseTallyCheckTitleBean) {
        // Replaces the entry at position 2 with a title that shows the user name at size 16.
        headCheckList.remove(2);
        headCheckList.add(2,new CheckItemBean(BizCheckTitleLayout.TYPE_TITLE,baseTallyCheckTitleBean.getUserName(),16));
        //头部no
        headCheckList.remove(7);
        // The remove(7) above runs before this line, so removing index 0 cannot shift it. Position
        // 0 is then replaced by a number item that carries the payroll payment number.
        headCheckList.remove(0);
        headCheckList.add(0,new CheckItemBean(BizCheckTitleLayout.TYPE_NO,baseTallyCheckTitleBean.getPayrollPaymentNo()));
        // The base class renders the header only after the edits above are in place.
        super.changeHead(baseTallyCheckTitleBean);
    }
}
