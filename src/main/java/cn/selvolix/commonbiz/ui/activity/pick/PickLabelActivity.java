/*
 * Runs a tag picker: the activity gathers already-picked tag ids from its launch intent into
 * static fields, and the nested fragment reads those statics to check matching tags as each page
 * loads. Users confirm through the bottom button or the menu, which returns the checked tags, at
 * most five, under "isPickedList". In search mode a single tap on a tag returns that one tag under
 * "data" instead. A second item action opens an edit/delete dialog, and a successful add, edit or
 * delete reloads the list. The static id list is emptied when the activity is destroyed.
 */
package cn.selvolix.commonbiz.ui.activity.pick;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.R;
import cn.selvolix.commonbiz.bean.PickLabelBean;
import cn.selvolix.commonbiz.bean.TagsBean;
import cn.selvolix.commonbiz.contract.PickLabelContract;
import cn.selvolix.commonbiz.ui.activity.pick.lable.LableAddEditActivity;
import cn.selvolix.commonbiz.ui.adapter.PickLabelAdapter;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.support.CloudApi;
import cn.selvolix.customlib.ui.activity.BaseShellContentActivity;
import cn.selvolix.customlib.ui.fragment.BaseMvpListFragment;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.widget.dialog.BuildDialogItem;
import cn.selvolix.customlib.widget.textview.AlphaTextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PickLabelActivity extends BaseShellContentActivity {

    /**
     * Static so the nested fragment can read it without arguments; it is filled in getFragment and
     * emptied in onDestroy, so ids from one launch stay until that activity is destroyed.
     */
    private static List<String> mIsPickedTagIds =new ArrayList<>();
    private static TagsBean mTagsBean;
    /**
     * Search mode hides the submit button and the menu and makes a tap return one tag; getFragment
     * overwrites it on every call, defaulting to false.
     */
    private static boolean mIsSearch;

    /**
     * Multi-select launch that passes the current picks as a Serializable extra, so the list
     * handed in must be a serializable List implementation or the cast fails.
     */
    public static Intent newIndexIntent(Context context, List<TagsBean> isPickedList) {
        Intent intent = new Intent(context, PickLabelActivity.class);
        intent.putExtra("isPickedList",(Serializable)isPickedList);
        return intent;
    }

    /**
     * Search launch: the given tag, which may be null, is preselected by id and search mode is
     * switched on.
     */
    public static Intent newIndexIntent(Context context, TagsBean tagsBean, boolean isSearch) {
        Intent intent = new Intent(context, PickLabelActivity.class);
        intent.putExtra("tagsBean",tagsBean);
        intent.putExtra("isSearch",isSearch);
        return intent;
    }

    @Override
    public Fragment getFragment() {
        // Both launch paths merge into one id list, the ids from the picked list plus the single
        // tagsBean id, whichever extras are present; the static list is appended to, never
        // replaced here.
        List<TagsBean> list = (List<TagsBean>) getIntent().getSerializableExtra("isPickedList");
        if(list!=null) {
            for (int i = 0; i < list.size(); i++) {
                TagsBean tagsBean = list.get(i);
                mIsPickedTagIds.add(tagsBean.getTagId());
            }
        }
        mTagsBean = (TagsBean) getIntent().getSerializableExtra("tagsBean");
        mIsSearch = getIntent().getBooleanExtra("isSearch", false);
        if(mTagsBean!=null) {
            mIsPickedTagIds.add(mTagsBean.getTagId());
        }
        return PickLabelFragment.newInstance();
    }

    @Override
    protected void onDestroy() {
        // Clearing the static list stops the next launch from inheriting this one's picks;
        // mTagsBean and mIsSearch need no reset because getFragment overwrites them.
        mIsPickedTagIds.clear();
        super.onDestroy();
    }

    public static class PickLabelFragment extends BaseMvpListFragment<PickLabelContract.P>
            implements View.OnClickListener, PickLabelContract.View, CustomOnItemClickListener {

        /**
         * Backing list shared with the adapter and filled by handleData; the checked flag on each
         * TagsBean in it is what save reads.
         */
        private List<TagsBean> mList = new ArrayList<>();
        private List<TagsBean> mIsPickedList = new ArrayList<>();
        private PickLabelAdapter mPickLabelAdapter;
        private AlphaTextView mAtvAdd;
        /**
         * Edit and delete entries; the ints 1 and 2 are the ids the dialog listener switches on.
         */
        private ArrayList<BuildDialogItem> mDialogList = new ArrayList<>();

        public static PickLabelFragment newInstance() {
            Bundle bundle = new Bundle();
            PickLabelFragment fragment = new PickLabelFragment();
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        protected int getLayoutId() {
            return R.layout.common_activity_picklabel;
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            initView(view);
            initEvent();
        }

        protected void initView(View view) {
            mAtvAdd = (AlphaTextView) view.findViewById(R.id.atv_add);
            view.findViewById(R.id.bw_btn_center).setOnClickListener(this);
            ((Button) view.findViewById(R.id.bw_btn_center)).setText(R.string.pickerview_submit);
            // With the submit button hidden in search mode, the only way to finish with a result
            // is tapping a tag.
            if(mIsSearch){
                view.findViewById(R.id.bw_btn_center).setVisibility(View.GONE);
            }
            initRvView();
            // Starts the initial load, which is answered through onSuccess.
            loadData(1);
            mDialogList.add(new BuildDialogItem(getString(R.string.edit), 1));
            mDialogList.add(new BuildDialogItem(getString(R.string.delete), 2, R.color.wolf_color_FF3B30));
        }

        private void initEvent() {
            mAtvAdd.setOnClickListener(this);
        }

        @Override
        protected RecyclerView.Adapter getAdapter() {
            mPickLabelAdapter = new PickLabelAdapter(mActivity, mList, this);
            return mPickLabelAdapter;
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.atv_add) {
                startActivityForResult(LableAddEditActivity.newIndexIntent(mActivity), 52);
            } else if (id == R.id.bw_btn_center) {
                save();
            }
        }

        //保存
        private void save(){
            // Rebuilds the result from scratch on each attempt by scanning mList for checked tags.
            // With six checked, the toast shows and the screen stays open; with five or fewer, the
            // list is written into the launching intent and returned with RESULT_OK.
            mIsPickedList.clear();
            for (int i = 0; i < mList.size(); i++) {
                TagsBean tagsBean = mList.get(i);
                if(tagsBean.isChecked()){
                    mIsPickedList.add(tagsBean);
                }
            }
            if(mIsPickedList.size()>5){
                ToastUtil.customToast(getString(R.string.can_not_exceed_five));
            }else{
                Intent intent = mActivity.getIntent();
                intent.putExtra("isPickedList",(Serializable) mIsPickedList);
                mActivity.setResult(Activity.RESULT_OK,intent);
                mActivity.finish();
            }
        }

        @Override
        public void onSuccess(PickLabelBean response, int loadType, int mCurPage) {
            // Changes the response list itself: in search mode an extra entry with id "-1" is put
            // at the front of every loaded page before merging.
            List<TagsBean> tags = response.getTags();
            if(mIsSearch){
                tags.add(0, new TagsBean("-1", "全选"));
            }
            // Checks each tag whose id was preselected; for example, ids ["7"] marks the tag with
            // id "7". Nothing here unchecks a tag.
            for (int i = 0; i < tags.size(); i++) {
                TagsBean tagsBean = tags.get(i);
                if(mIsPickedTagIds.contains(tagsBean.getTagId())){
                    tagsBean.setChecked(true);
                }
            }
            // handleData merges the page into mList according to loadType, given whether the page
            // info reports the last page for mCurPage and its page size.
            handleData(mList, tags, loadType, response.getPageInfo().loadFinish(mCurPage), response.getPageInfo().getPageSize());
            mPickLabelAdapter.notifyDataSetChanged();
        }

        @Override
        public void onDeleteSuccess() {
            // Sets RESULT_OK before reloading, so the caller still gets OK if the user leaves
            // without saving; a later save replaces this result with one that carries data.
            mActivity.setResult(Activity.RESULT_OK);
            onRefresh();
        }

        @Override
        public void onItemClick(int position, View view, int what) {
            // what tells the adapter's click kinds apart: 1 is a tag tap and 2 opens the
            // edit/delete dialog.
            final TagsBean tagsBean = mList.get(position);
            switch (what) {
                case 1:
                    //搜索模式下点击标签直接返回该标签，只能单选
                    if(mIsSearch){
                        Intent intent = mActivity.getIntent();
                        // Returns the entry at the tapped position under "data"; in search mode
                        // this can also be the prepended "-1" entry.
                        intent.putExtra("data", mList.get(position));
                        mActivity.setResult(Activity.RESULT_OK, intent);
                        mActivity.finish();
                    }else{
                        // Outside search mode this only redraws the list; nothing here changes the
                        // tag's checked flag.
                        mPickLabelAdapter.notifyDataSetChanged();
                    }

                    break;
                case 2:
                    DialogUtil.show(mActivity, mDialogList, new CustomOnItemClickListener() {
                        @Override
                        public void onItemClick(int position, View view, int what) {
                            // position here indexes mDialogList, not mList; the dialog item's own
                            // id picks the action, and the captured tagsBean is the tag being
                            // edited or deleted.
                            int id = mDialogList.get(position).id;
                            switch (id) {
                                case 1:
                                    startActivityForResult(LableAddEditActivity.newIndexIntent(mActivity, tagsBean), 52);
                                    break;
                                case 2:
                                    HashMap<String, Object> stringObjectHashMap = new HashMap<>();
                                    // The tag id goes under CloudApi.PLACE_HOLDER, and success
                                    // comes back through onDeleteSuccess.
                                    stringObjectHashMap.put(CloudApi.PLACE_HOLDER, tagsBean.getTagId());
                                    mPresenter.delete(stringObjectHashMap);
                                    break;
                            }
                        }
                    });
                    break;
            }
        }

        @Override
        protected int getMenuResId() {
         // Returns -1 in search mode instead of the confirm menu, matching the hidden submit
         // button.
         return  mIsSearch?-1:R.menu.menu_yes;
        }

        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            if (item.getItemId() == R.id.action_yes) {
                save();
                return true;
            }
            return super.onOptionsItemSelected(item);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // Only an OK result for request code 52, used for both add and edit, triggers a
            // reload; every other result goes to the base class.
            if (Activity.RESULT_OK == resultCode) {
                switch (requestCode) {
                    case 52:
                        onRefresh();
                        break;
                    default:
                        super.onActivityResult(requestCode, resultCode, data);
                        break;
                }
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }

    }
}
