/*
 * Token contract: create sends a GET for the user's tokens and turns each returned token number
 * into a BuildDialogItem, keeping server order. The resulting list is passed to onTokenSuccess.
 * Only success is handled; failures get the callback's default handling and no view call.
 */
package cn.selvolix.module_setting.contract.user;

import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.widget.dialog.BuildDialogItem;
import cn.selvolix.module_setting.R;
import cn.selvolix.module_setting.bean.UserTokenBean;

import java.util.ArrayList;
import java.util.HashMap;

public interface GetUserTokensContract {
    class P extends Presenter {

        @Override
        public void create(final HashMap<String, Object> params) {
            NetManager.getInstance().requestGet(mContext, "/setting/user/tokens", params, getString(R.string.loading), new CommonResponseCallBack<UserTokenBean>() {
                @Override
                public void onSuccess(Object tag, UserTokenBean response) {
                    ArrayList<BuildDialogItem> tokens = new ArrayList<>();
                    ArrayList<UserTokenBean.UserToken> list = response.getTokenList();
                    // A null or empty token list yields an empty ArrayList, never null, so
                    // onTokenSuccess always gets a list. For example, three tokens give three
                    // items in the same order.
                    if (list != null && !list.isEmpty()) {
                        for (UserTokenBean.UserToken token : list) {
                            tokens.add(new BuildDialogItem(token.getTokenNo()));
                        }
                    }
                    mView.onTokenSuccess(tokens);
                }
            });
        }

    }

    abstract class Presenter extends BasePresenter<View> {

        public abstract void create(HashMap<String, Object> params);
    }

    interface View {
        void onTokenSuccess(ArrayList<BuildDialogItem> params);
    }

}
