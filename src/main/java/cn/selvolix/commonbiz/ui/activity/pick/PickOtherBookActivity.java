/*
 * Shows a paged list of books and returns the one the user taps. The activity only sets the title
 * and hosts the nested fragment. The fragment loads the list into mList when its view is created
 * and redraws after each successful response. On a tap it puts the tapped BookInfo under "data",
 * sets RESULT_OK and finishes.
 */
package cn.selvolix.commonbiz.ui.activity.pick;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.R;
import cn.selvolix.commonbiz.bean.OtherBookListBean;
import cn.selvolix.commonbiz.contract.PickOtherBookContract;
import cn.selvolix.customlib.bean.BookInfo;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.ui.activity.BaseShellContentActivity;
import cn.selvolix.customlib.ui.fragment.BaseMvpListFragment;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.customlib.widget.recycleview.BaseQuickAdapter;
import cn.selvolix.customlib.widget.recycleview.ViewHolder;

import java.util.ArrayList;

public class PickOtherBookActivity extends BaseShellContentActivity {
    public static Intent newIndexIntent(Context context) {
        Intent intent = new Intent(context, PickOtherBookActivity.class);
        return intent;
    }

    @Override
    public Fragment getFragment() {
        setTitle(getString(R.string.pick_book));
        return PickOtherBookFragment.newInstance();
    }

    public static class PickOtherBookFragment extends BaseMvpListFragment<PickOtherBookContract.P>
            implements PickOtherBookContract.View, CustomOnItemClickListener {

        private ArrayList<BookInfo> mList;
        private BaseQuickAdapter mInnerAdapter;

        public static PickOtherBookFragment newInstance() {

            // The arguments bundle is empty, so the fragment takes no input from its caller.
            Bundle args = new Bundle();
            PickOtherBookFragment fragment = new PickOtherBookFragment();
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        protected int getLayoutId() {
            return R.layout.layout_list_view;
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            setHasOptionsMenu(true);
            // Created before initRvView because getAdapter passes this same list to the adapter,
            // and onSuccess later fills it in place.
            mList = new ArrayList<>();

            initRvView();

            loadData(1);
        }


        @Override
        protected RecyclerView.Adapter getAdapter() {
            mInnerAdapter = new BaseQuickAdapter<BookInfo>(mActivity, mList, this, R.layout.item_miv_center_tv_pick) {
                @Override
                public void convert(ViewHolder holder, BookInfo item, int position) {
                    SuperMenuItemView mivItem = (SuperMenuItemView) holder.getView(R.id.miv_item);

                    mivItem.setCenterLeftTextString(item.getBookName());
                    // Each row hands its clicks to mItemClickListener. onItemClick then looks the
                    // position up in mList.
                    holder.setOnItemClickListener(mItemClickListener);
                }
            };
            return mInnerAdapter;
        }

        @Override
        public void onItemClick(int position, View view, int what) {
            // The position indexes mList directly, so it must follow the same order the adapter
            // shows.
            BookInfo item = mList.get(position);

            Intent data = new Intent();
            data.putExtra("data", item);
            // Picking a single book ends the screen at once.
            mActivity.setResult(Activity.RESULT_OK, data);
            mActivity.finish();
        }

        @Override
        public void onSuccess(OtherBookListBean response, int what, int i) {
            // handleData receives the new page of books and whether paging is done, as judged by
            // the page info from i. The rows are redrawn afterwards.
            handleData(mList, response.getBookList(), what, response.getPageInfo().loadFinish(i), response.getPageInfo().getPageSize());
            mInnerAdapter.notifyDataSetChanged();
        }
    }

}
