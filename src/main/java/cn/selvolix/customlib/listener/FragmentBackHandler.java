/*
 * Single-method back-press hook; implementers give their decision only through the boolean they
 * return.
 */
package cn.selvolix.customlib.listener;

public interface FragmentBackHandler {
    /**
     *
     * @return 表示是否拦截处理back事件, 如果要拦截则返回true
     */
    boolean onBackPressed();
}
