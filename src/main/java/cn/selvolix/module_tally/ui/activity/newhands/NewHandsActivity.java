/*
 * Hosts a three-page onboarding pager whose page is chosen from the title bar, and requests a
 * reward when the mIvLingJiang image is tapped. The title bar reports taps through callBack with a
 * tag, which is mapped to a pager index. A tap on the image disables it and sends an
 * empty-parameter reward request through a fresh RewardContract.P attached to this activity. The
 * result comes back in onGetRewardSuccess, which re-enables the image and shows a toast or a
 * dialog picked by the reward status.
 */
package cn.selvolix.module_tally.ui.activity.newhands;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import cn.selvolix.commonbiz.bean.RewardBean;
import cn.selvolix.commonbiz.contract.RewardContract;
import cn.selvolix.commonbiz.widget.NoScrollViewPager;
import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.customlib.support.ARouterHub;
import cn.selvolix.customlib.ui.activity.BaseActivity;
import cn.selvolix.customlib.ui.adapter.FragmentAdapter;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.customlib.util.EventUtil;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.module_tally.R;
import cn.selvolix.module_tally.ui.fragment.newhands.NewHandsFragment;
import cn.selvolix.module_tally.ui.widget.NewHandsTitleBarLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class NewHandsActivity extends BaseActivity implements CustomOnClickCallBack<String>, RewardContract.View {
    private NewHandsTitleBarLayout mTlTabs;
    private ImageView mIvLingJiang;
    NoScrollViewPager mViewPager;
    /**
     * Only the size of this list matters here: three entries give three fragments and three page
     * titles, all blank.
     */
    List<String> titles = Arrays.asList("", "","");

    public static Intent newIndexIntent(Context context) {
        Intent intent = new Intent(context, NewHandsActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContent must run before initView, since initView looks up views in that layout.
        setContent(R.layout.activity_new_hands);
        initView();
        initEvent();
    }

    private void initView() {
        mViewPager = findViewById(R.id.view_pager);
        mTlTabs = findViewById(R.id.tl_tabs);
        mIvLingJiang = findViewById(R.id.iv_ling_jiang);
        // Registers this activity as the title bar's listener, so tab taps reach callBack.
        mTlTabs.setCallBack(this);
        setTitle("新手入门");
        List<Fragment> list = new ArrayList<>();
        // Fragment ids start at 1 while pager indexes start at 0: page 0 holds fragment 1, page 2
        // holds fragment 3.
        int id = 1;
        for (int i = 0; i < titles.size(); i++) {
            list.add(NewHandsFragment.newInstance(id++));
        }
        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), list, titles);
        mViewPager.setAdapter(adapter);
        mViewPager.setNoScroll(true);
    }

    private void initEvent() {
        mIvLingJiang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventUtil.onEvent(mActivity, "zw_gettingstarted_click");
                // Disabling the image keeps repeat taps from sending more requests;
                // onGetRewardSuccess enables it again.
                mIvLingJiang.setEnabled(false);
                // A new presenter is made and attached on each tap, so no presenter is kept in a
                // field between requests.
                RewardContract.P p = new RewardContract.P();
                p.attachView(mActivity, NewHandsActivity.this);
                p.getReward(new HashMap<>());
            }
        });
    }

    @Override
    public void callBack(String tag) {
        // Maps "first", "second" and "third" to pages 0, 1 and 2; any other tag leaves the current
        // page as it is.
        switch (tag) {
            case "first":
                mViewPager.setCurrentItem(0);
                break;
            case "second":
                mViewPager.setCurrentItem(1);
                break;
            case "third":
                mViewPager.setCurrentItem(2);
                break;
        }
    }

    @Override
    public void onGetRewardSuccess(RewardBean response) {
        RewardBean.Reward reward = response.getReward();
        // The image is enabled again before the status is read, so an empty status still leaves it
        // tappable after the early return.
        mIvLingJiang.setEnabled(true);
        if (TextUtils.isEmpty(reward.getStatus())) return;
        // Status "0" shows only a toast, "1" a one-button dialog, "2" and "3" two-button dialogs
        // with an action; any other value shows nothing.
        switch (reward.getStatus()) {
            case "0":
                ToastUtil.customToast(response.getReward().getMsg());
                break;
            case "1":
                DialogUtil.showOne(mActivity, mActivity.getResources().getString(R.string.tips), reward.getMsg()
                        , "知道了", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                break;
            case "2":
                DialogUtil.showTwo(mActivity, mActivity.getResources().getString(R.string.tips), reward.getMsg()
                        , "前往记账", "取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                EventUtil.onEvent(mActivity, "zw_gettingstarted_bookkeeping");
                                // The pager is moved directly here and does not go through
                                // callBack, so the title bar is told separately to show "second"
                                // and stay in step with page 1.
                                mViewPager.setCurrentItem(1);
                                mTlTabs.showView("second");
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }, false, 3);
                break;
            case "3":
                DialogUtil.showTwo(mActivity, mActivity.getResources().getString(R.string.tips), reward.getMsg()
                        , "获取专属客服", "取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                EventUtil.onEvent(mActivity, "zw_gettingstarted_customerservice");
                                // The customer service screen is opened by route path through
                                // ARouterHub rather than by class.
                                Intent intent = ARouterHub.Utils.getIntent(mActivity, ARouterHub.Utils.getPostcard("/setting/CustomerServiceActivity"));
                                startActivity(intent);
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }, false, 3);
                break;
        }
    }
}
