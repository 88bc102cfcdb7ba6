/*
 * Loads the country-code list once and gives it to a loading view as a list sorted by pinyin.
 * P.loadData requests the codes. transformResponse then converts them on an io thread into Contact
 * entries, wraps each in CNPinyin and sorts them. The result comes back on the main thread. The
 * view first gets onLoadStart, then either onSuccess followed by onLoadSuccess, or onLoadFail if
 * the request or the conversion fails.
 */
package cn.selvolix.commonbiz.contract;

import cn.selvolix.commonbiz.bean.PickCountryCodeBean;
import cn.selvolix.commonbiz.widget.cn.CNPinyin;
import cn.selvolix.commonbiz.widget.cn.CNPinyinFactory;
import cn.selvolix.commonbiz.widget.cn.Contact;
import cn.selvolix.commonbiz.widget.cn.PickCurrencyUtil;
import cn.selvolix.customlib.presenter.BaseLoadingPresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.ui.view.ILoadingView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 选择国家代码
 */

public interface PickCountryCodeContract {

    // ___________________________________presenter__________________________________________

    abstract class Presenter extends BaseLoadingPresenter<View> {

    }

    // ___________________________________view__________________________________________

    interface View extends ILoadingView {

        /**
         * tag and page carry the load type and page that P fixes at 1, and the list is already
         * sorted when it arrives here.
         */
        void onSuccess(List<CNPinyin<Contact>> contactList, int tag, int page);
    }

    // ___________________________________model__________________________________________

    class P extends Presenter {

        @Override
        public void loadData(HashMap<String, Object> params) {

            // The start signal comes before the request, so each later onSuccess, onLoadSuccess or
            // onLoadFail follows it.
            mView.onLoadStart();

            // The whole country list comes from one request, so load type and page are both fixed
            // at 1 and are only echoed back to the view.
            final int loadType = 1;
            final int page = 1;

            // The path is passed twice, once as the URL and once as the request tag, followed by
            // the fixed page.
            NetManager.getInstance().requestGet(mContext, "/global/countryCodes", params,
                    "/global/countryCodes", page, new CommonResponseCallBack<PickCountryCodeBean>() {
                        @Override
                        public void onSuccess(Object tag, PickCountryCodeBean response) {

                            // Only the country-code list of the response is used, and it goes
                            // through conversion rather than straight to the view.
                            List<PickCountryCodeBean.CountryCodeListBean> countryCodeList = response.getCountryCodeList();

                            transformResponse(countryCodeList, loadType, page);

                        }

                        @Override
                        public void onExceptionCallBack(Object tag, Throwable e) {
                            super.onExceptionCallBack(tag, e);

                            mView.onLoadFail();

                        }
                    });
        }

        private void transformResponse(final List<PickCountryCodeBean.CountryCodeListBean> response, final int loadType, final int page) {

            Observable.create(new ObservableOnSubscribe<List<CNPinyin<Contact>>>() {
                @Override
                public void subscribe(ObservableEmitter<List<CNPinyin<Contact>>> subscriber) {

                    // Skips the conversion when the subscriber is already disposed, so no work is
                    // done for a subscription that has ended.
                    if (!subscriber.isDisposed()) {

                        List<Contact> contactList = PickCurrencyUtil.transFormCountryCode(mContext, response);

                        ArrayList<CNPinyin<Contact>> cnPinyins = CNPinyinFactory.createCNPinyinList(contactList);

                        // Sorting uses the natural order of CNPinyin, and the view receives the
                        // entries in that order.
                        Collections.sort(cnPinyins);

                        subscriber.onNext(cnPinyins);

                        subscriber.onComplete();

                    }
                }
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<List<CNPinyin<Contact>>>() {
                        @Override
                        public void accept(List<CNPinyin<Contact>> cnPinyins) throws Exception {

                            // onSuccess runs before onLoadSuccess, so the list is in place when
                            // loading state ends. A failure in conversion reaches onLoadFail through
                            // the error consumer.
                            mView.onSuccess(cnPinyins, loadType, page);

                            mView.onLoadSuccess();

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {

                            // Any exception thrown while converting, wrapping or sorting ends up
                            // here and is shown as a load failure.
                            mView.onLoadFail();

                        }
                    });

        }
    }


}
