/*
 * A process-wide holder built by the static onCreate, which replaces any earlier instance;
 * getInstance returns null until it has run. The constructor sets up LocalDisplay and loads the
 * asset typeface. getLogger returns null until initJlog has been called. The font size and the
 * MIUI flag are plain values that callers set and read. The image loader is static and created on
 * its first request.
 */
package com.quatevex.core.app;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;

import com.quatevex.core.log.DiskConfigs;
import com.quatevex.core.log.DiskStorage;
import com.quatevex.core.log.Logger;
import com.quatevex.core.photo.loader.GlideImageLoader;
import com.quatevex.core.photo.loader.ImageLoader;
import com.quatevex.core.util.LocalDisplay;
import com.quatevex.subscription.R;

import java.util.ArrayList;
import java.util.List;

public class Core {

    private Context mApplication;
    private static Core instance;

    private boolean maxThanMIUI8 = false;
    private Logger sLogger;
    private float fontSize = 0f;
    private static Typeface mTypeface;

    private static GlideImageLoader imageLoader;

    private Core(Context application) {
        this.mApplication = application;
        LocalDisplay.init(application);
        // The constructor sets the instance itself, and onCreate then assigns the same object
        // again.
        Core.instance = this;
        // The typeface is static, so every new Core reloads it from the asset.
        mTypeface = Typeface.createFromAsset(mApplication.getAssets(), "fonts/hyq.ttf");

    }

    public float getFontSize() {
        return fontSize;
    }

    public void setFontSize(float mFontSize) {
        this.fontSize = mFontSize;
    }

    public static void onCreate(Context app) {
        Core.instance = new Core(app);
    }

    /**
     * The disk log capacity is 1024 * 1024 * 20 = 20,971,520 bytes.
     */
    public void initJlog(boolean isDebug) {
        //init SDCard log
        DiskConfigs diskConfigs = DiskConfigs.Builder.newBuilder()
                .setCapacity(1024 * 1024 * 20)
                .build();
        // Only ERROR and WTF entries are written to the log file.
        List<String> logLevels = new ArrayList<>();
        logLevels.add("ERROR");
        logLevels.add("WTF");

        // The app name serves as the log tag and, with "_eLog" appended, as the log directory. The
        // zone offset is 8 hours in milliseconds, which is 28,800,000.
        sLogger = Logger.Builder.newBuilder(mApplication, mApplication.getString(R.string.app_name))
                .setDebug(isDebug) //配置日志开关
                .setLogDir(mApplication.getString(R.string.app_name) + "_eLog") //配置日志存储文件名
                .setLogPrefix("") //配置日志前缀
                .setLogSegment(24).setLogLevelsForFile(logLevels) //针对文件存储的日志级别
                .setZoneOffset(1000 * 60 * 60 * 8) //时区差
                .setTimeFormat("yyyy-MM-dd HH:mm:ss") //时间格式
                .setPackagedLevel(1) //调用栈的深度
                .setWriteToFile(true)
                .setStorage(new DiskStorage(diskConfigs))
                .build();

    }


    public Logger getLogger() {
        return sLogger;
    }

    public Typeface getCustomTypeFace() {
        if (mTypeface != null) {
            return mTypeface;
        } else {
            // Reloads the asset when the static typeface is null.
            mTypeface = Typeface.createFromAsset(mApplication.getAssets(), "fonts/hyq.ttf");
            return mTypeface;
        }
    }

    public static Core getInstance() {
        return instance;
    }

    public Context getContext() {
        return mApplication.getApplicationContext();
    }

    public Resources resources() {
        return getContext().getResources();
    }


    public static ImageLoader getImageLoader() {
        if (imageLoader == null) {
            // Built on first use with a null argument and then shared by every caller.
            imageLoader = new GlideImageLoader(null);
        }
        return imageLoader;
    }

    public boolean isMaxThanMIUI8() {
        return maxThanMIUI8;
    }

    public void setMaxThanMIUI8(boolean maxThanMIUI8) {
        this.maxThanMIUI8 = maxThanMIUI8;
    }
}
