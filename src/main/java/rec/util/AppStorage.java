/*
 * Fixed paths under external storage, built once when the class loads: a root folder and its
 * image-cache subfolder.
 */
package rec.util;

import android.os.Environment;

import java.io.File;

/**
 * 应用在存储卡上的目录。
 */
public class AppStorage {

    public static final String ROOT_DIR = Environment.getExternalStorageDirectory().getPath() + File.separator + "mglife";

    public static final String IMAGE_CACHE_DIR = ROOT_DIR + File.separator + "image";
}
