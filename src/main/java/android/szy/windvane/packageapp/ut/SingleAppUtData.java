/*
 * Records one app's update attempt and reports it as a user-tracking event with id 15303, labelled
 * by appNameandVersion. startUtData clears the old attempt and stores the start time, name and
 * update type. UpdateUtDataSucc or UpdateUtDataError then commits the event. Each also bumps the
 * success or failure counter on ConfigManager's global config, which is where run-wide totals
 * accumulate.
 */
package android.szy.windvane.packageapp.ut;

import android.szy.windvane.monitor.UserTrackUtil;
import android.szy.windvane.packageapp.zipapp.ConfigManager;
import android.szy.windvane.util.TaoLog;

import java.util.Locale;

public class SingleAppUtData {
    String TAG = "PackageApp-SingleAppUtData";

    int enventId = 15303;
    public String appNameandVersion;   //应用名和版本


    public long downloadTime_start = 0;			//用于记录下载开始的时间
    public long downloadTime_end = 0;	//记录下载和解压完成时间
    public long operateTime_end = 0;			//处理完成的时间


    public int isSuccess = 0;			//标记更新是否成功，1成功 0失败
    /**
     * Stored as given to startUtData and reported as updateType in the extra arguments.
     */
    public int updateTypeUt = 0;//更新类型

    public int errorType = 0;			//0代表成功，错误类型
    public String errorMessage = null;		//错误信息

    //记录更新开始的信息
    public void startUtData(long start, String name, int updateType) {
        reSetUtData();
        downloadTime_start = start;
        appNameandVersion = name;
        updateTypeUt = updateType;
    }

    //记录单个App更新成功的UT数据
    public void UpdateUtDataSucc(long operate) {
        operateTime_end = operate;
        this.isSuccess = 1;
        // Each single-app result adds one to the shared global counter, so calling this twice for
        // one app counts it twice.
        ConfigManager.getLocGlobalConfig().finishCount++;
        UserTrackUtil.commitEvent(enventId, appNameandVersion, FormatUtArg2(), FormatUtArg3(), FormatUtArgs());
        TaoLog.d(TAG, "[" + appNameandVersion + "]update Success time:" + FormatUtArg2() + ";total count:[" + ConfigManager.getLocGlobalConfig().finishCount + "]");
    }

    //记录单个App更新失败的UT数据
    public void UpdateUtDataError(int type, String message) {
        // isSuccess stays 0 here, so the third event argument reads "0".
        this.errorType = type;
        this.errorMessage = message;
        ConfigManager.getLocGlobalConfig().failedCount++;
        UserTrackUtil.commitEvent(enventId, appNameandVersion, FormatUtArg2(), FormatUtArg3(), FormatUtArgs());
        TaoLog.d(TAG, "[" + appNameandVersion + "]update failed error message" + FormatUtArgs()[0] + ";total count:[" + ConfigManager.getLocGlobalConfig().failedCount + "]");
    }

    private String FormatUtArg2() {
        long downloadTime = downloadTime_end - downloadTime_start;
        // The two phases sum to operateTime_end - downloadTime_start. For example, a start of
        // 1000, download end of 1800 and operate end of 2100 give 800 + 300 = "1100".
        long operateTime = operateTime_end - downloadTime_end;
        long totalTime = downloadTime + operateTime;
        return String.format(Locale.getDefault(), "%d", totalTime);
    }

    private String FormatUtArg3() {
        return String.format(Locale.getDefault(), "%d", isSuccess);
    }

    private String[] FormatUtArgs() {
        long downloadTime = downloadTime_end - downloadTime_start;
        String[] utArgs = new String[1];
        // Java string concatenation writes a null errorMessage as the text null.
        utArgs[0] = "{" + "downloadTime=" + downloadTime + "," + "updateType=" + updateTypeUt + "," + "errorType=" + errorType + "," + "errorMessage=" + errorMessage + "}";
        return utArgs;

    }

    /**
     * Called from startUtData so that no field from a previous attempt reaches the new event.
     */
    private void reSetUtData() {
        downloadTime_start = 0;			//用于记录下载开始的时间
        downloadTime_end = 0;	//记录下载和解压完成时间
        operateTime_end = 0;			//处理完成的时间

        isSuccess = 0;			//标记更新是否成功
        updateTypeUt = 0;//更新类型

        errorType = 0;			//0代表成功，错误类型
        errorMessage = null;		//错误信息
    }
}
