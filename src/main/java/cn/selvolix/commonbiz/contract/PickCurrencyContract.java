/*
 * Loads currency lists from two endpoints: /global/currencys for all currencies and
 * /setting/currencys for the setting's currencies. P and P4 are list presenters. Each fetches one
 * of these lists, converts the entries on an io thread into CNPinyin-wrapped contacts, sorts them
 * and delivers them to the list view on the main thread. P2 fetches all currencies into the shared
 * CurrencyHelper instance and only reports success or failure. P3 fetches the setting currencies
 * with the caller's params and passes the raw list back. P2 and P3 report through an optional
 * callback, which must be set before loadData for a result to reach it.
 */
package cn.selvolix.commonbiz.contract;

import cn.selvolix.commonbiz.bean.PickCurrencyBean;
import cn.selvolix.commonbiz.support.helper.CurrencyHelper;
import cn.selvolix.commonbiz.widget.cn.CNPinyin;
import cn.selvolix.commonbiz.widget.cn.CNPinyinFactory;
import cn.selvolix.commonbiz.widget.cn.Contact;
import cn.selvolix.commonbiz.widget.cn.PickCurrencyUtil;
import cn.selvolix.customlib.BaseApp;
import cn.selvolix.customlib.presenter.BaseListPresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.ui.view.IListView;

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
 * 选择币种的内容
 * presenter, view, model
 */

public interface PickCurrencyContract {

    // ----------------------------------------------选择币种列表_______________________
    // ___________________________________presenter__________________________________________

    abstract class Presenter extends BaseListPresenter<View> {

    }

    // ___________________________________view__________________________________________

    interface View extends IListView {

        /**
         * tag is the load type that was passed to loadData. No page is given, because these
         * presenters neither send a page nor advance one.
         */
        void onSuccess(List<CNPinyin<Contact>> contactList, int tag);
    }

    // ___________________________________model 选择币种列表__________________________________________

    class P extends Presenter {

        @Override
        public void loadData(final int loadType) {
            // scope=all is written into the shared mParams on every load. It replaces any earlier
            // value for that key, and other keys set by the caller stay.
            mParams.put("scope", "all");
            // The view enters its list-start state for this load type before the request goes out.
            mView.onListStart(loadType);
            NetManager.getInstance().requestGet(mContext, "/global/currencys", mParams,
                    new CommonResponseCallBack<PickCurrencyBean>() {
                        @Override
                        public void onSuccess(Object tag, PickCurrencyBean response) {

                            // The response's currency list is passed on untyped, and
                            // PickCurrencyUtil.contactList turns it into Contact entries.
                            final List list = response.getCurrencyList();

                            getPinyinList(list, loadType);
                        }

                        @Override
                        public void onExceptionCallBack(Object tag, Throwable e) {
                            super.onExceptionCallBack(tag, e);

                            // A request failure is reported with the same load type the list
                            // started with.
                            mView.onListError(loadType);

                        }
                    });

        }

