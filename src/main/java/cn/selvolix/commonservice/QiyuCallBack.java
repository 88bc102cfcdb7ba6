/*
 * Single-method callback that receives a click() notification.
 */
package cn.selvolix.commonservice;

public interface QiyuCallBack {
    void click();
}
