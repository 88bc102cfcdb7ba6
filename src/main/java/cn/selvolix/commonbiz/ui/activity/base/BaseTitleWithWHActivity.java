/*
 * An activity base that shows a title and a tappable subtitle, either of which opens a dialog for
 * choosing a warehouse. loadData creates the presenter and asks for page 1. onSuccess then
 * rebuilds mWarehouseItems with an all-warehouses entry first, and the dialog reads from that same
 * list, so picking an entry sets the subtitle to its name. initView runs inside setContent, so
 * setContent must come before setTitle or setSubTitle, because both write to the text views it
 * finds.
 */
package cn.selvolix.commonbiz.ui.activity.base;

import android.view.View;
import android.widget.TextView;

import cn.selvolix.commonbiz.R;
import cn.selvolix.commonbiz.bean.WarehouseItem;
import cn.selvolix.commonbiz.bean.WarehouseMsgBean;
import cn.selvolix.commonbiz.contract.PickWarehouseContract;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.ui.activity.BaseActivity;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.dialog.BuildDialogItem;
import cn.selvolix.customlib.widget.dialog.BuilderDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe: 带有标题和仓库选择
 */

public class BaseTitleWithWHActivity extends BaseActivity implements View.OnClickListener, PickWarehouseContract.View {
    /**
     * Filled by onSuccess and read by the dialog's click handler. After a load, index 0 is the
     * all-warehouses entry with an empty id, followed by the warehouses in response order.
     */
    protected List<BuildDialogItem> mWarehouseItems = new ArrayList<>();
    protected PickWarehouseContract.P mPickWarehouseP;
    protected TextView mTvSubTitle;
    protected TextView mTvTitle;
    protected BuilderDialog mDialog;

    @Override
    protected void setContent(int contentResId) {
        super.setContent(contentResId);
        initView();
    }

    public void setTitle(CharSequence title) {
        // The window title is blanked so that only the custom text view shows the title, and the
        // subtitle goes back to the all-warehouses label.
        super.setTitle("");
        mTvTitle.setText(title);
        mTvSubTitle.setText(getString(R.string.scm_all_warehouse));
    }
    protected void initView() {
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvSubTitle = (TextView) findViewById(R.id.tv_sub_title);
        mTvSubTitle.setOnClickListener(this);
        mTvTitle.setOnClickListener(this);
    }

    protected void loadData() {
        mPickWarehouseP = new PickWarehouseContract.P();
        mPickWarehouseP.attachView(mActivity, this);
        // Only page 1 is requested, and no other page is loaded here.
        mPickWarehouseP.loadData(1);
    }

    @Override
    public void onSuccess(WarehouseMsgBean response, int loadType, int currentPage) {
        // Clearing first makes a repeated load replace the entries instead of adding to them.
        mWarehouseItems.clear();

        mWarehouseItems.add(new BuildDialogItem(ViewUtil.getString(R.string.scm_all_warehouse), ""));
        for (WarehouseItem item : response.getWarehouseList()) {
            mWarehouseItems.add(new BuildDialogItem(item.getWarehouseName(), item.getWarehouseId()));
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_sub_title || id == R.id.tv_title) {
            showDialogList();
        }
    }

    protected void showDialogList() {
        // The dialog is built on the first tap only, and later taps show that same instance again.
        if (mDialog == null) {
            mDialog = DialogUtil.show(mActivity, mWarehouseItems, new CustomOnItemClickListener() {
                @Override
                public void onItemClick(int position, View view, int what) {
                    // The position indexes mWarehouseItems, so it matches the order built in
                    // onSuccess.
                    BuildDialogItem item = mWarehouseItems.get(position);
                    dialogItemClick(item);
                }
            });
        } else {
            mDialog.show();
        }
    }

    /**
     * Subclass hook; by default it only shows the chosen name in the subtitle.
     */
    protected void dialogItemClick(BuildDialogItem item) {
        setSubTitle(item.name);
    }

    public void setSubTitle(CharSequence subTitle) {
        this.mTvSubTitle.setText(subTitle);
    }

    @Override
    public void onListError(int loadType) {
        
    }

    @Override
    public void onListStart(int loadType) {
        
    }

}
