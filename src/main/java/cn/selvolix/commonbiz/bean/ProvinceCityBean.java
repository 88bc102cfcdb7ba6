/*
 * Two-level province-to-city tree used to pick a region. The root holds provinces and each
 * province holds its cities. Every level is Serializable, so the whole tree can travel in an
 * Intent or Bundle as one object.
 */
package cn.selvolix.commonbiz.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 省市列表，用于选择所在地区
 */
public class ProvinceCityBean implements Serializable {

    /**
     * Null until set. Callers should check it before iterating.
     */
    private List<ProvinceBean> provinceCityList;

    public List<ProvinceBean> getProvinceCityList() {
        return provinceCityList;
    }

    public void setProvinceCityList(List<ProvinceBean> provinceCityList) {
        this.provinceCityList = provinceCityList;
    }

    /**
     * Province node. cityList stays null until set, so a province can arrive with no city list at
     * all.
     */
    public static class ProvinceBean implements Serializable {
        private String name;
        private List<CityBean> cityList;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<CityBean> getCityList() {
            return cityList;
        }

        public void setCityList(List<CityBean> cityList) {
            this.cityList = cityList;
        }
    }

    /**
     * Leaf level that carries only a name, with no code or id.
     */
    public static class CityBean implements Serializable {
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
