/*
 * Shows why a cost settlement cannot be run, using the CostSettlePreviewBean handed in through the
 * arguments instead of a fresh request. newInstance stores the bean and the end time, and onCreate
 * reads them back and takes the bean's costSettleShowTip as the reason code. onViewCreated sets
 * the description text for that code, builds the list, and feeds the bean's matching list to the
 * adapter through onSuccess. The center button only closes the host activity.
 */
package cn.selvolix.module_scm.ui.fragment.costsettle;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.ui.fragment.BaseMvpListFragment;
import cn.selvolix.module_scm.R;
import cn.selvolix.module_scm.bean.CostSettlePreviewBean;
import cn.selvolix.module_scm.bean.CostSettlePreviewItem;
import cn.selvolix.module_scm.contract.costsettle.CostSettlePreviewContract;
import cn.selvolix.module_scm.ui.adapter.costsettle.CostSettlePreviewAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class CostSettlePreviewInvalidFragment extends BaseMvpListFragment<CostSettlePreviewContract.CostSettlePreviewPresenterImpl> implements CustomOnItemClickListener,
        CostSettlePreviewContract.View, View.OnClickListener {
    private ArrayList<CostSettlePreviewItem> mList;
    private CostSettlePreviewBean mCostSettlePreviewBean;
    private String mEndTime;
    /**
     * Reason code taken from costSettleShowTip. The values "2" to "5" choose both the description
     * text and which of the bean's lists is shown, and the code is also given to the adapter.
     */
    private String mCurrentInvalidType;
    private CostSettlePreviewAdapter mAdapter;
    private String mProductGroupId = "";

    TextView mTvInvalidDesc;


    public static CostSettlePreviewInvalidFragment newInstance(String endTime, CostSettlePreviewBean costSettlePreviewBean) {
        Bundle args = new Bundle();
        args.putSerializable("data", costSettlePreviewBean);
        args.putString("endTime", endTime);
        CostSettlePreviewInvalidFragment fragment = new CostSettlePreviewInvalidFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            mCostSettlePreviewBean = (CostSettlePreviewBean) arguments.getSerializable("data");
            if (mCostSettlePreviewBean != null) {
                // If the bean is missing, the code stays null, and the string switches in initView
                // and onSuccess would then throw a NullPointerException. Callers must therefore
                // pass a bean with costSettleShowTip set.
                mCurrentInvalidType = mCostSettlePreviewBean.costSettleShowTip;
            }
            mEndTime = arguments.getString("endTime");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.scm_fragment_cost_settle_preview_invalid;
    }

    private void initData() {
        // No request is made here: the preloaded bean goes straight to onSuccess as page 1 of a
        // first load.
        onListStart(1);
        mPresenter.setCurPage(mPresenter.mCurPage++);
        onSuccess(mCostSettlePreviewBean, 1, 1);
    }

    @Override
    protected void loadData(int loadType) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        // mProductGroupId is never reassigned in this fragment, so this parameter stays an empty
        // string.
        paramsMap.put("productGroupId", mProductGroupId);
        mPresenter.setParams(paramsMap);
        super.loadData(loadType);
    }

    //可以通过重写 getAdapter 方法来返回一个adapter
    @Override
    public RecyclerView.Adapter getAdapter() {
        mAdapter = new CostSettlePreviewAdapter(mActivity, mCurrentInvalidType, mList, this);
        return mAdapter;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        // Created before initRvView and initData, because getAdapter hands this instance to the
        // adapter and onSuccess fills it in place.
        mList = new ArrayList<>();
        initRvView();

        initData();
    }

    private void initView(View view) {

        mTvInvalidDesc = view.findViewById(R.id.tv_invalid_desc);
        view.findViewById(R.id.bw_btn_center).setOnClickListener(this);

        // Code "2" uses inline text, "3" to "5" use string resources, and any other code clears
        // the view. For example, "4" shows the negative stock cost message.
        switch (mCurrentInvalidType) {
            case "2":
                //待出库/待入库单据未完成
                mTvInvalidDesc.setText("       以下待出库或待入库单据未完成，无法进行成本核算。\n" +
                        "       您需要先完成后再进行成本核算。");
                break;
            case "3":
                //负库存数量
                mTvInvalidDesc.setText(R.string.scm_cost_hx_invalid_type_product_fukucunshuliang);
                break;
            case "4":
                //负库存成本
                mTvInvalidDesc.setText(R.string.scm_cost_hx_invalid_type_product_fukucunchengben);
                break;
            case "5":
                //商品期初未录入
                mTvInvalidDesc.setText(R.string.scm_cost_hx_invalid_type_product_not_init);
                break;
            default:
                mTvInvalidDesc.setText("");
                break;
        }

    }


    @Override
    public void onItemClick(int position, View view, int what) {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bw_btn_center) {
            // Finishes the host activity without setting a result.
            mActivity.finish();
        }
    }

    @Override
    public void onSuccess(CostSettlePreviewBean response, int loadType, int currentPage) {

        switch (mCurrentInvalidType) {
            case "2":
                // Passes true and 1 where paged lists pass loadFinish and a page size, because the
                // whole list arrives inside the bean at once.
                handleData(mList, response.stmtNotStockList, loadType, true, 1);
                break;
            case "3":
            case "4":
            case "5":
                // Codes "3", "4" and "5" all read the same product list. Any other code adds
                // nothing, yet the adapter is still refreshed below.
                handleData(mList, response.settleWrongInfoProductPodoList, loadType, true, 1);
                break;
        }

        mAdapter.notifyDataSetChanged();
    }

}
