/*
 * Compresses images and videos for upload, using limits from a config bean read from the params
 * cache under "compress_config", or a default bean when none is cached. compressImage runs
 * synchronously. A small file is returned as is, or only rotated when it has an EXIF angle.
 * Otherwise it picks a target size and halves the quality until the output is under the size
 * limit. compressVideo and compressVideoWithEditor start a job on one of two lazily created editor
 * objects and poll it every 200 ms, sending progress to the listener. cancelCompress stops
 * whichever job is still running and deletes its partial output through the shared videoOutputPath
 * field.
 */
package com.bridarex.parent.home.upload;

import android.text.TextUtils;

import com.ralrenia.JpegCodec;
import com.ralrenia.VideoFilter;
import com.ralrenia.Videoedit;
import com.ralrenia.VideoeditQzrw;
import com.nanchen.compresshelper.CompressHelper;
import com.bridarex.base.params.AppParams;
import com.bridarex.parent.stat.AnalyticsReporter;
import com.bridarex.parent.bean.CompressConfigBean;
import com.bridarex.parent.home.upload.bean.FileBean;
import com.bridarex.parent.home.upload.inter.CompressFileListener;
import com.quatevex.common.Core;
import com.quatevex.common.utils.ImageUtils;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.MediaUtils;

import java.io.File;

/**
 * 文件压缩任务
 */
public class MediaCompressTask {

    /**
     * Created on first use by compressVideoWithEditor and reused by later calls; cancelCompress
     * checks it for an unfinished job.
     */
    private Videoedit videoEdit;
    /**
     * Created on first use by compressVideo and reused by later calls; cancelCompress checks it
     * for an unfinished job.
     */
    private VideoeditQzrw videoEditQzrw;

    /**
     * Output file of the current video job. It is volatile because cancelCompress clears it while
     * a compress method may be polling; a null value there makes the method report failure.
     */
    private volatile String videoOutputPath;

    /**
     * Size, quality and dimension limits for original pictures, reduced pictures and video; set by
     * loadConfig and never null after construction.
     */
    private CompressConfigBean compressConfig;

    public final String tag = "CompressFileTask";

    /**
     * Last progress value polled from a video job. It is shared by both video methods, and each
     * poll loop stops once it reaches 100.
     */
    private int progress=0;

    /**
     * Loads the config at construction so the compress methods can read limits without setup
     * calls.
     */
    public MediaCompressTask() {
        loadConfig();
    }

    private void loadConfig() {
        LogUtil.error(tag, "初始化压缩配置参数");
        // The null default means an empty cache yields null, which the next check replaces with a
        // new CompressConfigBean.
        compressConfig = AppParams.getInstance().getParamsCache().getObject("compress_config", CompressConfigBean.class, null);
        if (compressConfig == null) {
            compressConfig = new CompressConfigBean();
        }
    }

