/*
 * Introduces the data upgrade with a styled notice and starts the transfer when the button is
 * tapped. It mirrors the retry screen but sends mode "0" to doTransfer. On success it opens
 * Tiger6TransActivity with "2" and finishes the current activity. The text is built with
 * SpannableUtils instead of the inherited mBuilder, and no movement method is set because no
 * contact span is added.
 */
package cn.selvolix.login_default.ui.fragment.trans;

import android.os.Bundle;
import android.view.View;

import cn.selvolix.customlib.util.SpannableUtils;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.login_default.R;
import cn.selvolix.login_default.contract.TigerTransferDataContract;
import cn.selvolix.login_default.ui.activity.Tiger6TransActivity;
import cn.selvolix.login_default.ui.fragment.BaseTiger6TransFragment;

/**
 * 进入后显示介绍，直接点击进入就迁移吧
 */
public class Tiger6TransTipFragment extends BaseTiger6TransFragment implements TigerTransferDataContract.View {

    private TigerTransferDataContract.P mTransferPresenter;

    public static Tiger6TransTipFragment newInstance() {
        Bundle bundle = new Bundle();
        Tiger6TransTipFragment fragment = new Tiger6TransTipFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_update_tip;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // An intro paragraph, then a heading and a closing line, each followed by
        // setForegroundColor with the same color resource. The numbered points between them get no
        // color call.
        SpannableUtils.Builder builder = SpannableUtils.getBuilder("经过攻城狮们的数月的辛苦努力， 账王终于完成了彻底的浴火重生。新的账王相对旧版本，进行了全面的翻新与升级。每一行代码，每一个功能，都重新做过了。\n\n")
                .append("需要注意的是：\n").setForegroundColor(ViewUtil.getColor(R.color.wolf_color_E5271D))
                .append("1.升级只能针对自己创建的账本，如果您加入了别的账本，请务必通知该账本的主用户登录后进行升级。\n")
                .append("2. 固定资产，取消了“数量”字段，原来的固定资产处置迁移不过来，要手工补记进来。\n")
                .append("3. 取消了“借货销售”功能，原先的借货销售数据由一条收入和一条关联的支出来体现。\n")
                .append("4. 定时记账去掉了借入借出功能。\n")
                .append("5. 新增了“预收/预付”账户和功能。\n")
                .append("6. 多币种的机制改过了。现在一个账户可以支持多个币种。\n\n")
                .append("点击下方按钮，系统将开始升级。\n").setForegroundColor(ViewUtil.getColor(R.color.wolf_color_E5271D));
        mTvDesc.setText(builder.create());
    }

    @Override
    protected void intoBtnClick() {
        // The presenter is created once, on first tap, and bound to this fragment as its view.
        if (mTransferPresenter == null) {
            mTransferPresenter = new TigerTransferDataContract.P();
            mTransferPresenter.attachView(mActivity, this);
        }
        // The button is disabled before the presenter call, which blocks repeat requests while the
        // transfer runs.
        mButtonCenter.setEnabled(false);
        mTransferPresenter.doTransfer("0");
    }

    @Override
    public void onTransferSuccess() {
        // Same hand-off as the retry screen: open the transfer activity with "2", then finish this
        // one.
        startActivity(Tiger6TransActivity.newInstance(mActivity, "", "2"));
        mActivity.finish();
    }
}
