/*
 * Shows a saved purchase entry read-only. loadData sends the journal id to the presenter, and
 * onSuccess keeps the returned asset bean in mBean and fills both the header and the history list
 * from it. The same bean is handed to the edit screen, and onActivityResult turns that screen's
 * outcome into a reload or a close.
 */
package cn.selvolix.module_tally.ui.activity.fenhong;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.selvolix.module_tally.R;
import cn.selvolix.module_tally.bean.BaseTallyCheckTitleBean;
import cn.selvolix.module_tally.bean.BuyAssetCheckBean;
import cn.selvolix.module_tally.contract.BuyAssetCheckContract;
import cn.selvolix.module_tally.ui.activity.base.BaseTallyProductHxCheckActivity;

import java.util.HashMap;

/**
 * 购买固定资产查看
 */
public class BuyAssetCheckActivity extends BaseTallyProductHxCheckActivity<BuyAssetCheckContract.P> implements BuyAssetCheckContract.View {

    /**
     * Null until the first onSuccess; intoEditPage passes it on as is.
     */
    private BaseTallyCheckTitleBean mBean;

    public static Intent newIndexIntent(Context context, String journalId) {
        Intent intent = new Intent(context, BuyAssetCheckActivity.class);
        intent.putExtra("journalId", journalId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBizType = "401";
        setContent(R.layout.tally_activity_byasset_check);
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected void loadData() {
        HashMap<String, Object> map = new HashMap<>();
        // mJournalId is an inherited field; newIndexIntent stores the id under the same
        // "journalId" key.
        map.put("journalId", mJournalId);
        mPresenter.loadData(map);
    }


    @Override
    public void intoEditPage() {
        startActivityForResult(BuyAssetEditActivity.newIndexIntent(mActivity, mBean), 52);
    }

    @Override
    public void onSuccess(BuyAssetCheckBean response) {
        mBean = response.getAsset();
        setHeadCheck(mBean);
        setHxHistoryList(mBean);
    }

    @Override
    public void onDeleteSuccess() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // RESULT_OK with request 52 marks this screen changed and reloads it. RESULT_DELETED
        // closes it with RESULT_OK whatever the request code. Every other result goes to the base,
        // for example RESULT_OK for another request or a cancel for 52.
        if (resultCode == RESULT_OK) {
            if (requestCode == 52) {
                setResult(RESULT_OK);
                loadData();
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        } else if (resultCode == RESULT_DELETED) {
            // the edit page deleted the entry
            setResult(RESULT_OK);
            finish();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

}
