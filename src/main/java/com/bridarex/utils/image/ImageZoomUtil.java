/*
 * Scales images with JpegCodec on a background looper thread and remembers, for each source path,
 * the path of its result. A caller polls getResultPath: a cached result whose file still exists is
 * returned, a missing or empty source comes back unchanged, and anything else is queued through
 * addTask and answered with null until a later call finds the result. The looper thread started by
 * the constructor handles WHAT_ADD_TASK by scaling into a randomly named file under
 * getResultCacheDir and recording the outcome with pushResult. A WHAT_RELEASE sent one second
 * later drops the codec once no task is in flight. Until that thread has assigned mHandler,
 * addTask and pushResult send nothing.
 */
package com.bridarex.utils.image;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.quatevex.common.utils.ImageUtils;
import com.ralrenia.JpegCodec;
import com.calvorix.log.JLog;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 图片缩放工具类
 *
 */
public class ImageZoomUtil {
    public static final String DIR_NAME = "uploadPicZoom";
    public static final int TIME_WAIT = 300;
    private static final int WHAT_RELEASE = 0;
    private static final int WHAT_ADD_TASK = 1;
    /**
     * Volatile so the double-checked lock in getInstance never hands another thread a reference to
     * a partly built instance.
     */
    private static volatile ImageZoomUtil self = null;
    private static String mResultCacheDir = null;
    /**
     * Maps source path to output path; after a failed scale the value is the source path itself,
     * so callers fall back to the original image.
     */
    private Map<String, String> mResult = Collections.synchronizedMap(new HashMap<String, String>());
    /**
     * Used as a set of the source paths being scaled right now; every value put into it is null.
     */
    private Map<String, Object> mTaskMap = Collections.synchronizedMap(new HashMap<String, Object>());
    private JpegCodec mJpegCodec = null;
    /**
     * Assigned on the CreateHandler thread, so it stays null for a short time after the
     * constructor returns.
     */
    private Handler mHandler = null;

    public static ImageZoomUtil getInstance() {
        if (null == self) {
            synchronized (ImageZoomUtil.class) {
                if (null == self) {
                    self = new ImageZoomUtil();
                }
            }
        }
        return self;
    }

    /**
     * 获取缩放图片的结果缓存文件夹目录,即外部存储目录下的 uploadPicZoom/
     *
     * @return
     */
    public static String getResultCacheDir() {
        if (TextUtils.isEmpty(mResultCacheDir)) {
            mResultCacheDir = Environment.getExternalStorageDirectory().toString() + File.separator + DIR_NAME + File.separator;
        }

        return mResultCacheDir;
    }