    /**
     * 去本地压缩图片
     */
    public FileBean compressImage(FileBean bean) {
        // A missing bean or path is reported to analytics, and the method returns null without
        // touching any file.
        if (bean == null || TextUtils.isEmpty(bean.getOriginalPath())) {
            AnalyticsReporter.report("U_CompressFileError", "压缩图片原文件路径为空");
            return null;
        }

        if (compressConfig == null) {
            loadConfig();
        }

        int originMinKb = compressConfig.getOriginPicParam().getMinFileSize();
        // The coefficient is a fraction scaled to a 0–100 quality and truncated, so 0.75 becomes
        // 75.
        int originQuality = (int) (compressConfig.getOriginPicParam().getCoefficient() * 100);
        int originMaxSize = compressConfig.getOriginPicParam().getMaxFileSzie();

        int compressMinKb = compressConfig.getReducePicParam().getMinFileSize();
        int compressWidth = compressConfig.getReducePicParam().getMaxWidth();
        int compressHeight = compressConfig.getReducePicParam().getMaxHeight();

        int compressMinWidth = compressConfig.getReducePicParam().getMinWidth();
        int compressMinHeight = compressConfig.getReducePicParam().getMinHeight();

        int compressQuality = (int) (compressConfig.getReducePicParam().getCoefficient() * 100);
        int compressMaxSize = compressConfig.getReducePicParam().getMaxFileSzie();

        String imagePath = bean.getOriginalPath();
        // The size is in KB and is compared with the min and max limits; it is overwritten after
        // each compression attempt.
        long imageKBSize = UploadTaskUtils.getFileSizeKb(imagePath);

        LogUtil.error(tag, "---------------------------------------------------------------------------------");
        LogUtil.info(tag, "开始压缩() 原图最小值=" + originMinKb + "   原图最大值=" + originMaxSize + "   原图压缩系数=" + originQuality);
        LogUtil.info(tag, "开始压缩() 非原图最小值=" + compressMinKb + "   非原图最大值=" + compressMaxSize + "  非原图压缩系数=" + compressQuality);
        LogUtil.info(tag, "开始压缩() 原图路径=" + bean.getOriginalPath() + "   【原图大小=" + imageKBSize + "kb】   是否是原图压缩=" + (!bean.isCompress()));
        String mimeType = ImageUtils.getImageMimeType(bean.getOriginalPath());
        LogUtil.info(tag, "开始压缩() 图片格式=" + mimeType);
        // Index 0 is the width and index 1 is the height, as used in every size rule below.
        int[] imageSize = ImageUtils.getImageSize(bean.getOriginalPath());
        File mediaFile = null;
        // Outputs go to an upload/pictrue media directory, named by the current time so repeated
        // calls do not collide.
        String compressDir = MediaUtils.getMediaDir(File.separator + "upload" + File.separator + "pictrue" + File.separator) + File.separator;
        String compressName = System.currentTimeMillis() + "_ztjy";
        String jpegPath = compressDir + compressName + ".jpeg";
        // The EXIF rotation is passed to the JPEG codec, or to rotateAndCompress for small files,
        // so the output is upright.
        int degree = ImageUtils.getExifRotationDegrees(bean.getOriginalPath());
        boolean isCompressSucc = true;
        LogUtil.info(tag, "开始压缩() 原图宽=" + imageSize[0] + "   原图高=" + imageSize[1] + "   偏转角=" + degree);

        // isCompress true selects the reduced-picture rules; false means an original picture, as
        // the log above shows.
        if (bean.isCompress()) {
            //压缩非原图
            //低于多少KB不压缩
            if (imageKBSize <= compressMinKb) {
                //设置压缩后的图片宽高
                bean.setWidth(imageSize[0]);
                bean.setHeight(imageSize[1]);

                LogUtil.info(tag, "非原图小于" + compressMinKb + "KB不压缩");
                if (degree == 0) {
                    bean.setCompressPath(imagePath);
                } else {
                    // rotateAndCompress returns the path it wrote. If that file exists it becomes
                    // the upload file and is measured again, since a rotation may change width and
                    // height; otherwise the unrotated original is uploaded.
                    jpegPath = UploadTaskUtils.rotateAndCompress(imagePath, degree, jpegPath);
                    if (UploadTaskUtils.fileExists(jpegPath)) {
                        bean.setCompressPath(jpegPath);
                       int[] ims= ImageUtils.getImageSize(jpegPath);
                        LogUtil.info(tag, "非原图旋转后 宽 = " + ims[0] + " 高 = " + ims[1]);
                        bean.setWidth(ims[0]);
                        bean.setHeight(ims[1]);
                    } else {
                        bean.setCompressPath(imagePath);
                        LogUtil.error(tag, "非原图旋转偏转角失败上传原文件  " + jpegPath);
                    }
                }
                return bean;
            }

            JpegCodec jpegCodec = new JpegCodec();

            //指定压缩的宽高
            int tempW = compressWidth, tempH = compressHeight;
            // Very wide, short images and very tall, narrow images keep their full size, because
            // scaling them to the max box would shrink the short side below its minimum.
            if (imageSize[0] > compressWidth && imageSize[1] <= compressMinHeight) {
                //第一种情况：超过最大宽，并且高不大于最小高
                tempW = imageSize[0];
                tempH = imageSize[1];
            } else if (imageSize[0] <= compressMinWidth && imageSize[1] > compressHeight) {
                //第二种情况：超过最大高，并且宽不大于最小宽
                tempW = imageSize[0];
                tempH = imageSize[1];
            } else if (imageSize[0] > imageSize[1]) {
                //横屏情况
                if (imageSize[0] > compressWidth) {
                    // Landscape: the height is scaled in proportion to fit the max width. For
                    // example, with max width 1280 and min height 400, a 4000x1000 image gives
                    // tempHH 1280*1000/4000=320, which is below 400.
                    int tempHH = compressWidth * imageSize[1] / imageSize[0];
                    if (tempHH < compressMinHeight) {
                        // The width is scaled up so the height can be raised to the minimum while
                        // keeping the ratio; in that example tempW=1280*400/320=1600 and
                        // tempH=400.
                        tempW = compressWidth * compressMinHeight / tempHH;
                        tempH = compressMinHeight;
                    } else {
                        tempW = compressWidth;
                        tempH = tempHH;
                    }
                } else {
                    //宽不超过最大宽
                    tempW = imageSize[0];
                    tempH = imageSize[1];
                }
            } else {
                //竖屏情况
                if (imageSize[1] > compressHeight) {
                    // Portrait or square: the width is scaled to fit the max height. For example,
                    // with max height 1280 and min width 400, a 1000x4000 image gives tempW 320,
                    // so the next branch sets tempH=400*1280/320=1600 and tempW=400.
                    tempW = compressHeight * imageSize[0] / imageSize[1];
                    if (tempW < compressMinWidth) {
                        tempH = compressMinWidth * compressHeight / tempW;
                        tempW = compressMinWidth;
                    } else {
                        tempH = compressHeight;
                    }
                } else {
                    //高不超过最大高
                    tempW = imageSize[0];
                    tempH = imageSize[1];
                }
            }

            // These target sizes are provisional; the final block replaces them with the measured
            // size of the output file.
            bean.setWidth(tempW);
            bean.setHeight(tempH);
            LogUtil.info(tag, "非原图要压缩成的目标宽高： 目标宽=" + tempW + "   目标高=" + tempH);

            boolean isJpeg=false;
            // JPEG is detected by a substring of the MIME type. JPEGs go through JpegCodec, which
            // also applies the rotation; other formats go through CompressHelper.
            if (!TextUtils.isEmpty(mimeType) &&(mimeType.toLowerCase().contains("jpeg")||
                    mimeType.toLowerCase().contains("jpg")))
            {
                isJpeg = true;
            }

            //逐次减半压缩质量，直到小于最大值
            int def=compressQuality;
            CompressHelper mCompressHelper = new CompressHelper(Core.getContext());
            // Each pass halves the quality with integer division, for example 80, 40, 20, 10, 5,
            // 2, 1, so a pass count is bounded, and the loop ends when the quality reaches 0.
            while (def>0){
                if (!isJpeg)
                {
                    mediaFile =mCompressHelper.compressToFile(imagePath, compressName, compressDir, def, tempW, tempH);
                    isCompressSucc = mediaFile != null && mediaFile.exists();
                }  else {
                    // scalePic2 signals success by returning 1; any other value counts as failure.
                    isCompressSucc = 1 == jpegCodec.scalePic2(imagePath, jpegPath, degree, def, tempW, tempH);
                }

                if (!isCompressSucc){
                    LogUtil.info(tag, "非原图压缩失败");
                    //埋点 文件、宽高、大小、旋转角度
                    String reason = "非原图压缩 format=" + mimeType + " width=" + imageSize[0] + " height=" + imageSize[1] + " degree=" + degree + " size=" + imageKBSize;
                    AnalyticsReporter.report("U_CompressFileError","压缩非原图失败  " + reason);
                    // For reduced pictures a failure nulls the bean, so the method returns null to
                    // the caller.
                    bean =null;
                    break;
                }
                // The size after each attempt is read from jpegPath, and the loop stops as soon as
                // it is below compressMaxSize.
                imageKBSize =UploadTaskUtils.getFileSizeKb(jpegPath);
                LogUtil.info(tag, "非原图压缩成功 -- 原图压缩文件路径=" + jpegPath);
                if (imageKBSize<compressMaxSize){
                    break;
                }
                def/=2;
            }

            //压缩后仍大于最大值埋点上报
            long compressImageKBSize = UploadTaskUtils.getFileSizeKb(jpegPath);
            if (compressImageKBSize > compressMaxSize) {
                //埋点上报
                // 埋点 文件、宽高、大小、旋转角度
                String reason = "非原图压缩 format=" + mimeType + " width=" + imageSize[0] + " height=" + imageSize[1] + " degree=" + degree + " size=" + imageKBSize+" compressSize="+compressImageKBSize;
                AnalyticsReporter.report("U_CompressFileError","压缩非原图图片压缩完成后还是大于  " + compressMaxSize+"   "+reason);
                // With jpegPath null, the final block stores a null compress path on the bean.
                jpegPath =null;
            }
        }else {
            //压缩原图
            if (imageKBSize < originMinKb) {
                //设置压缩后的图片宽高
                bean.setWidth(imageSize[0]);
                bean.setHeight(imageSize[1]);

                LogUtil.info(tag, "原图压缩完成小于" + originMinKb + "KB不压缩");
                if (degree == 0) {
                    //不用旋转，直接使用原图
                    bean.setCompressPath(imagePath);
                } else {
                    // As for reduced pictures, the rotated copy is used only if the file exists,
                    // and the original is the fallback.
                    jpegPath =UploadTaskUtils.rotateAndCompress(imagePath, degree, jpegPath);
                    if (UploadTaskUtils.fileExists(jpegPath)) {
                        bean.setCompressPath(jpegPath);
                        int[] ims= ImageUtils.getImageSize(jpegPath);
                        LogUtil.info(tag, "原图旋转旋转后 宽 = " + ims[0] + "   高 = " + ims[1]);
                        bean.setWidth(ims[0]);
                        bean.setHeight(ims[1]);
                    }else {
                        bean.setCompressPath(imagePath);
                        LogUtil.error(tag, "原图旋转偏转角失败上传原文件  " + jpegPath);
                    }
                }
                return bean;
            }


            JpegCodec jpegCodec = new JpegCodec();
            // java 调用 so 库压缩
            LogUtil.info(tag, "原图开始压缩() 原图宽=" + imageSize[0] + "   原图高=" + imageSize[1] + "   偏转角=" + degree);

            boolean isJpeg=false;
            if (!TextUtils.isEmpty(mimeType) &&(mimeType.toLowerCase().contains("jpeg")||
                    mimeType.toLowerCase().contains("jpg")))
            {
                isJpeg = true;
            }

            //逐次减半压缩质量，直到小于最大值
            int def=originQuality;
            CompressHelper mCompressHelper = new CompressHelper(Core.getContext());
            while (def>0){
                if (!isJpeg)
                {
                    mediaFile =mCompressHelper.compressToFile( imagePath, compressName, compressDir, def, imageSize[0], imageSize[1]);
                    isCompressSucc = mediaFile != null && mediaFile.exists();
                }  else {
                    isCompressSucc = 1 == jpegCodec.scalePic2(imagePath, jpegPath, degree, def, imageSize[0], imageSize[1]);
                }

                if (!isCompressSucc){
                    LogUtil.info(tag, "原图压缩失败");
                    //埋点 文件、宽高、大小、旋转角度
                    String reason = "原图压缩 format=" + mimeType + " width=" + imageSize[0] + " height=" + imageSize[1] + " degree=" + degree + " size=" + imageKBSize;
                    AnalyticsReporter.report("U_CompressFileError","压缩原图失败  "+reason);
                    // Unlike the reduced-picture path, a failure here keeps the bean and clears
                    // only the path, so the caller gets a bean with a null compress path.
                    jpegPath =null;
                    break;
                }
                imageKBSize =UploadTaskUtils.getFileSizeKb(jpegPath);
                LogUtil.info(tag, "原图压缩成功 -- 原图压缩文件路径=" + jpegPath);
                if (imageKBSize<originMaxSize){
                    break;
                }
                def/=2;
            }

            //压缩后仍大于最大值埋点上报
            long compressImageKBSize = UploadTaskUtils.getFileSizeKb(jpegPath);
            // An output still above originMaxSize is reported and dropped in the same way as for
            // reduced pictures.
            if (compressImageKBSize > originMaxSize) {
                //埋点上报
                // 埋点 文件、宽高、大小、旋转角度
                String reason = "原图压缩 format=" + mimeType + " width=" + imageSize[0] + " height=" + imageSize[1] + " degree=" + degree + " size=" + imageKBSize+" compressSize="+compressImageKBSize;
                AnalyticsReporter.report("U_CompressFileError","压缩原图图片压缩完成后还是大于  " + originMaxSize+"   "+reason);
                jpegPath =null;
            }
        }
        // Reached by every path that did not return early: the bean gets the output path, and its
        // width and height are measured from that file.
        if (bean != null){
            bean.setCompressPath(jpegPath);

            int[] ims= ImageUtils.getImageSize(jpegPath);
            LogUtil.info(tag, "！！！压缩完成() 压缩后   宽 = " + ims[0] + "   高 = " + ims[1]);
            bean.setWidth(ims[0]);
            bean.setHeight(ims[1]);
        }
        return bean;
    }

