/*
 * Serializable container for banner data holding a single BannerInfo and a list of them. Only the
 * single banner has a setter. The list has a getter only, so in this code it is set just by
 * field-level access such as reflective deserialization, and it stays null until then.
 */
package cn.selvolix.customlib.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class BannerInfoBean implements Serializable {
    private BannerInfo bannerInfo;
    private ArrayList<BannerInfo> bannerInfos;

    public ArrayList<BannerInfo> getBannerInfos() {
        return bannerInfos;
    }

    public BannerInfo getBannerInfo() {
        return bannerInfo;
    }

    public void setBannerInfo(BannerInfo bannerInfo) {
        this.bannerInfo = bannerInfo;
    }

    /**
     * Banner entry of string fields exposed through getters only, with no setters, so values come
     * from field-level population.
     */
    public static class BannerInfo implements Serializable {
        private String moduleType;
        private String opType;
        private String bannerId;
        private String fullPic;
        private String url;
        private String name;
        private String pic;

        public String getModuleType() {
            return moduleType;
        }

        public String getOpType() {
            return opType;
        }

        public String getBannerId() {
            return bannerId;
        }

        public String getFullPic() {
            return fullPic;
        }

        public String getUrl() {
            return url;
        }

        public String getName() {
            return name;
        }
    }
}
