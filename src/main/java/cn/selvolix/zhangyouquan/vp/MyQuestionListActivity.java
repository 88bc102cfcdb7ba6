/*
 * Shows a paged list of the user's questions in a shell activity whose only content is
 * MyQuestionListFragment. The fragment sets up its list through BaseMvpListFragment and asks for
 * page one as soon as the view exists. The presenter's onSuccess merges each page into mList,
 * which the adapter shares. Tapping a question opens it in MyQuestionAnswerWebActivity for a
 * result. An OK return reloads from the first page and sets an OK result on the host activity, so
 * whatever opened this screen can refresh too.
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
import cn.selvolix.zhangyouquan.adapter.MyQuestionListAdapter;
import cn.selvolix.zhangyouquan.bean.MyQuestionListBean;
import cn.selvolix.zhangyouquan.contract.MyQuestionListContract;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的问答客户列表
 *
 */
public class MyQuestionListActivity extends BaseShellContentActivity {

    @Override
    public Fragment getFragment() {
        return MyQuestionListFragment.newInstance();
    }


    public static Intent newIndexIntent(Context context) {
        return new Intent(context, MyQuestionListActivity.class);
    }


    public static class MyQuestionListFragment extends BaseMvpListFragment<MyQuestionListContract.P> implements CustomOnItemClickListener, MyQuestionListContract.View {

        /**
         * The adapter holds this exact list, so changes must happen in place here for
         * notifyDataSetChanged to show them.
         */
        private List<MyQuestionListBean.ListBean> mList = new ArrayList<>();
        private MyQuestionListAdapter mMyQuestionListAdapter;

        public static MyQuestionListFragment newInstance() {
            Bundle args = new Bundle();
            MyQuestionListFragment fragment = new MyQuestionListFragment();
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
            // Stores the adapter so that onSuccess can notify it after each page is merged.
            mMyQuestionListAdapter = new MyQuestionListAdapter(mActivity, mList, this);
            return mMyQuestionListAdapter;
        }

        @Override
        public void onItemClick(int position, View view, int what) {
            MyQuestionListBean.ListBean listBean = mList.get(position);
            // Arguments go as url, content, title; request code 52 ties the return back to
            // onActivityResult.
            startActivityForResult(MyQuestionAnswerWebActivity.newIndexIntent(mActivity, listBean.getUrl(), listBean.getContent(), listBean.getTitle()), 52);
        }

        @Override
        public void onSuccess(MyQuestionListBean response, int loadType, int mCurPage) {
            List<MyQuestionListBean.ListBean> list = response.getList();
            // The finish flag comes from the page info checked against the current page, and
            // handleData gets it along with the page size.
            handleData(mList, list, loadType, response.getPageInfo().loadFinish(mCurPage), response.getPageInfo().getPageSize());
            mMyQuestionListAdapter.notifyDataSetChanged();
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (resultCode == Activity.RESULT_OK) {
                // Only an OK return from request 52 triggers onRefresh; any other request or
                // result code goes to the superclass.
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
