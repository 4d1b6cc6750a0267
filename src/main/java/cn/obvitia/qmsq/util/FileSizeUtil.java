package cn.obvitia.qmsq.util;

import java.io.File;
import java.text.DecimalFormat;

/**
 * Size and removal of a file or folder tree, such as the cache folder.
 */
public class FileSizeUtil {

    /**
     * Size in bytes of a file, or of everything under a folder; 0 when the path does not exist.
     */
    public static long getAutoFileOrFilesSize(String path) {
        // A missing path, a plain file and a folder all go through the same recursive count.
        return getSize(new File(path));
    }

    private static long getSize(File file) {
        if (!file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null for a folder that cannot be read, so such a folder counts as 0
        // bytes.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getSize(child);
            }
        }
        return size;
    }

    /**
     * Readable size with two decimals, e.g. "1.50MB".
     */
    public static String FormetFileSize(long size) {
        DecimalFormat df = new DecimalFormat("0.00");
        // Each unit starts where the smaller one reaches 1024, e.g. 1536 bytes gives "1.50KB".
        if (size < 1024) {
            return df.format((double) size) + "B";
        } else if (size < 1024 * 1024) {
            return df.format((double) size / 1024) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            // 1024 * 1024 * 1024 = 1073741824 still fits in an int, so this bound does not
            // overflow.
            return df.format((double) size / (1024 * 1024)) + "MB";
        }
        return df.format((double) size / (1024 * 1024 * 1024)) + "GB";
    }

    /**
     * Deletes everything inside the folder; the folder itself stays.
     */
    public static void deleteDir(String path) {
        File[] children = new File(path).listFiles();
        if (children != null) {
            for (File child : children) {
                deleteAll(child);
            }
        }
    }

    private static void deleteAll(File file) {
        // Children go first because File.delete removes only an empty folder; for a plain file
        // listFiles returns null.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteAll(child);
            }
        }
        file.delete();
    }
}
