/*
 * Outcome callback with no payload, reporting either onSuccess or onFail.
 */
package cn.selvolix.customlib.listener;

public interface CustomResponseCallBack {
    void onSuccess();
    void onFail();
}
