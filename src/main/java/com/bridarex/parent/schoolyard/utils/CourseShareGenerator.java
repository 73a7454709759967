/*
 * Renders a course share picture off the calling thread and hands it to a listener. generate
 * starts a new thread that encodes url into a 500-pixel QR bitmap with high error correction. It
 * inflates the share layout and fills it with the title, subtitle, school name, that QR code and a
 * course picture fetched through Glide. ImageGenerator then draws the view into a bitmap, saving
 * it to cachePath and shrinking it under maxBytes when those are set. setShareData, and any
 * setCachePath or setMaxBytes, must come before generate, because the worker thread reads these
 * fields.
 */
package com.bridarex.parent.schoolyard.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.WriterException;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.calvorix.task.AsyncRunnable;
import com.bridarex.R;
import com.bridarex.utils.ImageUrlUtils;
import com.quatevex.common.utils.DeviceUtil;
import com.quatevex.common.utils.LogUtil;

import java.util.concurrent.ExecutionException;

/**
 * Function: 课程微课分享图生成
 */

public class CourseShareGenerator {

    private static final String TAG = "CourseShareGenerator";

    private Context context;

    private String url;

    private String schoolName;

    private String title;

    private String subTitle;

    private String cachePath;

    private String imageUrl;

    private int maxBytes;


    public CourseShareGenerator(Context context) {
        this.context = context;
    }

    /**
     * Uses the external cache dir when storage is mounted or not removable, otherwise the internal
     * one. Any exception, such as getExternalCacheDir returning null, yields the empty string. The
     * result is only returned and is not stored in cachePath.
     */
    public String getCacheDirPath(Context activity) {
        String cachePath = "";
        try {
            cachePath = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                    || !Environment.isExternalStorageRemovable() ? activity.getExternalCacheDir()
                    .getPath() : activity.getCacheDir().getPath();
        } catch (Exception e) {
        }
        return cachePath;
    }

    /**
     * url becomes the QR content and imageUrl the course picture; the other three fill text views.
     */
    public void setShareData(String url, String imageUrl, String title, String subTitle, String schoolName) {
        this.url = url;
        this.title = title;
        this.subTitle = subTitle;
        this.schoolName = schoolName;
        this.imageUrl = imageUrl;
    }

    /**
     * ImageGenerator treats this as a file: it deletes any existing file there and writes the PNG.
     * Null or empty means nothing is saved.
     */
    public void setCachePath(String cachePath) {
        this.cachePath = cachePath;
    }

    /**
     * Zero or less, the default, leaves the rendered bitmap uncompressed.
     */
    @Deprecated
    public void setMaxBytes(int maxBytes) {
        this.maxBytes = maxBytes;
    }

    /**
     * Each call starts its own thread; the listener receives either the bitmap or null.
     */
    public void generate(final CreateImageListener listener) {
        new Thread(new AsyncRunnable() {
            @Override
            public void runTask() {
                // buildShareBitmap catches its own failures and returns null, so the listener can
                // get null from this path too.
                Bitmap bitmap = buildShareBitmap();
                listener.create(bitmap);
            }

            @Override
            public void onFailure(Throwable t) {
                listener.create(null);
            }
        }).start();
    }

    private Bitmap buildShareBitmap() {
        Bitmap resultImg = null;
        try {
            Bitmap rqBitmap = null;
            try {
                LogUtil.info(TAG, "create rqBitmap url:" + url);
                // 500 is passed to ZXing as both width and height of the code.
                QRGenerator.QRBuilder qrBuilder = new QRGenerator.QRBuilder().setContent(url).setSize(500).setErrorCorrection(ErrorCorrectionLevel.H);
                rqBitmap = qrBuilder.build();
            } catch (WriterException e) {
                e.printStackTrace();
            }
            if (rqBitmap != null && !"".equals(rqBitmap)) {
                View contentView = createContentView(rqBitmap);
                if (contentView != null) {
                    ImageGenerator.ImageBuilder builder = new ImageGenerator.ImageBuilder();
                    builder.setView(contentView);
                    // Only a non-empty path is handed on, so the image is written to disk only in
                    // that case.
                    if (!TextUtils.isEmpty(cachePath))
                        builder.setPath(cachePath);
                    // 设置压缩限制
                    if (maxBytes > 0)
                        builder.setMaxBytes(maxBytes);
                    // Null when ImageGenerator could not render the view.
                    resultImg = builder.build();
                }
            } else {
                LogUtil.error(TAG, "QRGenerator create failure!");
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return resultImg;
    }

    /**
     * 创建分享内容视图
     */
    private View createContentView(Bitmap rqBitmap) {
        // Inflated with no parent, so the view is sized only by ImageGenerator's unspecified
        // measure pass.
        LayoutInflater mInflater = LayoutInflater.from(context);
        View view = mInflater.inflate(R.layout.view_course_share_content, null);
        final ImageView qrImageView = (ImageView) view.findViewById(R.id.course_share_qr_image);
        final ImageView imgCourse = (ImageView) view.findViewById(R.id.course_share_image);
        TextView tvTitle = (TextView) view.findViewById(R.id.course_share_content_title);
        TextView tvSubTitle = (TextView) view.findViewById(R.id.course_share_content_subTitle);
        TextView tvSchoolName = (TextView) view.findViewById(R.id.course_share_school_name);
        tvTitle.setText(title);
        tvSubTitle.setText(subTitle);
        // INVISIBLE rather than GONE keeps the subtitle's space, so the layout does not shift when
        // it is empty.
        tvSubTitle.setVisibility(TextUtils.isEmpty(subTitle) ? View.INVISIBLE : View.VISIBLE);
        tvSchoolName.setText(schoolName);
        LogUtil.info(TAG, "rqBitmap rqW:" + rqBitmap.getWidth() + ";rqH:" + rqBitmap.getHeight());
        qrImageView.setImageBitmap(rqBitmap);

        try {
            // The 174 x 309 dp target is converted to pixels and passed to the resize helper as
            // height first, then width.
            int destWidth = DeviceUtil.dp2px(context, 174.0F);
            int destHeight = DeviceUtil.dp2px(context, 309.0F);
            String url = ImageUrlUtils.resizeImageUrlWithMode(imageUrl, destHeight, destWidth);
            // get() blocks until Glide finishes, which works here only because generate runs this
            // on its own thread. An interrupted or failed load leaves the course image empty
            // without the default background. Other runtime errors reach buildShareBitmap's catch,
            // which then returns null.
            Bitmap bitmap = com.bumptech.glide.Glide.with(context).load(url).asBitmap().into(com.bumptech.glide.request.target.Target.SIZE_ORIGINAL, com.bumptech.glide.request.target.Target.SIZE_ORIGINAL).get();
            if (null != bitmap) {
                imgCourse.setImageBitmap(bitmap);
            }else{
                // Fallback picture when the load returns no bitmap.
                imgCourse.setBackground(context.getResources().getDrawable(R.drawable.bg_default_pic_9));
            }
        } catch (InterruptedException | ExecutionException e) {
            e.printStackTrace();
        }
        return view;
    }

    public interface CreateImageListener {
        void create(Bitmap bitmap);
    }

}
