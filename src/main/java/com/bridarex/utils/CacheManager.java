/*
 * Measures and clears the app's caches through one shared instance. A background scan totals three
 * groups (files under the app's external storage folder, the video cache directory and chat media
 * originals) and records the external and video paths. Getters and clears start a scan when none
 * has run or the last began over CACHE_TIMEOUT ms ago, and getters return INVALID_SIZE while it
 * runs. Clears requested during a scan wait in pending flags until it ends; a clear deletes the
 * recorded paths on a worker thread and then notifies both SettingCleanActivity classes. Static
 * helpers wipe cookies, WebView data and the params cache.
 */
package com.bridarex.utils;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bridarex.R;
import com.bridarex.base.SBApplication;
import com.bridarex.chat.clean.SettingCleanActivity;
import com.bridarex.chat.util.ChatUtils;
import com.bridarex.db.ChatMediaCleaner;
import com.bridarex.parent.personal.inter.OnCacheComputerResultListener;
import com.quatevex.chat.message.MessageBean;
import com.quatevex.common.Core;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebStorage;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewDatabase;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class CacheManager
{
    /**
     * Sentinel that every size getter returns while a scan is in progress; callers must read it as
     * "not known yet", not as a size.
     */
    public static long INVALID_SIZE = -999;
    /**
     * Age in milliseconds, measured from lastCalcTime, after which the next getter or clear
     * request starts a fresh scan.
     */
    public static long CACHE_TIMEOUT = 30000;

    private static CacheManager instance = null;
    /**
     * Static, unlike the rest of the state, and set when a scan starts rather than when it ends.
     */
    private static long lastCalcTime = 0;

    /**
     * These two flags drive refreshCacheSizes: both false means no scan has run yet, calculating
     * means the totals are partial, and calculated means they are complete.
     */
    private boolean calculated = false;
    private boolean calculating = false;

    /**
     * Set in the CacheClearThread constructor and reset in onClearComplete, so a second clear of
     * the same kind is refused while one is running.
     */
    private boolean clearingExternal = false;
    private boolean clearingVideo = false;

    /**
     * Clear requests that arrived during a scan; notifyCalcComplete replays them once the file
     * lists are complete.
     */
    private boolean pendingClearExternal = false;
    private boolean pendingClearVideo = false;

    private long externalSize = 0;
    private long videoSize = 0;
    private long chatFileSize = 0;

    /**
     * Absolute paths found by the last scan. A clear deletes exactly these, so files created after
     * the scan are left alone.
     */
    private ArrayList<String> externalFiles = new ArrayList<>();
    private ArrayList<String> videoFiles = new ArrayList<>();
    private OnCacheComputerResultListener listener;

    /**
     * Lazily creates the single instance, taking the class lock only while the instance is still
     * null.
     */
    public static CacheManager getInstance()
    {
        if(instance != null)
        {
            return instance;
        }
        synchronized(CacheManager.class)
        {
            if(instance == null)
            {
                instance = new CacheManager();
            }
            return instance;
        }
    }

    /**
     * Each getter first calls refreshCacheSizes. The call that starts a scan sets calculating and
     * so returns INVALID_SIZE unless that scan has already finished; the totals then arrive
     * through the listener or a later call.
     */
    public long getTotalCacheSize()
    {
        refreshCacheSizes();
        if(calculating)
        {
            return INVALID_SIZE;
        }
        return externalSize + videoSize + chatFileSize;
    }

    public long getFileCacheSize()
    {
        refreshCacheSizes();
        if(calculating)
        {
            return INVALID_SIZE;
        }
        return externalSize + videoSize;
    }

    public long getExternalCacheSize()
    {
        refreshCacheSizes();
        if(calculating)
        {
            return INVALID_SIZE;
        }
        return externalSize;
    }

    public long getVideoCacheSize()
    {
        refreshCacheSizes();
        if(calculating)
        {
            return INVALID_SIZE;
        }
        return videoSize;
    }

    public long getChatFileSize()
    {
        refreshCacheSizes();
        if(calculating)
        {
            return INVALID_SIZE;
        }
        // removeChatFileSize can push the total below zero, so it is clamped here: 100 minus a
        // removal of 150 leaves -50, which is reported as 0.
        return chatFileSize > 0 ? chatFileSize : 0;
    }

    /**
     * If the refresh started a scan, or one is already running, the request is parked and replayed
     * by notifyCalcComplete, because externalFiles is still being filled. If an external clear is
     * already running, the request is dropped.
     */
    public synchronized void clearExternalCache()
    {
        refreshCacheSizes();
        if(calculating)
        {
            pendingClearExternal = true;
        }
        else if(!clearingExternal)
        {
            new CacheClearThread(true).start();
        }
    }

    /**
     * Follows the same flow as clearExternalCache, using the video list and pendingClearVideo.
     */
    public synchronized void clearVideoCache()
    {
        refreshCacheSizes();
        if(calculating)
        {
            pendingClearVideo = true;
        }
        else if(!clearingVideo)
        {
            new CacheClearThread(false).start();
        }
    }

    /**
     * Removes all cookies held by the SDK's CookieManager and pushes the change out: with flush on
     * Lollipop and later, and with CookieSyncManager.sync before that. Any Throwable is printed
     * and ignored.
     */
    public static void clearCookies(Context context)
    {
        try
        {
            CookieSyncManager.createInstance(context);
            CookieManager.getInstance().removeAllCookie();
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            {
                CookieManager.getInstance().flush();
            }
            else
            {
                CookieSyncManager.createInstance(context);
                CookieSyncManager.getInstance().sync();
            }
        }
        catch(Throwable e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Clears saved passwords, HTTP auth credentials and form data from the WebView database;
     * failures are printed and ignored.
     */
    public static void clearWebViewData(Context context)
    {
        try
        {
            WebViewDatabase db = WebViewDatabase.getInstance(context);
            db.clearUsernamePassword();
            db.clearHttpAuthUsernamePassword();
            db.clearFormData();
        }
        catch(Throwable e)
        {
            e.printStackTrace();
        }
    }

    public static void clearWebDatabases(Context context)
    {
        try
        {
            context.deleteDatabase("");
            context.deleteDatabase("");
        }
        catch(Throwable e)
        {
            e.printStackTrace();
        }
    }

    /**
     * The clients are detached and JavaScript is turned off first, so the page can no longer call
     * back into the app. Clearing the cache, form data, history, web storage, cookies and params
     * cache follows, and any Throwable ends the sequence at that step.
     */
    public static void clearWebView(WebView webView)
    {
        try
        {
            // 一些重要的清除工作
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.getSettings().setJavaScriptEnabled(false);

            // 清除一些缓存
            webView.clearCache(true);
            // 清除自动完成填充的表单数据
            webView.clearFormData();
            webView.clearHistory();
            WebStorage.getInstance().deleteAllData(); // H5缓存
            CookieSyncManager.createInstance(webView.getContext());
            CookieManager.getInstance().removeAllCookie(); // cookie
            clearParamsCache();

        }
        catch(Throwable e)
        {
            e.printStackTrace();
        }
    }

    public static void clearParamsCache()
    {
        Core.getInstance().getParamsCacheManager("").clear();
    }

    /**
     * Either side of the test starts a scan. For example, with the last start at 0 ms, a call at
     * 31000 ms gives 31000 > 30000, so the totals and lists are rebuilt; a call at 20000 ms after
     * the scan has finished returns at once. The totals are zeroed first because the scan only
     * adds to them.
     */
    private synchronized void refreshCacheSizes()
    {
        // recalculate when never calculated, or when the last calculation is older than the timeout
        if((!calculated && !calculating) || (System.currentTimeMillis() - lastCalcTime) > CACHE_TIMEOUT)
        {
            calculating = true;
            calculated = false;
            lastCalcTime = System.currentTimeMillis();
            externalSize = 0;
            videoSize = 0;
            chatFileSize = 0;
            externalFiles.clear();
            videoFiles.clear();

            new CacheSizeThread().start();
        }
    }

    /**
     * Adjusts the chat total after a chat file is removed elsewhere, but only over a completed
     * scan, since a running scan's total is still partial. Zero or negative sizes are ignored.
     */
    public void removeChatFileSize(long fileSize)
    {
        if(fileSize > 0 && !calculating && calculated)
        {
            chatFileSize -= fileSize;
        }
    }

    /**
     * Runs one full scan in order: the app folder, the video cache directory, the chat media list,
     * and then notifyCalcComplete. That last step runs on this worker thread, so the listener and
     * both activities are called off the main thread.
     */
    class CacheSizeThread extends Thread
    {

        @Override
        public void run() {
            try {
                File dir = new File(Environment.getExternalStorageDirectory() + File.separator + SBApplication.getInstance().getString(R.string.app_name_en));
                File[] files = dir.listFiles();
                if (files != null) {
                    for (File file : files) {
                        try {
                            // The uploadPicZoom folder and the chat storage root are skipped. If
                            // the name checks throw, the entry is still scanned.
                            if (file.isDirectory()) {
                                if (file.getName().equals("uploadPicZoom")) {
                                    continue;
                                }
                                if (ChatUtils.getStorageRootFileName().equals(file.getName())) {
                                    continue;
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        scanFile(file, true);
                    }
                }
                // Entries here start in the video group, but scanFile may move the children of
                // subdirectories into the external group.
                File mediaDir = com.videocache.StorageUtils.getIndividualCacheDirectory(SBApplication.getInstance());
                if (mediaDir.exists()) {
                    File[] mediaFiles = mediaDir.listFiles();
                    if (mediaFiles != null) {
                        for (File file : mediaFiles) {
                            scanFile(file, false);
                        }
                    }
                }
                ArrayList<MessageBean> messages = ChatMediaCleaner.getAllMedia();
                // Several media messages can share one original file, so each path is counted
                // once: two messages pointing at the same 2 MB file add 2 MB, not 4. Chat files
                // are only sized, never recorded for deletion.
                Set<String> set = new HashSet<>();
                if (messages != null) {
                    String original;
                    for (MessageBean messageBean : messages) {
                        original = messageBean.getOriginal();
                        if (TextUtils.isEmpty(original)) {
                            continue;
                        }
                        if (set.contains(original)) {
                            continue;
                        }
                        File file = new File(original);
                        if (file.exists()) {
                            chatFileSize += file.length();
                        }
                        set.add(original);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // If completion handling throws, calculating is still cleared, so the getters cannot
            // be left returning INVALID_SIZE.
            try {
                notifyCalcComplete();
            } catch (Exception e) {
                calculating = false;
                e.printStackTrace();
            }
            super.run();
        }

        /**
         * The isExternal flag only decides where a plain file is counted; each directory
         * re-decides for its children. A path containing "ideo" sends its children to the video
         * group, and any other directory sends them to the external group, even inside the video
         * cache. A listing that returns null throws inside the try, so that subtree is skipped.
         */
        private void scanFile(File file, boolean isExternal) {
            try {


                int index;
                if (file.isFile())
                {
                    if (isExternal)
                    {
                        externalSize += file.length();
                        externalFiles.add(file.getAbsolutePath());
                    }
                    else
                    {
                        videoSize += file.length();
                        videoFiles.add(file.getAbsolutePath());
                    }
                }
                else if (file.isDirectory() && file.getAbsolutePath().contains("ideo"))
                {
                    File[] files = file.listFiles();
                    for (index = 0; index < files.length; index++)
                    {
                        scanFile(files[index], false);
                    }
                }
                else
                {
                    File[] files = file.listFiles();
                    for (index = 0; index < files.length; index++)
                    {
                        scanFile(files[index], true);
                    }
                }

            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }
    }

    /**
     * The flags flip before the listener runs, so a getter called from the listener returns the
     * new totals instead of INVALID_SIZE or a new scan. Pending clears run last; their refresh
     * finds a fresh scan (unless it took longer than CACHE_TIMEOUT) and starts the clear thread
     * straight away.
     */
    private void notifyCalcComplete()
    {
        calculating = false;
        calculated = true;
        if(listener != null)
            listener.onCacheResult(externalSize, videoSize, chatFileSize);
        SettingCleanActivity.onGetCacheComplete();
        com.bridarex.SettingCleanActivity.onGetCacheComplete();
        if(pendingClearExternal)
        {
            pendingClearExternal = false;
            clearExternalCache();
        }
        if(pendingClearVideo)
        {
            pendingClearVideo = false;
            clearVideoCache();
        }
    }

    /**
     * Deletes one group's recorded paths. The constructor runs on the caller's thread, inside the
     * synchronized clear method, so the clearing flag is set before start and a repeated request
     * is refused.
     */
    class CacheClearThread extends Thread
    {
        private boolean external;

        public CacheClearThread(boolean external)
        {
            if(external)
            {
                clearingExternal = true;
            }
            else
            {
                clearingVideo = true;
            }
            this.external = external;
        }

        @Override
        public void run()
        {
            try
            {
                if(external)
                {
                    // Glide requires clearDiskCache to run on a background thread, which this
                    // thread provides.
                    Glide.get(SBApplication.getInstance()).clearDiskCache();
                    if(externalFiles != null)
                    {
                        // A failed delete only prints its trace, and the loop moves on to the next
                        // path.
                        for(String path : externalFiles)
                        {
                            try
                            {
                                new File(path).delete();
                            }
                            catch(Exception ex)
                            {
                                ex.printStackTrace();
                            }
                        }
                    }
                }
                else
                {
                    if(videoFiles != null)
                    {
                        for(String path : videoFiles)
                        {
                            try
                            {
                                new File(path).delete();
                            }
                            catch(Exception ex)
                            {
                                ex.printStackTrace();
                            }
                        }
                    }
                }

            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            onClearComplete(external);
            super.run();
        }
    }

    /**
     * Runs on the clear thread. It zeroes the group's size and empties its list without rechecking
     * the disk, then notifies both SettingCleanActivity classes.
     */
    private void onClearComplete(boolean external)
    {
        if(external)
        {
            clearingExternal = false;
            externalSize = 0;
            externalFiles.clear();
        }
        else
        {
            clearingVideo = false;
            videoSize = 0;
            videoFiles.clear();
        }
        SettingCleanActivity.onClearCacheComplete();
        com.bridarex.SettingCleanActivity.onClearCacheComplete();
    }

    /**
     * Only one listener is held, so setting another replaces it. It is called from the scan
     * thread.
     */
    public void setOnCacheComputerResultListener(OnCacheComputerResultListener listener)
    {
        this.listener = listener;
    }

    public OnCacheComputerResultListener getOnCacheComputerResultListener()
    {
        return listener;
    }
}
