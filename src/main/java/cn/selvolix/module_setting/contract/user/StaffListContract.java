/*
 * Loads the paged staff list from /setting/users and regroups each page into three sections before
 * handing the reshaped response to the view. The sections are staff who can log in, staff whose
 * status is "0", and everyone else, and each non-empty section is headed by a label row that shows
 * its count. It also checks the merge-user state and passes that result to the view. Paging runs
 * through loadData, which sends the page given by getCurPage and advances mCurPage only after a
 * successful response.
 */
package cn.selvolix.module_setting.contract.user;

import android.text.TextUtils;

import cn.selvolix.commonbiz.bean.Staff;
import cn.selvolix.commonbiz.bean.StaffListBean;
import cn.selvolix.customlib.bean.BaseData;
import cn.selvolix.customlib.presenter.BaseListPresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.ui.view.IListView;
import cn.selvolix.module_setting.R;
import cn.selvolix.module_setting.bean.CheckUserMergeBean;

import java.util.ArrayList;
import java.util.HashMap;

public interface StaffListContract {

    abstract class Presenter extends BaseListPresenter<StaffListContract.View> {
        public abstract void checkUserMerger();
    }

    interface View extends IListView {
        void onSuccess(StaffListBean response, int loadType, int curPage);

        /**
         * 检测多帐套时返回时调用
         *
         * @param data
         */
        void onCheckUserMergeSuccess(CheckUserMergeBean data);
    }

    class P extends Presenter {

        /**
         * These scratch buckets are reused across loads; each non-empty response clears them
         * before sorting, so they hold only the latest page's staff.
         */
        final ArrayList<Staff> canLogList = new ArrayList<>();
        final ArrayList<Staff> cannotList = new ArrayList<>();
        final ArrayList<Staff> leaveList = new ArrayList<>();

        @Override
        public void loadData(final int loadType) {
            mView.onListStart(loadType);
            // curPage is overwritten on each call, while any other entries already in mParams are
            // sent unchanged.
            mParams.put("curPage", getCurPage(loadType));
            NetManager.getInstance().requestGet(mContext, "/setting/users", mParams, new CommonResponseCallBack<StaffListBean>() {
                @Override
                public void onSuccess(Object tag, StaffListBean response) {
                    ArrayList<Staff> userList = response.getUserList();
                    Staff temp;
                    // For a null or empty list the regrouping is skipped, but the response still
                    // reaches the view and the page still advances.
                    if (userList != null && !userList.isEmpty()) {
                        canLogList.clear();
                        cannotList.clear();
                        leaveList.clear();
                        for (Staff item : userList) {
                            // Each staff member lands in exactly one bucket: being able to log in
                            // is checked first, then status "0" selects the leave bucket, and
                            // anything else goes to the cannot-login bucket.
                            if (item.canLogin()) {
                                canLogList.add(item);
                            } else if (TextUtils.equals("0", item.getStatus())) {
                                leaveList.add(item);
                            } else {
                                cannotList.add(item);
                            }
                        }
                        // Headers are inserted at index 0 after sorting, so the count in the label
                        // excludes the header itself; e.g. three login-capable staff give a header
                        // showing 3 followed by those three rows, and an empty bucket gets no
                        // header.
                        if (!canLogList.isEmpty()) {
                            temp = new Staff("用户/子用户（允许登录）(" + mContext.getString(R.string.setting_ji_ge, canLogList.size()) + ")", "-1");
                            canLogList.add(0, temp);
                        }
                        if (!cannotList.isEmpty()) {
                            temp = new Staff("普通职员（不允许登录）(" + mContext.getString(R.string.setting_ji_ge, cannotList.size()) + ")", "-1");
                            cannotList.add(0, temp);
                        }
                        if (!leaveList.isEmpty()) {
                            temp = new Staff("离职职员（不允许登录）(" + mContext.getString(R.string.setting_ji_ge, leaveList.size()) + ")", "-1");
                            leaveList.add(0, temp);
                        }
                        // The response's own list object is refilled in section order:
                        // login-capable first, then cannot-login, then leave.
                        userList.clear();
                        userList.addAll(canLogList);
                        userList.addAll(cannotList);
                        userList.addAll(leaveList);
                        response.setUserList(userList);
                    }
                    // The view receives the page number just loaded; mCurPage is incremented only
                    // after the view has the data.
                    mView.onSuccess(response, loadType, mCurPage);
                    mCurPage++;
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    super.onExceptionCallBack(tag, e);
                    // A failed request ends the list's loading state through onListError and
                    // leaves mCurPage unchanged.
                    mView.onListError(loadType);
                }
            });
        }

        /**
         * 检测是否有多帐套
         */
        @Override
        public void checkUserMerger() {
            // The request sends no parameters and shows the loading text while waiting; onResponse
            // passes the unwrapped return data to the view, and no separate failure path is
            // handled here.
            NetManager.getInstance().requestGet(mContext, "/setting/mergeUser/check", new HashMap<String, Object>(),
                    getString(R.string.loading), new CommonResponseCallBack<CheckUserMergeBean>() {
                @Override
                public void onResponse(Object tag, BaseData<CheckUserMergeBean> response) {
                    mView.onCheckUserMergeSuccess(response.getReturnData());
                }

            });
        }

    }
}
