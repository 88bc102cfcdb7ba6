/*
 * Creates a new prereceive entry from an empty form; unlike the edit pages, it sends no journal
 * id. The left button sets isSaveAgain and the right button does not. Both buttons, like
 * baseTallyAddEditSave, go through judgeSave, which saves only after AccountUtil reports true for
 * the chosen currency. save posts the base form fields and both subjects to the presenter.
 * onAddSuccess returns RESULT_OK, optionally opens a fresh add page, and then always finishes.
 * EventUtil records events for showing the page, each button, success and going back.
 */
package cn.selvolix.module_tally.ui.activity.xinzeng;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.selvolix.commonbiz.util.AccountUtil;
import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.customlib.util.EventUtil;
import cn.selvolix.customlib.widget.ButtonWidget;
import cn.selvolix.module_tally.R;
import cn.selvolix.module_tally.contract.PreReceiveAddContract;
import cn.selvolix.module_tally.ui.activity.base.BaseTallySubTitleAddEditActivity;

import java.util.HashMap;

public class PreReceiveAddActivity extends BaseTallySubTitleAddEditActivity<PreReceiveAddContract.P>
        implements PreReceiveAddContract.View {
    ButtonWidget mBw;

    public static Intent newIndexIntent(Context context, int operateType) {
        Intent intent = new Intent(context, PreReceiveAddActivity.class);
        // Carried as the "operateType" extra; onAddSuccess passes 7 when it reopens this page.
        intent.putExtra("operateType", operateType);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Same biz type as the prereceive check and edit pages.
        mBizType = "212";
        setContent(R.layout.tally_activity_prereceive_payment_add_edit);
    }

    @Override
    protected void initView() {
        super.initView();
        EventUtil.onEvent(mActivity, "zw_advanceincome_show");
        setTitle("");
        mTvToolBar.setText(R.string.add_pre_receive);
        mivAccount.setTopLeftTextString(getString(R.string.receive_account));
        mBw = findViewById(R.id.bw_two_save);
        mBw.setVisibility(View.VISIBLE);
    }


    @Override
    protected void initEvent() {
        super.initEvent();
        mBw.setBtLeftClickListener(R.id.bw_two_save, new ButtonWidget.OnClickListener() {
            @Override
            public void onClick(int resId, View v) {
                EventUtil.onEvent(mActivity, "zw_advanceincome_keepinmind");
                // Set before judgeSave so that onAddSuccess can read it and open another add page.
                isSaveAgain = true;
                judgeSave();
            }

        });

        mBw.setBtRightClickListener(R.id.bw_two_save, new ButtonWidget.OnClickListener() {
            @Override
            public void onClick(int resId, View v) {
                EventUtil.onEvent(mActivity, "zw_advanceincome_save");
                judgeSave();
            }
        });
    }

    @Override
    public void onClick(View v) {
        v.getId();
        super.onClick(v);
    }

    /**
     * save runs only when the currency check delivers true; otherwise nothing is sent.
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
        // For a prereceive the title account is the credit side and the selected receive account
        // is the debit side.
        map.put("subjectCr", mTitleAccount.getSubjectId());
        map.put("subjectDr", mAccount.getSubjectId());
        mPresenter.add(map);
    }

    @Override
    protected void baseTallyAddEditSave() {
        // Logs the same event as the right button, so both save paths are counted alike.
        EventUtil.onEvent(mActivity, "zw_advanceincome_save");
        judgeSave();
    }

    @Override
    public void onAddSuccess() {
        // The base class success handling runs before the result is set.
        super.onSaveSuccess();
        EventUtil.onEvent(mActivity, "zw_advanceincome_success");
        setResult(RESULT_OK);
        if (isSaveAgain) {
            // "save and add another": reopen a fresh add page
            startActivityForResult(newIndexIntent(mActivity, 7), 2);
        }
        // finish runs in both branches, so this page always closes; with save-again, the new page
        // takes its place.
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        EventUtil.onEvent(mActivity, "zw_advanceincome_return");
    }
}
