package com.evsato.android.component.util;

import java.io.File;

public class FileSizeUtil {

    /**
     * Total size in bytes of a file, or of everything under a folder.
     */
    public static long getSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getSize(child);
            }
        }
        return size;
    }

    /**
     * Deletes the file or folder with everything under it and returns the bytes removed.
     */
    public static long deleteAndMeasure(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        long size = 0;
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    size += deleteAndMeasure(child);
                }
            }
        } else {
            size = file.length();
        }
        file.delete();
        return size;
    }
}
