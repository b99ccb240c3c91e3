/*
 * Persists an object with Java serialization to online_params.txt in a given directory and reads
 * string parameters back from it. Saving happens on a new background thread, while every parameter
 * lookup reads the file synchronously on the caller's thread. The static params field holds only
 * the map from the most recent read.
 */
package com.evsato.android.module.function.params;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Map;

public class OnlineParams {
    private static Map<String, String> params;

    /**
     * Returns before the write finishes, so a read started right after may still see the old file.
     * The file is overwritten as a whole. If t isn't Serializable, the write fails with an
     * IOException that is only printed.
     */
    public static void saveParams(final String dir, final Object t) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = new File(dir + "/online_params.txt");
                FileOutputStream fos = null;
                try {
                    fos = new FileOutputStream(file);
                    ObjectOutputStream objOs = new ObjectOutputStream(fos);
                    objOs.writeObject(t);
                    objOs.flush();
                    objOs.close();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }).start();
    }

    /**
     * Returns null when the file is missing or unreadable, or holds a class unknown to this
     * process; the error is only printed.
     */
    public static Object loadParams(String dir) {
        File file = new File(dir + "/online_params.txt");
        FileInputStream fis = null;
        ObjectInputStream ois = null;
        Object obj = null;
        try {
            fis = new FileInputStream(file);
            ois = new ObjectInputStream(fis);
            obj = ois.readObject();
            ois.close();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return obj;
    }

    /**
     * Reads the file afresh on each call. A missing file and a missing tag both give "": with
     * {"k":"v"} saved, tag k returns v and tag x returns "".
     */
    public static String getParam(String dir, String tag) {
        params = (Map<String, String>) loadParams(dir);
        if(params != null) {
            return params.get(tag) == null ? "" : params.get(tag);
        } else {
            return "";
        }
    }

    /**
     * The same lookup, but the default replaces "" for a missing file or tag. A stored value is
     * returned even if it is empty.
     */
    public static String getParamOrDefault(String dir, String tag, String defaultValue) {
        params = (Map<String, String>) loadParams(dir);
        if(params != null) {
            return params.get(tag) == null ? defaultValue : params.get(tag);
        } else {
            return defaultValue;
        }
    }
}
