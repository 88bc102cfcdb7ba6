package cn.selvolix.customlib.tool.web.response.callback;

import cn.selvolix.customlib.util.ToastUtil;

/**
 * 下载进度回调，所有方法都在主线程调用。
 */
public abstract class ProgressResponseCallBack {

    /**
     * @param progress    已完成的百分比 0-100
     * @param transferred 已读字节数
     * @param total       总字节数，未知时为 -1
     * @param finished    是否读完
     */
    public abstract void onProgress(float progress, long transferred, long total, boolean finished);

    /**
     * 下载失败；默认弹出提示。tag is the request (from ProgressInterceptor) or the url (from
     * DownloadSubscriber).
     */
    public void onExceptionCallBack(Object tag, Throwable e) {
        // Runs for every failure, including HTTP errors reported by ProgressInterceptor; an
        // override that skips super shows no toast.
        ToastUtil.toast("下载失败,请稍后重试");
    }
}
