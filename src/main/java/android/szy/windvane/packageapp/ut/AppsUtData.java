/*
 * Collects timing, counts and error details for one whole run of the packaged-app update, and
 * reports them as a single user-tracking event with id 15305. StartUt clears the previous run and
 * stamps both start times. UpdateUtDataSucc or UpdateUtDataError then fills in the end or error
 * fields and commits the event. The four Format helpers read the current field values, so every
 * field must be set before a commit call.
 */
package android.szy.windvane.packageapp.ut;

import android.szy.windvane.monitor.UserTrackUtil;
import android.szy.windvane.packageapp.zipapp.ConfigManager;
import android.szy.windvane.util.TaoLog;

import java.util.Locale;

public class AppsUtData {
    String TAG = "PackageApp-AppsUtData";

    int enventId = 15305;
    String enventType = "ALL_APP";

    public long appsConfigTime_start=0;			//用于记录下载总的时间
    public long appsConfigTime_end=0;

    public long updateTime_start=0;			//用于记录更新时间
    public long updateTime_end=0;

    public int isSuccess =0;			//标记更新是否成功
    public int finishCount=0;		//标记更新的成功个数
    public int failedCount =0;		//标记更新的失败个数


    public int errorType=0;			// 错误类型
    public String errorMessage ="";		//错误信息

    /**
     * Resets first so that counts and error text from an earlier run do not leak into this one;
     * both phases share the same start time.
     */
    public void StartUt(long start){
        reSetUtData();//重置UT数据
        appsConfigTime_start =start;
        updateTime_start = start;
    }


    //更新成功率UT数据
    public void UpdateUtDataSucc(long end){
        updateTime_end=end;
        // Setting isSuccess before the commit is what makes FormatUtArg2 report elapsed time
        // instead of zero.
        this.isSuccess = 1;
        UserTrackUtil.commitEvent(enventId,FormatUtArg1(), FormatUtArg2(),FormatUtArg3(),FormatUtArgs());

        // The logged counts come from the global config returned by ConfigManager, not from this
        // object's own fields.
        TaoLog.d(TAG,"["+enventType+"]failed count:["+ConfigManager.getLocGlobalConfig().failedCount+"]success count:["+ConfigManager.getLocGlobalConfig().finishCount+"]");
        TaoLog.d(TAG,"["+enventType+"]("+FormatUtArg2()+")");

    }

    //更新成功率UT数据
    public void UpdateUtDataError(int type,String message){
        // isSuccess is left as it was, so after a plain failure the time argument reads "0".
        this.errorType =type;
        this.errorMessage=message;
        UserTrackUtil.commitEvent(enventId,FormatUtArg1(), FormatUtArg2(),FormatUtArg3(),FormatUtArgs());
        TaoLog.d(TAG,"["+enventType+"]failed count:["+ConfigManager.getLocGlobalConfig().failedCount+"]success count:["+ConfigManager.getLocGlobalConfig().finishCount+"]");
    }

    private String FormatUtArg1(){
        // For example, 3 finished plus 1 failed gives "4".
        return String.format(Locale.getDefault(), "%d", finishCount+failedCount);
    }
    private String FormatUtArg2(){
        long totleTime =0;
        long configTime=0;
        long updateTime=0;
        // For example, a start of 1000, appsConfigTime_end of 1500 and updateTime_end of 4000 give
        // 500 + 3000 = "3500".
        if(isSuccess==1){   //任务成功才上传时间
            configTime=appsConfigTime_end - appsConfigTime_start;
            updateTime=updateTime_end - updateTime_start;
            totleTime=configTime+updateTime;
        }
        return String.format(Locale.getDefault(), "%d", totleTime);
    }
    private String FormatUtArg3(){
        return String.format(Locale.getDefault(), "%d", finishCount);
    }
    private String[] FormatUtArgs(){
        long downloadTime=appsConfigTime_end-appsConfigTime_start;
        String[] utArgs = new String[1];
        // Produces a single string such as {downloadTime=500,errorType=0,errorMessage=}.
        utArgs[0] = "{" + "downloadTime="+downloadTime +  "," + "errorType="+errorType +  "," + "errorMessage="+errorMessage +"}";
        return utArgs;

    }
    private void reSetUtData(){
        appsConfigTime_start=0;			//用于记录下载总的时间
        appsConfigTime_end=0;

        updateTime_start=0;			//用于记录更新时间
        updateTime_end=0;

        isSuccess =0;			//标记更新是否成功
        finishCount=0;		//标记更新的成功个数
        failedCount =0;		//标记更新的失败个数

        errorType=0;			// 错误类型
        errorMessage ="";		//错误信息
    }
}
