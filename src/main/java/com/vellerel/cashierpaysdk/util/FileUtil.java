/*
 * Holds a single helper that makes a directory tree when it does not exist yet.
 */
package com.vellerel.cashierpaysdk.util;

import java.io.File;

public class FileUtil {

    /**
     * Makes the folder, with its parents, where it is missing.
     */
    public static void createFileDirectory(File file) {
        if (!file.exists()) {
            file.mkdirs();
        }
    }
}
