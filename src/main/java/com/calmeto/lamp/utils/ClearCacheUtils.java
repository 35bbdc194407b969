/*
 * Measures and clears the app's caches. getTotalCacheSize adds up the internal cache directory
 * and, when external storage is mounted, the external cache directory, then turns the byte total
 * into a short B/KB/MB/GB/TB string. clearAllCache deletes those same directories recursively and,
 * below API 29, also deletes files whose names end in "jpg" from a SmartLamp folder at the
 * external storage root. Both public methods catch and print exceptions, so callers get a fallback
 * value instead of an exception.
 */
package com.calmeto.lamp.utils;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FilenameFilter;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ClearCacheUtils {
    private final static String TAG = "ClearCacheUtils";
    /**
     * Returned for a null context and for any total under 1024 bytes, so a small cache is shown as
     * zero.
     */
    public static final String NORMAL_SIZE = "0B";

    public static String getTotalCacheSize(Context context) {
        long cacheSize = 0;
        if (context == null) {
            return NORMAL_SIZE;
        }
        try {
            cacheSize = getFolderSize(context.getCacheDir());
            Log.e(TAG, "clear cache >>getCacheDir " + cacheSize);
            // The external cache is counted only while storage is mounted. A null external
            // directory hits a NullPointerException inside getFolderSize, which that method
            // catches, so it adds 0.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                cacheSize += getFolderSize(context.getExternalCacheDir());
                Log.e(TAG, "clear cache >>getExternalCacheDir " + cacheSize);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getFormatSize(cacheSize);
    }

    /**
     * The result is true when at least one cache directory was fully deleted. A null context
     * throws inside the try and is caught, so false is returned.
     */
    public static boolean clearAllCache(Context context) {
        boolean cacheDelete = false;
        boolean appDelete = false;
        boolean fileDelete = false;
        try {
            cacheDelete = deleteDir(context.getCacheDir());
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                appDelete = deleteDir(context.getExternalCacheDir());
            }
            // The shared SmartLamp folder is cleaned only below API 29 (Android 10).
            if (Build.VERSION.SDK_INT < 29) {
                deleteFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cacheDelete || appDelete || fileDelete;
    }

    /**
     * Works depth first: every child is deleted before its parent, and the first failure returns
     * false at once, so part of the tree can remain. A null dir counts as success, and a plain
     * file is deleted directly.
     */
    private static boolean deleteDir(File dir) throws Exception {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            if (children != null) {
                for (String child : children) {
                    boolean success = deleteDir(new File(dir, child));
                    if (!success) {
                        return false;
                    }
                }
            }
        }
        return dir == null || dir.delete();
    }

    /**
     * Android 10 以下配置
     */
    private static void deleteFile() {
        try {
            File folder = new File(Environment.getExternalStorageDirectory(), "/SmartLamp/");
            if (folder.exists() && folder.isDirectory()) {
                // Only the folder's top-level entries are checked, with no recursion. The suffix
                // test is a plain endsWith("jpg"), so "a.jpg" matches and so does any name that
                // merely ends in those letters.
                File[] cacheFiles = folder.listFiles(new DeleteFileFilter(false, "jpg"));
                if (cacheFiles != null && cacheFiles.length > 0) {
                    for (File file : cacheFiles) {
                        // The result of delete is ignored, so files that cannot be removed stay
                        // without any error.
                        if (file.isFile() && file.exists()) {
                            file.delete();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Filters names with plain startsWith or endsWith on mRegEx. No regular expression is applied.
     */
    static class DeleteFileFilter implements FilenameFilter {
        private boolean isPrefix;
        private String mRegEx;

        DeleteFileFilter(boolean isPrefix, @NonNull String s) {
            this.isPrefix = isPrefix;
            mRegEx = s;
        }

        @Override
        public boolean accept(File dir, String name) {
            if (isPrefix) {
                return name.startsWith(mRegEx);
            } else {
                return name.endsWith(mRegEx);
            }
        }
    }

    /**
     * Walks the tree with a work list instead of recursion. Each pass goes backwards over the
     * list: a directory is removed and its children are appended, and a file adds its length and
     * is removed. Going backwards keeps the lower, unvisited indices valid, because removal only
     * shifts higher entries and appends land at the end; new entries are handled on the next while
     * pass.
     */
    private static long getFolderSize(File dir) {
        long size = 0;
        try {
            // A plain file reports its own length. A null dir throws here and is caught, which
            // gives 0.
            if (!dir.isDirectory()) {
                size += dir.length();
                return size;
            }
            File[] currentFiles = dir.listFiles();
            // listFiles returns null for an unreadable directory or an I/O error, and that is
            // counted as 0 bytes.
            if (currentFiles == null) {
                return 0;
            }
            List<File> fileList = new ArrayList<>(Arrays.asList(currentFiles));
            while (!fileList.isEmpty()) {
                for (int i = fileList.size() - 1; i >= 0; i--) {
                    File file = fileList.get(i);
                    if (file.isDirectory()) {
                        File[] subFile = file.listFiles();
                        fileList.remove(i); // 从全部目录中移除当前目录
                        if (subFile != null) {
                            fileList.addAll(new ArrayList<>(Arrays.asList(subFile)));
                        }
                    } else {
                        size += file.length();
                        fileList.remove(i); // 从全部目录中移除当前文件
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * Steps up by 1024 per unit and rounds half-up to two places. For example, 1536 bytes gives
     * 1.5 KB, which is shown as "1.50KB", and 5242880 bytes gives "5.00MB". Going through
     * Double.toString makes BigDecimal start from the double's shortest decimal form.
     */
    private static String getFormatSize(double size) {
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return NORMAL_SIZE;
        }

        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
            return result1.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "KB";
        }

        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "MB";
        }

        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return result3.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "GB";
        }
        BigDecimal result4 = new BigDecimal(teraBytes);
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP)
                .toPlainString() + "TB";
    }
}
