/*
 * Previews a cost settlement up to a given end time as a paged list. It also offers three
 * follow-ups: choosing a product group to filter by, revoking the last settlement, and moving on
 * to cost adjustment. Each load sends the end time and the chosen group id, and onSuccess both
 * adds the page and remembers lastCostSettleId for the revoke button. The picked group comes back
 * through onActivityResult, which refreshes the list. The other two results close the host
 * activity, the adjustment one after opening the adjustment screen with CLEAR_TOP.
 */
package cn.selvolix.module_scm.ui.fragment.costsettle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.bean.ProductGroupItem;
import cn.selvolix.commonbiz.ui.activity.pick.PickProdGroupListActivity;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.ui.fragment.BaseMvpListFragment;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.widget.ButtonWidget;
import cn.selvolix.customlib.widget.decoration.ItemDecoration;
import cn.selvolix.module_scm.R;
import cn.selvolix.module_scm.bean.CostSettlePreviewBean;
import cn.selvolix.module_scm.bean.CostSettlePreviewItem;
import cn.selvolix.module_scm.contract.costsettle.CostSettlePreviewContract;
import cn.selvolix.module_scm.ui.activity.costsettle.CostSettleRevocationActivity;
import cn.selvolix.module_scm.ui.activity.costsettle.CostSettleTransActivity;
import cn.selvolix.module_scm.ui.activity.costsettle.CostTransStepOnePreActivity;
import cn.selvolix.module_scm.ui.adapter.costsettle.CostSettlePreviewAdapter;

import java.text.MessageFormat;
import java.util.ArrayList;

public class CostSettlePreviewNormalFragment extends BaseMvpListFragment<CostSettlePreviewContract.CostSettlePreviewPresenterImpl> implements CustomOnItemClickListener,
        CostSettlePreviewContract.View, View.OnClickListener {
    private ArrayList<CostSettlePreviewItem> mList;
    private String mEndTime;
    private CostSettlePreviewAdapter mAdapter;
    /**
     * Empty until a group is picked, so loads before that send an empty productGroupId.
     */
    private String mProductGroupId = "";

    TextView mTvType;
    TextView mTvExpirationDate;
    ButtonWidget mBgSave;

    private ProductGroupItem mProductGroupItem;
    /**
     * Set from each response and passed as is to the revocation screen; it is null until the first
     * load succeeds.
     */
    private String lastCostSettleId;


    public static CostSettlePreviewNormalFragment newInstance(String endTime, CostSettlePreviewBean bean) {
        Bundle args = new Bundle();
        args.putString("endTime", endTime);
        args.putSerializable("data", bean);
        CostSettlePreviewNormalFragment fragment = new CostSettlePreviewNormalFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            mEndTime = arguments.getString("endTime");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.scm_fragment_cost_settle_preview_normal;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mList = new ArrayList<>();
        // initView must run before initRvView, which writes the deadline into the
        // mTvExpirationDate found here.
        initView(view);
        initRvView();
        initData();
    }

    private void initView(View view) {

        mTvType = view.findViewById(R.id.tv_group);
        mTvExpirationDate = view.findViewById(R.id.tv_expiration_date);
        mBgSave = view.findViewById(R.id.bg_save);

        view.findViewById(R.id.bw_btn_left).setOnClickListener(this);
        view.findViewById(R.id.bw_btn_right).setOnClickListener(this);
        mTvType.setOnClickListener(this);
    }

    private void initData() {
        // Starts with a default group built with 2, the same value that selectGroup passes to the
        // group picker.
        mProductGroupItem = new ProductGroupItem(2);
        loadData(1);
    }

    @Override
    protected void initRvView() {
        super.initRvView();
        mRecyclerView.addItemDecoration(new ItemDecoration(mActivity));
        String deadLine = getString(R.string.deadline);

        // The placeholders {0} and {1} take the deadline label and the formatted end time, joined
        // by a full-width colon.
        mTvExpirationDate.setText(MessageFormat.format("{0}：{1}", deadLine, DateUtil.fmtDefaultDate(mEndTime)));
    }

    @Override
    protected void loadData(int loadType) {
        // Written into the shared mParams before super.loadData, so each call of this method
        // carries the current end time and group id, including after a group change.
        mParams.put("endTime", mEndTime);
        mParams.put("productGroupId", mProductGroupId);
        super.loadData(loadType);
    }

    //可以通过重写 getAdapter 方法来返回一个adapter
    @Override
    public RecyclerView.Adapter getAdapter() {
        // The fixed type "0" differs from the reason codes used by the invalid preview. The null
        // listener means this fragment's onItemClick is never handed to the adapter.
        mAdapter = new CostSettlePreviewAdapter(mActivity, "0", mList, null);
        return mAdapter;
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Each button starts a screen with its own request code, which onActivityResult matches on
        // return: 53 for the group picker, 52 for revocation and 9 for cost adjustment.
        if (id == R.id.tv_group) {
            selectGroup();
        } else if (id == R.id.bw_btn_left) {
            //撤销上一期
            startActivityForResult(CostSettleRevocationActivity.newIndexIntent(mActivity, lastCostSettleId),
                    52);
        } else if (id == R.id.bw_btn_right) {
            //成本调整
            startActivityForResult(CostTransStepOnePreActivity.newIndexIntent(mActivity, mEndTime),
                    9);
        }
    }

    /**
     * 选择分类
     */
    private void selectGroup() {
        startActivityForResult(PickProdGroupListActivity.newIndexIntent(mActivity, 2, false),
                53);
    }


    @Override
    public void onItemClick(int position, View view, int what) {

    }

    @Override
    public void onSuccess(CostSettlePreviewBean response, int loadType, int currentPage) {
        // Kept for the left button, which passes it to the revocation screen.
        lastCostSettleId = response.lastCostSettleId;

        // Paging comes from the response's page info: loadFinish(currentPage) says whether more
        // pages follow, and getPageSize gives the page size.
        handleData(mList, response.costSettlePreviewList, loadType, response.getPageInfo().loadFinish(currentPage),
                response.getPageInfo().getPageSize());

        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A group result is used only when it is OK and carries data. It replaces the label and
        // the id that loadData sends, and then onRefresh reloads.
        if (resultCode == Activity.RESULT_OK && requestCode == 53) {
            if (data != null) {
                mProductGroupItem = (ProductGroupItem) data.getSerializableExtra("data");
                mTvType.setText(mProductGroupItem.getProductGroupName());
                mProductGroupId = mProductGroupItem.getProductGroupId();

                onRefresh();
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == 9) {
            //跳转至<成本调整>页面
            Intent intent = CostSettleTransActivity.newIndexIntent(mActivity);
            // CLEAR_TOP removes activities above an existing adjustment screen in the task, and
            // this host is then finished so the preview is closed.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            mActivity.finish();


        }
        // 撤销上一期
        else if (requestCode == 52) {
            // Handled for any result code, including a cancel, so returning from the revocation
            // screen closes this preview with RESULT_OK either way.
            mActivity.setResult(Activity.RESULT_OK);
            mActivity.finish();
        } else {
            // Reached by a non-OK result for 53 or 9 and by any other request code. For example,
            // requestCode 9 with RESULT_CANCELED ends up here.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
