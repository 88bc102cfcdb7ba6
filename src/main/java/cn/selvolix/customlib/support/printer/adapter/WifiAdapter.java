/*
 * PrintManager calls onLayout and then onWrite on this adapter. onLayout describes the output from
 * the file's name alone, without opening it, and onWrite copies the file's bytes straight into the
 * descriptor the framework supplies. The only state is the file path, which is read again on each
 * call, so the file has to stay in place until printing ends.
 */
package cn.selvolix.customlib.support.printer.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Hands a downloaded pdf file to the system print framework (printers on the network, save as
 * pdf). The file is passed through unchanged. The context is not needed for that.
 */
public class WifiAdapter extends PrintDocumentAdapter {

    private final String mFilePath;

    public WifiAdapter(Context context, String filePath) {
        mFilePath = filePath;
    }

    @Override
    public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes,
                         CancellationSignal cancellationSignal, LayoutResultCallback callback, Bundle extras) {
        if (cancellationSignal != null && cancellationSignal.isCanceled()) {
            callback.onLayoutCancelled();
            return;
        }
        // The job is named after the last path segment, e.g. /cache/order.pdf gives order.pdf; the
        // page count is left unknown because the pdf is never parsed.
        PrintDocumentInfo info = new PrintDocumentInfo.Builder(new File(mFilePath).getName())
                .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
                .setPageCount(PrintDocumentInfo.PAGE_COUNT_UNKNOWN)
                .build();
        // A change is reported whenever the print options differ from the previous ones, so the
        // framework asks for the content again.
        callback.onLayoutFinished(info, !newAttributes.equals(oldAttributes));
    }

    @Override
    public void onWrite(PageRange[] pages, ParcelFileDescriptor destination,
                        CancellationSignal cancellationSignal, WriteResultCallback callback) {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(mFilePath);
            out = new FileOutputStream(destination.getFileDescriptor());
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                // Cancellation is checked between 8 KB chunks, so a cancel stops the copy within
                // one chunk, and the streams are still closed in finally.
                if (cancellationSignal != null && cancellationSignal.isCanceled()) {
                    callback.onWriteCancelled();
                    return;
                }
                out.write(buffer, 0, len);
            }
            // The requested pages are ignored: on success the whole file has been copied, and it
            // is reported as all pages.
            callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
        } catch (IOException e) {
            callback.onWriteFailed(e.getMessage());
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException ignored) {
            }
        }
    }
}
