/*
 * Adds login-error and code-required callbacks to the open-book view contract.
 */
package cn.selvolix.lib_login_logic.view;

import cn.selvolix.customlib.contract.OpenBookContract;

public interface ILoginView extends OpenBookContract.View {

    void onLoginError();

    void onNeedRandCode();

}
