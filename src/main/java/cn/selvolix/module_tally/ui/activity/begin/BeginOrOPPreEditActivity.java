/*
 * Edits a saved receivable, payable, advance-received or advance-paid opening entry that the check
 * screen passed in. onCreate reads the entry and maps its arapType to one of the add screen's
 * types "-4" to "-7". That type drives the title in initView and the account side in bindView. The
 * base class builds the shared parameters, save adds the journal id and account, and the
 * presenter's result ends the screen with RESULT_OK or 92.
 */
package cn.selvolix.module_tally.ui.activity.begin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.selvolix.commonbiz.bean.Account;
import cn.selvolix.customlib.support.CloudApi;
import cn.selvolix.customlib.widget.ButtonWidget;
import cn.selvolix.module_tally.R;
import cn.selvolix.module_tally.bean.BaseTallyCheckTitleBean;
import cn.selvolix.module_tally.contract.BeginOrOPPreEditContract;
import cn.selvolix.module_tally.ui.activity.base.BaseTallyCheckActivity;
import cn.selvolix.module_tally.ui.activity.base.BaseTallyEditCheckActivity;

import java.util.HashMap;

/**
 * 期初单：应收、预收、应付、预付 编辑
 * 应收、预付 -> 科目在借方；预收、应付 -> 科目在贷方
 * <p>
 * Opened from BeginOrOPPreCheckActivity with the loaded entry (extra "baseTallyCheckTitleBean").
 * Saving sends a PUT to "/tally/beginRp/{journalId}" with the same body as the add screen;
 * deleting returns 92 so the check screen closes.
 */
public class BeginOrOPPreEditActivity extends BaseTallyEditCheckActivity<BeginOrOPPreEditContract.P>
        implements BeginOrOPPreEditContract.View {

    /**
     * Holds the save/delete bar; the left button deletes and the right one saves.
     */
    ButtonWidget mBw;
    /**
     * The entry from the intent; it can be null when the extra is missing, and then bindView and
     * save do nothing past the base calls.
     */
    private BaseTallyCheckTitleBean mBean;

    public static Intent newIndexIntent(Context context, BaseTallyCheckTitleBean baseTallyCheckTitleBean) {
        Intent intent = new Intent(context, BeginOrOPPreEditActivity.class);
        intent.putExtra("baseTallyCheckTitleBean", baseTallyCheckTitleBean);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bean must be read before setContent, since initView binds it.
        mBean = (BaseTallyCheckTitleBean) getIntent().getSerializableExtra("baseTallyCheckTitleBean");
        // mBizType has to be known before setContent, because initView picks the title and
        // bindView picks the account side from it.
        mBizType = getBizTypeOfArapType(mBean == null ? null : mBean.getArapType());
        setContent(R.layout.tally_activity_oroppre_add_edit);
    }

    /**
     * The add screen's type for an entry's arapType: 1 应收 "-4", 2 应付 "-5", 3 预收 "-6",
     * 4 预付 "-7".
     */
    private static String getBizTypeOfArapType(String arapType) {
        // Any arapType outside "1" to "4", or a null one, gives "", which leaves the title unset
        // and makes bindView read the credit side.
        if (arapType == null) {
            return "";
        }
        switch (arapType) {
            case "1":
                return "-4";
            case "2":
                return "-5";
            case "3":
                return "-6";
            case "4":
                return "-7";
            default:
                return "";
        }
    }

    @Override
    protected void initView() {
        super.initView();
        // These cases match the values produced by getBizTypeOfArapType; "" falls to default and
        // keeps whatever title the base class set.
        switch (mBizType) {
            case "-4": //应收
                setTitle(getString(R.string.tally_edit_initial_receivables));
                break;
            case "-6"://预收
                setTitle(getString(R.string.tally_edit_initial_prereceive));
                break;
            case "-5"://应付
                setTitle(getString(R.string.tally_edit_initial_payable));
                break;
            case "-7"://预付
                setTitle(getString(R.string.tally_edit_initial_advance));
                break;
            default:
                break;
        }
        mBw = findViewById(R.id.bw_save_delete);
        mBw.setVisibility(View.VISIBLE);
        // bindView runs after mBw is found, so that view setup is finished before the entry's
        // values are written into it.
        bindView();
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        mBw.setBtLeftClickListener(R.id.bw_save_delete, new ButtonWidget.OnClickListener() {
            @Override
            public void onClick(int id, View view) {
                intoDelete();
            }
        });
        mBw.setBtRightClickListener(R.id.bw_save_delete, new ButtonWidget.OnClickListener() {
            @Override
            public void onClick(int id, View view) {
                save();
            }
        });
    }

    private void bindView() {
        // The base fields are filled first, even for a null bean; only the account row needs the
        // checks below.
        setBaseTallyEditCheck(mBean);
        if (mBean == null || mivAccount == null) {
            return;
        }
        // Receivables and advances paid sit on the debit side, payables and advances received on
        // the credit side, so the account comes from that side of the entry.
        if (TextUtils.equals("-4", mBizType) || TextUtils.equals("-7", mBizType)) {
            mivAccount.setCenterLeftTextString(mBean.getSubjectDrName());
            // mAccount is what save later sends as accountId, so the row text and the saved
            // account always come from the same side.
            mAccount = new Account(mBean.getSubjectDrName(), mBean.getSubjectDr(), mBean.getSubjectDrType());
        } else {
            mivAccount.setCenterLeftTextString(mBean.getSubjectCrName());
            // For example, "-5" (payable) and "-6" (advance received) both land here and use
            // subjectCr.
            mAccount = new Account(mBean.getSubjectCrName(), mBean.getSubjectCr(), mBean.getSubjectCrType());
        }
    }

    private void save() {
        final HashMap<String, Object> paramsMap = super.getParamsMap();
        // A null map from the base class stops the save here, before anything is sent.
        if (paramsMap == null) {
            return;
        }
        // Without the bean there is no journal to update.
        if (mBean == null) {
            return;
        }
        // The journal id fills the path placeholder, so the PUT goes to this entry rather than
        // creating a new one.
        paramsMap.put(CloudApi.PLACE_HOLDER, mBean.getJournalId());
        if (mAccount != null) {
            // accountId is left out when no account was bound, for example when mivAccount was
            // missing.
            paramsMap.put("accountId", mAccount.getSubjectId());
        }
        // Success comes back through onAddSuccess, which closes the screen with RESULT_OK.
        mPresenter.add(paramsMap);
    }

    @Override
    protected void baseTallyAddEditSave() {
        save();
    }

    @Override
    public void onAddSuccess() {
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onDeleteSuccess() {
        // Result 92 tells the check page that the entry was deleted, so it closes.
        setResult(BaseTallyCheckActivity.RESULT_DELETED);
        finish();
    }
}
