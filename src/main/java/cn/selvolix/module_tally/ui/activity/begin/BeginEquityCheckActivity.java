/*
 * Loads one begin-equity entry by journal id and shows it in the header of a
 * BaseTallyCheckActivity screen. loadData sends the id to the presenter. onSuccess keeps the
 * returned capital-begin bean in mBean and draws it with setHeadCheck. intoEditPage hands that
 * same bean to BeginEquityEditActivity under request code 52. The edit screen's result decides
 * what happens next: an edit reloads this view, a delete closes it, and both report RESULT_OK to
 * whoever opened this screen.
 */
package cn.selvolix.module_tally.ui.activity.begin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.selvolix.module_tally.R;
import cn.selvolix.module_tally.bean.BaseTallyCheckTitleBean;
import cn.selvolix.module_tally.bean.BeginEquityCheckBean;
import cn.selvolix.module_tally.contract.BeginEquityCheckContract;
import cn.selvolix.module_tally.ui.activity.base.BaseTallyCheckActivity;

import java.util.HashMap;

public class BeginEquityCheckActivity extends BaseTallyCheckActivity<BeginEquityCheckContract.P> implements BeginEquityCheckContract.View {

    /**
     * Null until the first onSuccess, so intoEditPage called before loading finishes passes null
     * to the edit screen.
     */
    private BaseTallyCheckTitleBean mBean;


    /**
     * journalId is put into the intent, where the base class reads it into mJournalId.
     */
    public static Intent newIndexIntent(Context context, String journalId) {
        Intent intent = new Intent(context, BeginEquityCheckActivity.class);
        intent.putExtra("journalId", journalId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBizType = "102";
        setContent(R.layout.tally_activity_lend_borrow_check);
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
        final HashMap<String, Object> map = new HashMap<>();
        // The id goes under the literal key journalId; the other begin check screens here use
        // CloudApi.PLACE_HOLDER as the key.
        map.put("journalId", mJournalId);
        mPresenter.loadData(map);
    }

    @Override
    public void intoEditPage() {
        startActivityForResult(BeginEquityEditActivity.newIndexIntent(mActivity, mBean), 52);
    }


    @Override
    public void onSuccess(BeginEquityCheckBean response) {
        mBean = response.getCapitalBegin();
        setHeadCheck(mBean);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // BeginEquityEditActivity.onAddSuccess returns RESULT_OK, which reloads this screen. Its
        // onDeleteSuccess returns RESULT_DELETED, which closes this screen with RESULT_OK so the
        // caller refreshes too. Any other result, or any other request code, goes to the base
        // class.
        if (requestCode == 52) {
            if (resultCode == Activity.RESULT_OK) {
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
