/*
 * Home banner card. The BannerViewContainer takes this fragment as its callback and loads the home
 * banner list. The banner turns only between onResume and onPause. A banner success counts as one
 * finished request toward the shared home load counter.
 */
package cn.selvolix.module_tally.ui.fragment.home;

import android.os.Bundle;
import android.view.View;

import cn.selvolix.commonbiz.contract.banner.GlobalBannerContract;
import cn.selvolix.commonbiz.widget.BannerViewContainer;
import cn.selvolix.customlib.bean.BannerInfoBean;
import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.module_tally.R;

public class HBannerFragment extends BaseHFragment<BasePresenter> implements GlobalBannerContract.View {

    private BannerViewContainer mConvenientBanner;

    public static HBannerFragment newInstance() {
        Bundle args = new Bundle();
        HBannerFragment fragment = new HBannerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.tally_fragment_h_banner;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(mContentView);
        loadData();
    }

    public void initView(View view) {
        mConvenientBanner = (BannerViewContainer) view.findViewById(R.id.banner_view_container);
        mConvenientBanner.setCallBack(this);
    }

    public void loadData() {
        // The banner list comes from the static GlobalBannerContract.P.getHomeBanners() and is
        // handed to the container, not loaded through mPresenter.
        mConvenientBanner.loadData(GlobalBannerContract.P.getHomeBanners());
    }

    @Override
    public void onResume() {
        super.onResume();
        mConvenientBanner.startTurning();
    }

    @Override
    public void onPause() {
        super.onPause();
        mConvenientBanner.stopTurning();
    }

    @Override
    public void onSuccess(BannerInfoBean response) {
        // Calls the inherited no-argument onSuccess, so the response content is not used here.
        onSuccess();
    }

}
