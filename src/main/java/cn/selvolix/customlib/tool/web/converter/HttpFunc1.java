/*
 * Base RxJava function for a response wrapper: a successful result is replaced by the stream the
 * subclass builds, and a failed one becomes an ApiException error with the server's code and
 * message.
 */
package cn.selvolix.customlib.tool.web.converter;

import cn.selvolix.customlib.bean.BaseData;
import cn.selvolix.customlib.tool.web.ApiException;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

/**
 * 对服务器结构处理的基类
 *
 */
public abstract  class HttpFunc1<T, R> implements Function<BaseData<T>, Observable<BaseData<R>>> {

    protected HttpFunc1() {}

    @Override
    public Observable<BaseData<R>> apply(BaseData<T> httpDTO) {
        if (httpDTO.isSuccess()) {
            //正常返回,处理复杂的数据结构
            return returnObservable();
        } else {
            //返回错误信息
            return Observable.error(new ApiException(httpDTO.getReturnCode(), httpDTO.getReturnMsg()));
        }
    }

    public abstract Observable<BaseData<R>> returnObservable();


}
