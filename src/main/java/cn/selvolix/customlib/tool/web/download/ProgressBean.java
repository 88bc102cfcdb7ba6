/*
 * Holds one progress report in three plain mutable fields behind getters and setters. Nothing here
 * checks the values, so callers must fill in the byte counts and the done flag themselves.
 */
package cn.selvolix.customlib.tool.web.download;

/**
 * 一次进度报告：已传字节数、总字节数（未知时 -1）、是否结束。
 */
public class ProgressBean {
    private long bytesRead;
    private long contentLength;
    private boolean done;

    public long getBytesRead() {
        return bytesRead;
    }

    public void setBytesRead(long bytesRead) {
        this.bytesRead = bytesRead;
    }

    public long getContentLength() {
        return contentLength;
    }

    public void setContentLength(long contentLength) {
        this.contentLength = contentLength;
    }

    public boolean isDone() {
        return done;
    }

    public void setDone(boolean done) {
        this.done = done;
    }
}
