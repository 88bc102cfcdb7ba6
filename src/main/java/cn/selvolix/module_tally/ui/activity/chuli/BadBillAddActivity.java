/*
 * A deprecated entry screen that adds nothing of its own to the shared add/edit base activity
 * beyond choosing its layout; its view and event setup steps go straight to the base.
 */
package cn.selvolix.module_tally.ui.activity.chuli;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.selvolix.module_tally.R;
import cn.selvolix.module_tally.contract.BadBillAddContract;
import cn.selvolix.module_tally.ui.activity.base.BaseTallyAddEditActivity;

/**
 * <p/>
 * 坏账记账
 *
 * @deprecated
 */
@Deprecated
public class BadBillAddActivity extends BaseTallyAddEditActivity<BadBillAddContract.P>
        implements BadBillAddContract.View {

    /**
     * Carries no extras, unlike the add screens in the fenhong package, which pass operateType.
     */
    public static Intent newIndexIntent(Context context) {
        return new Intent(context, BadBillAddActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.tally_activity_badbill_add);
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
    public void onAddSuccess() {

    }

}
