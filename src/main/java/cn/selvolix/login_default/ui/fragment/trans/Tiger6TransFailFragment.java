/*
 * Shows the upgrade-failed message with a contact span and lets the user retry the data transfer.
 * The button creates a transfer presenter when first needed and asks for transfer mode "1". On
 * success, the view callback opens Tiger6TransActivity and closes the current activity.
 */
package cn.selvolix.login_default.ui.fragment.trans;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.View;

import cn.selvolix.login_default.R;
import cn.selvolix.login_default.contract.TigerTransferDataContract;
import cn.selvolix.login_default.ui.activity.Tiger6TransActivity;
import cn.selvolix.login_default.ui.fragment.BaseTiger6TransFragment;

/**
 * 升级失败，可重新升级
 */
public class Tiger6TransFailFragment extends BaseTiger6TransFragment implements TigerTransferDataContract.View {

    private TigerTransferDataContract.P mTransferPresenter;

    public static Tiger6TransFailFragment newInstance() {
        Bundle bundle = new Bundle();
        Tiger6TransFailFragment fragment = new Tiger6TransFailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tiger6_trans_fail;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The message is appended to the inherited builder before getMobileSpan().create() turns
        // it into the text that is shown.
        mBuilder.append("由于数据太过庞大，系统数据升级遇见未知错误，已暂停升级。\n" + "您可以选择重新升级，系统将会再次将你的数据进行迁移，此过程你需要等待10分钟左右，请耐心等待。\n" + "如果有任何问题，请不要自己改动数据，及时联系客服：");
        SpannableStringBuilder spannableStringBuilder = getMobileSpan().create();
        // LinkMovementMethod makes clickable spans in the text respond to taps.
        mTvDesc.setMovementMethod(LinkMovementMethod.getInstance());
        mTvDesc.setText(spannableStringBuilder);
    }

    @Override
    protected void intoBtnClick() {
        // The presenter is created and attached only once, so later taps reuse it.
        if (mTransferPresenter == null) {
            mTransferPresenter = new TigerTransferDataContract.P();
            mTransferPresenter.attachView(mActivity, this);
        }
        // The button is disabled before the request, so a second tap cannot start another
        // transfer.
        mButtonCenter.setEnabled(false);
        mTransferPresenter.doTransfer("1");
    }

    @Override
    public void onTransferSuccess() {
        // Opens the transfer activity with an empty first argument and "2", then finishes this
        // activity so Back does not return here.
        startActivity(Tiger6TransActivity.newInstance(mActivity, "", "2"));
        mActivity.finish();
    }
}
