/*
 * Shows one lending entry: loadData sends the journal id to the presenter, and onSuccess shows the
 * header and the write-off history and keeps the header bean. intoEditPage opens LendEditActivity
 * with that bean under request code 52. onActivityResult reloads after an edit or closes after a
 * delete. Either way it reports RESULT_OK upward.
 */
package cn.selvolix.module_tally.ui.activity.xinzeng;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.selvolix.customlib.support.CloudApi;
import cn.selvolix.module_tally.R;
import cn.selvolix.module_tally.bean.BaseTallyCheckTitleBean;
import cn.selvolix.module_tally.bean.LendCheckBean;
import cn.selvolix.module_tally.contract.LendCheckContract;
import cn.selvolix.module_tally.ui.activity.base.BaseTallyProductHxCheckActivity;

import java.util.HashMap;

// 详情
public class LendCheckActivity extends BaseTallyProductHxCheckActivity<LendCheckContract.P> implements LendCheckContract.View {

    /**
     * Set by onSuccess and passed to the edit page; it is null until the first load completes.
     */
    private BaseTallyCheckTitleBean mBean;

    public static Intent newIndexIntent(Context context, String journalId) {
        Intent intent = new Intent(context, LendCheckActivity.class);
        intent.putExtra("journalId", journalId);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBizType = "215";
        // Uses the same layout as BorrowCheckActivity.
        setContent(R.layout.tally_activity_lend_borrow_check);
    }

    @Override
    protected void initView() {
        super.initView();

        setTitle("");
        mTvToolBar.setText(getString(R.string.lend_baozhengjin));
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
        Intent intent = LendEditActivity.newIndexIntent(mActivity, mBean);
        // Request code 52 is the one onActivityResult matches.
        startActivityForResult(intent, 52);
    }

    @Override
    public void onSuccess(LendCheckBean response) {
        // 主体
        setHeadCheck(mBean = response.getLend());

        // 历史核销记录
        setHxHistoryList(mBean);

        // For lending the counterparty is the debit subject, so its name goes in the subtitle; the
        // borrow page uses the credit side.
        mTvSubToolBar.setText(mBean.getSubjectDrName());
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 52) {
            if (resultCode == Activity.RESULT_OK) {
                // The entry was edited, so the caller is told to refresh and this page reloads the
                // new values.
                setResult(Activity.RESULT_OK);
                loadData();
            } else if (resultCode == RESULT_DELETED) {
                // A deleted entry cannot be shown, so the page closes while still reporting
                // RESULT_OK upward.
                setResult(Activity.RESULT_OK);
                finish();
            } else {
                // Any other outcome of request 52, such as a cancel, goes to the base handling.
                super.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
