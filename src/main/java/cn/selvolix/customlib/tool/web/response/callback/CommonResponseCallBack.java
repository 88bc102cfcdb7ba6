package cn.selvolix.customlib.tool.web.response.callback;

import android.text.TextUtils;

import cn.selvolix.customlib.bean.BaseData;
import cn.selvolix.customlib.tool.web.ApiException;
import cn.selvolix.customlib.tool.web.SystemException;
import cn.selvolix.customlib.util.ToastUtil;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import retrofit2.HttpException;

/**
 * 网络请求回调。用法：new CommonResponseCallBack&lt;Bean&gt;() {...}，泛型参数即 returnData 的类型。
 * <p>
 * CommonSubscriber calls it on the main thread (on the calling thread for a synchronous
 * request), after the loading dialog of the request has been dismissed, with the request path as
 * tag:
 * <ul>
 * <li>success: onResponse(tag, baseData), whose default calls onSuccess(tag, returnData);</li>
 * <li>any failure: onExceptionCallBack(tag, e), whose default calls handleError(tag, e), which
 * calls onFail(tag, apiException, baseData) for an ApiException (the server answered with a
 * returnCode other than "9999") and onError(tag, e) for anything else (no connection, HTTP
 * error, unreadable body, failed re-login).</li>
 * </ul>
 * Exactly one of the two paths runs per request, unless the request is disposed (its screen was
 * destroyed), in which case none runs. The default onFail and onError show a toast.
 */
public abstract class CommonResponseCallBack<T> {

    /**
     * returnData 的类型，取自子类声明的泛型参数；RxHelper 用它解析 returnData。
     */
    public Class<T> mClazz;

    @SuppressWarnings("unchecked")
    public CommonResponseCallBack() {
        // getClass() is the concrete subclass, so the type argument it declares can be read.
        mClazz = (Class<T>) getTypeClass(getClass());
    }

    /**
     * The type argument given to CommonResponseCallBack by the class or one of its superclasses,
     * e.g. LoginBean for new CommonResponseCallBack&lt;LoginBean&gt;() {}; a parameterized
     * argument gives its raw class, and a raw use gives Object.
     */
    private static Class<?> getTypeClass(Class<?> clazz) {
        Class<?> current = clazz;
        // Walks up to the class that directly extends CommonResponseCallBack; only its generic
        // superclass names T.
        while (current != null && current.getSuperclass() != CommonResponseCallBack.class) {
            current = current.getSuperclass();
        }
        if (current != null) {
            Type type = current.getGenericSuperclass();
            // A subclass that passes on its own type variable, such as class Base<X> extends
            // CommonResponseCallBack<X>, also falls through to Object.
            if (type instanceof ParameterizedType) {
                Type argument = ((ParameterizedType) type).getActualTypeArguments()[0];
                if (argument instanceof Class) {
                    return (Class<?>) argument;
                }
                if (argument instanceof ParameterizedType) {
                    // Example: List<User> gives List.class, so the element type is lost.
                    return (Class<?>) ((ParameterizedType) argument).getRawType();
                }
            }
        }
        return Object.class;
    }

    /**
     * 请求成功（或读到缓存）。returnData is null for a String callback, whose returnData is not
     * parsed, and may be null when the server sent none.
     */
    public void onResponse(Object tag, BaseData<T> response) {
        // response must not be null. The default passes on only returnData and drops returnCode
        // and returnMsg.
        onSuccess(tag, response.getReturnData());
    }

    public void onSuccess(Object tag, T response) {
    }

    /**
     * 所有失败的入口
     */
    public void onExceptionCallBack(Object tag, Throwable e) {
        handleError(tag, e);
    }

    /**
     * 区分服务器返回的失败和其他异常
     */
    public void handleError(Object tag, Throwable e) {
        if (e instanceof ApiException) {
            ApiException apiException = (ApiException) e;
            // Built from the exception alone, so it has the same shape as a server answer for
            // onFail.
            BaseData<T> baseData = new BaseData<>();
            baseData.setReturnCode(apiException.getReturnCode());
            baseData.setReturnMsg(apiException.getMessage());
            onFail(tag, apiException, baseData);
        } else {
            onError(tag, e);
        }
    }

    /**
     * 服务器返回失败；默认提示 ApiException.getReturnMsg()（有本地文字时用本地文字）。
     * baseData carries the server's returnCode and returnMsg, never returnData.
     */
    public void onFail(Object tag, ApiException apiException, BaseData<T> baseData) {
        // Tolerates a null apiException from a direct call; nothing is shown when there is no
        // message.
        String msg = apiException == null ? null : apiException.getReturnMsg();
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.toast(msg);
        }
    }

    /**
     * 网络或数据异常；默认弹出提示。
     */
    public void onError(Object tag, Throwable e) {
        // An override that does not call super shows no toast.
        ToastUtil.toast(getErrorMsg(e));
    }

    private static String getErrorMsg(Throwable e) {
        if (e instanceof SystemException) {
            SystemException systemException = (SystemException) e;
            // An empty code marks a body that could not be read or parsed; its message is
            // technical, so the general text is shown instead.
            if (!TextUtils.isEmpty(systemException.getCkCode()) && !TextUtils.isEmpty(systemException.getReturnMsg())) {
                return systemException.getReturnMsg();
            }
            return "服务器数据异常,请稍后重试";
        }
        if (e instanceof HttpException) {
            // Example: a 502 response shows 服务器异常(502),请稍后重试.
            return "服务器异常(" + ((HttpException) e).code() + "),请稍后重试";
        }
        if (e instanceof IOException) {
            // Connection failures, unknown hosts and timeouts arrive as IOException subclasses and
            // land here.
            return "网络异常,请检查网络后重试";
        }
        // Any other exception type gets the general text.
        return "请求失败,请稍后重试";
    }
}
