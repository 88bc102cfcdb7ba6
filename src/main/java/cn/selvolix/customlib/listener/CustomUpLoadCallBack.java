/*
 * Upload callback: results come as ImageItem, failures by file name, and progress as current and
 * total counts plus a start flag.
 */
package cn.selvolix.customlib.listener;

import cn.selvolix.customlib.imagepick.bean.ImageItem;

public interface CustomUpLoadCallBack {
    void onUpLoadedDataCallBack(ImageItem dataContainer);
    void onUploadFail(String fileName);
    void onUploadProgress(int current, int total, boolean isStartUpload);
}
