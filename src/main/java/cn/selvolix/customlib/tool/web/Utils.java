/*
 * Builds the parts of a multipart upload: the params map becomes plain form fields, and the given
 * file is appended as the last part.
 */
package cn.selvolix.customlib.tool.web;

import cn.selvolix.customlib.support.CloudApi;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 网络请求工具
 */
public class Utils {

    /**
     * 创建上传用的 Part 列表：每个参数一个表单字段（null 值与路径占位参数除外），文件放在 "file" 字段。
     * callBack is taken for the request's type only; progress is not reported for uploads.
     */
    public static <T> List<MultipartBody.Part> createMutipartBody(HashMap<String, Object> maps, File file, CommonResponseCallBack<T> callBack) {
        List<MultipartBody.Part> parts = new ArrayList<>();
        if (maps != null) {
            for (Map.Entry<String, Object> entry : maps.entrySet()) {
                // Null values are skipped rather than sent as the text "null", and the placeholder
                // key is never sent as a field.
                if (entry.getValue() == null || CloudApi.PLACE_HOLDER.equals(entry.getKey())) {
                    continue;
                }
                // Each value is sent as its String.valueOf text, e.g. Integer 3 becomes "3".
                parts.add(MultipartBody.Part.createFormData(entry.getKey(), String.valueOf(entry.getValue())));
            }
        }
        RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        // The field name is "file" and the file's own name is used, e.g. /cache/a.jpg is sent as
        // a.jpg; the content is typed as raw bytes whatever the file holds.
        parts.add(MultipartBody.Part.createFormData("file", file.getName(), fileBody));
        return parts;
    }
}
