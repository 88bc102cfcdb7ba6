/*
 * Represents one warehouse and can also act as a picker entry. The int constructor builds either a
 * no-selection placeholder with id "-11" and a blank name, or an all-warehouses placeholder with
 * id "-12" and a name read from string resources. getWarehouseId masks both sentinel ids as "".
 * toString returns the name, so string conversion shows it.
 */
package cn.selvolix.commonbiz.bean;

import android.text.TextUtils;

import cn.selvolix.commonbiz.R;
import cn.selvolix.customlib.util.ViewUtil;

import java.io.Serializable;

public class WarehouseItem implements Serializable {
    private String status;
    private String warehouseName;
    private String warehouseId;
    private String sn;
    private String authScopeNames;
    private String authScope;
    private Double quantity;

    public WarehouseItem(String warehouseName, String warehouseId) {
        this.warehouseName = warehouseName;
        this.warehouseId = warehouseId;
    }

    /**
     * pickType 1 or 2 picks a placeholder; any other value leaves every field null. The
     * all-warehouses name is looked up at construction time, so resources must be reachable then.
     */
    public WarehouseItem(int pickType) {
        switch (pickType) {
            case 1:
                warehouseName = "";
                warehouseId = "-11";
                break;
            case 2:
                warehouseName = ViewUtil.getString(R.string.all_warehouse);
                warehouseId = "-12";
                break;
            default:
                break;
        }

    }

    public String getStatus() {
        return status;
    }


    public void setStatus(String status) {
        this.status = status;
    }

    public String getWarehouseName() {
        return warehouseName;
    }

    /**
     * The placeholder checks read the raw field, so they still work even though this getter
     * returns "" for both sentinels.
     */
    public String getWarehouseId() {
        if (isPickAll() || isPickNull()) {
            return "";
        }
        return warehouseId;
    }

    public boolean isPickNull() {
        return "-11".equals(warehouseId);
    }

    public boolean isPickAll() {
        return TextUtils.equals("-12", warehouseId);
    }

    @Override
    public String toString() {
        return warehouseName;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getAuthScope() {
        return authScope;
    }

    public void setAuthScope(String authScope) {
        this.authScope = authScope;
    }

    public String getAuthScopeNames() {
        return authScopeNames;
    }

    public void setAuthScopeNames(String authScopeNames) {
        this.authScopeNames = authScopeNames;
    }

    public Double getQuantity() {
        return quantity;
    }

    public void setQuantity(Double quantity) {
        this.quantity = quantity;
    }

    /**
     * True only for status "0"; null or any other value counts as enabled.
     */
    public boolean disEnable() {
        return TextUtils.equals(status, "0");
    }


}
