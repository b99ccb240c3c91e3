/*
 * Builds upload object keys as prefix/yymmdd/ plus nine characters from StringUtil.randomString,
 * then "_a" and an extension, using the device's current date. The File overload takes the
 * extension from StringUtil.getFileExtension on the file name.
 */
package com.evsato.android.module.function.network.avatar;

import android.text.format.Time;

import com.evsato.android.component.util.StringUtil;

import java.io.File;

public class UploadKeys {
    public static String buildKey(String prefix, String ext) {
        Time currentDT = new Time();
        currentDT.setToNow();
        String dateName = currentDT.format("%y%m%d");
        String index = StringUtil.randomString(9);
        return String.format("%s/%s/%s", prefix, dateName, index) + "_a" + ext;
    }

    public static String buildKey(String prefix, File file) {
        String name = file.getName();
        String ext = StringUtil.getFileExtension(name);
        return buildKey(prefix, ext);
    }
}