    public static void clearResult() {
        try {
            if (null != self) {
                self.mResult.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The constructor is public, so every new instance, not only the singleton, starts its own
     * looper thread, and that thread never quits its loop.
     */
    public ImageZoomUtil() {
        new CreateHandler().start();
    }

    /**
     * 结果入栈
     *
     * @param fromPath
     * @param toPath
     */
    public void pushResult(String fromPath, String toPath) {
        try {
            if (!TextUtils.isEmpty(fromPath) && !TextUtils.isEmpty(toPath)) {
                mResult.put(fromPath, toPath);
            }

            // Releasing only when no task is in flight keeps the codec alive between back-to-back
            // images; the handler checks emptiness again when the message fires.
            if (mTaskMap.isEmpty() && null != mHandler) {
                mHandler.sendEmptyMessageDelayed(WHAT_RELEASE, 1000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    class CreateHandler extends Thread {
        @Override
        public void run() {
            Looper.prepare(); //子线程默认没有Looper，创建Handler前需要手动创建
            mHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        if (msg.what == WHAT_RELEASE) {
                            // Drops any further release messages still queued, so one release runs
                            // per burst.
                            mHandler.removeMessages(WHAT_RELEASE);//从消息队列中无条件删除所有what属性为WHAT_RELEASE的消息
                            if (mTaskMap.isEmpty() && mJpegCodec != null) {//如果mTaskMap为空
                                mJpegCodec = null;//释放资源
                            }
                        } else if (WHAT_ADD_TASK == msg.what) {
                            String fromPath = (String) msg.obj;
                            // 不存在才执行,否则添加无意义
                            if (TextUtils.isEmpty(fromPath) || mTaskMap.containsKey(fromPath)) {
                                return;
                            }

                            // An existing result file means the work is already done; a result
                            // whose file was deleted falls through and is scaled again.
                            if (mResult.containsKey(fromPath)) {
                                String toPath = mResult.get(fromPath);
                                if (new File(toPath).exists()) {
                                    return;
                                }
                            }

                            if (mJpegCodec == null) {//构建
                                mJpegCodec = new JpegCodec();
                            }

                            String dir = getResultCacheDir();//获取缓存文件目录
                            try {
                                File d = new File(dir);
                                if (!d.exists()) {//如果缓存文件目录不存在，则创建
                                    d.mkdirs();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            String toPath = dir + UUID.randomUUID().toString();//随机获取一个目标文件路径

                            // Marks the path as in flight; the finally clears the mark even if
                            // scalePic throws, otherwise addTask would ignore that path from then
                            // on.
                            mTaskMap.put(fromPath, null);//放入待处理任务列表

                            JLog.d("5698", "压缩图片开始srcPath=" + fromPath);

                            int resu;
                            try {
                                resu = mJpegCodec.scalePic(fromPath, //执行压缩，并返回是否压缩成功
                                        toPath, ImageUtils.getExifRotationDegrees(fromPath), 1280);
                            } finally {
                                mTaskMap.remove(fromPath);//从待处理任务列表移除
                            }

                            JLog.d("5698", "压缩图片结束resu=" + resu);

                            // A positive return counts as success; on failure the source maps to
                            // itself, so getResultPath returns the original instead of queuing it
                            // again.
                            if (resu > 0) {
                                pushResult(fromPath, toPath);//压缩成功，返回新的压缩路径
                            } else {//压缩失败，返回原路径
                                pushResult(fromPath, fromPath);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    super.handleMessage(msg);
                }
            };

            Looper.loop();
            super.run();
        }
    }

    /**
     * 获取缩放结果,路径所指图片未压缩返回null,等待压缩后返回压缩图路径
     *
     * @param fromPath 源文件
     * @return 缩放结果路径
     */
    public String getResultPath(String fromPath) {
        try {
            if (mResult.containsKey(fromPath)) {//在目标散列表中检测是否有fromPath
                String toPath = mResult.get(fromPath);//如果有，查询key=fromPath的value值赋值给topath
                if (!TextUtils.isEmpty(toPath) && new File(toPath).exists()) {//判断topath存在,返回topath
                    return toPath;
                }
                mResult.remove(fromPath);//否则移除fromPath
            }

            // A null fromPath makes this constructor throw; the catch below then returns null, the
            // same answer as for a queued task.
            File file = new File(fromPath);
            if (TextUtils.isEmpty(fromPath) || !file.exists() || file.length() <= 0) {//判断fromPath不存在,则返回fromPath
                return fromPath;
            }

            addTask(fromPath);//添加任务
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null tells the caller the image is queued or being scaled and that it should ask again
        // later.
        return null;
    }

    /**
     * 添加压缩任务
     *
     * @param fromPath
     */
    public void addTask(String fromPath) {
        try {
            if (!mTaskMap.containsKey(fromPath) && null != mHandler) {//判断任务列表没有这个filePath，handle对象存在
                // Cancels a pending release so the codec built for the previous image is reused
                // for this one.
                mHandler.removeMessages(WHAT_RELEASE);//从消息队列中无条件删除所有what属性为WHAT_RELEASE的消息
                Message msg = new Message();
                msg.what = WHAT_ADD_TASK;
                msg.obj = fromPath;
                mHandler.sendMessage(msg);//向任务列表添加任务
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
