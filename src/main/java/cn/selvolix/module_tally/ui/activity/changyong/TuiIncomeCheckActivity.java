/*
 * Shows a saved offset-income entry (biz type "206") by journal id. loadData sends the id held in
 * mJournalId to the presenter, and onSuccess stores the returned income-refund bean and fills the
 * header, product list and hx history from it. intoEditPage hands that bean to
 * TuiIncomeEditActivity in edit mode, and onActivityResult reloads or closes depending on what the
 * editor returns.
 */
package cn.selvolix.module_tally.ui.activity.changyong;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.selvolix.module_tally.R;
import cn.selvolix.module_tally.bean.BaseTallyCheckTitleBean;
import cn.selvolix.module_tally.bean.TuiIncomeCheckBean;
import cn.selvolix.module_tally.contract.TuiIncomeCheckContract;
import cn.selvolix.module_tally.ui.activity.base.BaseTallyProductHxCheckActivity;

import java.util.HashMap;

/**
 * 冲减收入查看
 */

public class TuiIncomeCheckActivity extends BaseTallyProductHxCheckActivity<TuiIncomeCheckContract.P> implements
        TuiIncomeCheckContract.View {

    private BaseTallyCheckTitleBean mBean;

    /**
     * journalId is put into the Intent.
     */
    public static Intent newIndexIntent(Context context, String journalId) {
        Intent intent = new Intent(context, TuiIncomeCheckActivity.class);
        intent.putExtra("journalId", journalId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mBizType = "206";
        setContent(R.layout.tally_activity_tui_income_check);

    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected void initEvent() {
        super.initEvent();
    }


    @Override
    protected void loadData() {
        HashMap<String, Object> map = new HashMap<>();
        // mJournalId comes from the base class.
        map.put("journalId", mJournalId);
        mPresenter.loadData(map);
    }

    /**
     * Request code 52 ties the editor's result to onActivityResult below.
     */
    @Override
    public void intoEditPage() {
        // 1: 编辑
        startActivityForResult(TuiIncomeEditActivity.newIndexIntent(mActivity, mBean, 1), 52);
    }

    @Override
    public void onSuccess(TuiIncomeCheckBean bean) {
        // Kept so that intoEditPage can pass the loaded bean to the editor.
        mBean = bean.getIncomeRefund();
        setHeadCheck(mBean);
        setProductList(mBean);
        setHxHistoryList(mBean);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 52) {
            // After a saved edit this screen reports OK to its own caller and reloads; after a
            // deletion it also reports OK and closes, because the entry is gone; other result
            // codes go to the base class.
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                loadData();
            } else if (resultCode == RESULT_DELETED) {
                setResult(RESULT_OK);
                finish();
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        } else
            super.onActivityResult(requestCode, resultCode, data);
    }
}
