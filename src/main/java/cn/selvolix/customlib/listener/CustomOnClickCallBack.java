/*
 * Generic single-method callback that passes one value of type T to its receiver.
 */
package cn.selvolix.customlib.listener;

public interface CustomOnClickCallBack<T> {
    /**
     * 按键按下，回调当前按下的key
     */
    void callBack(T data);

}
