/*
 * Downloads the province and city tree from "/global/provinceCitys" and flattens it into two
 * index-aligned name lists for the view. The request sends an empty parameter map. Failures reach
 * only the base callback.
 */
package cn.selvolix.commonbiz.contract;

import cn.selvolix.commonbiz.bean.ProvinceCityBean;
import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public interface GetProviceCityContract {

    interface View{
        void onSuccess(List<String> provinceNames,List<List<String>> cityNames);
    }

    abstract class Presenter extends BasePresenter<View>{
        public abstract void loadData(final int loadType);
    }

    class P extends Presenter{

        @Override
        public void loadData(final int loadType) {
            HashMap<String, Object> params = new HashMap<>();
            // The two extra arguments after the parameter map are passed to NetManager unchanged.
            // Their handling is inside NetManager.
            NetManager.getInstance().requestGet(mContext, "/global/provinceCitys",params,"/global/provinceCitys",
                    1, new CommonResponseCallBack<ProvinceCityBean>() {
                        @Override
                        public void onSuccess(Object tag, ProvinceCityBean response) {
                            List<ProvinceCityBean.ProvinceBean> provinceCityList = response.getProvinceCityList();
                            List<String> provinceNames = new ArrayList<>();
                            List<List<String>> cityNames = new ArrayList<>();
                            // The two lists stay aligned: cityNames.get(i) holds the city names of
                            // provinceNames.get(i). Example: provinces A with cities a1, a2 and B
                            // with city b1 give provinceNames [A, B] and cityNames [[a1, a2],
                            // [b1]].
                            for (ProvinceCityBean.ProvinceBean provinceBean : provinceCityList) {
                                provinceNames.add(provinceBean.getName());
                                List<ProvinceCityBean.CityBean> cityList = provinceBean.getCityList();
                                // A fresh list for each province keeps its cities apart from those
                                // of the next province. A province with no cities still adds an
                                // empty list, which keeps the indexes aligned.
                                List<String> cityName = new ArrayList<>();
                                for (ProvinceCityBean.CityBean cityBean : cityList) {
                                    cityName.add(cityBean.getName());
                                }
                                cityNames.add(cityName);
                            }
                            mView.onSuccess(provinceNames,cityNames);
                        }

                        @Override
                        public void onExceptionCallBack(Object tag, Throwable e) {
                            super.onExceptionCallBack(tag, e);
                        }
                    });
        }
    }

}
