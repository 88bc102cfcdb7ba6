package cn.selvolix.customlib.helper;

import cn.selvolix.customlib.bean.BannerInfoBean;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;

import java.util.List;

/**
 * Fills a banner carousel with banner pages and starts it turning.
 */
public class BannerViewHelper {

    /**
     * Pages are built by creator from banners, in order; a tap reports the page position to
     * listener. A single page neither loops nor turns.
     */
    public static void initBanner(List<BannerInfoBean.BannerInfo> banners,
                                  ConvenientBanner<BannerInfoBean.BannerInfo> banner,
                                  CBViewHolderCreator creator, OnItemClickListener listener) {
        // With a null list or carousel nothing changes, not even the click listener.
        if (banner == null || banners == null) {
            return;
        }
        // Looping needs at least two pages. An empty or single-page list leaves the carousel
        // still.
        boolean loop = banners.size() > 1;
        banner.setPages(creator, banners);
        banner.setOnItemClickListener(listener);
        banner.setCanLoop(loop);
        if (loop) {
            banner.startTurning();
        } else {
            banner.stopTurning();
        }
    }
}
