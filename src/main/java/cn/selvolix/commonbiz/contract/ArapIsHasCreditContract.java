/*
 * Asks the server whether the payee already holds a credit balance for a given business type, and
 * has the view show a prompt. loadData turns bizType into query fields and dialog texts, stores
 * them in fields, and sends a GET. The success callback reads those fields when the response
 * arrives, so a later loadData call made before then changes the texts shown.
 */
package cn.selvolix.commonbiz.contract;

import android.text.TextUtils;

import cn.selvolix.commonbiz.bean.ArapIsHasCreditBean;
import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;

import java.util.HashMap;

public interface ArapIsHasCreditContract {
    interface View{
        void onHasCreditSuccess(boolean isHasCredit,String dialogTips,String confirmText);
    }

    abstract class Presenter extends BasePresenter<View>{
        public abstract void loadData(String bizType,String payeeId,String currencyId);
    }
    class P extends Presenter{
        /**
         * Reused across calls and cleared at the start of each call, so no key from an earlier
         * request is sent again.
         */
        HashMap<String,Object> mParams = new HashMap<>();
        private String mDialogTips = "";
        private String mConfirmText = "";
        //用来区分是哪一种借贷
        private String arapType="";
        private String sign ="";
        @Override
        public void loadData(String bizType, String payeeId, String currencyId) {
            mParams.clear();
            mParams.put("payeeId",payeeId);
            mParams.put("currencyId",currencyId);
            // Reset before the lookup because only some business types set sign. For "302" and
            // "304" it stays empty and no sign parameter is sent.
            sign = "";
            // Must run before arapType is put in the map, since it sets the value read on the next
            // line.
            getArapType(bizType);
            mParams.put("arapType",arapType);
            if(!TextUtils.isEmpty(sign)){
                mParams.put("sign",sign);
            }
            NetManager.getInstance().requestGet(mContext, "/tally/araps/isHasCredit", mParams, new CommonResponseCallBack<ArapIsHasCreditBean>() {
                @Override
                public void onSuccess(Object tag, ArapIsHasCreditBean response) {
                    // The dialog tip and confirm text come from the fields set by getArapType, not
                    // from the response.
                    mView.onHasCreditSuccess(response.isHasCredit(),mDialogTips,mConfirmText);
                }
            });
        }

        /**
         * Sets the dialog tip, confirm text, arapType and, for most codes, sign for the given
         * business type. String.valueOf turns a null bizType into "null", so it matches no case
         * and does not throw. An unmatched code changes nothing, so the texts and arapType keep
         * their values from the previous call, or the empty strings they start with.
         */
        private void getArapType(String bizType) {
            switch (String.valueOf(bizType)) {
                // Example: "201" gives arapType "4" and sign "1", so the query holds payeeId,
                // currencyId, arapType=4 and sign=1.
                case "201":
                    mDialogTips = "此客户名下有预付款，需要冲销吗？";
                    mConfirmText = "立即冲销";
                    arapType = "4";
                    sign = "1";
                    break;
                case "202":
                    mDialogTips = "此客户名下有预收款，需要冲销吗？";
                    mConfirmText = "立即冲销";
                    arapType = "3";
                    sign = "1";
                    break;
                case "205":
                    mDialogTips = "此客户名下有应付款，需要冲减吗？";
                    mConfirmText = "立即冲减";
                    arapType = "2";
                    sign = "1";
                    break;
                case "206":
                    mDialogTips = "此往来单位名下有应收款，需要冲减吗？";
                    mConfirmText = "立即冲减";
                    arapType = "1";
                    sign = "1";
                    break;
                // No sign here, so the request carries only payeeId, currencyId and arapType=3.
                case "302":
                    mDialogTips = "此客户名下有预收款，需要冲销吗？ ";
                    mConfirmText = "立即冲销";
                    arapType = "3";
                    break;
                case "303":
                    mDialogTips = "此客户名下有应收款，需要冲减吗？";
                    mConfirmText = "立即冲减";
                    arapType = "1";
                    sign = "1";
                    break;
                case "304":
                    mDialogTips = "此客户名下有预付款，需要冲销吗？ ";
                    mConfirmText = "立即冲销";
                    arapType = "4";
                    break;
                case "305":
                    mDialogTips = "此供应商名下有应付款，需要冲减吗？ ";
                    mConfirmText = "立即冲减";
                    arapType = "2";
                    sign = "1";
                    break;

            }
        }
    }

}
