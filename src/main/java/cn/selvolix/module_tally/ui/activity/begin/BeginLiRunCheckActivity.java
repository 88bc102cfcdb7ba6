/*
 * Loads one BeginLiRun entry by journal id and shows it in a BaseTallyCheckActivity header.
 * loadData sends the id to the presenter. onSuccess stores the bean from getProfitBegin in mBean
 * and draws it. intoEditPage passes that bean to BeginLiRunEditActivity under request code 52. The
 * edit screen's result either reloads this view or closes it, and in both cases RESULT_OK goes
 * back to this screen's caller.
 */
package cn.selvolix.module_tally.ui.activity.begin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.selvolix.customlib.support.CloudApi;
import cn.selvolix.module_tally.R;
import cn.selvolix.module_tally.bean.BaseTallyCheckTitleBean;
import cn.selvolix.module_tally.bean.BeginLiRunCheckBean;
import cn.selvolix.module_tally.contract.BeginLiRunCheckContract;
import cn.selvolix.module_tally.ui.activity.base.BaseTallyCheckActivity;

import java.util.HashMap;

public class BeginLiRunCheckActivity extends BaseTallyCheckActivity<BeginLiRunCheckContract.P> implements BeginLiRunCheckContract.View {

    /**
     * Stays null until onSuccess runs, and intoEditPage passes whatever it holds at that moment.
     */
    private BaseTallyCheckTitleBean mBean;


    /**
     * journalId is stored in the intent, where the base class reads it into mJournalId.
     */
    public static Intent newIndexIntent(Context context, String journalId) {
        Intent intent = new Intent(context, BeginLiRunCheckActivity.class);
        intent.putExtra("journalId", journalId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBizType = "103";
        setContent(R.layout.tally_activity_begin_lirun_check);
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
        // Unlike BeginEquityCheckActivity, the journal id is sent under the CloudApi.PLACE_HOLDER
        // key, not under journalId.
        map.put(CloudApi.PLACE_HOLDER, mJournalId);
        mPresenter.loadData(map);
    }

    @Override
    public void intoEditPage() {
        startActivityForResult(BeginLiRunEditActivity.newIndexIntent(mActivity, mBean), 52);
    }


    @Override
    public void onSuccess(BeginLiRunCheckBean response) {
        // This is the bean the edit screen receives, so a reload after editing also refreshes what
        // the next edit starts from.
        mBean = response.getProfitBegin();
        setHeadCheck(mBean);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // RESULT_OK from BeginLiRunEditActivity.onAddSuccess reloads the data. RESULT_DELETED from
        // its onDeleteSuccess closes this screen. Every other result or request code is passed to
        // the base class.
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
