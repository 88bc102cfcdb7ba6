/*
 * Loads a user's permission entries from /setting/userAuth and groups them by parent module in the
 * order each module first appears. It turns each entry's function map into selectable FuncItem
 * rows, then flattens the groups back into the response list with a header row before each module.
 * The LinkedHashMap field is the grouping buffer and is cleared at the start of each successful
 * load. createFunc and createData post module and data grants to separate endpoints, and both tell
 * the view whether the grant used the "all" code.
 */
package cn.selvolix.module_setting.contract.user;

import android.text.TextUtils;

import cn.selvolix.commonbiz.bean.UserAuthItem;
import cn.selvolix.commonbiz.bean.UserAuthListBean;
import cn.selvolix.customlib.presenter.BaseListPresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.ui.view.IListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public interface UserAuthListContract {

    abstract class Presenter extends BaseListPresenter<UserAuthListContract.View> {

        /**
         * 模块权限授权接口
         *
         * @param params
         */
        public abstract void createFunc(HashMap<String, Object> params);

        /**
         * 数据权限授权接口
         *
         * @param params
         */
        public abstract void createData(HashMap<String, Object> params);

    }

    interface View extends IListView {
        /**
         * 请求成功时调用
         *
         * @param response
         * @param loadType
         * @param curPage
         */
        void onSuccess(UserAuthListBean response, int loadType, int curPage);

        /**
         * 创建成功时调用（模块权限和数据权限）
         *
         * @param isAll 是否是全部权限
         */
        void onCreateSuccess(boolean isAll);
    }

    class P extends Presenter {

        /**
         * The insertion order of this LinkedHashMap fixes the module order, which is the order in
         * which each module's first entry arrived.
         */
        private LinkedHashMap<String, ArrayList<UserAuthItem>> mHashMap = new LinkedHashMap<>();

        @Override
        public void loadData(final int loadType) {
            mView.onListStart(loadType);
            mParams.put("curPage", getCurPage(loadType));
            NetManager.getInstance().requestGet(mContext, "/setting/userAuth", mParams, new CommonResponseCallBack<UserAuthListBean>() {
                @Override
                public void onSuccess(Object tag, UserAuthListBean response) {
                    mHashMap.clear();
                    ArrayList<UserAuthItem> userAuth = response.getUserAuth();
                    String pModule = "";
                    // Example: entries with modules A, B, A give the map {A:[1,3], B:[2]}, which
                    // is later flattened as header A, 1, 3, header B, 2.
                    for (UserAuthItem item : userAuth) {
                        pModule = item.getPModule();
                        ArrayList<UserAuthItem> userAuthItemList;
                        if (mHashMap.containsKey(pModule)) {
                            userAuthItemList = mHashMap.get(pModule);
                            if (userAuthItemList != null) {
                                userAuthItemList.add(item);
                            }
                        } else {
                            userAuthItemList = new ArrayList<>();
                            userAuthItemList.add(item);
                            mHashMap.put(pModule, userAuthItemList);
                        }

                        HashMap<String, String> map = item.getFuncs();
                        // Entries with a null or empty funcs map keep whatever funcItemList they
                        // already had.
                        if (map != null && !map.isEmpty()) {
                            ArrayList<UserAuthItem.FuncItem> funcList = new ArrayList<>();
                            // The funcs value is a HashMap, whose iteration order is not defined,
                            // so FuncItem order need not match the server's order.
                            for (Map.Entry<String, String> entry : map.entrySet()) {
                                UserAuthItem.FuncItem funcItem = new UserAuthItem.FuncItem();
                                funcItem.setId(entry.getKey());
                                funcItem.setName(entry.getValue());
                                // A function is marked selected when its key appears in the
                                // entry's own collection; e.g. funcs with keys add and edit, where
                                // own contains only edit, give add unselected and edit selected.
                                funcItem.setSelect(item.getOwn().contains(entry.getKey()));
                                funcList.add(funcItem);
                            }
                            item.setFuncItemList(funcList);
                        }
                    }
                    // userAuth is cleared only after the loop that iterates it has finished;
                    // refilling the same list object means the response sent to the view carries
                    // the grouped layout.
                    userAuth.clear();
                    for (Map.Entry<String, ArrayList<UserAuthItem>> entry : mHashMap.entrySet()) {
                        List<UserAuthItem> itemList = entry.getValue();
                        UserAuthItem temp = new UserAuthItem();
                        // Every list in the map holds at least one entry, because a key is only
                        // added together with its first item, so get(0) always finds an element.
                        temp.setModuleName(itemList.get(0).getPModuleName());
                        // -1 marks a module header row
                        temp.setItemType(-1);
                        userAuth.add(temp);
                        userAuth.addAll(itemList);
                    }

                    // The view gets the page just loaded, and mCurPage advances afterwards.
                    mView.onSuccess(response, loadType, mCurPage);
                    mCurPage++;
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    super.onExceptionCallBack(tag, e);
                    mView.onListError(loadType);
                }
            });
        }

        @Override
        public void createFunc(final HashMap<String, Object> params) {
            NetManager.getInstance().requestPost(mContext, "/setting/userAuth/func", params, true, new CommonResponseCallBack<String>() {
                @Override
                public void onSuccess(Object tag, String response) {
                    // The flag is true only when the codes parameter equals "all"; codes must be
                    // absent or hold a CharSequence for the cast to succeed, and params is final
                    // so that the callback can read it after the request returns.
                    mView.onCreateSuccess(TextUtils.equals("all", (CharSequence) params.get("codes")));
                }
            });
        }

        @Override
        public void createData(final HashMap<String, Object> params) {
            NetManager.getInstance().requestPost(mContext, "/setting/userAuth/data", params, true, new CommonResponseCallBack<String>() {
                @Override
                public void onSuccess(Object tag, String response) {
                    // This applies the same "all" rule as createFunc, for data grants sent to
                    // their own endpoint.
                    mView.onCreateSuccess(TextUtils.equals("all", (CharSequence) params.get("codes")));
                }
            });
        }
    }
}
