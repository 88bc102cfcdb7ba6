package cn.selvolix.customlib.tool.web.manager;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * API Service，定义接口url。
 * 如果参数存在文件，这里有两种写法，一种用@Part一一 对应，一种直接用POST。
 */
public interface ApiService {
    /**
     * POST 方式请求
     */
    @Headers({"Content-Type:application/json"})
    @POST()
    Observable<ResponseBody> executePost(@Url String url, @Body Map<String, Object> maps);

    /**
     * PUT方式请求
     */
    @Headers({"Content-Type:application/json"})
    @PUT()
    Observable<ResponseBody> executePut(@Url String url, @Body Map<String, Object> maps);

    /*
     * GET 方式请求
     */
    @GET()
    Observable<ResponseBody> executeGet(@Url String url, @QueryMap Map<String, Object> maps);

    /*
     * DELETE 方式请求
     */
    @DELETE()
    Observable<ResponseBody> executeDelete(@Url String url, @QueryMap Map<String, Object> maps);

    /**
     * 下载文件
     */
    @Streaming
    @GET()
    Observable<ResponseBody> downloadFile(@Url String fileUrl);

    /**
     * 以单个 Part 上传文件
     */
    @Multipart
    @POST()
    Observable<ResponseBody> uploadFileWithPart(@Url String url, @Part MultipartBody.Part file);

    /**
     * 以 Part 列表上传多个文件
     */
    @Multipart
    @POST()
    Observable<ResponseBody> uploadFileWithPartList(@Url String fileUrl, @Part List<MultipartBody.Part> partList);

    /**
     * 以 PartMap 上传多个文件
     */
    @Multipart
    @POST()
    Observable<ResponseBody> uploadFlieWithPartMap(@Url String fileUrl, @PartMap Map<String, RequestBody> partMap);

    /**
     * 以 RequestBody 直接上传
     */
    @POST()
    Observable<ResponseBody> uploadFile(@Url String url, @Body RequestBody reqBody);
}
