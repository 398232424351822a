/*
 * Builds the app's local directory paths and does small file writes and moves. Every directory
 * getter starts from getBaseLocalLocation, which picks external or internal app storage, then
 * appends BASE_DIR and a sub-directory name. The getters other than getImageCachePathByApp create
 * that directory on the way through makeDirPath. The save and move methods make parent directories
 * themselves and close their streams through close. An IOException is logged with MCLogUtil and
 * reported as false rather than thrown.
 */
package com.brasanix.forum.android.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The app's local directories (image, audio and download caches) and small file operations.
 * Directory paths end with FS so a file name can be appended directly.
 */
public class MCLibIOUtil {

    /**
     * On Android this is "/", so every path built below uses forward slashes.
     */
    public static final String FS = File.separator;

    /**
     * Begins and ends with the separator, because getBaseLocalLocation returns no trailing one;
     * base "/d/files" plus BASE_DIR plus IMAGE_CACHE_DIR gives
     * "/d/files/brasanix/forum/imageCache/".
     */
    private static final String BASE_DIR = FS + "brasanix" + FS + "forum" + FS;
    private static final String IMAGE_CACHE_DIR = "imageCache" + FS;
    private static final String AUDIO_CACHE_DIR = "audioCache" + FS;
    private static final String DOWN_DIR = "download" + FS;
    private static final String CACHE_DIR = "cache" + FS;

    /**
     * The app's external files directory when external storage is mounted, otherwise its internal
     * files directory; without a trailing separator.
     */
    public static String getBaseLocalLocation(Context context) {
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = context.getExternalFilesDir(null);
        }
        // getExternalFilesDir can return null even while the state reads mounted, so a null from
        // either branch falls back to internal storage.
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath();
    }

    /**
     * The image cache directory, not created here.
     */
    public static String getImageCachePathByApp(Context context) {
        return getBaseLocalLocation(context) + BASE_DIR + IMAGE_CACHE_DIR;
    }

    /**
     * Same path as getImageCachePathByApp, but the directory is made when missing.
     */
    public static String getImageCachePath(Context context) {
        return makeDirPath(getImageCachePathByApp(context));
    }

    public static String getAudioCachePath(Context context) {
        return makeDirPath(getBaseLocalLocation(context) + BASE_DIR + AUDIO_CACHE_DIR);
    }

    public static String getDownPath(Context context) {
        return makeDirPath(getBaseLocalLocation(context) + BASE_DIR + DOWN_DIR);
    }

    public static String getCachePath(Context context) {
        return makeDirPath(getBaseLocalLocation(context) + BASE_DIR + CACHE_DIR);
    }

    /**
     * A directory of that name under the cache directory, created when missing.
     */
    public static String createDirInCache(Context context, String dirName) {
        // The name gets a trailing separator so file names can be appended; "thumbs" gives the
        // cache path plus "thumbs/".
        return makeDirPath(getCachePath(context) + dirName + FS);
    }

    /**
     * The path is returned whether or not makeDirs succeeded.
     */
    private static String makeDirPath(String path) {
        if (!isDirExist(path)) {
            makeDirs(path);
        }
        return path;
    }

    public static boolean isDirExist(String path) {
        File file = new File(path);
        return file.exists() && file.isDirectory();
    }

    public static boolean makeDirs(String path) {
        File file = new File(path);
        // mkdirs returns false when the directory already exists, so the isDirectory check counts
        // an existing directory as success.
        return file.mkdirs() || file.isDirectory();
    }

    /**
     * Null data or path returns false without touching the disk; an existing file is overwritten
     * from the start.
     */
    public static boolean saveFile(byte[] data, String path) {
        if (data == null || path == null) {
            return false;
        }
        File file = new File(path);
        // getParentFile is null for a bare relative name; if mkdirs fails, the FileOutputStream
        // below throws and false comes back.
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(data);
            out.flush();
            return true;
        } catch (IOException e) {
            MCLogUtil.e("MCLibIOUtil", "saveFile " + e);
            return false;
        } finally {
            close(out);
        }
    }

    /**
     * Writes the bitmap to dirPath + fileName, creating the directories on the way.
     */
    public static boolean saveImageFile(Context context, Bitmap bitmap,
            Bitmap.CompressFormat format, String fileName, String dirPath) {
        if (bitmap == null || bitmap.isRecycled()) {
            return false;
        }
        // dirPath must end with the separator, as the directory getters' paths do, since the two
        // strings are joined directly.
        File file = new File(dirPath + fileName);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Quality 100 means no lossy reduction for JPEG; the result is false when the bitmap
            // could not be encoded.
            boolean ok = bitmap.compress(format, 100, out);
            out.flush();
            return ok;
        } catch (IOException e) {
            MCLogUtil.e("MCLibIOUtil", "saveImageFile " + e);
            return false;
        } finally {
            close(out);
        }
    }

    /**
     * Moves a file by renaming it, or by copying and deleting when the rename fails.
     */
    public static boolean moveFile(String srcPath, String destPath) {
        if (srcPath == null || destPath == null) {
            return false;
        }
        File src = new File(srcPath);
        if (!src.exists()) {
            return false;
        }
        File dest = new File(destPath);
        if (dest.getParentFile() != null) {
            dest.getParentFile().mkdirs();
        }
        // The target is deleted first so the rename is not blocked by an existing file.
        if (dest.exists()) {
            dest.delete();
        }
        if (src.renameTo(dest)) {
            return true;
        }
        // renameTo fails across file systems, such as internal and external storage; the copy
        // handles that case, and the source's deletion result is not checked.
        if (copyFile(src, dest)) {
            src.delete();
            return true;
        }
        return false;
    }

    private static boolean copyFile(File src, File dest) {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(src);
            out = new FileOutputStream(dest);
            byte[] buffer = new byte[8192];
            int len;
            // read returns -1 at end of stream, which ends the loop.
            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
            out.flush();
            return true;
        } catch (IOException e) {
            MCLogUtil.e("MCLibIOUtil", "copyFile " + e);
            return false;
        } finally {
            // close swallows its own exception, so the output stream is still closed when closing
            // the input fails.
            close(in);
            close(out);
        }
    }

    /**
     * Adds the picture file to the system's image gallery under the given name.
     */
    public static boolean addToSysGallery(Context context, String filePath, String fileName) {
        if (filePath == null || !new File(filePath).exists()) {
            return false;
        }
        try {
            // Decoded here and inserted as a bitmap: a file that is no picture is refused.
            Bitmap bitmap = BitmapFactory.decodeFile(filePath);
            if (bitmap == null) {
                return false;
            }
            String url = MediaStore.Images.Media.insertImage(context.getContentResolver(),
                    bitmap, fileName, fileName);
            // insertImage returns the new entry's URI as a string, or null when the insert failed.
            return url != null;
        } catch (Exception e) {
            MCLogUtil.e("MCLibIOUtil", "addToSysGallery " + e);
            return false;
        }
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // nothing left to do
            }
        }
    }
}
