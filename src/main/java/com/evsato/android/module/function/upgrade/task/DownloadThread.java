/*
 * Runs on its own thread to get the update APK, either from the file cache or through the system
 * DownloadManager. run first removes any unfinished download whose id was saved in ConfigStore. It
 * then checks ApkFileCache for a file keyed on the update URL and version, and reports a hit at
 * once through onDownloadOver. On a miss, download enqueues a request whose target is that same
 * cache file and saves the new id. The thread then becomes a Looper thread and blocks until the
 * completion receiver sees that id. The receiver unregisters itself, quits the looper so the
 * thread ends, and reports the path only if the download succeeded and the file is found.
 */
package com.evsato.android.module.function.upgrade.task;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.evsato.android.app.ConfigStore;
import com.evsato.android.component.util.LogUtils;
import com.evsato.android.module.function.upgrade.cache.ApkFileCache;
import com.evsato.android.module.function.upgrade.net.Upgrade;

/**
 * 下载线程
 */
public abstract class DownloadThread extends  Thread{

    private ApkFileCache cache;
    private long mDownloadId;
    private   DownloadManager mDownloadManager;
    private Context mContext;
    private Upgrade mResponse;
    /**
     * Written on this worker thread in download but read in onReceive, which runs on the thread
     * the receiver is registered for. volatile makes the write visible there.
     */
    private volatile Looper mLooper;

    public DownloadThread(Context context, Upgrade response){
        this.mContext = context;
        this.mResponse = response;
        mDownloadManager = (DownloadManager)mContext.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    @Override
    public void run() {
        String downLoadUrl = mResponse.getUpdate_url();
        long versionCode = mResponse.getCurrent_version();
        // An empty update URL ends the thread without calling onDownloadOver.
        if(!TextUtils.isEmpty(downLoadUrl)){

           // Must run before the cache lookup, because it loads mDownloadId from ConfigStore and
           // removes a stale entry.
           checkBadDownload();

            cache = new ApkFileCache(mContext, mResponse.getUpdate_url(), "" + (mResponse.getCurrent_version()));
            if (cache.findCache()) {
                onDownloadOver(cache.getCacheLocalPath());
            } else {
                try {
                    download(cache);
                } catch (Exception e) {
                    // An exception while enqueuing or registering is reported as a null path.
                    onDownloadOver(null);
                }
            }

        }
    }

    private void checkBadDownload() {
        mDownloadId = ConfigStore.getInstance(mContext).getUpgradeDownloadApkId(); //保留的下载ID
        // Zero means no download id has been saved.
        if(mDownloadId!=0) {
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(mDownloadId);
            Cursor cursor = mDownloadManager.query(query);
            if (cursor != null && cursor.moveToFirst()) {
                // Any status other than successful (pending, running, paused or failed) is
                // removed, so an earlier attempt cannot keep a half-written entry alive. A
                // successful entry is left, and its file can be found by the cache.
                if (DownloadManager.STATUS_SUCCESSFUL != cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))) {
                    mDownloadManager.remove(mDownloadId);
                    LogUtils.log("remove down");
                }
            }
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public class DownloadCompleteReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if(DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())){
                long completeDownloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
                // The filter catches every download completion on the device, so broadcasts for
                // other ids are ignored.
                if (completeDownloadId != mDownloadId) {
                    return;
                }
                // Unregistering and then quitting the looper lets Looper.loop in download return,
                // which ends run and the thread.
                mContext.getApplicationContext().unregisterReceiver(this);
                if (mLooper != null) {
                    mLooper.quit();
                }
                DownloadManager.Query query = new DownloadManager.Query();
                query.setFilterById(completeDownloadId);
                Cursor cursor = mDownloadManager.query(query);
                if(cursor != null && cursor.moveToFirst()){
                    if(DownloadManager.STATUS_SUCCESSFUL == cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))){
                        // A failed status, or a missing file, produces no onDownloadOver call.
                        if (cache.findCache()) {
                            onDownloadOver(cache.getCacheLocalPath());
                        }
                    }
                }
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }

    private void download(ApkFileCache cache) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(mResponse.getUpdate_url()));
        request.setTitle("LIFE更新");
        request.setDescription("下载apk");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        // The destination uses the same directory and file name as ApkFileCache, so findCache
        // finds the file after completion.
        request.setDestinationInExternalPublicDir(cache.getCacheDir(), cache.getCacheFileName());
        mDownloadId = mDownloadManager.enqueue(request);
        // Saved so that a later DownloadThread can remove this entry in checkBadDownload if it
        // never finished.
        ConfigStore.getInstance(mContext).setUpgradeDownloadApkId(mDownloadId);

        IntentFilter filter = new IntentFilter();
        filter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // Prepares a Looper on this worker thread, which the Toast below needs, and keeps the
        // thread alive in Looper.loop until the receiver calls quit.
        Looper.prepare();
        mLooper = Looper.myLooper();
        DownloadCompleteReceiver receiver = new DownloadCompleteReceiver();
        mContext.getApplicationContext().registerReceiver(receiver, filter);
        Toast.makeText(mContext,"正在下载最新安装包",Toast.LENGTH_LONG).show();
        Looper.loop();
    }

    protected abstract void onDownloadOver(String localPath);

    protected abstract void onPublish(long downloadBytes, long totalBytes);
}
