/*
 * Shows a paged list of the user's answers inside a shell activity whose content is one
 * MyAnswerListFragment. The fragment takes its paging from BaseMvpListFragment: it sets up the
 * list view and asks for page one. Its presenter answers through onSuccess, which merges the
 * results into mList, the list the adapter also holds. Tapping a row opens that item in
 * MyQuestionAnswerWebActivity for a result. An OK return reloads the list and marks this
 * activity's own result OK, so its caller can refresh as well.
 */
package cn.selvolix.zhangyouquan.vp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.ui.activity.BaseShellContentActivity;
import cn.selvolix.customlib.ui.fragment.BaseMvpListFragment;
import cn.selvolix.module_zhangyouquan.R;
import cn.selvolix.zhangyouquan.adapter.MyAnswerListAdapter;
import cn.selvolix.zhangyouquan.bean.MyAnswerListBean;
import cn.selvolix.zhangyouquan.contract.MyAnswerListContract;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的问答客户列表
 *
 */
public class MyAnswerListActivity extends BaseShellContentActivity {

    @Override
    public Fragment getFragment() {
        return MyAnswerListFragment.newInstance();
    }


    public static Intent newIndexIntent(Context context) {
        return new Intent(context, MyAnswerListActivity.class);
    }


    public static class MyAnswerListFragment extends BaseMvpListFragment<MyAnswerListContract.P> implements CustomOnItemClickListener, MyAnswerListContract.View {

        /**
         * The adapter is built on this same list object, so rows only change when this list is
         * changed in place before notifyDataSetChanged.
         */
        private List<MyAnswerListBean.ListBean> mList = new ArrayList<>();
        private MyAnswerListAdapter mMyAnswerListAdapter;

        public static MyAnswerListFragment newInstance() {
            Bundle args = new Bundle();
            MyAnswerListFragment fragment = new MyAnswerListFragment();
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        protected int getLayoutId() {
            return R.layout.fragment_my_question_answer_list;
        }


        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            setHasOptionsMenu(true);
            initView(view);
        }

        private void initView(View view) {
            initRvView();
            loadData(1);
        }

        @Override
        protected void loadData(int loadType) {
            super.loadData(loadType);
        }

        @Override
        protected RecyclerView.Adapter getAdapter() {
            // onSuccess uses the field stored here to tell the view about new data.
            mMyAnswerListAdapter = new MyAnswerListAdapter(mActivity, mList, this);
            return mMyAnswerListAdapter;
        }

        @Override
        public void onItemClick(int position, View view, int what) {
            MyAnswerListBean.ListBean listBean = mList.get(position);
            // Arguments go as url, title, content in that order; request code 52 is the one
            // onActivityResult checks for.
            startActivityForResult(MyQuestionAnswerWebActivity.newIndexIntent(mActivity, listBean.getUrl(), listBean.getTitle(), listBean.getContent()), 52);
        }

        @Override
        public void onSuccess(MyAnswerListBean response, int loadType, int mCurPage) {
            List<MyAnswerListBean.ListBean> list = response.getList();
            // The page info uses the current page number to work out the finish flag, and
            // handleData gets it together with the page size.
            handleData(mList, list, loadType, response.getPageInfo().loadFinish(mCurPage), response.getPageInfo().getPageSize());
            mMyAnswerListAdapter.notifyDataSetChanged();
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // Only an OK result for request 52 reloads the list; every other combination goes to
            // the base handling.
            if (resultCode == Activity.RESULT_OK) {
                if (requestCode == 52) {
                    onRefresh();
                    mActivity.setResult(Activity.RESULT_OK);
                } else {
                    super.onActivityResult(requestCode, resultCode, data);
                }
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }

    }
}
