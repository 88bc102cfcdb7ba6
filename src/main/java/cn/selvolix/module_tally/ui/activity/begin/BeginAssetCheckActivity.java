/*
 * Shows one saved opening-balance entry (bizType 101) or opening-fixed-asset entry (107), loaded
 * by journal id, and hands it to the edit screen. loadData sends the journal id to the presenter,
 * and onSuccess keeps the returned entry in mBean, picks the title and fills the header.
 * intoEditPage can only run once mBean is set. Its result comes back through onActivityResult,
 * which either reloads this page or closes it.
 */
package cn.selvolix.module_tally.ui.activity.begin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.selvolix.module_tally.R;
import cn.selvolix.module_tally.bean.BaseTallyCheckTitleBean;
import cn.selvolix.module_tally.bean.BeginAssetCheckBean;
import cn.selvolix.module_tally.contract.BeginYuEAssetCheckContract;
import cn.selvolix.module_tally.ui.activity.base.BaseTallyCheckActivity;

import java.util.HashMap;

/**
 * 期初单：账户期初余额 (bizType 101) / 期初固定资产 (107) 查看详情
 * <p>
 * Route /tally/BeginAssetCheckActivity, opened by BizIntentUtil with the "journalId" extra. The
 * entry is read from "/account/accountBalance"; editing reopens BeginYuEAssetAddActivity on the
 * same entry (type 1 for an account's opening balance, type 2 for opening fixed assets). The edit
 * page returns RESULT_OK after a save and 92 after a delete.
 */
public class BeginAssetCheckActivity extends BaseTallyCheckActivity<BeginYuEAssetCheckContract.P>
        implements BeginYuEAssetCheckContract.View {

    /**
     * The last entry loaded, or null before the first load or when the response carried no
     * accountBalance.
     */
    private BaseTallyCheckTitleBean mBean;

    public static Intent newIndexIntent(Context context, String journalId) {
        Intent intent = new Intent(context, BeginAssetCheckActivity.class);
        intent.putExtra("journalId", journalId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This falls back to 101 only when the base class left the type empty; onSuccess can still
        // switch it to 107 from the entry itself.
        if (TextUtils.isEmpty(mBizType)) {
            mBizType = "101";
        }
        setContent(R.layout.tally_activity_begin_asset_check);
    }

    @Override
    protected void loadData() {
        final HashMap<String, Object> map = new HashMap<>();
        map.put("journalId", mJournalId);
        mPresenter.loadData(map);
    }

    @Override
    public void onSuccess(BeginAssetCheckBean response) {
        // A null response and a missing accountBalance both leave mBean null, so the page stays
        // blank and editing is blocked.
        mBean = response == null ? null : response.getAccountBalance();
        if (mBean == null) {
            return;
        }
        // 101 and 107 share this screen; the entry itself tells which one it is.
        if (!TextUtils.isEmpty(mBean.getBizType())) {
            mBizType = mBean.getBizType();
        }
        // The title is chosen only after mBizType has been refreshed from the entry, so a 107
        // entry opened without a type still gets the asset title.
        setTitle(TextUtils.equals("107", mBizType) ? getString(R.string.tally_begin_asset_detail)
                : getString(R.string.tally_begin_balance_detail));
        setHeadCheck(mBean);
    }

    @Override
    protected String getHeadAccountName(BaseTallyCheckTitleBean bean) {
        // Fixed-asset entries have no account, so the header gets no account name; balance entries
        // use the debit-or-credit rule in BeginYuEAssetAddActivity.
        if (TextUtils.equals("107", mBizType)) {
            return null;
        }
        return BeginYuEAssetAddActivity.getBalanceAccountName(bean);
    }

    @Override
    public void intoEditPage() {
        // mBean stays null until the entry has loaded, so there is nothing to edit yet.
        if (mBean == null) {
            return;
        }
        // For example, mBizType "107" gives type 2, and "101" or any other value gives type 1.
        int type = TextUtils.equals("107", mBizType) ? 2 : 1;
        startActivityForResult(BeginYuEAssetAddActivity.newEditIntent(mActivity, type, mBean), 52);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After an edit this page reloads; after a delete (92) it closes. Both report RESULT_OK.
        if (requestCode == 52) {
            if (resultCode == Activity.RESULT_OK) {
                // The caller gets RESULT_OK before the reload, so it knows to refresh even if it
                // never sees this page's new data.
                setResult(Activity.RESULT_OK);
                loadData();
            } else if (resultCode == RESULT_DELETED) {
                setResult(Activity.RESULT_OK);
                finish();
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
