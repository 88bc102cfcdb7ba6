/*
 * Edits an existing prereceive entry received as a serialized BaseTallyCheckTitleBean. onCreate
 * reads the bean, and initView fills the form from it through bindView, which also sets
 * mTitleAccount to the entry's credit subject. The right button and baseTallyAddEditSave both go
 * through judgeSave. It lets AccountUtil check the chosen currency against mTitleAccount and calls
 * save only on true. save sends the base form fields plus the journal id and both subjects to the
 * presenter. onAddSuccess and onDeleteSuccess set RESULT_OK or RESULT_DELETED, which
 * PreReceiveCheckActivity uses to reload or close.
 */
package cn.selvolix.module_tally.ui.activity.xinzeng;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.selvolix.commonbiz.bean.Account;
import cn.selvolix.commonbiz.util.AccountUtil;
import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.customlib.support.CloudApi;
import cn.selvolix.customlib.widget.ButtonWidget;
import cn.selvolix.module_tally.R;
import cn.selvolix.module_tally.bean.BaseTallyCheckTitleBean;
import cn.selvolix.module_tally.contract.PreReceiveEditContract;
import cn.selvolix.module_tally.ui.activity.base.BaseTallyCheckActivity;
import cn.selvolix.module_tally.ui.activity.base.BaseTallySubTitleAddEditActivity;

import java.util.HashMap;

/**
 * 类介绍：预收款编辑
 */
public class PreReceiveEditActivity extends BaseTallySubTitleAddEditActivity<PreReceiveEditContract.P>
        implements PreReceiveEditContract.View {

    /**
     * Entry being edited; supplies the initial form values and the journal id sent on save.
     */
    private BaseTallyCheckTitleBean mBean;
    /**
     * Save/delete button pair: the left button deletes, the right button saves.
     */
    ButtonWidget mBw;

    public static Intent newIndexIntent(Context context, BaseTallyCheckTitleBean baseTallyCheckTitleBean) {
        Intent intent = new Intent(context, PreReceiveEditActivity.class);
        intent.putExtra("baseTallyCheckTitleBean", baseTallyCheckTitleBean);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBizType = "212";
        // Must be non-null by the time bindView runs, because bindView dereferences it without a
        // check.
        mBean = (BaseTallyCheckTitleBean) getIntent().getSerializableExtra("baseTallyCheckTitleBean");
        setContent(R.layout.tally_activity_prereceive_payment_add_edit);
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("");
        mTvToolBar.setText(R.string.edit_pre_receive);
        mivAccount.setTopLeftTextString(getString(R.string.receive_account));
        mBw = findViewById(R.id.bw_save_delete);
        mBw.setVisibility(View.VISIBLE);
        bindView();
    }


    @Override
    protected void initEvent() {
        super.initEvent();

        mBw.setBtLeftClickListener(R.id.bw_save_delete, new ButtonWidget.OnClickListener() {
            @Override
            public void onClick(int resId, View v) {
                intoDelete();
            }
        });

        mBw.setBtRightClickListener(R.id.bw_save_delete, new ButtonWidget.OnClickListener() {
            @Override
            public void onClick(int resId, View v) {
                judgeSave();
            }
        });
    }

    private void bindView() {
        setBaseTallyEditCheck(mBean);
        // The entry's credit subject becomes the title account; save sends it back as subjectCr.
        mTitleAccount = new Account(mBean.getSubjectCrName(),mBean.getSubjectCr());
        mTvSubToolBar.setText(mBean.getSubjectCrName());
    }

    @Override
    public void onClick(View v) {
        v.getId();
        super.onClick(v);
    }

    /**
     * The callback may deliver false, in which case nothing is saved and the page stays open.
     */
    private void judgeSave() {
        new AccountUtil().isAddCurrencyIdToAccount(mActivity, mTitleAccount,
                mivCurrency.getCurrencyId(), new CustomOnClickCallBack<Boolean>() {
                    @Override
                    public void callBack(Boolean isSave) {
                        if (isSave) {
                            save();
                        }
                    }
                });
    }

    private void save() {
        HashMap<String, Object> map = super.getParamsMap();
        // A null map from the base class stops the save before any request is made.
        if (map == null) {
            return;
        }
        map.put(CloudApi.PLACE_HOLDER, mBean.getJournalId());
        // For a prereceive the title account is the credit side and the selected receive account
        // is the debit side; the prepayment pages swap these.
        map.put("subjectCr", mTitleAccount.getSubjectId());
        map.put("subjectDr", mAccount.getSubjectId());
        mPresenter.add(map);
    }
    @Override
    protected void baseTallyAddEditSave() {
        // The base class's save trigger takes the same currency check as the save button.
        judgeSave();
    }

    @Override
    public void onAddSuccess() {
        // RESULT_OK makes PreReceiveCheckActivity reload the entry.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onDeleteSuccess() {
        // tells the check page that the entry was deleted
        setResult(BaseTallyCheckActivity.RESULT_DELETED);
        finish();
    }
}
