/*
 * Page of warehouse results: BasePageData supplies the paging, and warehouseList carries the
 * WarehouseItem rows of that page.
 */
package cn.selvolix.commonbiz.bean;

import cn.selvolix.customlib.bean.BasePageData;

import java.util.ArrayList;

public class WarehouseMsgBean extends BasePageData {
    private ArrayList<WarehouseItem> warehouseList;

    public ArrayList<WarehouseItem> getWarehouseList() {
        return warehouseList;
    }

    public void setWarehouseList(ArrayList<WarehouseItem> warehouseList) {
        this.warehouseList = warehouseList;
    }
}
