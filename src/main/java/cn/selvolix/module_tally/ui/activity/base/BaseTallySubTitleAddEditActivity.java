/*
 * Adds a selectable subject account, shown in the toolbar subtitle, to the edit/check screen.
 * After the base views are set up, it binds the title and subtitle views. It then asks a
 * PickAccountContract presenter for accounts, filtered by an arapValid code picked from mBizType.
 * The presenter's callback onGetAccountSuccess rebuilds mTBAccountList. Tapping the subtitle opens
 * a dialog over that list, and picking an entry copies its id and name into mTitleAccount and the
 * subtitle text.
 */
package cn.selvolix.module_tally.ui.activity.base;

import android.view.View;
import android.widget.TextView;

import cn.selvolix.commonbiz.bean.Account;
import cn.selvolix.commonbiz.bean.PickAccountBean;
import cn.selvolix.commonbiz.contract.PickAccountContract;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.customlib.widget.dialog.BuildDialogItem;
import cn.selvolix.module_tally.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/******************************************************************************
 * <p/>
 * Description: 有选择科目
 *
 *****************************************************************************/

public class BaseTallySubTitleAddEditActivity<P extends BasePresenter> extends BaseTallyEditCheckActivity<P> implements
        PickAccountContract.View2 {

    protected TextView mTvToolBar;
    protected TextView mTvSubToolBar;
    /**
     * Dialog entries in the same order as the loaded accounts, so a dialog position maps straight
     * to an index here.
     */
    protected List<BuildDialogItem> mTBAccountList = new ArrayList<>();
    /**
     * Starts as an empty Account so that it is never null before a load or a pick.
     */
    protected Account mTitleAccount = new Account();


    @Override
    protected void setContent(int layoutId) {
        super.setContent(layoutId);
    }

    @Override
    protected void baseInitView() {
        super.baseInitView();
        // Runs after the superclass setup so that the base views and mBizType are already in
        // place.
        baseTallySubTitleAddEditInitView();
    }

    private void baseTallySubTitleAddEditInitView() {
        setTitle("");
        mTvToolBar = (TextView) findViewById(R.id.tv_title);
        mTvSubToolBar = (TextView) findViewById(R.id.tv_sub_title);
        // Subtitle taps are handled by this activity's own onClick.
        mTvSubToolBar.setOnClickListener(this);
        getAccountList();
    }

    private void getAccountList() {
        PickAccountContract.P2 p = new PickAccountContract.P2();
        // Attaching this activity as the view is how the result comes back through
        // onGetAccountSuccess.
        p.attachView(mActivity, this);
        HashMap<String, Object> map = new HashMap<>();
        // Maps the business type to a filter code, for example "212" sends arapValid "512". Any
        // other type sends an empty map.
        switch (mBizType) {
            case "212":
                map.put("arapValid", "512");
                break;
            case "213":
                map.put("arapValid", "128");
                break;
            case "214":
                map.put("arapValid", "256");
                break;
            case "215":
                map.put("arapValid", "64");
                break;
        }
        p.loadData(map);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_sub_title) {
            DialogUtil.show(mActivity, mTBAccountList, new CustomOnItemClickListener() {
                @Override
                public void onItemClick(int position, View view, int what) {
                    BuildDialogItem buildDialogItem = mTBAccountList.get(position);
                    // Writes into the current mTitleAccount object rather than replacing it. If
                    // that object came from the loaded list, the list's Account is changed too.
                    mTitleAccount.setSubjectId(buildDialogItem.sId);
                    mTitleAccount.setSubjectName(buildDialogItem.name.toString());
                    mTvSubToolBar.setText(buildDialogItem.name);
                }
            });
        } else {
            super.onClick(v);
        }
    }

    @Override
    public void onGetAccountSuccess(PickAccountBean response) {
        List<Account> otherAccount = response.getOtherAccount();
        // Cleared first so that a repeated load does not duplicate dialog entries.
        mTBAccountList.clear();
        for (int i = 0; i < otherAccount.size(); i++) {
            Account account = otherAccount.get(i);
            if (i == 0) {
                // Only when mOperateType is 7 is the first account preselected. Otherwise
                // mTitleAccount keeps its earlier value.
                if (mOperateType == 7) {
                    mTitleAccount = account;
                    mTvSubToolBar.setText(account.getSubjectName());
                }
            }
            mTBAccountList.add(new BuildDialogItem(account.getSubjectName(),account.getSubjectId()));
        }
    }
}