    /**
     * 压缩视频
     */
    public FileBean compressVideo(FileBean bean,CompressFileListener listener) {
        // A missing bean or path returns null without calling the listener.
        if (bean == null || TextUtils.isEmpty(bean.getOriginalPath())){
            return null;
        }

        // An end time of 0 means no range was set, so the bean is returned unchanged, with no
        // compression and no listener calls.
        if (bean.getEndTime()==0){
            return bean;
        }

        Integer w = new Integer(0), h = new Integer(0), degree = new Integer(0);
        VideoFilter mVideoinfo = new VideoFilter();
        // The video's width, height and rotation are read into w, h and degree, and zero
        // dimensions are then treated as a failed read.
        mVideoinfo.getVideoInfo(bean.getOriginalPath(), 0, 0, w, h, degree);
        LogUtil.info(tag, "视频压缩前宽高 视频宽=" + w + "  视频高=" + h + "  视频偏转角=" + degree+"  开始时间="+bean.getStartTime()/1000f+"  结束时间="+bean.getEndTime()/1000f);

        // The failure is reported and the listener told, but the bean is still returned rather
        // than null.
        if (w == 0 || h == 0) {
            String reason = bean.getOriginalPath() + "   width=" + w + " height=" + h + " rotate=" + degree;
            AnalyticsReporter.report("U_CompressFileError","视频宽高获取失败  " + reason);
            if (listener!=null)
                listener.onCompressFailure(bean);
            return bean;
        }


        // Stored in the field before the job starts so cancelCompress can find and delete the
        // partial file.
        videoOutputPath = MediaUtils.getMediaDir(File.separator + "upload" + File.separator + "video" + File.separator) + File.separator + System.currentTimeMillis() + ".mp4";

        if (compressConfig == null) {
            loadConfig();
        }
        compressConfig.getVideoParam().getBitRate();
        int compressWidth = compressConfig.getVideoParam().getMaxWidth();
        int compressHeight = compressConfig.getVideoParam().getMaxHeight();

        int tempW = compressWidth, tempH = compressHeight;
        // Only strictly wider videos count as landscape; square ones take the portrait branch. For
        // example, 1920x1080 with max width 1280 gives tempH=1280*1080/1920=720.
        if(w>h){
            //横屏情况
            if(w>compressWidth){
                tempH = compressWidth*h/w;
                tempW = compressWidth;
            }else {
                tempW = w;
                tempH = h;
            }
        }else {
            //竖屏情况
            if(h>compressHeight){
                tempW = compressHeight*w/h;
                tempH = compressHeight;
            }else {
                tempW = w;
                tempH = h;
            }
        }

        LogUtil.info(tag, "计算视频压缩后宽高   视频宽=" + tempW + "  视频高=" + tempH + "   压缩后路径=" + videoOutputPath);

        if (videoEditQzrw==null){
            videoEditQzrw =new VideoeditQzrw();
        }

        // The bean's times are milliseconds, converted to seconds; a start of 1 second or less is
        // sent as 0.
        float startTime=bean.getStartTime()/1000f;
        float endTime=bean.getEndTime()/1000f;
        int progressRs=videoEditQzrw.scaleVideoAppendEffect(bean.getOriginalPath(),
                videoOutputPath, tempW,
                tempH,
                startTime>1?startTime:0, endTime);

        // A return value of 1 means the job started; any other value is reported as a failure, and
        // the bean gets the target size but no compress path.
        if (progressRs == 1) {
            LogUtil.info(tag, "视频压缩开始");
        } else {
            LogUtil.error(tag, "视频压缩失败");
            String reason = bean.getOriginalPath() + "   width=" + w + " height=" + h + " rotate=" + degree+" startTime="+startTime+"  endTime="+endTime;
            AnalyticsReporter.report("U_CompressFileError","视频压缩失败  " + reason);
            if (listener!=null){
                listener.onCompressFailure(bean);
            }
            bean.setWidth(tempW);
            bean.setHeight(tempH);
            return bean;
        }

        //轮询压缩进度，直到完成
        while (true) {
            try {
                if (videoEditQzrw.isFinished()) {
                    break;
                }
                progress = videoEditQzrw.getProgress();
                LogUtil.info(tag, "视频压缩进度="+progress);

                if (listener!=null){
                    listener.onCompressProcess(bean,progress);
                }

                Thread.sleep(200);
            } catch (Exception e) {
                e.printStackTrace();
                progress = 100;
                videoOutputPath =null;
                AnalyticsReporter.report("U_CompressFileError","获取压缩进度异常  " + e.getMessage());
            }

            // The loop ends either when isFinished returns true or when a polled or forced
            // progress reaches 100.
            if (progress >= 100) {
                break;
            }
        }

        LogUtil.error(tag, "视频压缩完成");
        // The path may be null here if cancelCompress ran or polling threw, which selects
        // onCompressFailure below.
        bean.setCompressPath(videoOutputPath);

        if (listener!=null){
            if (TextUtils.isEmpty(videoOutputPath))
                listener.onCompressFailure(bean);
            else
                listener.onCompressSuccess(bean);
        }

        // The bean's size is the computed target size, not a size measured from the output file.
        bean.setWidth(tempW);
        bean.setHeight(tempH);
        return bean;
    }

