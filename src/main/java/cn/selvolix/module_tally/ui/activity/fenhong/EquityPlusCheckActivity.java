/*
 * Shows one equity-plus record loaded by journal id and opens its edit page. loadData sends the
 * journal id to the presenter. onSuccess keeps the returned capital-plus bean and fills the header
 * from it, and intoEditPage hands that bean to EquityPlusEditActivity under request code 52. When
 * the edit page returns, onActivityResult either reloads this page or closes it, and in both cases
 * it passes RESULT_OK back to its own caller.
 */
package cn.selvolix.module_tally.ui.activity.fenhong;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.selvolix.module_tally.R;
import cn.selvolix.module_tally.bean.BaseTallyCheckTitleBean;
import cn.selvolix.module_tally.bean.EquityPlusCheckBean;
import cn.selvolix.module_tally.contract.EquityPlusCheckContract;
import cn.selvolix.module_tally.ui.activity.base.BaseTallyCheckActivity;

import java.util.HashMap;

public class EquityPlusCheckActivity extends BaseTallyCheckActivity<EquityPlusCheckContract.P> implements EquityPlusCheckContract.View {
    /**
     * The journal id is the only extra this intent carries.
     */
    public static Intent newIndexIntent(Context context, String journalId) {
        Intent intent = new Intent(context, EquityPlusCheckActivity.class);
        intent.putExtra("journalId", journalId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBizType = "231";
        setContent(R.layout.tally_activity_equity_check);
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
        // The journal id goes under the key "journalId", and the presenter's reply arrives in
        // onSuccess.
        HashMap<String, Object> map = new HashMap<>();
        map.put("journalId", mJournalId);
        mPresenter.loadData(map);
    }

    @Override
    public void intoEditPage() {
        startActivityForResult(EquityPlusEditActivity.newIndexIntent(mActivity, mBean)
                , 52);
    }

    /**
     * Holds the capital-plus bean from the latest successful load. It stays null until the first
     * onSuccess, and intoEditPage passes it to the edit page.
     */
    private BaseTallyCheckTitleBean mBean;

    @Override
    public void onSuccess(EquityPlusCheckBean response) {
        setHeadCheck((mBean = response.getCapitalPlus()));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 52, the edit page, is handled here. A save reloads the record, while
        // RESULT_DELETED closes this page because the record is gone. Both report RESULT_OK
        // upward, so the caller sees a change either way.
        if (requestCode == 52) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                loadData();
            } else if (resultCode == RESULT_DELETED) {
                // the record was deleted on the edit page
                setResult(RESULT_OK);
                finish();
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
