/*
 * Holds one BaseTallyCheckTitleBean in assetDepreciationInfo, which getAssetDisposalInfo and
 * setAssetDisposalInfo read and write; declares Serializable.
 */
package cn.selvolix.module_tally.bean;

import java.io.Serializable;

public class AssetZheJiuCheckBean implements Serializable {
    private BaseTallyCheckTitleBean assetDepreciationInfo;

    public BaseTallyCheckTitleBean getAssetDisposalInfo() {
        return assetDepreciationInfo;
    }

    public void setAssetDisposalInfo(BaseTallyCheckTitleBean assetDisposalInfo) {
        this.assetDepreciationInfo = assetDisposalInfo;
    }
}
