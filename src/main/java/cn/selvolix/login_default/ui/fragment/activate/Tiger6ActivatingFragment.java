/*
 * Notice screen shown while the upgrade runs. It fills the description with waiting instructions
 * and the clickable service number, and its centre button sends the user to the login flow.
 */
package cn.selvolix.login_default.ui.fragment.activate;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.View;

import cn.selvolix.customlib.helper.UserManager;
import cn.selvolix.login_default.R;
import cn.selvolix.login_default.ui.fragment.BaseTiger6TransFragment;

/**
 * description: 激活提示
 */

public class Tiger6ActivatingFragment extends BaseTiger6TransFragment {

    public static Tiger6ActivatingFragment newInstance() {
        Bundle args = new Bundle();
        Tiger6ActivatingFragment fragment = new Tiger6ActivatingFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tiger6_activating;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The text goes into the builder first; getMobileSpan then appends the number at its end.
        mBuilder.append("系统升级已经开始，此过程大概会持续10分钟。请耐心等候，不要重复操作。\n10分钟后，请重新登录系统，即可看到之前的账。数据会完整无误的升级完成。\n升级只能针对自己创建的账本，如果您加入了别的账本，请务必通知该账本的主用户登录后进行升级。\n如果有任何问题，请不要自己改动数据，及时联系客服：");
        SpannableStringBuilder center = getMobileSpan().create();
        // The movement method lets the phone span's ClickableSpan receive taps.
        mTvDesc.setMovementMethod(LinkMovementMethod.getInstance());
        mTvDesc.setText(center);
    }

    @Override
    protected void intoBtnClick() {
        // Overrides the base hook, so the centre button wired in BaseTiger6TransFragment leads to
        // login.
        UserManager.getInstance().intoLogin(mActivity);
    }
}
