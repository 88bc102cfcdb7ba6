/*
 * Wraps one BaseTallyCheckTitleBean in asset via getter and setter; declares Serializable.
 */
package cn.selvolix.module_tally.bean;

import java.io.Serializable;

public class BuyAssetCheckBean implements Serializable {

    private BaseTallyCheckTitleBean asset;

    public BaseTallyCheckTitleBean getAsset() {
        return asset;
    }

    public void setAsset(BaseTallyCheckTitleBean asset) {
        this.asset = asset;
    }
}
