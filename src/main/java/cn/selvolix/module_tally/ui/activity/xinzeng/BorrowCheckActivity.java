/*
 * Shows one borrowing entry: loadData sends the journal id to the presenter, and onSuccess shows
 * the header and the write-off history and keeps the header bean. intoEditPage hands that bean to
 * BorrowEditActivity under request code 52. onActivityResult reloads after an edit or closes after
 * a delete. In both cases it returns RESULT_OK to its own caller.
 */
package cn.selvolix.module_tally.ui.activity.xinzeng;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.selvolix.customlib.support.CloudApi;
import cn.selvolix.module_tally.R;
import cn.selvolix.module_tally.bean.BaseTallyCheckTitleBean;
import cn.selvolix.module_tally.bean.BorrowCheckBean;
import cn.selvolix.module_tally.contract.BorrowCheckContract;
import cn.selvolix.module_tally.ui.activity.base.BaseTallyProductHxCheckActivity;

import java.util.HashMap;

// 借款详情 214
public class BorrowCheckActivity extends BaseTallyProductHxCheckActivity<BorrowCheckContract.P> implements BorrowCheckContract.View {

    /**
     * Set by onSuccess and handed to the edit page, so intoEditPage relies on at least one load
     * having completed.
     */
    private BaseTallyCheckTitleBean mBean;

    public static Intent newIndexIntent(Context context, String journalId) {
        Intent intent = new Intent(context, BorrowCheckActivity.class);
        intent.putExtra("journalId", journalId);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBizType = "214";
        // Uses the same layout as LendCheckActivity.
        setContent(R.layout.tally_activity_lend_borrow_check);
    }

    @Override
    protected void initView() {
        super.initView();

        setTitle("");
        mTvToolBar.setText(getString(R.string.borrow_baozhengjin));
    }

    @Override
    protected void initEvent() {
        super.initEvent();
    }

    @Override
    protected void loadData() {
        HashMap<String, Object> map = new HashMap<>();
        // The journal id goes under CloudApi.PLACE_HOLDER as the only request value.
        map.put(CloudApi.PLACE_HOLDER, mJournalId);

        mPresenter.loadData(map);
    }

    @Override
    public void intoEditPage() {
        Intent intent = BorrowEditActivity.newIndexIntent(mActivity, mBean);
        // Request code 52 is the one onActivityResult matches to handle the edit page's outcome.
        startActivityForResult(intent, 52);
    }

    @Override
    public void onSuccess(BorrowCheckBean response) {
        // 主体
        setHeadCheck(mBean = response.getBorrow());

        // 历史核销记录
        setHxHistoryList(mBean);

        // For borrowing the counterparty is the credit subject, so its name goes in the subtitle;
        // the lend page uses the debit side.
        mTvSubToolBar.setText(mBean.getSubjectCrName());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 52) {
            if (resultCode == Activity.RESULT_OK) {
                // The record changed, so the caller is told to refresh and this page reloads to
                // show the edited values.
                setResult(Activity.RESULT_OK);
                loadData();
            } else if (resultCode == RESULT_DELETED) {
                // After a deletion there is nothing left to show, so the page closes but still
                // reports RESULT_OK so its caller refreshes.
                setResult(Activity.RESULT_OK);
                finish();
            } else {
                // Any other outcome of request 52, such as a cancel, falls through to the base
                // handling.
                super.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
