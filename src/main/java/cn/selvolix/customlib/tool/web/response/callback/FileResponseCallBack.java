/*
 * Adds a target file name and a File-typed onSuccess to the progress callback. DownloadSubscriber
 * reads getFileName() while writing and calls onSuccess once the file is complete.
 */
package cn.selvolix.customlib.tool.web.response.callback;

import java.io.File;

/**
 * 文件下载回调：DownloadSubscriber 把响应写入 FileUtil.getLocalFileDir() 下的 fileName，
 * 写完后在主线程调用 onSuccess(url, file)。
 */
public abstract class FileResponseCallBack extends ProgressResponseCallBack {

    /**
     * 保存的文件名，同名文件会被覆盖
     */
    private final String mFileName;

    public FileResponseCallBack(String fileName) {
        mFileName = fileName;
    }

    public String getFileName() {
        return mFileName;
    }

    /**
     * 下载完成
     */
    public void onSuccess(Object tag, File response) {
    }
}
