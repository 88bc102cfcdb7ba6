package cn.selvolix.customlib.tool.web.converter;

import android.text.TextUtils;

import cn.selvolix.customlib.tool.web.SystemException;

import org.json.JSONObject;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 公共参数拦截器：给每个请求加上公共 query 参数和请求头。
 * <p>
 * The interceptor reads the maps of the Builder that built it at the time of each request, so a
 * param or header added to that Builder later (such as the x-request-id that NetManager sets
 * before every request) reaches clients built earlier too. Adding a key again replaces its value.
 * <p>
 * It also turns the two session answers that TokenErrorFunc1 handles into a SystemException:
 * a JSON answer whose returnCode is ILLEGAL_TOKEN ("1001", sign in again) or BOOK_NOT_OPEN
 * ("2002", open the book again). RxHelper.handleResult would make an ApiException of them, which
 * the retry function ignores; thrown here, the SystemException reaches retryWhen as the
 * request's error.
 */
public class ParamsInterceptor implements Interceptor {

    /**
     * Only this many bytes of a response are looked at for the returnCode; the session answers
     * are short.
     */
    private static final long PEEK_LIMIT = 64 * 1024;

    /**
     * Holds the Builder itself rather than a copy, so params added to it later take effect here.
     */
    private final Builder mBuilder;

    private ParamsInterceptor(Builder builder) {
        mBuilder = builder;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Copied under the Builder's lock, so an add during this request cannot disturb the loops
        // below.
        Map<String, String> queryParams = mBuilder.copyQueryParams();
        Map<String, String> headerParams = mBuilder.copyHeaderParams();

        // A query parameter the caller already put in the url is left as it is.
        HttpUrl url = request.url();
        HttpUrl.Builder urlBuilder = url.newBuilder();
        for (Map.Entry<String, String> entry : queryParams.entrySet()) {
            // Checks the name only. A url with ?a=1 keeps its value even if the common a differs.
            // A null common value adds the bare name.
            if (url.queryParameter(entry.getKey()) == null) {
                urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        Request.Builder requestBuilder = request.newBuilder().url(urlBuilder.build());
        for (Map.Entry<String, String> entry : headerParams.entrySet()) {
            // Unlike query params, header() replaces a header of the same name that the request
            // already carries. Null values are skipped.
            if (entry.getValue() != null) {
                requestBuilder.header(entry.getKey(), entry.getValue());
            }
        }

        Response response = chain.proceed(requestBuilder.build());
        // Checked after proceed, so a session code reaches the caller as an exception instead of a
        // response.
        checkSessionCode(response);
        return response;
    }

    /**
     * Throws SystemException(returnCode, returnMsg) for returnCode "1001" or "2002"; any other
     * answer, and any body that is not a JSON object, passes untouched.
     */
    private void checkSessionCode(Response response) {
        ResponseBody body = response.body();
        // Error HTTP statuses and missing bodies pass through unchanged.
        if (!response.isSuccessful() || body == null) {
            return;
        }
        MediaType contentType = body.contentType();
        // A missing content type is still parsed. Only an explicit non-JSON type is skipped, while
        // "json" and "problem+json" are both checked.
        if (contentType != null && !contentType.subtype().toLowerCase().contains("json")) {
            return;
        }
        String returnCode;
        String returnMsg;
        try {
            // peekBody reads a copy of at most 64 KB and leaves the body unread for the caller. A
            // longer body is cut short, fails to parse and passes through.
            JSONObject jsonObject = new JSONObject(response.peekBody(PEEK_LIMIT).string());
            // optString returns "" for a missing key, so a body without returnCode never matches.
            returnCode = jsonObject.optString("returnCode");
            returnMsg = jsonObject.optString("returnMsg");
        } catch (Exception e) {
            return;
        }
        if (TextUtils.equals(SystemException.ILLEGAL_TOKEN, returnCode)
                || TextUtils.equals(SystemException.BOOK_NOT_OPEN, returnCode)) {
            // Closed before throwing, because the caller never receives this response.
            response.close();
            throw new SystemException(returnCode, returnMsg);
        }
    }

    public static class Builder {
        private final Map<String, String> mQueryParams = new LinkedHashMap<>();
        private final Map<String, String> mHeaderParams = new LinkedHashMap<>();

        public Builder addQueryParam(String key, String value) {
            // Uses the same lock as the synchronized copy methods.
            synchronized (this) {
                mQueryParams.put(key, value);
            }
            return this;
        }

        public Builder addHeaderParam(String key, String value) {
            synchronized (this) {
                mHeaderParams.put(key, value);
            }
            return this;
        }

        synchronized Map<String, String> copyQueryParams() {
            return new LinkedHashMap<>(mQueryParams);
        }

        synchronized Map<String, String> copyHeaderParams() {
            return new LinkedHashMap<>(mHeaderParams);
        }

        /**
         * Every interceptor built from this Builder shares its maps and so sees the same params.
         */
        public ParamsInterceptor build() {
            return new ParamsInterceptor(this);
        }
    }
}