        private void getPinyinList(final List list, final int loadType) {

            Observable.create(new ObservableOnSubscribe<List<CNPinyin<Contact>>>() {
                @Override
                public void subscribe(ObservableEmitter<List<CNPinyin<Contact>>> subscriber) {

                    // The conversion is skipped if the subscriber has already been disposed.
                    if (!subscriber.isDisposed()) {

                        // Conversion, wrapping and sorting run on the io scheduler chosen below,
                        // which keeps them off the main thread.
                        List<Contact> contactList = PickCurrencyUtil.contactList(mContext, list);

                        ArrayList<CNPinyin<Contact>> cnPinyins = CNPinyinFactory.createCNPinyinList(contactList);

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

                            // Runs on the main thread and hands the sorted list to the view with
                            // the load type that started this load.
                            mView.onSuccess(cnPinyins, loadType);

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {

                        }
                    });

        }

    }

    // ------------------------------获取所有币种------------------


    class P2 {

        /**
         * Result signal for P2. The data itself is not passed, because it is stored in
         * CurrencyHelper before onSuccess runs.
         */
        public interface CallBack {
            public void onSuccess();

            public void onFail();
        }


        /**
         * Optional listener. When it is null, a success still updates CurrencyHelper, and a
         * failure goes no further than the base callback.
         */
        private CallBack mCallBack;

        public void setCallBack(CallBack callBack) {

            mCallBack = callBack;
        }

        /**
         * loadType does not shape the query. It only travels with the request as the argument
         * after the tag, and the query always asks for scope=all.
         */
        public void loadData(final int loadType) {

            // A new map is built on each call, so params from earlier calls never carry over.
            HashMap<String, Object> params = new HashMap<>();

            params.put("scope", "all");

            NetManager.getInstance().requestGet(BaseApp.getContext(), "/global/currencys", params, "/global/currencys", loadType,
                    new CommonResponseCallBack<PickCurrencyBean>() {
                        @Override
                        public void onSuccess(Object tag, PickCurrencyBean response) {

                            // The list is stored before the callback fires, so a listener can
                            // already read it from CurrencyHelper inside onSuccess.
                            CurrencyHelper.getInstance().setCurrencyList(response.getCurrencyList());

                            if (mCallBack != null) {
                                {
                                    mCallBack.onSuccess();
                                }
                            }
                        }

                        @Override
                        public void onExceptionCallBack(Object tag, Throwable e) {
                            super.onExceptionCallBack(tag, e);

                            if (mCallBack != null) {
                                {
                                    mCallBack.onFail();
                                }
                            }
                        }
                    });

        }

    }

    // ___________________________________model 获取方案币种__________________________________________


    class P3 {

        /**
         * Unlike P2's callback, success here carries the list itself, and nothing is stored
         * anywhere else.
         */
        public interface CallBack {
            void onSuccess(List<PickCurrencyBean.ListBean> currencyList);

            void onFail();
        }

        private CallBack mCallBack;

        public void setCallBack(CallBack callBack) {

            mCallBack = callBack;
        }

        /**
         * The caller's params go to the request as given. No scope key is added, unlike P4, which
         * calls the same endpoint.
         */
        public void loadData(HashMap<String, Object> params) {

            NetManager.getInstance().requestGet(BaseApp.getContext(), "/setting/currencys", params,
                    new CommonResponseCallBack<PickCurrencyBean>() {

                        @Override
                        public void onSuccess(Object tag, PickCurrencyBean response) {

                            // Without a listener the response is dropped, since it is not cached
                            // anywhere.
                            if (mCallBack == null) {
                                return;
                            }

                            // This endpoint returns its currencies in getList rather than
                            // getCurrencyList.
                            mCallBack.onSuccess(response.getList());
                        }

                        @Override
                        public void onExceptionCallBack(Object tag, Throwable e) {
                            super.onExceptionCallBack(tag, e);

                            if (mCallBack == null) {
                                return;
                            }

                            mCallBack.onFail();
                        }

                    });
        }
    }

    // ----------------------------------------------选择方案币种列表_______________________

    // ___________________________________model 选择方案币种列表__________________________________________


    class P4 extends Presenter {

        @Override
        public void loadData(final int loadType) {
            // P4 adds scope=all on the same endpoint that P3 calls with the caller's params only.
            mParams.put("scope", "all");
            mView.onListStart(loadType);
            NetManager.getInstance().requestGet(mContext, "/setting/currencys", mParams,
                    new CommonResponseCallBack<PickCurrencyBean>() {
                        @Override
                        public void onSuccess(Object tag, PickCurrencyBean response) {

                            // Reads the same field as P3, then follows the same pinyin path as P.
                            final List list = response.getList();

                            getPinyinList(list, loadType);
                        }

                        @Override
                        public void onExceptionCallBack(Object tag, Throwable e) {
                            super.onExceptionCallBack(tag, e);

                            mView.onListError(loadType);

                        }
                    });

        }

        /**
         * Unlike the other currency presenter, a conversion failure is reported to the view as a
         * list error.
         */
        private void getPinyinList(final List list, final int loadType) {

            Observable.create(new ObservableOnSubscribe<List<CNPinyin<Contact>>>() {
                @Override
                public void subscribe(ObservableEmitter<List<CNPinyin<Contact>>> subscriber) {

                    if (!subscriber.isDisposed()) {

                        List<Contact> contactList = PickCurrencyUtil.contactList(mContext, list);

                        ArrayList<CNPinyin<Contact>> cnPinyins = CNPinyinFactory.createCNPinyinList(contactList);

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

                            // Delivered on the main thread, with the load type that started this
                            // load.
                            mView.onSuccess(cnPinyins, loadType);

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {

                            mView.onListError(loadType);

                        }
                    });

        }

    }


}
