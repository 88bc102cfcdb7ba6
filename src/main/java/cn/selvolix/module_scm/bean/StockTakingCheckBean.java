/*
 * Holds a stock-taking check result: the counted product list and a PodoInfo, both exposed only
 * through getters with no setters here.
 */
package cn.selvolix.module_scm.bean;

import cn.selvolix.commonbiz.bean.Product;

import java.io.Serializable;
import java.util.List;

public class StockTakingCheckBean implements Serializable {
    private List<Product> stockTakingItemList;

    public List<Product> getStockTakingItemList() {
        return stockTakingItemList;
    }

    public PodoInfo getStockTakingMap() {
        return stockTakingMap;
    }

    private PodoInfo stockTakingMap;


}
