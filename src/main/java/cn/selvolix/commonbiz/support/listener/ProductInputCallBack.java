/*
 * Callback for requesting a category pick and for submitting an entered product.
 */
package cn.selvolix.commonbiz.support.listener;

import cn.selvolix.commonbiz.bean.Product;

public interface ProductInputCallBack {
    void pickCategory();

    void add(Product product);
}
