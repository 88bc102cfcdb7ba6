/*
 * Business-log search form that adds an operation-type filter to the common list search. initData
 * fills a fixed list of five options. Tapping the type row opens a dialog of those options, and
 * the choice stores both a code and a display name in the bean. On submit, the inherited remark
 * text is sent under "description" instead of "remark", the chosen code is added as "operType",
 * and the bean is returned to the calling activity.
 */
package cn.selvolix.commonbiz.ui.fragment.search.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.selvolix.commonbiz.R;
import cn.selvolix.commonbiz.bean.ItemSearchBean;
import cn.selvolix.commonbiz.ui.fragment.search.base.BaseCommonListSearchFragment;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.customlib.widget.dialog.BuildDialogItem;
import cn.selvolix.customlib.widget.dialog.BuilderDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchBizLogListFragment extends BaseCommonListSearchFragment {
    /**
     * Operation codes sent as operType; the "all" option uses an empty string instead.
     */
    private static final String COMMON = "COMMON";
    private static final String DELETE = "DELETE";
    private static final String UPDATE = "UPDATE";
    private static final String INSERT = "INSERT";
    /**
     * Created on the first tap of the type row and reused after that, so the dialog shows the list
     * as it was on that first tap.
     */
    private BuilderDialog mDialog;
    private SuperMenuItemView mMivType;
    /**
     * The list order sets the dialog positions that the click callback uses to index back into
     * this list.
     */
    private List<BuildDialogItem> mList = new ArrayList<>();

    public static SearchBizLogListFragment newInstance(ItemSearchBean data) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", data);
        SearchBizLogListFragment sf = new SearchBizLogListFragment();
        sf.setArguments(bundle);

        return sf;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.search_fragment_biz_log_list;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // Relabels the remark row as description to match the key its text is sent under.
        mivRemark.setCenterLeftTextString(getString(R.string.description));
        mivStaff.setBottomDividerLineVisible(View.GONE);
        mMivType = (SuperMenuItemView) view.findViewById(R.id.miv_type);
        mMivType.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // The list must be filled before the first tap, because the dialog callback looks items up
        // in mList by position.
        getItems();
        if (!TextUtils.isEmpty(mItemSearchBean.getOperateName())) {
            mMivType.setCenterRightTextString(mItemSearchBean.getOperateName());
        }

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.miv_type) {
            if (mDialog == null) {
                // DialogUtil.show builds and displays the dialog in one call; later taps only call
                // show on the stored instance.
                mDialog = DialogUtil.show(mActivity, mList, new CustomOnItemClickListener() {
                    @Override
                    public void onItemClick(int position, View v, int tag) {
                        // For example, position 2 gives the edit item, so the bean gets type
                        // "UPDATE" and the edit label as its name.
                        BuildDialogItem item = mList.get(position);
                        mMivType.setCenterRightTextString(item.getName());
                        mItemSearchBean.setOperateType(item.getsId());
                        mItemSearchBean.setOperateName(item.getName().toString());
                    }
                });
            } else {
                mDialog.show();
            }
        } else {
            super.onClick(v);
        }
    }


    /**
     * Clearing first means a repeat call rebuilds the same five items without duplicates. It
     * returns the same list instance the dialog holds.
     */
    private List<BuildDialogItem> getItems() {
        mList.clear();
        mList.add(new BuildDialogItem(getString(R.string.all), ""));
        mList.add(new BuildDialogItem(getString(R.string.add), INSERT));
        mList.add(new BuildDialogItem(getString(R.string.edit), UPDATE));
        mList.add(new BuildDialogItem(getString(R.string.delete), DELETE));
        mList.add(new BuildDialogItem(getString(R.string.other), COMMON));


        return mList;
    }


    @Override
    protected void intoSubmit() {
        super.intoSubmit();
        HashMap<String, Object> params = mItemSearchBean.getParams();
        // Drops any "remark" entry from the shared map and sends the same text under
        // "description".
        params.remove("remark");
        params.put("description", mivRemark.getCenterRightEditString());
        params.put("operType", mItemSearchBean.getOperateType());

        Intent intent = new Intent();
        intent.putExtra("data", mItemSearchBean);
        mActivity.setResult(Activity.RESULT_OK, intent);
        mActivity.finish();
    }
}
