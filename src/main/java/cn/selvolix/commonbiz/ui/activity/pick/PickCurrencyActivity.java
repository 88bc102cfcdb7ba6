/*
 * A currency picker built on a paging list fragment. It loads CNPinyin-wrapped Contact entries,
 * shows them with sticky headers and a letter index sidebar, and returns the tapped Contact as
 * "data" with RESULT_OK. onViewCreated runs initView, initRvView and initEvent in that order and
 * then loads page 1. Replies reach onSuccess, which passes them to handleData for mCurrencyList.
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

import cn.selvolix.commonbiz.R;
import cn.selvolix.commonbiz.contract.PickCurrencyContract;
import cn.selvolix.commonbiz.ui.adapter.CurrencyAdapter;
import cn.selvolix.commonbiz.widget.cn.CNPinyin;
import cn.selvolix.commonbiz.widget.cn.CharIndexView;
import cn.selvolix.commonbiz.widget.cn.Contact;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.ui.activity.BaseShellContentActivity;
import cn.selvolix.customlib.ui.fragment.BaseMvpListFragment;
import cn.selvolix.customlib.widget.stickyheader.StickyHeaderDecoration;

import java.util.ArrayList;
import java.util.List;

public class PickCurrencyActivity extends BaseShellContentActivity {


    public static Intent newIndexIntent(Context context){
        Intent intent = new Intent(context,PickCurrencyActivity.class);
        return intent;
    }
    @Override
    public Fragment getFragment() {
        setTitle(getString(R.string.pick_currency));
        return PickCurrencyFragment.newInstance();
    }


    public static class PickCurrencyFragment extends BaseMvpListFragment<PickCurrencyContract.P4> implements CustomOnItemClickListener, PickCurrencyContract.View {


        private ArrayList<CNPinyin<Contact>> mCurrencyList = new ArrayList<>();


        private CurrencyAdapter mAdapter;
        TextView mTvIndex;
        CharIndexView mCiv;
        private LinearLayoutManager mManager;

        public static PickCurrencyFragment newInstance(){
            return new PickCurrencyFragment();
        }
        @Override
        protected int getLayoutId() {
            return R.layout.common_fragment_pickcurrency;
        }

        @Override
        public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);

            // initView reads from the base class's mContentView, not from the view parameter.
            initView(mContentView);
            initRvView();
            initEvent();
            loadData(1);

        }

        @Override
        protected void initRvView() {
            // The manager is kept in mManager so that the sidebar listener can scroll the list to
            // a position.
            mManager = new LinearLayoutManager(mActivity);
            mRecyclerView.setLayoutManager(mManager);
            // getAdapter assigns mAdapter, so it has to run before the decoration below, which
            // reads mAdapter.
            RecyclerView.Adapter adapter = getAdapter();
            mRecyclerView.setAdapter(adapter);
            mRecyclerView.addItemDecoration(new StickyHeaderDecoration(mAdapter));
        }

        private void initView(View view){

            mCiv = (CharIndexView) view.findViewById(R.id.civ);
            mTvIndex = (TextView) view.findViewById(R.id.tv_index);


        }

        @Override
        public CurrencyAdapter getAdapter() {
            // Each call builds a new adapter and overwrites mAdapter; onSuccess notifies whichever
            // adapter was built last.
            mAdapter = new CurrencyAdapter(mCurrencyList,this);
            return mAdapter;
        }

        private void initEvent() {
            mCiv.setOnCharIndexChangedListener(new CharIndexView.OnCharIndexChangedListener() {
                @Override
                public void onCharIndexChanged(char currentIndex) {
                    // Scrolls to the first currency whose first char matches the index letter; a
                    // letter with no match does nothing.
                    for (int i = 0; i < mCurrencyList.size(); i++) {
                        if (mCurrencyList.get(i).getFirstChar() == currentIndex) {
                            mManager.scrollToPositionWithOffset(i, 0);
                            break;
                        }
                    }
                }

                @Override
                public void onCharIndexSelected(String currentIndex) {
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
        public void onItemClick(int position, View view, int what) {
            // "what" is not checked here, so any click returns the entry at position in
            // mCurrencyList.
            Contact contact = mCurrencyList.get(position).data;
            Intent intent = new Intent();
            intent.putExtra("data", contact);
            mActivity.setResult(RESULT_OK, intent);
            mActivity.finish();
        }


        @Override
        public void onSuccess(List<CNPinyin<Contact>> data, int loadType) {
            // The reply goes to the base class's handleData with loadType, and then the adapter is
            // refreshed.
            handleData(mCurrencyList,data, loadType, true,1);
            mAdapter.notifyDataSetChanged();
        }

    }
}
