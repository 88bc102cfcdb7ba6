/*
 * Shows one expense record (bizType 201) by journal id, including its header, product lines and
 * write-off history. loadData sends the id to the presenter, and onSuccess stores the record in
 * mBean and fills the three sections. intoEditPage opens ExpendEditActivity on mBean, and
 * onActivityResult reloads after an edit or closes after a delete.
 */
package cn.selvolix.module_tally.ui.activity.changyong;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.selvolix.module_tally.R;
import cn.selvolix.module_tally.bean.BaseTallyCheckTitleBean;
import cn.selvolix.module_tally.bean.ExpendCheckBean;
import cn.selvolix.module_tally.contract.ExpendCheckContract;
import cn.selvolix.module_tally.ui.activity.base.BaseTallyProductHxCheckActivity;

import java.util.HashMap;

/**
 * 支出查看 (/tally/ExpendCheckActivity, journal id in the "journalId" extra)
 */

public class ExpendCheckActivity extends BaseTallyProductHxCheckActivity<ExpendCheckContract.P> implements ExpendCheckContract.View {

    /**
     * The loaded expense, which intoEditPage passes on; it stays null until onSuccess runs.
     */
    private BaseTallyCheckTitleBean mBean;

    public static Intent newIndexIntent(Context context, String journalId) {
        Intent intent = new Intent(context, ExpendCheckActivity.class);
        intent.putExtra("journalId", journalId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This fixes the business type before setContent, whatever the intent carried.
        mBizType = "201";
        setContent(R.layout.tally_activity_expend_check);
    }

    /**
     * Loads the record by journalId; onSuccess fills the header, product list and history.
     */
    @Override
    protected void loadData() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("journalId", mJournalId);
        mPresenter.loadData(map);
    }

    /**
     * Opens edit with operateType 1; request 52 brings a reload on return.
     */
    @Override
    public void intoEditPage() {
        // Editing is ignored until the record has loaded.
        if (mBean == null) {
            return;
        }
        startActivityForResult(ExpendEditActivity.newIndexIntent(mActivity, mBean, 1), 52);
    }

    @Override
    public void onSuccess(ExpendCheckBean response) {
        // The response is used without a null check, and the same mBean feeds the header, the
        // product list and the history.
        mBean = response.getExpense();
        setHeadCheck(mBean);
        setProductList(mBean);
        setHxHistoryList(mBean);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // RESULT_OK from request 52 reloads the page and passes OK up; 92 means the entry was
        // deleted on the edit screen, so this one closes too.
        if (requestCode == 52 && resultCode == RESULT_OK) {
            loadData();
            setResult(RESULT_OK);
        } else if (resultCode == RESULT_DELETED) {
            setResult(RESULT_OK);
            finish();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
