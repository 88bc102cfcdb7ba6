/*
 * Shows a swipeable pager of products that opens at a chosen position, with a controller bar whose
 * left and right arrows step between pages and a title and counter that show the current page
 * against the total. The product list is not sent in the Intent: newInstance fills the static
 * sProducts, onCreate hands that same list to the adapter, and detachView empties it. currentIndex
 * is shared by both ways of paging: onPageSelected stores the new page and refreshes the controls,
 * and each arrow asks the pager for currentIndex minus or plus one.
 */
package cn.selvolix.commonbiz.ui.activity.check;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import cn.selvolix.commonbiz.R;
import cn.selvolix.commonbiz.bean.Product;
import cn.selvolix.commonbiz.ui.adapter.ProductItemCheckPageAdapter;
import cn.selvolix.commonbiz.widget.SwitchPageControllerView;
import cn.selvolix.customlib.ui.activity.BaseActivity;
import cn.selvolix.customlib.util.SpannableUtils;
import cn.selvolix.customlib.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品滑行查看界面
 */
public class ProductItemCheckActivity extends BaseActivity {
    private int currentIndex;
    private String mBizType;

    /**
     * The caller's products are copied into the static list before the Intent is built, so
     * products must not be null, and the screen shows whatever sProducts holds when onCreate runs.
     */
    public static Intent newInstance(Context context, List<Product> products, int position, String bizType) {
        sProducts.clear();
        sProducts.addAll(products);
        Intent intent = new Intent(context, ProductItemCheckActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("bizType", bizType);
        return intent;
    }

    private ViewPager mViewPager;
    private SwitchPageControllerView mSwitchController;
    private static ArrayList<Product> sProducts = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a position extra the pager opens on the first product.
        currentIndex = getIntent().getIntExtra("position", 0);
        mBizType = getIntent().getStringExtra("bizType");
        setContent(R.layout.common_activity_prod_item_check);
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        mSwitchController = (SwitchPageControllerView) findViewById(R.id.switch_controller);
        // The controls are set for the starting index directly, so they do not depend on a
        // page-change callback firing for the initial page.
        setCurrentInfo(currentIndex);
        mViewPager.setAdapter(new ProductItemCheckPageAdapter(mActivity, sProducts, mBizType));
        initEvent();
        mViewPager.setCurrentItem(currentIndex);
    }

    private void initEvent() {
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentIndex = position;
                setCurrentInfo(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mSwitchController.setCallBack(new SwitchPageControllerView.CallBack() {
            @Override
            public void onLeftClick(View view) {
                // The arrow at either end is already disabled by setCurrentInfo, and ViewPager
                // clamps an index that falls outside its pages.
                mViewPager.setCurrentItem(currentIndex - 1);
            }

            @Override
            public void onRightClick(View view) {
                mViewPager.setCurrentItem(currentIndex + 1);
            }
        });
    }

    /**
     * The first page disables left and the last page disables right, and the first-page check runs
     * first. Example: with 5 products, index 4 enables left, disables right and shows 5/5.
     */
    private void setCurrentInfo(int currentIndex) {
        if (currentIndex == 0) {
            mSwitchController.setLeftIvEnable(false);
            mSwitchController.setRightIvEnable(true);
        } else if (currentIndex == sProducts.size() - 1) {
            mSwitchController.setLeftIvEnable(true);
            mSwitchController.setRightIvEnable(false);
        } else {
            mSwitchController.setLeftIvEnable(true);
            mSwitchController.setRightIvEnable(true);
        }
        // Positions are shown 1-based, so index 2 of 5 products fills the title format with 3 and
        // 5.
        setTitle(getString(R.string.scm_prod_item_check_title, currentIndex + 1, sProducts.size()));
        mSwitchController.setTvContent(
                SpannableUtils.getBuilder(currentIndex + 1 + "")
                        .append("/" + sProducts.size())
                        .setForegroundColor(ViewUtil.getColor(R.color.tv_color_aux_text)).create());
    }

    @Override
    protected void detachView() {
        super.detachView();
        // Clearing here stops the shared static list from holding products after this screen is
        // torn down.
        sProducts.clear();
    }
}
