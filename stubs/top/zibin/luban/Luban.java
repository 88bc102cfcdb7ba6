/**
 * Stand-in for Luban (not served): image compression. Files no larger than ignoreBy (KB) come back
 * as they are; larger ones are decoded at a reduced size (longest side at most 1920 px) and written
 * as JPEG into the target directory. A file that cannot be decoded as an image is copied there
 * unchanged.
 */
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Only the synchronous path is imitated: the public Luban builder can also take paths and URIs and
 * can compress off the calling thread through launch() with a listener. This stub has none of
 * these.
 */
public class Luban {

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private static final int MAX_SIDE = 1920;
        private static final int QUALITY = 75;

        private final Context mContext;
        private final List<File> mFiles = new ArrayList<>();
        private int mIgnoreByKb = 100;
        private String mTargetDir;

        Builder(Context context) {
            mContext = context;
        }

        public Builder load(File file) {
            mFiles.add(file);
            return this;
        }

        public Builder ignoreBy(int sizeKb) {
            mIgnoreByKb = sizeKb;
            return this;
        }

        public Builder setTargetDir(String targetDir) {
            mTargetDir = targetDir;
            return this;
        }

        /** Compresses every loaded file on the calling thread, in order. */
        public List<File> get() throws IOException {
            File dir = mTargetDir != null ? new File(mTargetDir) : new File(mContext.getCacheDir(), "luban");
            if (!dir.exists() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            List<File> results = new ArrayList<>();
            for (File file : mFiles) {
                results.add(compress(file, dir));
            }
            return results;
        }

        private File compress(File source, File dir) throws IOException {
            if (source == null || !source.isFile()) {
                throw new FileNotFoundException(String.valueOf(source));
            }
            if (source.length() <= mIgnoreByKb * 1024L) {
                return source;
            }
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(source.getAbsolutePath(), bounds);
            Bitmap bitmap = null;
            if (bounds.outWidth > 0 && bounds.outHeight > 0) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 1;
                // The sample size here only doubles until the longest side is at most 1920 px, and
                // JPEG quality is fixed at 75. The public library works out its own sample size
                // and quality by its own rule.
                while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_SIDE) {
                    options.inSampleSize *= 2;
                }
                bitmap = BitmapFactory.decodeFile(source.getAbsolutePath(), options);
            }
            if (bitmap == null) {
                String name = source.getName();
                int dot = name.lastIndexOf('.');
                File copy = File.createTempFile("luban_", dot >= 0 ? name.substring(dot) : null, dir);
                copy(source, copy);
                return copy;
            }
            File target = File.createTempFile("luban_", ".jpg", dir);
            OutputStream out = new FileOutputStream(target);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
            } finally {
                out.close();
                bitmap.recycle();
            }
            return target;
        }

        private static void copy(File from, File to) throws IOException {
            InputStream in = new FileInputStream(from);
            OutputStream out = new FileOutputStream(to);
            try {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } finally {
                in.close();
                out.close();
            }
        }
    }
}
