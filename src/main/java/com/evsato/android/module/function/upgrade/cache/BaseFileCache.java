/*
 * Finds a previously downloaded APK on external storage for a given download URL and version name.
 * The file name is the MD5 of the URL joined with the version name, plus ".apk", so each URL and
 * version pair maps to one file. The directory comes from getCacheDir. findCache counts a file as
 * present only if it exists and is non-empty, and only then passes it to the subclass through
 * parseCache.
 */
package com.evsato.android.module.function.upgrade.cache;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.evsato.android.component.util.Md5Util;

import java.io.File;

/**
 * 文件缓存基类
 */
public abstract class BaseFileCache {
    private Context mContext;
    private String mVersionName; //版本名
    private String mUrl; //下载url

    public BaseFileCache(Context mContext, String url, String versionName) {
        this.mContext = mContext;
        this.mUrl = url;
        this.mVersionName = versionName;
    }

    /**
     * Returns false when no file can be built, when the file is missing, or when it has zero
     * length, so a zero-byte file is never parsed. When it returns true, parseCache has already
     * run on the file.
     */
    public boolean findCache() {
        File file = getCacheFile();
        if(file!=null) {
            if (file.exists() && file.length() > 0) {
                parseCache(file);
                return true;
            }
        }
        return false;
    }

    protected abstract void parseCache(File file);

    /**
     * Returns null only when getCacheFileName or the public-directory path is empty. Otherwise it
     * returns a File that may not exist yet.
     */
    public File getCacheFile() {
        File file = null;
        String fileName = getCacheFileName();
        if (!TextUtils.isEmpty(fileName)) {
            // The app files-dir path from getCacheDir is passed as the directory type, so the
            // cache is resolved under the external public directory named by that path.
            String path = Environment.getExternalStoragePublicDirectory(getCacheDir()).getAbsolutePath();
            if (!TextUtils.isEmpty(path)) {
                file = new File(path, fileName);
            }
        }
        return file;
    }

    public String getCacheFileName() {
        // Version name "12" and URL "u" give the hash of "u12" plus ".apk". A new version
        // therefore never matches an older cached file.
        return Md5Util.md5(mUrl + mVersionName) + ".apk";
    }

    public String getCacheDir() {
        return mContext==null? null:mContext.getFilesDir().getAbsolutePath();
    }

    /**
     * 判断sd卡是否可用
     */
    private boolean isSdcardInvailidate() {
        // Returns true when the external storage state is mounted.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

}
