/*
 * Reports an image download's result: the file, or the failure.
 */
package cn.selvolix.customlib.tool.imageloader.progress;

import java.io.File;

public interface ImageDownLoadCallBack {

    void onSuccess(File file);

    void onFail(Throwable e);
}
