/*
 * Holds one shared instance with the screen density and the bitmaps the player draws: two progress
 * logos and a generated watermark. initialize must run before the watermark is built, because the
 * logo size scales with density, and uninitialize resets density so initialize can run again.
 * Progress logos come from resource ids or file paths and replace any earlier pair, while the
 * watermark is drawn once and reused until it is recycled.
 */
package com.elraro.sdk;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.DisplayMetrics;

import com.demo.szyvideoplaysdk.R;

public class ElraroPlayManager {

    private static ElraroPlayManager playManager = null;
    /**
     * Zero means not initialized; initialize throws while it is nonzero.
     */
    private float density = 0f;

    private Bitmap drawable_logo1 = null;
    private Bitmap drawable_logo2 = null;

    private Bitmap mBitmapWarterMark = null;

    private ElraroPlayManager() {
    }

    public static ElraroPlayManager getInstance() {
        if (playManager == null) {
            playManager = new ElraroPlayManager();
        }
        return playManager;
    }

    public void initialize(Activity activity) throws Exception {
        if (density != 0) {
            throw new Exception("重复初始化");
        }
        DisplayMetrics metric = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
        density = metric.density;
        // Falls back to 1 so later size math never uses a zero or negative density.
        density = density > 0 ? density : 1.0f;
    }

    public void createProgressResource(Resources resources, int drawable_logo_start, int drawable_logo_success) {
        // Recycles the previous pair first, so both logos are decoded afresh from the new ids.
        releaseProgressResource();
        if (this.drawable_logo1 == null) {
            this.drawable_logo1 = BitmapFactory.decodeResource(resources, drawable_logo_start);//开始连接图片
        }
        if (this.drawable_logo2 == null) {
            this.drawable_logo2 = BitmapFactory.decodeResource(resources, drawable_logo_success);
        }
    }

    public void createProgressResource(String drawable_logo_start, String drawable_logo_success) {
        // Same as the id overload but decodes from file paths; a path that cannot be decoded
        // leaves that logo null.
        releaseProgressResource();
        if (this.drawable_logo1 == null) {
            this.drawable_logo1 = BitmapFactory.decodeFile(drawable_logo_start);//开始连接图片
        }
        if (this.drawable_logo2 == null) {
            this.drawable_logo2 = BitmapFactory.decodeFile(drawable_logo_success);
        }
    }

    public void releaseProgressResource() {
        // Each bitmap is released in its own try so a failure on the first still frees the second;
        // bitmaps handed out by the getters must not be drawn after this.
        try {
            if (this.drawable_logo1 != null) {
                this.drawable_logo1.recycle();
                this.drawable_logo1 = null;
            }
        } catch (Exception e) {}

        try {
            if (this.drawable_logo2 != null) {
                this.drawable_logo2.recycle();
                this.drawable_logo2 = null;
            }
        } catch (Exception e) {}

    }

    public Bitmap getDrawable_logo1() {
        return drawable_logo1;
    }

    public Bitmap getDrawable_logo2() {
        return drawable_logo2;
    }

    private static final int WATERMARK_SIZE_LOGO = 48;
    public void setWaterMarkInfo(Resources resources) {
        // Reuses the existing watermark unless it is missing or recycled.
        if (mBitmapWarterMark == null || mBitmapWarterMark.isRecycled()) {
            mBitmapWarterMark = createBitmapWarterMark(resources);
        }
    }

    public Bitmap getWarterMarkLogo() {
        return mBitmapWarterMark;
    }

    private Bitmap createBitmapWarterMark(Resources resources) {
        int logoResId;
        float logoSize;
        String text;

        logoResId = R.drawable.watermark;
        logoSize = WATERMARK_SIZE_LOGO * density;
        text = " 示例应用 ";

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(resources, logoResId, options);

        // Ratios round up and the larger one wins, aiming the longer side at no more than
        // logoSize; a 400x200 logo at 96 px gives ratios 5 and 3, so 5 is used.
        int wRatio = (int) Math.ceil(options.outWidth / logoSize);
        int hRatio = (int) Math.ceil(options.outHeight / logoSize);

        if (wRatio > hRatio) {
            options.inSampleSize = wRatio;
        } else {
            options.inSampleSize = hRatio;
        }
        options.inJustDecodeBounds = false;
        Bitmap mBitmap = BitmapFactory.decodeResource(resources, logoResId, options);// 实际要加载的图
        Bitmap watermark;
        // A logo that fails to decode yields a null watermark, so the next setWaterMarkInfo call
        // tries again.
        if (mBitmap == null) {
            watermark = null;
        } else {
            // text
            Paint mPaint = new Paint();
            // Label height is 60% of the logo size, e.g. 57 px when logoSize is 96.
            int textSize = (int) (logoSize * 0.6f);
            mPaint.setTextSize(textSize);
            mPaint.setColor(Color.WHITE);
            float textLenth = mPaint.measureText(text);

            // Room for the logo plus the measured label at the logo's height; ARGB_8888 leaves the
            // unpainted area transparent.
            watermark = Bitmap.createBitmap((int) (textLenth + mBitmap.getWidth()), mBitmap.getHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas cv = new Canvas(watermark);
            cv.drawBitmap(mBitmap, 0, 0, null);// 在 0，0坐标开始画入图片
            cv.drawText(text, mBitmap.getWidth(), getBaseLine(mBitmap.getHeight(), mPaint), mPaint);
            cv.save(31);
            cv.restore();
        }

        return watermark;
    }

    private float getBaseLine(int height, Paint pFont) {

        float y = 0.0f;
        try {
            Paint.FontMetrics fontMetrics = pFont.getFontMetrics();
            // top is negative and bottom positive, so this centers the font box; height 50, top
            // -60 and bottom 15 give (50 - 15 + 60) / 2 = 47.5.
            y = (height - fontMetrics.bottom - fontMetrics.top) / 2;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return y;
    }

    public void uninitialize() {
        density = 0;
    }

    public String toString() {
        return "" + density;
    }
}
