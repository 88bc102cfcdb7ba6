/*
 * Hosts an auto-scrolling image banner whose items come from GlobalBannerContract's presenter.
 * loadData asks for the banners at a position. onSuccess first forwards the response to an
 * optional callback and then builds the banner, hiding the whole root when no non-null item is
 * left. Clicking an item reports its banner id through a lazily created click presenter, then
 * hands the item's module type and url to MessageClickHelper. startTurning and stopTurning act
 * only while the root is visible, so they do nothing for a hidden banner.
 */
package cn.selvolix.commonbiz.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.selvolix.commonbiz.R;
import cn.selvolix.commonbiz.contract.banner.GlobalBannerContract;
import cn.selvolix.commonbiz.contract.banner.UploadBannerClickContract;
import cn.selvolix.customlib.bean.BannerInfoBean;
import cn.selvolix.customlib.bean.BannerInfoBean.BannerInfo;
import cn.selvolix.customlib.helper.BannerViewHelper;
import cn.selvolix.customlib.helper.MessageClickHelper;
import cn.selvolix.customlib.helper.holder.NetworkImageHolderView;
import cn.selvolix.customlib.tool.imageloader.ImageUtils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;

import java.util.ArrayList;

public class BannerViewContainer extends FrameLayout implements GlobalBannerContract.View {
    private Context mContext;
    private ConvenientBanner<BannerInfo> mConvenientBanner;
    private RelativeLayout mRlRoot;
    private GlobalBannerContract.P mPresenter;
    /**
     * Optional listener that receives the same success and failure results as this view; it may be
     * null.
     */
    private GlobalBannerContract.View mCallBack;
    /**
     * Created on the first item click and reused for later clicks.
     */
    private UploadBannerClickContract.P mClickPresenter;

    public BannerViewContainer(Context context) {
        this(context, null);
    }

    public BannerViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.mContext = context;
        inflate(context, R.layout.widger_banner_convenient, this);
        init();
    }


    private void init() {
        mConvenientBanner = findViewById(R.id.banner_convenient_banner);
        mRlRoot = findViewById(R.id.rl_root);

        mPresenter = new GlobalBannerContract.P();
        // Attaching here lets the results of loadData reach onSuccess and onFail on this view.
        mPresenter.attachView(getContext(), this);
    }

    public void setCallBack(GlobalBannerContract.View callBack) {
        this.mCallBack = callBack;
    }

    public void loadData(String position) {
        mPresenter.getBanner(position);
    }

    public void stopTurning() {
        if (mConvenientBanner != null) {
            if (mRlRoot.getVisibility() == View.VISIBLE) {
                mConvenientBanner.stopTurning();
            }
        }
    }

    public void startTurning() {
        if (mConvenientBanner != null) {
            if (mRlRoot.getVisibility() == View.VISIBLE) {
                mConvenientBanner.startTurning();
            }
        }
    }

    @Override
    public void onSuccess(BannerInfoBean response) {
        if (mCallBack != null) {
            mCallBack.onSuccess(response);
        }

        // The callback runs before the banner is rebuilt, so it receives the list before null
        // entries are removed.
        initBottomBanner(response.getBannerInfos());
    }

    @Override
    public void onFail() {
        if (mCallBack != null) {
            mCallBack.onFail();
        }
    }


    private void initBottomBanner(final ArrayList<BannerInfo> bannerInfos) {
        // A null or empty list hides the root and stops turning, so an earlier banner does not
        // keep scrolling behind a hidden view.
        if (bannerInfos == null || bannerInfos.isEmpty()) {
            mRlRoot.setVisibility(GONE);
            mConvenientBanner.stopTurning();
            return;
        }

        // 去掉空的 banner
        for (int i = 0; i < bannerInfos.size(); i++) {
            BannerInfo info = bannerInfos.get(i);
            if (info == null) {
                // remove(Object) drops the first null, which is this one because earlier nulls are
                // already gone. i-- then rechecks the index the next item shifted into, so [A,
                // null, null, B] becomes [A, B]. The list passed in is changed in place.
                bannerInfos.remove(info);
                i--;
            }
        }

        if (bannerInfos.isEmpty()) {
            mRlRoot.setVisibility(GONE);
            mConvenientBanner.stopTurning();
            return;
        } else {
            mRlRoot.setVisibility(VISIBLE);
        }

        // Items are bound from this filtered list, so click positions index the same entries that
        // are shown.
        BannerViewHelper.initBanner(bannerInfos, mConvenientBanner, new CBViewHolderCreator() {
            @Override
            public Holder createHolder(View view) {
                return new NetworkImageHolderView(view) {

                    private ImageView mImageView;

                    @Override
                    protected void initView(View itemView) {
                        super.initView(itemView);

                        mImageView = itemView.findViewById(R.id.item_image);
                    }

                    @Override
                    public void updateUI(BannerInfo data) {
                        super.updateUI(data);

                        // Loads the full picture into the item image only when the data is not
                        // null.
                        if (data != null) {
                            ImageUtils.loadBanner(mContext, data.getFullPic(), mImageView, 5);
                        }
                    }
                };
            }

            @Override
            public int getLayoutId() {
                return R.layout.banner_home_item_image;
            }
        }, new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // position indexes the filtered list handed to initBanner. A null entry ends the
                // click without reporting anything.
                BannerInfo bannerInfo = bannerInfos.get(position);
                if (bannerInfo == null)
                    return;

                String url = bannerInfo.getUrl();

                // 上传banner的点击数
                if (mClickPresenter == null) {
                    mClickPresenter = new UploadBannerClickContract.P();
                    // The attached view implements nothing, so the upload's outcome is not handled
                    // here.
                    mClickPresenter.attachView(mContext, new UploadBannerClickContract.View() {
                    });
                }
                // The click is reported before MessageClickHelper acts on the module type and url.
                mClickPresenter.upload(bannerInfo.getBannerId());
                String moduleType = bannerInfo.getModuleType();
                MessageClickHelper.dealWithAdvClickAction(mContext, moduleType, url);
            }
        });


        if (mConvenientBanner != null) {
            if (mRlRoot.getVisibility() == View.VISIBLE) {
                // Looping is enabled and turning starts only for a visible root, the same rule
                // startTurning follows.
                mConvenientBanner.setCanLoop(true);
                // 开始自动翻页
                mConvenientBanner.startTurning();
            }
        }
    }

}
