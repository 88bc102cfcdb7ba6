/*
 * A deprecated entry screen on the shared add/edit base that only swaps in its own layout and
 * relabels the title and the customer item after the base has built the form.
 */
package cn.selvolix.module_tally.ui.activity.chuli;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import cn.selvolix.module_tally.R;
import cn.selvolix.module_tally.contract.BianGengDanWeiAddContract;
import cn.selvolix.module_tally.ui.activity.base.BaseTallyAddEditActivity;

/**
 * <p/>
 * 应收往来变更单位
 * 废弃
 *
 * @deprecated
 */
@Deprecated
public class BianGengDanWeiAddActivity extends BaseTallyAddEditActivity<BianGengDanWeiAddContract.P>
        implements BianGengDanWeiAddContract.View {

    /**
     * Looked up from tv_title in initView; it is null before that call.
     */
    TextView mTvTitle;

    public static Intent newIndexIntent(Context context) {
        return new Intent(context, BianGengDanWeiAddActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.tally_activity_biangeng_danwei_add);
    }

    @Override
    protected void initView() {
        super.initView();
        // Runs after super.initView so the title and the inherited mivCustomer label override the
        // texts the base applied.
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvTitle.setText(getString(R.string.original_receive));
        mivCustomer.setTopLeftTextString(getString(R.string.new_customer));
    }

    @Override
    protected void initEvent() {
        super.initEvent();
    }

    @Override
    public void onAddSuccess() {

    }

}