    /**
     * Same flow as compressVideo, but on the videoEdit instance, so cancelCompress stops this job
     * through its second block.
     */
    public FileBean compressVideoWithEditor(FileBean bean,CompressFileListener listener) {
        if (bean == null || TextUtils.isEmpty(bean.getOriginalPath())){
            return null;
        }

        if (bean.getEndTime()==0){
            return bean;
        }

        Integer w = new Integer(0), h = new Integer(0), degree = new Integer(0);
        VideoFilter mVideoinfo = new VideoFilter();
        mVideoinfo.getVideoInfo(bean.getOriginalPath(), 0, 0, w, h, degree);
        LogUtil.info(tag, "视频压缩前宽高 视频宽=" + w + "  视频高=" + h + "  视频偏转角=" + degree+"  开始时间="+bean.getStartTime()/1000f+"  结束时间="+bean.getEndTime()/1000f);

        if (w == 0 || h == 0) {
            String reason = bean.getOriginalPath() + "   width=" + w + " height=" + h + " rotate=" + degree;
            AnalyticsReporter.report("U_CompressFileError","视频宽高获取失败  " + reason);
            if (listener!=null)
                listener.onCompressFailure(bean);
            return bean;
        }

        // Written to the shared field, so only the most recent job's path is visible to
        // cancelCompress.
        videoOutputPath = MediaUtils.getMediaDir(File.separator + "upload" + File.separator + "video" + File.separator) + File.separator + System.currentTimeMillis() + ".mp4";

        if (compressConfig == null) {
            loadConfig();
        }
        compressConfig.getVideoParam().getBitRate();
        int compressWidth = compressConfig.getVideoParam().getMaxWidth();
        int compressHeight = compressConfig.getVideoParam().getMaxHeight();

        int tempW = compressWidth, tempH = compressHeight;
        if(w>h){
            //横屏情况
            if(w>compressWidth){
                tempH = compressWidth*h/w;
                tempW = compressWidth;
            }else {
                tempW = w;
                tempH = h;
            }
        }else {
            //竖屏情况
            if(h>compressHeight){
                tempW = compressHeight*w/h;
                tempH = compressHeight;
            }else {
                tempW = w;
                tempH = h;
            }
        }

        LogUtil.info(tag, "计算视频压缩后宽高   视频宽=" + tempW + "  视频高=" + tempH + "   压缩后路径=" + videoOutputPath);

        if (videoEdit==null){
            videoEdit =new Videoedit();
        }

        float startTime=bean.getStartTime()/1000f;
        float endTime=bean.getEndTime()/1000f;
        // Same start-time rule as compressVideo: a start of 1 second or less is sent as 0 and the
        // end time as given.
        int progressRs=videoEdit.scaleVideoAppendEffect(bean.getOriginalPath(),
                videoOutputPath, tempW,
                tempH,
                startTime>1?startTime:0, endTime);

        if (progressRs == 1) {
            LogUtil.info(tag, "视频压缩开始");
        } else {
            LogUtil.error(tag, "视频压缩失败");
            String reason = bean.getOriginalPath() + "   width=" + w + " height=" + h + " rotate=" + degree+" startTime="+startTime+"  endTime="+endTime;
            AnalyticsReporter.report("U_CompressFileError","视频压缩失败  " + reason);
            if (listener!=null){
                listener.onCompressFailure(bean);
            }
            bean.setWidth(tempW);
            bean.setHeight(tempH);
            return bean;
        }

        //轮询压缩进度，直到完成
        while (true) {
            try {
                // When isFinished is true the loop ends at once, and the path left in the field
                // decides success or failure.
                if (videoEdit.isFinished()) {
                    break;
                }
                progress = videoEdit.getProgress();
                LogUtil.info(tag, "视频压缩进度="+progress);

                if (listener!=null){
                    listener.onCompressProcess(bean,progress);
                }

                Thread.sleep(200);
            } catch (Exception e) {
                e.printStackTrace();
                progress = 100;
                videoOutputPath =null;
                AnalyticsReporter.report("U_CompressFileError","获取压缩进度异常  " + e.getMessage());
            }

            if (progress >= 100) {
                break;
            }
        }

        LogUtil.error(tag, "视频压缩完成");
        bean.setCompressPath(videoOutputPath);

        if (listener!=null){
            if (TextUtils.isEmpty(videoOutputPath))
                listener.onCompressFailure(bean);
            else
                listener.onCompressSuccess(bean);
        }

        bean.setWidth(tempW);
        bean.setHeight(tempH);
        return bean;
    }


    /**
     * 取消压缩
     */
    public void cancelCompress(){
        // Only an existing job that is not yet finished is cancelled; a finished job's output is
        // left on disk.
        if (videoEditQzrw!=null && !videoEditQzrw.isFinished()){
            String outputPath =videoOutputPath;
            // The path is cleared before cancelling so the polling method sees null and reports
            // failure instead of success.
            videoOutputPath =null;
            videoEditQzrw.cancelScaleVideo();
            // The partial output file is deleted if it was written.
            if (!TextUtils.isEmpty(outputPath)){
                File file =new File(outputPath);
                if (file.exists())
                    file.delete();
            }
        }

        // If the first block already ran, videoOutputPath is null here, so this block cancels the
        // job but deletes no file.
        if (videoEdit!=null && !videoEdit.isFinished()){
            String outputPath =videoOutputPath;
            videoOutputPath =null;
            videoEdit.cancelScaleVideo();
            if (!TextUtils.isEmpty(outputPath)){
                File file =new File(outputPath);
                if (file.exists())
                    file.delete();
            }
        }
    }
}
