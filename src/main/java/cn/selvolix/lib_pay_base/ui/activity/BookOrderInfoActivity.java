/*
 * Shows order information for the current user's account book in a ViewPager with a tab indicator,
 * and opens the package items page from a button. onCreate inflates the layout, then initView
 * binds the views, and only then does initData build the pages, because the pages need the pager
 * and indicator to exist. The pages depend on whether the current book reports isMaster: a master
 * book gets one page without tabs, and any other book gets two tabbed pages.
 */
package cn.selvolix.lib_pay_base.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.util.IntentUtil;
import cn.selvolix.customlib.BaseApp;
import cn.selvolix.customlib.bean.BookInfo;
import cn.selvolix.customlib.bean.UserInfo;
import cn.selvolix.customlib.helper.MagicIndicatorHelper;
import cn.selvolix.customlib.support.ARouterHub;
import cn.selvolix.customlib.ui.activity.BaseActivity;
import cn.selvolix.customlib.ui.adapter.CommonNavigatorAdapter;
import cn.selvolix.customlib.ui.adapter.FragmentAdapter;
import cn.selvolix.lib_pay_base.ui.fragment.OrderInfoBookFragment;
import cn.selvolix.lib_pay_base.ui.fragment.OrderInfoMyFragment;

import com.cash360.lib_pay_base.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class BookOrderInfoActivity extends BaseActivity implements View.OnClickListener {


    protected MagicIndicator mMagicIndicator;
    protected ViewPager mViewPager;
    private Button mBtKnowMore;


    /**
     * The tab titles are resolved once, from the application context, when the activity object is
     * created. The same two-entry list is given to both the adapter and the indicator, whichever
     * page layout is used.
     */
    private List<String> titles = Arrays.asList(BaseApp.getContext().getString(R.string.pay_book_info), BaseApp.getContext().getString(R.string.pay_my_book_info));


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_book_order_info);
        setTitle(getString(R.string.pay_order));
        initView();
        initData();
    }


    protected void initView() {
        mMagicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        mBtKnowMore = (Button) findViewById(R.id.bt_know_more);

        mBtKnowMore.setOnClickListener(this);
    }

    protected void initData() {
        // Without a current book nothing is set up, and the pager stays empty.
        BookInfo book = UserInfo.getInstance().getBook();
        if (book != null) {
            ArrayList<Fragment> list = new ArrayList<>();
            OrderInfoBookFragment treasureGoods = null;
            OrderInfoMyFragment dbbiGoods = null;

            // A master book shows only the personal order page, so the tab strip is hidden.
            if (book.isMaster()) {
                mMagicIndicator.setVisibility(View.GONE);
                list.add(OrderInfoMyFragment.newInstance());
            } else {
                treasureGoods = OrderInfoBookFragment.newInstance();
                dbbiGoods = OrderInfoMyFragment.newInstance();
                list.add(treasureGoods);
                list.add(dbbiGoods);
            }
            FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), list, titles);
            mViewPager.setAdapter(adapter);
            MagicIndicatorHelper.setMagicIndicator(this, mMagicIndicator, mViewPager, titles, CommonNavigatorAdapter.TYPE_BG_WHITE, false);
        }
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_know_more) {
            // The fragment is looked up by its router path, and when the route resolves to nothing
            // the click does nothing. Only the fragment's class is used, to build an intent for a
            // generic fragment-hosting screen with shouCustomTitle set to "0".
            Fragment fragment = ARouterHub.Utils.getFragment("/pay/PackageItemsFragment");
            if (fragment != null) {
                ParamsBean paramsBean = new ParamsBean();
                paramsBean.shouCustomTitle = "0";
                startActivity(IntentUtil.getFragmentIntent(mActivity, fragment.getClass(), paramsBean));
            }
        }
    }


}
