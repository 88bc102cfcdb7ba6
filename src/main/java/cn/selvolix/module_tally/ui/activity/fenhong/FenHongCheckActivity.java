/*
 * Shows one dividend record and leads to its edit page. loadData sends the journal id under
 * CloudApi.PLACE_HOLDER, and onSuccess keeps the whole response and fills the header from its
 * dividend part. intoEditPage passes that whole bean, including its profit summary, to
 * FenHongEditActivity under request code 52. onActivityResult reloads after an edit or closes
 * after a delete. A delete done on this page itself also closes it with RESULT_OK.
 */
package cn.selvolix.module_tally.ui.activity.fenhong;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.selvolix.customlib.support.CloudApi;
import cn.selvolix.module_tally.R;
import cn.selvolix.module_tally.bean.FenHongCheckBean;
import cn.selvolix.module_tally.contract.FenHongCheckContract;
import cn.selvolix.module_tally.ui.activity.base.BaseTallyCheckActivity;

import java.util.HashMap;

public class FenHongCheckActivity extends BaseTallyCheckActivity<FenHongCheckContract.P> implements FenHongCheckContract.View {
    public static Intent newIndexIntent(Context context, String journalId) {
        Intent intent = new Intent(context, FenHongCheckActivity.class);
        intent.putExtra("journalId", journalId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBizType = "230";
        setContent(R.layout.tally_activity_fenhong_check);
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected void loadData() {
        HashMap<String, Object> map = new HashMap<>();
        // The id goes under CloudApi.PLACE_HOLDER, not under a "journalId" key as on the
        // equity-plus check page.
        map.put(CloudApi.PLACE_HOLDER, mJournalId);
        mPresenter.loadData(map);
    }

    @Override
    public void intoEditPage() {
        startActivityForResult(FenHongEditActivity.newIndexIntent(mActivity, mFenHongCheckBean)
                , 52);
    }

    /**
     * Holds the whole response from the latest load and stays null until onSuccess. The edit page
     * needs both its dividend and its profit count.
     */
    private FenHongCheckBean mFenHongCheckBean;

    @Override
    public void onSuccess(FenHongCheckBean response) {
        mFenHongCheckBean = response;
        setHeadCheck(response.getDividend());
    }

    @Override
    public void onDeleteSuccess() {
        // RESULT_OK lets the caller see that the record changed before this page closes.
        setResult(RESULT_OK);
        finish();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For request 52, RESULT_OK reloads this page and passes OK on. RESULT_DELETED from the
        // edit page becomes RESULT_OK and closes this page, since the record is gone.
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
