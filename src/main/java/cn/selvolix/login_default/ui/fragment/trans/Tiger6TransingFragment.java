/*
 * Shows the transfer-in-progress message with a contact span. The button only sends the user to
 * login through UserManager. Unlike the tip and fail screens, this one holds no presenter and
 * starts no transfer.
 */
package cn.selvolix.login_default.ui.fragment.trans;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.View;

import cn.selvolix.customlib.helper.UserManager;
import cn.selvolix.login_default.R;
import cn.selvolix.login_default.ui.fragment.BaseTiger6TransFragment;

/**
 * 数据迁移中，请耐心等待
 */
public class Tiger6TransingFragment extends BaseTiger6TransFragment {

    public static Tiger6TransingFragment newInstance() {
        Bundle bundle = new Bundle();
        Tiger6TransingFragment fragment = new Tiger6TransingFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tiger6_transing;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The text goes into the inherited builder first. getMobileSpan().create() then produces
        // what the description view shows, and LinkMovementMethod makes its spans tappable.
        mBuilder.append("系统升级已经开始，此过程大概会持续10分钟。请耐心等候，不要重复操作。\n" + "10分钟后，请重新登录系统，即可看到之前的账。数据会完整无误的升级完成。\n" + "升级只能针对自己创建的账本，如果您加入了别的账本，请务必通知该账本的主用户登录后进行升级。\n" + "如果有任何问题，请不要自己改动数据，及时联系客服：");
        SpannableStringBuilder spannableStringBuilder = getMobileSpan().create();
        mTvDesc.setMovementMethod(LinkMovementMethod.getInstance());
        mTvDesc.setText(spannableStringBuilder);
    }

    @Override
    protected void intoBtnClick() {
        // Passes the host activity to UserManager to open login; no transfer state is changed
        // here.
        UserManager.getInstance().intoLogin(mActivity);
    }
}
