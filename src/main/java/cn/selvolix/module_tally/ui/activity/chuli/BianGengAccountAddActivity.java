/*
 * A deprecated entry screen built on the shared add/edit base; it differs from the base only by
 * its own layout and by relabelling two views once the base has set up the form.
 */
package cn.selvolix.module_tally.ui.activity.chuli;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import cn.selvolix.module_tally.R;
import cn.selvolix.module_tally.contract.BianGengAccountAddContract;
import cn.selvolix.module_tally.ui.activity.base.BaseTallyAddEditActivity;

/**
 * <p/>
 * 变更账套记账
 * 废弃
 *
 * @deprecated
 */
@Deprecated
public class BianGengAccountAddActivity extends BaseTallyAddEditActivity<BianGengAccountAddContract.P>
        implements BianGengAccountAddContract.View {


    /**
     * Assigned in initView from tv_title, so it stays null until then.
     */
    TextView mTvTitle;


    public static Intent newIndexIntent(Context context) {
        return new Intent(context, BianGengAccountAddActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.tally_activity_biangeng_account_add);
    }

    @Override
    protected void initView() {
        super.initView();
        // Done after super.initView so these labels replace whatever the base set; mivAccount is
        // an inherited field.
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvTitle.setText(getString(R.string.original_receive));
        mivAccount.setTopLeftTextString(getString(R.string.new_receive_account));
    }

    @Override
    protected void initEvent() {
        super.initEvent();
    }

    @Override
    public void onAddSuccess() {

    }
}
