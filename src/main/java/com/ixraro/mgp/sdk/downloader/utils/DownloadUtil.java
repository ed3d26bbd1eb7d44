/*
 * File, size and toast helpers of the downloader; getFilePath names where a download's APK is written.
 */
package com.ixraro.mgp.sdk.downloader.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.widget.Toast;

import com.ixraro.mgp.sdk.downloader.bean.DownloadAppInfo;

import java.io.File;

public class DownloadUtil {

    public static boolean isFileExist(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /** The package size, given in KB, as text such as "1.50 MB". */
    public static String getFormatSize(Context context, int sizeKb) {
        return Formatter.formatFileSize(context, sizeKb * 1024L);
    }

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /** The app's own download folder plus the last segment of the download URL. */
    public String getFilePath(Context context, DownloadAppInfo info) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_DOWNLOADS);
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String name = Uri.parse(info.getDownload_url()).getLastPathSegment();
        if (TextUtils.isEmpty(name)) {
            name = "update.apk";
        }
        return new File(dir, name).getPath();
    }
}
