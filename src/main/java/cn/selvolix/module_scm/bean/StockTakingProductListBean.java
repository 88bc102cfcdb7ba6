/*
 * Holds one page of stock-taking products split into a not-yet-counted list and an already-counted
 * list.
 */
package cn.selvolix.module_scm.bean;

import cn.selvolix.commonbiz.bean.Product;
import cn.selvolix.customlib.bean.BasePageData;

import java.util.List;

public class StockTakingProductListBean extends BasePageData {

    public List<Product> unTakingItemList;
    public List<Product> stockTakingItemList;
}
