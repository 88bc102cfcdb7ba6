/*
 * Shows a paged list of contacts inside a shell activity and returns the one the user taps. The
 * nested fragment owns the list and the adapter: loadData(1) starts the first load, and the
 * presenter answers through onSuccess, which merges each page into mList with handleData and
 * refreshes the adapter. Tapping a row finishes the activity with RESULT_OK and puts the contact
 * under "data". Tapping delete asks for confirmation, then calls the presenter's delete, and
 * onDeleteSuccess reloads the list.
 */
package cn.selvolix.module_setting.ui.activity.user;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.R;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.ui.activity.BaseShellContentActivity;
import cn.selvolix.customlib.ui.fragment.BaseMvpListFragment;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.customlib.widget.recycleview.BaseQuickAdapter;
import cn.selvolix.customlib.widget.recycleview.ViewHolder;
import cn.selvolix.module_setting.bean.ContactBooksBean;
import cn.selvolix.module_setting.contract.user.PickUserContactsContract;

import java.util.ArrayList;

public class PickUserContactsActivity extends BaseShellContentActivity {

    /**
     * When the result is RESULT_OK, the caller reads the chosen contact from the result intent's
     * "data" extra.
     */
    public static Intent newIndexIntent(Context context) {
        return new Intent(context, PickUserContactsActivity.class);
    }

    @Override
    public Fragment getFragment() {
        // Sets the shell activity's title before returning the fragment it hosts.
        setTitle(getString(R.string.contacts));
        return PickUserContactsFragment.newInstance();
    }

    public static class PickUserContactsFragment extends BaseMvpListFragment<PickUserContactsContract.P> implements CustomOnItemClickListener, PickUserContactsContract.View {

        /**
         * Built in getAdapter over mList, so changes to the list show after a notify.
         */
        private BaseQuickAdapter mAdapter;
        private ArrayList<ContactBooksBean.ContactItem> mList;

        /**
         * No arguments are put into the bundle; the fragment needs none.
         */
        public static PickUserContactsFragment newInstance() {
            Bundle args = new Bundle();
            PickUserContactsFragment fragment = new PickUserContactsFragment();
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        protected int getLayoutId() {
            return R.layout.layout_list_view;
        }

        @Override
        public void onViewCreated(android.view.View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            setHasOptionsMenu(true);
            // Created before the list view and the first load, since getAdapter and onSuccess both
            // use this one list.
            mList = new ArrayList<>();
            initRvView();
            loadData(1);
        }

        @Override
        public void onSuccess(ContactBooksBean response, int loadType, int currPage) {
            // handleData merges the page according to loadType; loadFinish(currPage) on the page
            // info tells it whether more pages remain, and the page size is passed along.
            handleData(mList, response.getContactBooks(), loadType, response.getPageInfo().loadFinish(currPage), response.getPageInfo().getPageSize());
            // The adapter holds the same mList, so a notify is all that is needed to show the
            // merged rows.
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onDeleteSuccess() {
            // Reloads the list so the deleted contact drops out.
            onRefresh();
        }

        @Override
        protected RecyclerView.Adapter getAdapter() {
            // In each row, a row tap reports what 0 and a delete tap reports what 6 to
            // onItemClick; the row shows the contact's nickname on the left and the mobile number
            // on the right.
            mAdapter = new BaseQuickAdapter<ContactBooksBean.ContactItem>(mActivity, mList, this, R.layout.item_user_contacts) {
                @Override
                public void convert(ViewHolder holder, ContactBooksBean.ContactItem staff, int position) {
                    holder.setOnClickListener(R.id.miv_item, new android.view.View.OnClickListener() {
                        @Override
                        public void onClick(android.view.View v) {
                            if (mItemClickListener != null) {
                                mItemClickListener.onItemClick(position, v, 0);
                            }
                        }
                    });

                    holder.setOnClickListener(R.id.tv_delete, new android.view.View.OnClickListener() {
                        @Override
                        public void onClick(android.view.View v) {
                            if (mItemClickListener != null) {
                                mItemClickListener.onItemClick(position, v, 6);
                            }
                        }
                    });

                    SuperMenuItemView item = (SuperMenuItemView) holder.getView(R.id.miv_item);
                    item.setCenterLeftTextString(staff.getNickname());
                    item.setCenterRightTextString(staff.getMobile());
                }
            };
            return mAdapter;
        }

        @Override
        public void onItemClick(int position, android.view.View view, int what) {
            // The contact is captured before the switch, so the delete confirmation still uses
            // this contact even if the list changes meanwhile.
            final ContactBooksBean.ContactItem item = mList.get(position);
            Intent intent;
            switch (what) {
                // what 0 hands the contact back and closes the screen.
                case 0:
                    intent = new Intent();
                    intent.putExtra("data", item);
                    mActivity.setResult(android.app.Activity.RESULT_OK, intent);
                    mActivity.finish();
                    break;
                // what 6 asks for confirmation first; the delete by contact book id is sent only
                // when the dialog's listener fires.
                case 6:
                    DialogUtil.showSettingDelTip(mActivity, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mPresenter.delete(item.getContactBookId());
                        }
                    });
                    break;
            }
        }
    }
}
