/*
 * A dialing-code picker. It loads a list of CNPinyin-wrapped Contact entries, shows them with
 * sticky headers and a letter index sidebar, and returns the chosen Contact as "data". initView
 * sets up the recycler and the adapter over mList, then asks the presenter to load with empty
 * parameters. onSuccess replaces mList, and onLoadFail or onLoadSuccess switches the loading
 * layout between EMPTY and SUCCESS. The sidebar scrolls the list to the first entry with the
 * selected letter and shows that letter in an overlay.
 */
package cn.selvolix.commonbiz.ui.activity.pick;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.selvolix.commonbiz.R;
import cn.selvolix.commonbiz.contract.PickCountryCodeContract;
import cn.selvolix.commonbiz.ui.adapter.PickCountryCodeAdapter;
import cn.selvolix.commonbiz.widget.cn.CNPinyin;
import cn.selvolix.commonbiz.widget.cn.CharIndexView;
import cn.selvolix.commonbiz.widget.cn.Contact;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.ui.activity.BaseShellContentActivity;
import cn.selvolix.customlib.ui.fragment.BaseMvpFragment;
import cn.selvolix.customlib.widget.LoadingLayout;
import cn.selvolix.customlib.widget.stickyheader.StickyHeaderDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PickCountryCodeActivity extends BaseShellContentActivity {

    public static Intent newIndexIntent(Context context) {
        Intent intent = new Intent(context, PickCountryCodeActivity.class);
        return intent;
    }

    @Override
    public Fragment getFragment() {
        return PickCountryCodeFragment.newInstance();
    }

    public static class PickCountryCodeFragment extends BaseMvpFragment<PickCountryCodeContract.P> implements CustomOnItemClickListener, PickCountryCodeContract.View {

        private RecyclerView mRv;
        private CharIndexView mCiv;
        private TextView mTvIndex;
        private SwipeRefreshLayout mSwipe;
        private LinearLayoutManager manager;
        private PickCountryCodeAdapter mAdapter;
        /**
         * The adapter and the sidebar scroll both read this list, and onSuccess replaces its
         * contents in place.
         */
        private ArrayList<CNPinyin<Contact>> mList = new ArrayList<>();
        private LoadingLayout mLoadingLayout;

        public static PickCountryCodeFragment newInstance() {
            PickCountryCodeFragment fragment = new PickCountryCodeFragment();
            return fragment;
        }

        @Override
        protected int getLayoutId() {
            return R.layout.common_fragment_pickcountrycode;
        }

        @Override
        public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);

            setHasOptionsMenu(true);
            initView(view);
            initEvent();
        }

        private void initView(View view) {

            mRv = view.findViewById(R.id.rv);
            mCiv = (CharIndexView) view.findViewById(R.id.civ);
            mTvIndex = (TextView) view.findViewById(R.id.tv_index);
            mSwipe = (SwipeRefreshLayout) view.findViewById(R.id.swipe);
            mLoadingLayout = view.findViewById(R.id.loading_layout);

            manager = new LinearLayoutManager(mActivity);
            mRv.setLayoutManager(manager);
            mAdapter = new PickCountryCodeAdapter(mActivity, mList, this);
            mRv.setAdapter(mAdapter);
            // The sticky header decoration gets its header data from the same adapter that draws
            // the rows.
            mRv.addItemDecoration(new StickyHeaderDecoration(mAdapter));
            mRv.setNestedScrollingEnabled(false);

            // The load starts as soon as the views are set up; its results come back through
            // onSuccess and the load callbacks.
            mPresenter.loadData(new HashMap<>());
        }

        @Override
        public void onItemClick(int position, View view, int what) {
            Contact contact = null;
            switch (what) {
                case 0:
                    contact = mList.get(position).data;
                    break;
                case 1:
                    contact = new Contact(getString(R.string.china_mainland), "+86");
                    break;
                case 2:
                    contact = new Contact(getString(R.string.china_taiwang), "+886");
                    break;
                case 3:
                    contact = new Contact(getString(R.string.china_hk), "+852");
                    break;
                case 4:
                    contact = new Contact(getString(R.string.china_am), "+853");
                    break;
                case 5:
                    contact = new Contact(getString(R.string.usa), "+1");
                    break;
            }
            if (contact != null) {
                Intent intent = new Intent();
                intent.putExtra("data", contact);
                mActivity.setResult(RESULT_OK, intent);
                mActivity.finish();
            }
        }

        private void initEvent() {
            mCiv.setOnCharIndexChangedListener(new CharIndexView.OnCharIndexChangedListener() {
                @Override
                public void onCharIndexChanged(char currentIndex) {
                    // A linear scan that finds the first entry whose first char matches. For
                    // example, index 'C' scrolls the first C entry to the top with offset 0; a
                    // letter with no entries leaves the scroll where it is.
                    for (int i = 0; i < mList.size(); i++) {
                        if (mList.get(i).getFirstChar() == currentIndex) {
                            manager.scrollToPositionWithOffset(i, 0);
                            break;
                        }
                    }
                }

                @Override
                public void onCharIndexSelected(String currentIndex) {
                    // A null index hides the overlay letter; any other value shows it as text.
                    if (currentIndex == null) {
                        mTvIndex.setVisibility(View.INVISIBLE);
                    } else {
                        mTvIndex.setVisibility(View.VISIBLE);
                        mTvIndex.setText(currentIndex);
                    }
                }
            });
        }

        @Override
        public void onSuccess(List<CNPinyin<Contact>> data, int loadType, int currentPage) {
            // The whole list is replaced no matter what loadType and currentPage say, so this
            // screen never appends pages.
            mList.clear();
            mList.addAll(data);
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onLoadStart() {

        }

        @Override
        public void onLoadFail() {
            // A failed load shows the EMPTY status, not an error state.
            mLoadingLayout.setStatus(LoadingLayout.EMPTY);
        }

        @Override
        public void onLoadSuccess() {
            mLoadingLayout.setStatus(LoadingLayout.SUCCESS);
        }
    }


}
