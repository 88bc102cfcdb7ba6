/*
 * Creates one of four begin entry kinds, chosen by the bizType string given to newIndexIntent, on
 * the BaseTallyAddEditActivity form. onCreate stores the type in mBizType, and initView uses it to
 * pick the title. save adds the account's subject id to the base parameter map and sends it
 * through the presenter's add call. After a successful add with save-and-continue, the screen
 * reopens itself with the same bizType, then closes with RESULT_OK.
 */
package cn.selvolix.module_tally.ui.activity.begin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.selvolix.customlib.widget.ButtonWidget;
import cn.selvolix.module_tally.R;
import cn.selvolix.module_tally.contract.BeginOrOPPreAddContract;
import cn.selvolix.module_tally.ui.activity.base.BaseTallyAddEditActivity;

import java.util.HashMap;

/**
 * 应收；预收；应付；预付
 */

public class BeginOrOPPreAddActivity extends BaseTallyAddEditActivity<BeginOrOPPreAddContract.P>
        implements BeginOrOPPreAddContract.View {
    ButtonWidget mBw;

    /**
     * bizType becomes mBizType in onCreate. The values "-4", "-6", "-5" and "-7" each select a
     * title in initView; any other value keeps the existing title.
     */
    public static Intent newIndexIntent(Context context, String bizType) {
        Intent intent = new Intent(context, BeginOrOPPreAddActivity.class);
        intent.putExtra("bizType", bizType);
        intent.putExtra("operateType", 7);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBizType = getIntent().getStringExtra("bizType");
        setContent(R.layout.tally_activity_oroppre_add_edit);
    }

    @Override
    protected void initView() {
        super.initView();
        // Null or empty becomes "" because a Java switch on a null String throws
        // NullPointerException; "" matches no case, so the title stays unchanged.
        if (TextUtils.isEmpty(mBizType)) {
            mBizType = "";
        }
        switch (mBizType) {
            case "-4": //应收
                setTitle(getString(R.string.add_initial_receivables));
                break;
            case "-6"://预收
                setTitle(getString(R.string.add_initial_prereceive));
                break;
            case "-5"://应付
                setTitle(getString(R.string.add_initial_payable));
                break;
            case "-7"://预付
                setTitle(getString(R.string.add_initial_advance));
                break;
        }

        mBw = findViewById(R.id.bw_two_save);
        mBw.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        // The left button sets isSaveAgain before saving so that onAddSuccess reopens the form;
        // the right button only saves.
        mBw.setBtLeftClickListener(R.id.bw_two_save, new ButtonWidget.OnClickListener() {
            @Override
            public void onClick(int id, View view) {
                isSaveAgain = true;
                save();
            }
        });
        mBw.setBtRightClickListener(R.id.bw_two_save, new ButtonWidget.OnClickListener() {
            @Override
            public void onClick(int id, View view) {
                save();
            }
        });
    }

    private void save() {
        final HashMap<String, Object> paramsMap = super.getParamsMap();
        // A null map from getParamsMap aborts the save before accountId is added.
        if (paramsMap == null) {
            return;
        }
        // accountId comes from the inherited mAccount and is sent together with the base fields.
        paramsMap.put("accountId", mAccount.getSubjectId());
        mPresenter.add(paramsMap);
    }


    @Override
    protected void baseTallyAddEditSave() {
        save();
    }

    @Override
    public void onAddSuccess() {
        super.onSaveSuccess();
        setResult(Activity.RESULT_OK);
        if (isSaveAgain) {
            // Reuses mBizType, which may be "" after initView, so the next form gets the same type
            // and title as this one.
            startActivityForResult(newIndexIntent(mActivity, mBizType), 2);
        }
        finish();
    }

}
