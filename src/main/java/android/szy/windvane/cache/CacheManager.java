package android.szy.windvane.cache;

import android.content.Context;
import android.szy.windvane.cache.config.CacheRuleParser;
import android.szy.windvane.connect.ConnectManager;
import android.szy.windvane.connect.HttpConnectListener;
import android.szy.windvane.connect.HttpResponse;
import android.szy.windvane.connect.api.ApiUrlManager;
import android.szy.windvane.file.FileManager;
import android.szy.windvane.util.TaoLog;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.Charset;

/**
 * The hybrid framework's offline resource cache: a directory (given or under the app's cache dir) of
 * at most cacheSize MB, filled from resource packages, and the cache rules fetched from the config
 * server.
 */
public class CacheManager {
    private static final String TAG = "CacheManager";
    private static CacheManager instance;

    private File cacheDir;
    private long maxBytes;
    private CacheRuleParser ruleParser;

    public static synchronized CacheManager getInstance() {
        if (instance == null) {
            instance = new CacheManager();
        }
        return instance;
    }

    public synchronized void init(Context context, String filesDir, int cacheSize) {
        File base = filesDir == null ? context.getCacheDir() : new File(filesDir);
        cacheDir = new File(base, "wvcache");
        cacheDir.mkdirs();
        maxBytes = cacheSize * 1024L * 1024L;
        ruleParser = new CacheRuleParser();
    }

    public File getCacheDir() {
        return cacheDir;
    }

    public long getMaxBytes() {
        return maxBytes;
    }

    /** Empties the cache directory. */
    public synchronized void clearCache(Context context) {
        if (cacheDir == null) {
            return;
        }
        File[] files = cacheDir.listFiles();
        if (files != null) {
            for (File file : files) {
                FileManager.deleteFile(file);
            }
        }
    }

    /** Unpacks a resource package from the app's assets into the cache. */
    public synchronized boolean unPackRes(Context context, String assetsPkgName) {
        if (cacheDir == null || assetsPkgName == null) {
            return false;
        }
        try {
            InputStream in = context.getAssets().open(assetsPkgName);
            return FileManager.unzip(in, cacheDir.getAbsolutePath());
        } catch (Exception e) {
            TaoLog.w(TAG, "unPackRes failed: " + assetsPkgName);
            return false;
        }
    }

    /** Fetches the cache rules again when they are out of date (sooner in express mode). */
    public void updateConfig(boolean expressMode) {
        if (ruleParser == null) {
            ruleParser = new CacheRuleParser();
        }
        if (!ruleParser.isNeedUpdate(expressMode)) {
            return;
        }
        ConnectManager.getInstance().connect(ApiUrlManager.getConfigUrl("cacherule.json", "1"),
                new HttpConnectListener<HttpResponse>() {
                    @Override
                    public void onFinish(HttpResponse response, int errorcode) {
                        if (response != null && response.getData() != null) {
                            ruleParser.saveConfigData(new String(response.getData(), Charset.forName("UTF-8")));
                        }
                    }
                });
    }
}
