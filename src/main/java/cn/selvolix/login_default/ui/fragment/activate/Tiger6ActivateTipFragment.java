/*
 * Tip screen that explains data activation and starts it. Pressing the centre button creates the
 * activation presenter on first use, disables the button and calls doActive. The presenter reports
 * back through onActiveSuccess, which opens Tiger6TransActivity and closes the current activity.
 */
package cn.selvolix.login_default.ui.fragment.activate;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.View;

import cn.selvolix.login_default.R;
import cn.selvolix.login_default.contract.ActiveDataContract;
import cn.selvolix.login_default.ui.activity.Tiger6TransActivity;
import cn.selvolix.login_default.ui.fragment.BaseTiger6TransFragment;

/**
 * description: 激活提示
 */
public class Tiger6ActivateTipFragment extends BaseTiger6TransFragment implements ActiveDataContract.View {
    private ActiveDataContract.P mActiveDataPresenter;

    public static Tiger6ActivateTipFragment newInstance() {
        Bundle args = new Bundle();
        Tiger6ActivateTipFragment fragment = new Tiger6ActivateTipFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tiger6_activate_tip;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Unlike the base class, this does not null-check the button, so the layout must include
        // bw_btn_center.
        mButtonCenter.setText("知道了，开始激活");

        mBuilder.append("由于您长时间未登录，系统将您的数据进行了封存，\n现系统需要将您的数据进行激活，此过程大概会持续10分钟。请耐心等候，不要重复操作。\n如果有任何问题，及时联系客服：");
        SpannableStringBuilder center = getMobileSpan().create();

        mTvDesc.setMovementMethod(LinkMovementMethod.getInstance());
        mTvDesc.setText(center);
    }

    @Override
    protected void intoBtnClick() {
        // The presenter is created and attached only on the first press and reused afterwards.
        if (mActiveDataPresenter == null) {
            mActiveDataPresenter = new ActiveDataContract.P();
            mActiveDataPresenter.attachView(mActivity, this);
        }
        // Disabled before starting so a second tap cannot launch another activation; nothing shown
        // here enables it again.
        mButtonCenter.setEnabled(false);
        // 开始激活
        mActiveDataPresenter.doActive();
    }

    @Override
    public void onActiveSuccess() {
        // 激活结束进入转库页面
        startActivity(Tiger6TransActivity.newInstance(mActivity, "2", ""));
        // Finishing the host activity removes this tip screen, so Back from the transfer screen
        // does not return to it.
        mActivity.finish();
    }


}
