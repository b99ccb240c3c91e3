package com.evsato.android.module.function.upgrade.cache;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 安装包缓存: the downloaded apk in the public Downloads directory.
 */
public class ApkFileCache extends BaseFileCache {
    private String mCacheLocalPath;

    public ApkFileCache(Context context, String url, String versionName) {
        super(context, url, versionName);
    }

    @Override
    protected void parseCache(File file) {
        mCacheLocalPath = file.getAbsolutePath();
    }

    /**
     * The path found by the last successful findCache, else null.
     */
    public String getCacheLocalPath() {
        return mCacheLocalPath;
    }

    @Override
    public String getCacheDir() {
        return Environment.DIRECTORY_DOWNLOADS;
    }
}
