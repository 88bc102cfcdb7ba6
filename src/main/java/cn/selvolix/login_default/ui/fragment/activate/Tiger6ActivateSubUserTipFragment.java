/*
 * Tip screen shown to a sub-user when the main user's data has been archived. It builds the
 * explanation and the clickable service number into the description, and offers two choices: log
 * out, or open the book-picking route. Its own two buttons are handled in onClick. Any other click
 * falls through to the base class, whose centre-button hook stays empty here.
 */
package cn.selvolix.login_default.ui.fragment.activate;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.View;

import cn.selvolix.customlib.helper.UserManager;
import cn.selvolix.customlib.support.ARouterHub;
import cn.selvolix.login_default.R;
import cn.selvolix.login_default.ui.fragment.BaseTiger6TransFragment;

/**
 * description: 子用户提示激活
 */

public class Tiger6ActivateSubUserTipFragment extends BaseTiger6TransFragment {

    public static Tiger6ActivateSubUserTipFragment newInstance() {
        Bundle args = new Bundle();
        Tiger6ActivateSubUserTipFragment fragment = new Tiger6ActivateSubUserTipFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tiger6_activate_sub_user_tip;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both buttons must exist in this layout; a null result from findViewById would throw
        // here.
        view.findViewById(R.id.btn_logout).setOnClickListener(this);
        view.findViewById(R.id.btn_change_book).setOnClickListener(this);

        mBuilder.append("由于您进入的账本主用户长时间未登录，系统已将其数据进行了封存，\n为了避免影响到您的记账工作，请尽快联系主用户进入到最新版账王app中进行数据激活。\n如果有任何问题，及时联系客服：");
        // getMobileSpan appends to the same builder, so the number lands right after the text
        // above.
        SpannableStringBuilder center = getMobileSpan().create();

        // LinkMovementMethod is required for the ClickableSpan in the text to receive taps.
        mTvDesc.setMovementMethod(LinkMovementMethod.getInstance());
        mTvDesc.setText(center);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_logout) {
            UserManager.getInstance().intoLogin(mActivity);
        } else if (id == R.id.btn_change_book) {
            ARouterHub.Utils.toActivity("/pick/PickBookActivity");
        } else {
            // Delegating keeps the base centre-button routing for any id not matched above.
            super.onClick(v);
        }
    }
}
