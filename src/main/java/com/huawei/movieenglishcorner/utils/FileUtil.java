/*
 * The app's file helpers. Directories are created on demand under the app-specific external files
 * directory, or the internal files directory when that is unavailable, while the home-page caches
 * sit in internal storage as Gson JSON in UTF-8. Copy, zip and the picked-image copy all stream
 * through one 8 KB buffer loop. Failures are logged, passed to a callback or turned into an early
 * return, except in createLogFile and zip, which throw IOException.
 */
package com.huawei.movieenglishcorner.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.google.gson.Gson;
import com.huawei.baselibrary.Utils.LogUtil;
import com.huawei.movieenglishcorner.MovieEnglishCornerApplication;
import com.huawei.movieenglishcorner.http.HttpRequestCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * 文件工具
 * New file (stands in for the missing FileUtil): the app's directories (root, log, temp), the
 * home-page caches as Gson files, copy, zip, delete and the path of a picked image.
 */
public class FileUtil {
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private static Context getContext() {
        return MovieEnglishCornerApplication.getInstance();
    }

    private static File getRootDir() {
        // getExternalFilesDir returns null when shared storage is not available.
        File root = getContext().getExternalFilesDir(null);
        if (root == null) {
            root = getContext().getFilesDir();
        }
        return root;
    }

    private static File mkdirs(File dir) {
        // The result of mkdirs is not checked; dir is returned either way.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * 应用根目录下的子目录（不存在则创建），不带结尾分隔符
     */
    public static String getAppRootPath(String dirName) {
        return mkdirs(new File(getRootDir(), dirName)).getAbsolutePath();
    }

    public static File createLocalLogDir() {
        return mkdirs(new File(getRootDir(), "log"));
    }

    public static File createTempDir() {
        return mkdirs(new File(getRootDir(), "temp"));
    }

    /**
     * 当天的日志文件
     */
    public static File createLogFile() throws IOException {
        // One file per day, named by yyyyMMdd; later calls on the same day return the same file.
        String name = "log_" + new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()) + ".txt";
        File file = new File(createLocalLogDir(), name);
        if (!file.exists()) {
            file.createNewFile();
        }
        return file;
    }

    /**
     * 首页数据以 Gson 写入缓存文件
     */
    public static void saveHomeDataCache(String fileName, Object data) {
        // Always the internal files directory, whatever getRootDir picks; each save replaces the
        // whole file.
        File file = new File(getContext().getFilesDir(), fileName);
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), UTF_8)) {
            writer.write(new Gson().toJson(data));
        } catch (IOException e) {
            LogUtil.e("saveHomeDataCache " + fileName + ": " + e.getMessage());
        }
    }

    /**
     * 读取首页缓存，文件不存在或无法解析时为 null
     */
    public static Object getHomeDataCache(String fileName, Type type) {
        File file = new File(getContext().getFilesDir(), fileName);
        if (!file.exists()) {
            return null;
        }
        try (Reader reader = new InputStreamReader(new FileInputStream(file), UTF_8)) {
            // Catching Exception also turns malformed JSON into null; callers cast the result to
            // the type they passed.
            return new Gson().fromJson(reader, type);
        } catch (Exception e) {
            LogUtil.e("getHomeDataCache " + fileName + ": " + e.getMessage());
            return null;
        }
    }

    /**
     * 把文件复制到目录下（同名），完成后回调目标路径
     */
    public static void copyFile(String srcPath, String dirPath, HttpRequestCallback<Object> callback) {
        File src = new File(srcPath);
        // The copy keeps the source name inside dirPath and overwrites a file already there.
        File dest = new File(mkdirs(new File(dirPath)), src.getName());
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dest)) {
            copy(in, out);
            // The callback runs on the calling thread: onSuccess with the absolute path or onError
            // with the IOException, then onFinish in both cases.
            if (callback != null) {
                callback.onSuccess(dest.getAbsolutePath());
            }
        } catch (IOException e) {
            if (callback != null) {
                callback.onError(e);
            }
        } finally {
            if (callback != null) {
                callback.onFinish();
            }
        }
    }

    /**
     * 把目录下的文件压缩为 zipPath
     */
    public static void zip(String dirPath, String zipPath) throws IOException {
        File dir = new File(dirPath);
        // Entries are named relative to dirPath; files of subfolders get "sub/" prefixes built by
        // the recursion, e.g. "a/b/file.txt".
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipPath))) {
            addToZip(out, dir, "");
        }
    }

    private static void addToZip(ZipOutputStream out, File dir, String prefix) throws IOException {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                addToZip(out, file, prefix + file.getName() + "/");
            } else {
                out.putNextEntry(new ZipEntry(prefix + file.getName()));
                try (InputStream in = new FileInputStream(file)) {
                    copy(in, out);
                }
                out.closeEntry();
            }
        }
    }

    /**
     * 删除目录下的文件（不含子目录）
     */
    public static void delFiles(String dirPath) {
        // listFiles is null when dirPath is missing or not a directory, so nothing happens.
        File[] files = new File(dirPath).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isFile()) {
                file.delete();
            }
        }
    }

    /**
     * 删除目录下的全部文件和子目录
     */
    public static void delAllFile(String dirPath) {
        File[] files = new File(dirPath).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // A subdirectory is emptied first, since File.delete fails on a non-empty
                // directory; dirPath itself is kept.
                delAllFile(file.getAbsolutePath());
            }
            file.delete();
        }
    }

    /**
     * 选中图片的文件路径；拿不到路径时复制到缓存目录
     */
    public static String getRealPathFromURI(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A file URI already holds the path.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        // Content URIs: a null cursor, no row, a missing column or a null value falls through to
        // copying the content.
        String[] projection = {MediaStore.Images.Media.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (index >= 0 && !cursor.isNull(index)) {
                    return cursor.getString(index);
                }
            }
        } catch (Exception e) {
            LogUtil.e("getRealPathFromURI " + e.getMessage());
        }
        // Fallback: copy the content to cache/image under a name from the current millis and
        // return that path.
        File dest = new File(mkdirs(new File(context.getCacheDir(), "image")), "img_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(dest)) {
            // With no stream the URI's own path is returned, as it is on any failure below.
            if (in == null) {
                return uri.getPath();
            }
            copy(in, out);
            return dest.getAbsolutePath();
        } catch (Exception e) {
            LogUtil.e("getRealPathFromURI " + e.getMessage());
            return uri.getPath();
        }
    }

    /**
     * Reads until -1 and closes nothing; callers own both streams.
     */
    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
    }
}
