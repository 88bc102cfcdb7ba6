/*
 * Callback taking bytes read so far, the total content length and a finished flag.
 */
package cn.selvolix.customlib.tool.web.download;

public interface ProgressListener {
    void onProgress(long bytesRead, long contentLength, boolean done);
}
