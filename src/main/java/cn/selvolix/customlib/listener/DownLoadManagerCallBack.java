/*
 * Two-outcome callback without arguments, onSuccess or onCancel; it has no separate failure
 * method.
 */
package cn.selvolix.customlib.listener;

public interface DownLoadManagerCallBack  {
    void onSuccess();
   void onCancel();
}
