/*
 * Records three startup timestamps: cold start, first welcome screen and successful auto-login.
 * Once all three are set, writeLog appends them as one line to a per-day log file on external
 * storage. The values live in a lazily created static instance that is shared for the life of the
 * process. Callers set the three values in any order and then call writeLog. The file write runs
 * on the ThreadPoolManager pool, so writeLog returns before the line is written.
 */
package com.bridarex.utils;

import android.os.Environment;
import android.util.Log;

import com.bridarex.pay.hybrid.util.ThreadPoolManager;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 功能：app启动时间统计记录
 */
public class AppStartCount {

    private static AppStartCount instance; //注意，不是单例，当app被强杀，再次被打开后，等价于打开一个新的对象

    private String MY_LOG_FILE_NAME = "Log.txt"; // 本地日志文件名称

    private SimpleDateFormat myLogSdf = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss");

    private SimpleDateFormat logfileFormat = new SimpleDateFormat("yyyy-MM-dd");

    private long lColdStartDt = 0; //冷启动时记录的时间

    private long lWelcomeDt = 0; //首次进入欢迎页时记录的时间

    private long lAutologinDt = 0; //登录成功时记录的时间

    public static AppStartCount getInstance() {
        if(instance == null) {
            instance = new AppStartCount();
        }
        return instance;
    }

    public void setlColdStartDt(long lColdStartDt){
        // A value is accepted only when the field is still 0 and the new value is positive; any
        // other call resets the field to 0. For example, 1000 stores 1000, a later 2000 gives 0,
        // and a further 3000 stores 3000 again.
        if(this.lColdStartDt == 0 && lColdStartDt > 0) {
            this.lColdStartDt = lColdStartDt;
        } else {
            this.lColdStartDt = 0;
        }
    }
    public void setlWelcomeDt(long lWelcomeDt){
        Log.i("5897", "T1:".concat(lWelcomeDt + ""));
        if(this.lWelcomeDt == 0 && lWelcomeDt > 0) {
            this.lWelcomeDt = lWelcomeDt;
        } else {
            this.lWelcomeDt = 0;
        }
    }
    public void setlAutologinDt(long lAutologinDt) {
        if(this.lAutologinDt == 0 && lAutologinDt > 0) {
            this.lAutologinDt = lAutologinDt;
        } else {
            this.lAutologinDt = 0;
        }
    }

    public void writeLog(String packageName, String version) {
        Log.i("5897", "T1:".concat(lColdStartDt + "").concat(",T2:")
                .concat(lWelcomeDt + "").concat(",T3:").concat(lAutologinDt+"。"));
        // A line is written only when all three timestamps are positive, so a reset timestamp
        // suppresses the write.
        if(lColdStartDt > 0 && lWelcomeDt > 0 && lAutologinDt > 0) {
            String tmp = "T1:".concat(lColdStartDt + "").concat(",T2:")
                    .concat(lWelcomeDt + "").concat(",T3:").concat(lAutologinDt+"。");
            writeInfoToFile("sartapp", tmp, packageName, version);
        }
    }

    private void writeInfoToFile(final String tag, final String text, final String packageName, final String version) {
            // The task captures tag, text, package name and version, so later changes to the
            // fields do not alter what is written.
            ThreadPoolManager.getInstance().runThread(new Runnable() {
                @Override
                public void run() {
                    // Locking on the shared formatter serializes pool tasks, because
                    // SimpleDateFormat is not thread-safe and appends to the same file must not
                    // interleave.
                    synchronized (logfileFormat) {
                        try {
                            Date nowtime = new Date();
                            String logfileSuffix = logfileFormat.format(nowtime);
                            // The file name is the day in yyyy-MM-dd, an underscore, the version,
                            // then "Log.txt", so each day and version gets its own file.
                            String curLogfileName = logfileSuffix + "_" + version + MY_LOG_FILE_NAME;
                            String needWriteMessage = myLogSdf.format(nowtime) + "    "
                                    + tag + "    " + text;
                            // 判断sd卡上的文件夹是否存在
                            String path = Environment.getExternalStorageDirectory().getPath() + File.separator + "ZtjyCount" + File.separator + packageName + File.separator;
                            File file_path = new File(path);
                            if (!file_path.exists()) {
                                // The result of mkdirs is not checked; if the directory still does
                                // not exist, the FileWriter below throws an IOException, which is
                                // caught and printed.
                                file_path.mkdirs();
                            }

                            // 将要写入的文件路径
                            File file = new File(path, curLogfileName);
                            FileWriter filerWriter = new FileWriter(file, true);// 后面这个参数代表是不是要接上文件中原来的数据，不进行覆盖
                            BufferedWriter bufWriter = new BufferedWriter(filerWriter);
                            try {
                                bufWriter.write(needWriteMessage);
                                bufWriter.newLine();// 换行
                                // Closing the BufferedWriter also closes the FileWriter, so the
                                // close in the finally block only matters when write throws.
                                bufWriter.close();
                            } finally {
                                filerWriter.close();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
    }
}
