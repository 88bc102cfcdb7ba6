/*
 * Decides whether a currency may be used with an account and reports the answer through a Boolean
 * callback. isAddCurrencyIdToAccount stores the context and callback in fields, answers false at
 * once for subject type 32 with a currency that ExtDataKt.isWaiBi accepts, and otherwise sends
 * subjectId and currencyId to AccountHasCurrencyContract.P. The reply arrives in
 * onGetAccountHasCurrencySuccess, which reads those stored fields, so the check call must come
 * first. Reusing one instance for overlapping checks lets the later call's callback replace the
 * earlier one.
 */
package cn.selvolix.commonbiz.util;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import cn.selvolix.commonbiz.R;
import cn.selvolix.commonbiz.bean.Account;
import cn.selvolix.commonbiz.bean.AccountHasCurrencyBean;
import cn.selvolix.commonbiz.contract.AccountHasCurrencyContract;
import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.customlib.util.ExtDataKt;
import cn.selvolix.customlib.util.ToastUtil;

import java.util.HashMap;

public class AccountUtil implements AccountHasCurrencyContract.View {

    /**
     * Both fields are set by isAddCurrencyIdToAccount and read later by the success handler to
     * show the dialog and send the answer.
     */
    private Context mContext;
    private CustomOnClickCallBack<Boolean> mCallBack;

    public void isAddCurrencyIdToAccount(Context context, Account account, String currencyId, CustomOnClickCallBack<Boolean> callBack) {
        // An empty currency id returns before the callback is stored, so the caller gets no answer
        // at all.
        if (TextUtils.isEmpty(currencyId)) {
            return;
        }
        mCallBack = callBack;
        mContext = context;
        // This check needs no request: subject type 32 with an isWaiBi currency gets a toast and
        // false, and nothing is sent.
        if (account.getSubjectType() == 32 && ExtDataKt.isWaiBi(currencyId)) {
            ToastUtil.customToast("固定资产账户，暂不支持添加外币单据");
            mCallBack.callBack(false);
            return;
        }
        AccountHasCurrencyContract.P accountHasCurrencyP = new AccountHasCurrencyContract.P();
        // Registers this object as the presenter's view, which is how the reply reaches
        // onGetAccountHasCurrencySuccess.
        accountHasCurrencyP.attachView(context, this);
        HashMap<String, Object> map = new HashMap<>();
        map.put("subjectId", account.getSubjectId());
        map.put("currencyId", currencyId);
        accountHasCurrencyP.getAccountHasCurrency(map);

    }

    @Override
    public void onGetAccountHasCurrencySuccess(AccountHasCurrencyBean resp) {
        String hasCurrency = resp.getHasCurrency();
        // "0" asks the user with the server's message, where Save answers true and Cancel answers
        // false; "1" answers true directly; any other value sends no callback.
        switch (hasCurrency) {
            case "0":
                DialogUtil.showTwo(mContext, mContext.getResources().getString(R.string.tips), resp.getMessage(),
                        "保存",
                        "取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mCallBack.callBack(true);
                            }
                        },
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mCallBack.callBack(false);

                            }
                        }, false, 3);
                break;
            case "1":
                mCallBack.callBack(true);
                break;
        }
    }
}
