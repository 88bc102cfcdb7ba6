/*
 * A shell activity that hosts a paged template list for one bizType and returns the chosen
 * template to its caller. The activity only carries bizType from its intent into the fragment's
 * arguments. The fragment adds bizType to every request, fills mList through the list base class
 * and redraws the adapter. Taps come back through onItemClick with a code. A delete asks for
 * confirmation and goes through the presenter, whose success triggers a refresh, while a pick sets
 * RESULT_OK with the id and closes.
 */
package cn.selvolix.module_scm.ui.activity.combinesplit;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.support.CloudApi;
import cn.selvolix.customlib.ui.activity.BaseShellContentActivity;
import cn.selvolix.customlib.ui.fragment.BaseMvpListFragment;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.module_scm.R;
import cn.selvolix.module_scm.bean.SelectMuBanListBean;
import cn.selvolix.module_scm.contract.combinesplit.SelectMuBanListContract;
import cn.selvolix.module_scm.ui.adapter.SelectMuBanListAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 选择模板
 * <p>
 * Lists the saved templates of one document type (GET /scm/selectTemplate with bizType); tapping
 * one returns its id under "templateId", swiping offers delete (DELETE /scm/deleteTemplate).
 */
public class SelectMuBanListActivity extends BaseShellContentActivity {

    /**
     * Start this with startActivityForResult, since the pick is returned only through setResult.
     */
    public static Intent newIndexIntent(Context context, String bizType) {
        Intent intent = new Intent(context, SelectMuBanListActivity.class);
        intent.putExtra("bizType", bizType);
        return intent;
    }

    @Override
    public Fragment getFragment() {
        setTitle(getString(R.string.scm_select_template));
        // A missing extra gives a null bizType, which the fragment then sends as it is.
        return SelectMuBanListFragment.newInstance(getIntent().getStringExtra("bizType"));
    }

    public static class SelectMuBanListFragment extends BaseMvpListFragment<SelectMuBanListContract.P>
            implements SelectMuBanListContract.View, CustomOnItemClickListener {

        private String mBizType;
        /**
         * The adapter is given this same list, so handleData's changes to it show once
         * notifyDataSetChanged runs.
         */
        private ArrayList<SelectMuBanListBean.TemplatesBean> mList = new ArrayList<>();
        private SelectMuBanListAdapter mAdapter;

        public static SelectMuBanListFragment newInstance(String bizType) {
            Bundle args = new Bundle();
            args.putString("bizType", bizType);
            SelectMuBanListFragment fragment = new SelectMuBanListFragment();
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (getArguments() != null) {
                mBizType = getArguments().getString("bizType");
            }
        }

        @Override
        protected int getLayoutId() {
            return R.layout.scm_fragment_select_mu_ban_list;
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            initRvView();
            loadData(1);
        }

        @Override
        protected RecyclerView.Adapter getAdapter() {
            mAdapter = new SelectMuBanListAdapter(mActivity, mList, this);
            return mAdapter;
        }

        @Override
        protected void loadData(int loadType) {
            // Put on every load, so refreshes and later pages keep the same filter.
            mParams.put("bizType", mBizType);
            super.loadData(loadType);
        }

        @Override
        public void onSuccess(SelectMuBanListBean response, int loadMore, int curPage) {
            // A null template list becomes an empty one, so handleData always gets a list;
            // loadFinish is checked with the page that was just loaded.
            handleData(mList, response.getTemplates() == null ? new ArrayList<SelectMuBanListBean.TemplatesBean>() : response.getTemplates(),
                    loadMore, response.getPageInfo().loadFinish(curPage), response.getPageInfo().getPageSize());
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onDeleteSuccess() {
            // After a delete the list is reloaded from the server rather than the row being
            // removed locally.
            onRefresh();
        }

        /**
         * what 1 is the swiped delete, 2 a tap on the template.
         */
        @Override
        public void onItemClick(int position, View view, int what) {
            // Read once and captured by the dialog listener, so the delete uses the tapped row
            // even if the list changes before confirmation.
            final SelectMuBanListBean.TemplatesBean item = mList.get(position);
            if (what == 1) {
                DialogUtil.showSettingDelTip(mActivity, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        HashMap<String, Object> params = new HashMap<>();
                        // The template id goes in under CloudApi.PLACE_HOLDER rather than a named
                        // field.
                        params.put(CloudApi.PLACE_HOLDER, item.getTemplateId());
                        mPresenter.deleteMuBan(params);
                    }
                });
            } else {
                // Any code other than 1 lands here as a pick; the caller reads the id from the
                // "templateId" extra.
                Intent intent = new Intent();
                intent.putExtra("templateId", item.getTemplateId());
                mActivity.setResult(Activity.RESULT_OK, intent);
                mActivity.finish();
            }
        }
    }
}
