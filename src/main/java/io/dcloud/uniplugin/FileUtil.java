/*
 * Recursive helpers on java.io.File: one sizes a file or a whole tree and formats it with a
 * readable unit, the other deletes a tree depth-first.
 */
package io.dcloud.uniplugin;

import android.os.Environment;

import java.io.File;
import java.text.DecimalFormat;

public class FileUtil {

    /**
     * 外部存储根目录，以 "/" 结尾
     */
    public static String getSdcardPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
    }

    /**
     * 文件或整个目录的大小，按合适的单位（B、KB、MB、GB）返回
     */
    public static String getAutoFileOrFilesSize(String filePath) {
        long size = getSize(new File(filePath));
        DecimalFormat df = new DecimalFormat("0.00");
        // The thresholds are binary: 1023 bytes gives "1023B" and 1536 gives "1.50KB".
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return df.format(size / 1024.0) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return df.format(size / (1024.0 * 1024)) + "MB";
        }
        return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }

    private static long getSize(File file) {
        // listFiles returns null for a plain file and for a missing or unreadable path, so those
        // count as their length, which is 0 for a missing path.
        File[] children = file.listFiles();
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += getSize(child);
        }
        return size;
    }

    /**
     * 删除目录及其中的全部内容
     */
    public static void deleteDir(String path) {
        delete(new File(path));
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        // Children are removed first, because File.delete removes a directory only when it is
        // empty.
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        // The boolean that delete returns is ignored, so a failure passes without notice.
        file.delete();
    }
}
