/*
 * Banner page holder for BannerInfo items; both the view setup and the per-item update hooks are
 * empty, so pages bind no bean data.
 */
package cn.selvolix.customlib.helper.holder;

import android.view.View;

import cn.selvolix.customlib.bean.BannerInfoBean;

import com.bigkoo.convenientbanner.holder.Holder;

public class NetworkImageHolderView extends Holder<BannerInfoBean.BannerInfo> {
    public NetworkImageHolderView(View itemView) {
        super(itemView);
    }

    @Override
    protected void initView(View itemView) {
    }
    @Override
    public void updateUI(BannerInfoBean.BannerInfo data) {
    }
}
