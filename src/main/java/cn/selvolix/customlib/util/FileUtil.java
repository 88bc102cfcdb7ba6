package cn.selvolix.customlib.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import cn.selvolix.customlib.BaseApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * App file locations and the file copies/saves the image and download code needs.
 * Files handed to other apps go through the FileProvider with authority
 * "&lt;package&gt;.fileprovider" (paths in res/xml/customlib_file_paths.xml).
 */
public class FileUtil {

    private static final String FILE_PROVIDER_SUFFIX = ".fileprovider";

    public static boolean hasSDCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean exists(File file) {
        return file != null && file.exists();
    }

    public static boolean deleteFile(File file) {
        return file != null && file.exists() && file.delete();
    }

    /**
     * The app's own download directory (no storage permission needed); created if missing.
     */
    public static File getLocalFileDir() {
        Context context = BaseApp.getContext();
        // Null when shared storage is unavailable; the download directory then falls back to
        // internal storage.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = new File(context.getFilesDir(), "download");
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * The app's own picture directory (camera shots, compressed images); created if missing.
     */
    public static File getAppSpecificPicDir(Context context) {
        // Null when shared storage is unavailable; the picture directory then falls back to
        // internal storage.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), "pictures");
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * A new (not yet created) file of that name in the app's picture directory.
     */
    public static File newFileInAs(Context context, String name) {
        // Only the directory is ensured; the file itself is neither created nor checked for an
        // existing one.
        return new File(getAppSpecificPicDir(context), name);
    }

    /**
     * Copies the content behind uri into target. False when the uri cannot be read.
     */
    public static boolean copyFileToAppSpecificDir(Context context, Uri uri, File target) {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            // Some providers return null instead of throwing; that is reported as unreadable.
            if (in == null) {
                return false;
            }
            // Any existing content of target is replaced, not appended to.
            out = new FileOutputStream(target);
            // Copying in 8 KB chunks keeps memory use the same whatever the file size.
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // close skips null streams, so the early return above leaves nothing open.
            close(in);
            close(out);
        }
    }

    /**
     * A file in the shared Pictures/&lt;app name&gt; directory with a time-based jpg name. Null when
     * external storage is not available.
     */
    public static File getExternalStoragePublicPicFile(Context context) {
        if (!hasSDCard()) {
            return null;
        }
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                AppUtil.getAppName(context));
        // From Android 10 the file is only a name; the image itself goes through MediaStore.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && !dir.exists()) {
            dir.mkdirs();
        }
        // Names come from the current millisecond, so two calls in the same millisecond get the
        // same file.
        return new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
    }

    /**
     * Creates a MediaStore image entry named like file under Pictures/&lt;app name&gt; and returns
     * its uri (Android 10+ replacement for writing to the shared directory).
     */
    public static Uri insertFileForQ(Context context, File file) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // RELATIVE_PATH only exists from Android 10, so older versions leave the column out.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.Media.RELATIVE_PATH,
                    Environment.DIRECTORY_PICTURES + File.separator + AppUtil.getAppName(context));
        }
        // Null when the entry cannot be created; callers must check.
        return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * Saves the bitmap as a jpg into the shared pictures through MediaStore (Android 10+),
     * named like file.
     */
    public static void addBitmap2External(Context context, Bitmap bitmap, File file) throws IOException {
        ContentResolver resolver = context.getContentResolver();
        Uri uri = insertFileForQ(context, file);
        // A failed insert becomes an IOException, so callers handle a single error type.
        if (uri == null) {
            throw new IOException("MediaStore insert failed for " + file.getName());
        }
        OutputStream out = null;
        try {
            out = resolver.openOutputStream(uri);
            if (out == null) {
                throw new IOException("cannot open " + uri);
            }
            // Quality 100 gives the largest jpg with the least compression loss.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } finally {
            close(out);
        }
    }

    /**
     * Writes the bitmap as a jpg into file.
     */
    public static void bitmap2File(Bitmap bitmap, File file) throws IOException {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } finally {
            close(out);
        }
    }

    /**
     * A content:// uri other apps may open. Falls back to a file:// uri when no FileProvider is
     * declared for this package.
     */
    public static Uri getUriForFile(Context context, File file) {
        try {
            // The authority must match the provider declared in the manifest. The exception is
            // also thrown when the file lies outside that provider's configured paths.
            return FileProvider.getUriForFile(context, context.getPackageName() + FILE_PROVIDER_SUFFIX, file);
        } catch (IllegalArgumentException e) {
            return Uri.fromFile(file);
        }
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                // Close errors are dropped so they never replace the caller's result or exception.
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
