/*
 * RxJava helpers that turn a raw response body into a BaseData stream. handleResult reads the body
 * as JSON with returnCode, returnMsg and returnData. A success code emits one filled BaseData
 * through createData, and a failure code becomes an ApiException error that carries the whole
 * body. Any read or parse exception becomes a SystemException with an empty code.
 */
package cn.selvolix.customlib.tool.web.converter;

import cn.selvolix.customlib.bean.BaseData;
import cn.selvolix.customlib.tool.web.ApiException;
import cn.selvolix.customlib.tool.web.SystemException;

import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Observer;
import io.reactivex.functions.Function;

import okhttp3.ResponseBody;

import org.json.JSONObject;

/** 用于转换data数据
 *
 * 当用这个方法转换数据时 就不要接着使用HttpFunc1 这个补助类
 *
 *
 */
public class RxHelper {
    /**
     * One shared Gson instance used for every returnData conversion.
     */
    static Gson gson = new Gson();

    //正常的转换
    public static <T> ObservableTransformer<ResponseBody, BaseData<T>> handleResult(final Class<T> tClass) {

        return new ObservableTransformer<ResponseBody, BaseData<T>>() {
            @Override
            public Observable<BaseData<T>> apply(Observable<ResponseBody> upstream) {
                return upstream.flatMap(new Function<ResponseBody, Observable<BaseData<T>>>() {
                    @Override
                    public Observable<BaseData<T>> apply(ResponseBody baseDataBaseData) {
                        try {
                            // bytes() reads the whole body into memory, and the String is decoded
                            // with the platform default charset.
                            String dataBody = new String(baseDataBaseData.bytes());
                            BaseData<T> baseData = new BaseData<T>();

                            JSONObject jsonObject = new JSONObject(dataBody);

                            baseData.setReturnCode(jsonObject.optString("returnCode"));
                            baseData.setReturnMsg(jsonObject.optString("returnMsg"));

                            // optString yields an empty string when a key is missing, so a body
                            // without returnData still reaches the success check.
                            String data = jsonObject.optString("returnData");

                            if (baseData.isSuccess()) {
                                // When T is String, returnData is not set here.
                                if (!tClass.equals(String.class)) {
                                    baseData.setReturnData(gson.fromJson(data, tClass));
                                }
                                return createData(baseData);
                            } else {
                                ApiException exception = new ApiException(baseData.getReturnCode(), baseData.getReturnMsg());
                                exception.setResponseString(dataBody);

                                return Observable.error(exception);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            return Observable.error(new SystemException("", e.getMessage()));
                        }
                    }
                });


            }
        };
    }

    /**
     * 生成Observable
     */
    private static <T> Observable<BaseData<T>> createData(final BaseData<T> t) {
        // On subscribe, emits the given value once and completes, with no disposal handling.
        return Observable.unsafeCreate(new ObservableSource<BaseData<T>>() {
            @Override
            public void subscribe(Observer<? super BaseData<T>> observer) {
                observer.onNext(t);
                observer.onComplete();
            }
        });
    }

}
