/*
 * Supplies a ViewPager with one full-size ProductItemCheckView per product, built on demand with
 * the shared business type. The page view is removed when the pager drops it. The view itself
 * serves as the page key, so isViewFromObject compares by identity. A null list gives zero pages.
 */
package cn.selvolix.commonbiz.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import cn.selvolix.commonbiz.bean.Product;
import cn.selvolix.commonbiz.widget.ProductItemCheckView;

import java.util.List;

/**
 * 商品明细左右翻页查看：每页一个 ProductItemCheckView
 */
public class ProductItemCheckPageAdapter extends PagerAdapter {
    private Context mContext;
    private List<Product> mList;
    private String mBizType;

    public ProductItemCheckPageAdapter(Context context, List<Product> list, String bizType) {
        mContext = context;
        mList = list;
        mBizType = bizType;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // A new view is built on each call and nothing is cached. destroyItem must remove it, or
        // views would pile up in the container.
        ProductItemCheckView view = new ProductItemCheckView(mContext, mList.get(position), mBizType);
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
