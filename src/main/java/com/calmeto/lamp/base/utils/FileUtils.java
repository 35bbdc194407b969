/*
 * Copies the content behind a Uri into a named file in a subdirectory of the app's external files
 * directory and returns that file. getImageByUri supplies the "image" subdirectory and a default
 * .jpg name. Null arguments, VersionUtils.isAndroid10() being true, and any copy failure all yield
 * null.
 */
package com.calmeto.lamp.base.utils;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtils {
    private static final String FILE_TYPE_IMAGE = "image"; //图像类型

    /**
     * 根据文件Uri获取文件
     *
     * @param activity  应用Activity容器
     * @param src       文件Uri
     * @param filedir   存储目录
     * @param imageName 文件名称
     * @return 文件对象
     */
    public static File getFileByUri(Activity activity, Uri src, String filedir, String imageName) {
        if (activity == null || src == null) {
            return null;
        }

        //Android10版本不支持
        if (VersionUtils.isAndroid10()) {
            return null;
        }

        File fileDir = activity.getExternalFilesDir(filedir);
        if (!fileDir.exists()) {
            // mkdir creates a single directory level.
            fileDir.mkdir();
        }

        InputStream is = null;
        FileOutputStream fos = null;
        try {
            File file = new File(fileDir.getAbsolutePath() + File.separator + imageName);

            is = activity.getContentResolver().openInputStream(src);
            // FileOutputStream truncates an existing file, so a repeated name overwrites the
            // earlier copy.
            fos = new FileOutputStream(file);
            // Copies in 1024-byte chunks until read returns -1.
            byte[] buffer = new byte[1024];

            while (true) {
                int len = is.read(buffer);

                if (-1 == len) {
                    break;
                }

                fos.write(buffer, 0, len);
            }
            // Closing here lets a failure on flush or close reach the catch and return null; the
            // finally block closes again, which closeQuietly tolerates.
            is.close();
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            closeQuietly(is);
            closeQuietly(fos);
        }

        // Refers to the same path as the file written above.
        return new File(fileDir, imageName);
    }

    /**
     * 根据图像Uri获取图像文件
     *
     * @param activity 应用Activity容器
     * @param src      图像Uri
     * @return 文件对象
     */
    public static File getImageByUri(Activity activity, Uri src, String imageName) {
        String fileName;

        if (TextUtils.isEmpty(imageName)) {
            // Without a name, the current time in milliseconds plus ".jpg" is used, so two calls
            // in the same millisecond share a name.
            fileName = (System.currentTimeMillis() + ".jpg");
        } else {
            fileName = (imageName);
        }

        File image = getFileByUri(activity, src, FILE_TYPE_IMAGE, fileName);

        return image;
    }

    /**
     * Swallows any IOException so that cleanup in a finally block cannot replace the method's
     * result.
     */
    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
