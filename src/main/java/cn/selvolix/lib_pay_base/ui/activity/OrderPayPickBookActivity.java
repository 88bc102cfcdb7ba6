/*
 * Lets the user pick which account book an order plan should be paid for. The caller packs the
 * plan, a vip level, an owner id and the candidate books into the intent through newIndexIntent,
 * and onCreate unpacks them. The list then shows the books. Choosing a book, or tapping the
 * tv_pay_for_my_crate_corp option, hands the plan to a new OrderPayHelper, which carries on with
 * the payment decision.
 */
package cn.selvolix.lib_pay_base.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.customlib.bean.BookInfo;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.lib_pay_base.bean.OrderPlanItem;
import cn.selvolix.lib_pay_base.contract.OrderPreCheckContract;
import cn.selvolix.lib_pay_base.presenter.OrderPreCheckPresenter;
import cn.selvolix.lib_pay_base.ui.activity.base.BaseIntoOrderActivity;
import cn.selvolix.lib_pay_base.ui.adapter.OrderPayPickCompanyAdapter;
import cn.selvolix.lib_pay_base.ui.fragment.OrderPayHelper;

import com.cash360.lib_pay_base.R;

import java.util.ArrayList;

public class OrderPayPickBookActivity extends BaseIntoOrderActivity<OrderPreCheckPresenter> implements CustomOnItemClickListener, OrderPreCheckContract.View, View.OnClickListener {

    private RecyclerView mRecyclerView;
    private OrderPayPickCompanyAdapter mAdapter;
    private ArrayList<BookInfo> mList;
    private TextView mTvPayForMyCrateCorp;
    private String mOwnerId;
    private int mVip;

    /**
     * @param vip     vip版本
     * @param ownerId 业主帐簿id
     */
    public static Intent newIndexIntent(Context context, int vip, String ownerId, OrderPlanItem orderPlanItem, ArrayList<BookInfo> data) {
        // The book list and the plan item go in as Serializable extras, and onCreate casts them
        // back from getSerializableExtra.
        Intent intent = new Intent(context, OrderPayPickBookActivity.class);
        intent.putExtra("data", data);
        intent.putExtra("vip", vip);
        intent.putExtra("ownerId", ownerId);
        intent.putExtra("orderPlanItem", orderPlanItem);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing vip extra falls back to 2.
        mVip = getIntent().getIntExtra("vip", 2);
        mOwnerId = getIntent().getStringExtra("ownerId");
        // The plan is stored in the inherited mOrderPlanItem field, which both payment paths pass
        // to OrderPayHelper.
        mOrderPlanItem = (OrderPlanItem) getIntent().getSerializableExtra("orderPlanItem");
        ArrayList<BookInfo> data = (ArrayList<BookInfo>) getIntent().getSerializableExtra("data");
        // mList is never null: it stays empty when no book list was passed.
        mList = new ArrayList<>();
        if (data != null)
            mList.addAll(data);
        setContent(R.layout.pay_activity_order_pay_pick_corp);
        setTitle(getString(R.string.pay_pick_book));
    }


    @Override
    protected void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mAdapter = new OrderPayPickCompanyAdapter(mActivity, mList, this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(mAdapter);
        mTvPayForMyCrateCorp = (TextView) findViewById(R.id.tv_pay_for_my_crate_corp);
        mTvPayForMyCrateCorp.setOnClickListener(this);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
    }


    @Override
    public void onItemClick(int position, View view, int what) {
        final BookInfo item = mList.get(position);
        // A helper is created on each click with the chosen book's op corp id. It is then given
        // the book's vip as text, together with its book id.
        OrderPayHelper orderPayHelper = new OrderPayHelper(mActivity, mOrderPlanItem, item.getOpCorpId());
        orderPayHelper.noJoinBookJudgeToPay(item.getBookVip() + "", item.getBookId());

    }

    @Override
    public void onFail() {
        hideDialog();
    }

    @Override
    public void onError() {
        hideDialog();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_pay_for_my_crate_corp) {
            // The tv_pay_for_my_crate_corp option uses the owner id from the intent and passes
            // empty vip and book id values.
            OrderPayHelper orderPayHelper = new OrderPayHelper(mActivity, mOrderPlanItem, mOwnerId);
            orderPayHelper.noJoinBookJudgeToPay("", "");
        }
    }
}
