package cn.telrinex.libs.app.common;

import java.io.File;

/**
 * File helpers.
 */
public class FileUtils {

    private FileUtils() {
    }

    /**
     * Deletes the file, or the directory with everything in it. Null or missing: nothing happens.
     */
    public static void deleteRecursive(File file) {
        com.blankj.utilcode.util.FileUtils.delete(file);
    }
}
