/*
 * Static helpers for Android bitmaps: reading EXIF rotation, converting to and from bytes, Base64
 * and Drawable, scaling, rotating, masking to a circle, and saving to files. Most file-based
 * methods funnel into decodeSampledAndSave. It reads the image bounds first, decodes with an
 * integer sample size and stretches the result to the exact target width and height. It can then
 * re-encode the pixels under a byte limit through compressToMaxBytes and write them back with
 * saveBitmap. The public compress and decode wrappers differ only in how they derive the target
 * size (halving, dividing or multiplying by a factor, or fixed values) and in whether they return
 * the bitmap or save and recycle it.
 */
package cn.quatevex.image.picker.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.util.Base64;

import com.quatevex.common.utils.StringUtils2;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {


    /**
     * 从Exif中获取图片的旋转角度
     *
     * @param imagePath ：图片的路径
     * @return
     */
    public static int getExifRotation(String imagePath) {
        // Stays 0 for normal, missing, flipped or transposed orientations, and when the file
        // cannot be read, since only the three pure rotation tags are mapped.
        int degrees = 0;
        try {
            ExifInterface exif = new ExifInterface(imagePath);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degrees = 270;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degrees = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degrees = 90;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degrees;
    }

    /**
     * 将Bitmap转换成byte数组
     *
     * @param bitmap
     * @return
     */
    public static byte[] bitmapToJpegBytes(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality 100 is the highest JPEG setting; JPEG keeps no alpha channel, so transparency in
        // the bitmap is not preserved.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        return baos.toByteArray();
    }

    /**
     * byte[]装换Bitmap
     *
     * @param bytes
     * @return
     */
    public static Bitmap bytesToBitmap(byte[] bytes) {
        // Null or empty input returns null without calling the decoder; bytes the decoder cannot
        // read also come back as null from BitmapFactory.
        if (null == bytes || bytes.length == 0) {
            return null;
        }
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * 将bitmap转换成base64格式字符串数组
     *
     * @param bitmap ：源图片bitmap
     * @return
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        byte[] bytes = bitmapToJpegBytes(bitmap);
        // Base64.DEFAULT wraps the output with line breaks, so the string for any real image spans
        // several lines.
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }

    /**
     * 获取图片的真实高度
     *
     * @param res：资源
     * @param resId        ：图片的Id
     * @return
     */
    public static int getResourceHeight(Resources res, int resId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // inJustDecodeBounds makes the decoder fill only the out fields and return null, so no
        // pixel memory is allocated just to read the height.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);
        return options.outHeight;
    }

    /**
     * drawable转换成bitmap
     *
     * @param drawable
     * @param
     * @return bitmap
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (null == drawable) {
            return null;
        }
        // Only BitmapDrawable is handled: any other Drawable subclass throws ClassCastException,
        // and the bitmap returned is the one the drawable itself holds.
        BitmapDrawable bd = (BitmapDrawable) drawable;
        return bd.getBitmap();
    }

    /**
     * bitmap转换成drawable
     *
     * @param bitmap
     * @param
     * @return Drawable
     */
    public static Drawable bitmapToDrawable(Bitmap bitmap) {
        if (null == bitmap) {
            return null;
        }

        return new BitmapDrawable(bitmap);
    }

    /**
     * 图片的压缩（缩放到固定的宽高）
     *
     * @param source：需要压缩的图片
     * @param maxWidth     ：需要压缩到的宽度（像素）
     * @param maxHeight    ：需要压缩到的高度（像素）
     * @return
     */
    public static Bitmap scaleToSize(Bitmap source, int maxWidth, int maxHeight) {
        // 计算缩放比例
        float scaleWidth = ((float) maxWidth) / source.getWidth();
        // Each axis is scaled on its own, so the aspect ratio is not kept: a 400x200 source with
        // 100x100 gives factors 0.25 and 0.5 and a 100x100 result. A null source fails on getWidth
        // here, before scaleBitmap's null check is reached.
        float scaleHeight = ((float) maxHeight) / source.getHeight();

        return scaleBitmap(source, scaleWidth, scaleHeight);
    }

    /**
     * 图片缩放
     *
     * @param source ：源图片bitmap
     * @param scaleX 横向缩放系数
     * @param scaleY 纵向缩放系数
     * @return
     */
    public static Bitmap scaleBitmap(Bitmap source, float scaleX, float scaleY) {
        if (null == source) {
            return null;
        }

        // 计算缩放比例
        Matrix matrix = new Matrix();
        // postScale on a fresh identity matrix makes it a pure scale; the final true passed to
        // createBitmap turns on filtering for the resampled pixels.
        matrix.postScale(scaleX, scaleY);

        // 得到新的图片
        Bitmap newBitmap = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
        return newBitmap;

    }

    /**
     * bitmap圆形处理
     *
     * @param bitmap
     * @return bitmap
     */
    public static Bitmap toCircle(Bitmap bitmap) {
        // The output is a square whose side is the bitmap height, and the circle is inscribed in
        // it with radius half that side (integer division).
        int height = bitmap.getHeight();
        int width = bitmap.getHeight();

        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final int color = 0xff000000;
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, width, height);

        paint.setAntiAlias(true);
        // Clears the new canvas to fully transparent so everything outside the circle ends up with
        // zero alpha.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        // The circle is painted first in opaque black; only its coverage matters, because SRC_IN
        // below keeps source pixels only where the destination already has alpha.
        canvas.drawCircle(width / 2, height / 2, width / 2, paint);

        // The transfer mode is set after the circle is drawn so that it applies only to the bitmap
        // draw; with SRC_IN the bitmap shows inside the circle and the corners stay transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // Using the same rect as source and destination copies the top-left region at 1:1 without
        // scaling it.
        canvas.drawBitmap(bitmap, rect, rect, paint);

        return output;
    }

    /**
     * 图片指定大小缩放
     *
     * @param source：需要缩放的图片
     * @param delImg       ：是否回收原图
     * @return
     */
    public static Bitmap scaleBitmapExact(Bitmap source, boolean delImg, int maxHeight, int maxWidth) {
        // Parameters list the height before the width, unlike scaleBitmapSafe; the result is
        // exactly maxWidth x maxHeight whatever the source aspect ratio.
        int width = source.getWidth();
        int height = source.getHeight();
        Matrix matrix = new Matrix();
        float scaleWidth = ((float) maxWidth) / width;
        float scaleHeight = ((float) maxHeight) / height;
        // 缩放图片动作
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap newbmp = Bitmap.createBitmap(source, 0, 0, width, height, matrix, true);
        // With delImg the source is recycled right after the copy is made, so callers must not
        // draw or read it afterwards.
        if (delImg) {
            source.recycle();
        }
        return newbmp;

    }

    /**
     * 不压缩图片质量的保存
     *
     * @param b
     * @param out
     * @return
     */
    public static void saveBitmap(Bitmap b, File out) {
        // Writes a quality-100 JPEG, replacing any file already at out.
        saveBitmap(b, Bitmap.CompressFormat.JPEG, 100, out);
    }

    private static void saveBitmap(Bitmap b, Bitmap.CompressFormat format, int quality, File out) {
        // Any existing file is removed before a new stream is opened; the result of delete is not
        // checked.
        if (out.exists()) { //图片已经存在，删除之
            out.delete();
        }

        FileOutputStream outputStream = null;
        // Any exception, including a missing parent directory, is printed and swallowed, so
        // callers get no signal that the write failed.
        try {
            outputStream = new FileOutputStream(out);
            b.compress(format, quality, outputStream);
            outputStream.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing in finally releases the file handle on both the success and the failure
            // path.
            closeQuietly(outputStream);
        }
    }

    /**
     * A null stream means opening failed, so there is nothing to close; errors from close are only
     * printed.
     */
    private static void closeQuietly(FileOutputStream outputStream) {
        if (outputStream != null) {
            try {
                outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 按指定质量保存图片
     *
     * @param b ：bitmap
     * @return
     */
    public static void saveBitmapWithQuality(Bitmap b, int quality, File out) {
        // quality goes straight to Bitmap.compress, which accepts 0 to 100.
        saveBitmap(b, Bitmap.CompressFormat.JPEG, quality, out);
    }

    /**
     * 根据最大字节压缩图片
     */
    public static Bitmap compressToMaxBytes(Bitmap source, boolean delBmp, boolean isPng, long maxBytes) {
        int quality = 100;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // A first full-quality pass measures the encoded size before any attempt to shrink it.
        if (isPng) {
            source.compress(Bitmap.CompressFormat.PNG, 100, baos);
        } else {
            source.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        }

        // Lowers quality in steps of 10 while the encoding is larger than maxBytes. The first pass
        // re-encodes at 100, then 90, 80 and so on down to 0, after which quality is -10 and the
        // loop stops even if the limit is still exceeded. That makes at most 11 passes, and with
        // maxBytes 0 all 11 always run.
        while (baos.toByteArray().length > maxBytes && quality >= 0) {
            baos.reset();
            if (isPng) {
                source.compress(Bitmap.CompressFormat.PNG, quality, baos);
            } else {
                source.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            }
            quality -= 10;
        }


        // Decodes the last encoding, so the returned bitmap carries that quality loss; its pixel
        // dimensions match the source, and only the encoded byte size was bounded.
        Bitmap newBitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()), null, null);
        // The source is recycled only after the new bitmap is decoded; callers passing true must
        // drop their reference to it.
        if (delBmp) {
            source.recycle();
        }
        return newBitmap;
    }

    /**
     * 更加安全的图片压缩
     *
     * @param source：要缩小的图片
     * @param delImg       ：是否删除原图
     * @return
     */
    public static Bitmap scaleBitmapSafe(Bitmap source, boolean delImg, int maxWidth, int maxHeight) {
        // Scales to exactly maxWidth x maxHeight, with the width given before the height in the
        // parameters.
        float scaleWidth = ((float) maxWidth) / source.getWidth();
        float scaleHeight = ((float) maxHeight) / source.getHeight();
        Matrix matrix = new Matrix();
        // 缩放图片动作
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap toBmp = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
        if (delImg) {  //不保留原图的方式回收
            // createBitmap can return the source object itself when the source is immutable and
            // the matrix is identity, so recycling is skipped in that case to keep the returned
            // bitmap usable.
            if (source.isMutable() || matrix != null && !matrix.isIdentity()) {
                source.recycle();
            }
        }

        return toBmp;
    }

    /**
     * 解析指定路径的图片将其压缩
     *
     * @param srcPath   图片路径
     * @param isDelSrc  是否按最大字节压缩
     * @param isPng     是否保存为png的图片格式
     * @param maxLen    压缩后图片的最大字节
     * @param maxWidth  ：压缩后图片的最大宽度
     * @param maxHeight ：压缩后图片的最大高度
     * @return
     */
    public static Bitmap decodeSampled(String srcPath, boolean isDelSrc, boolean isPng, long maxLen, int maxWidth, int maxHeight) {
        // Passes a null path and false for delImg, so nothing is written to disk and the bitmap is
        // returned to the caller.
        return decodeSampledAndSave(srcPath, null, false, isDelSrc, isPng, maxLen, maxWidth, maxHeight);
    }

    /**
     * 图片的压缩和保存，使用场景：1、需要预览图片，需要返回压缩后的Bitmap 2、得到压缩后的图片的文件
     *
     * @param srcPath    ：源图片路径
     * @param pressePath ：压缩之后图片的路径
     * @param delImg     是否保存压缩之后的图片
     * @param isDelSrc   是否按最大字节压缩
     * @param isPng      是否保存为png类型的图片
     * @param maxLen     图片的压缩最的大小
     * @param maxWidth   图片的最大宽度
     * @param maxHeight  ：图片的最大高度
     * @return 返回压缩后的图片的Bitmap
     */

    private static Bitmap decodeSampledAndSave(String srcPath, String pressePath, boolean delImg, boolean isDelSrc, boolean isPng, long maxLen, int maxWidth, int maxHeight) {
        // 初始化压缩选项
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first decodeFile only reads the header into outWidth and outHeight; both are -1 if
        // the file cannot be decoded.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        int width = options.outWidth;
        int height = options.outHeight;
        // Must be reset to false, or the second decodeFile would again return no pixels.
        options.inJustDecodeBounds = false;

        // 计算缩放比例
        int scale = 1;
        // Finds the smallest integer divisor that brings the width within bounds, then keeps
        // raising it until the height fits too. Example: 4000x3000 with maxWidth 800 and maxHeight
        // 600 needs scale 5 for the width (4000/5 = 800), and 3000/5 = 600 already fits, so scale
        // stays 5.
        while (width / scale > maxWidth) {
            scale++;
        }
        while (height / scale > maxHeight) {
            scale++;
        }
        if (scale <= 0) {
            scale = 1;
        }
        // The decoder rounds inSampleSize down to a power of two, so scale 5 decodes at 1/4
        // (1000x750 in the example above); the exact target size is reached by the scaling step
        // below.
        options.inSampleSize = scale;

        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        // Stretches the sampled bitmap to exactly maxWidth x maxHeight regardless of its aspect
        // ratio; false keeps the sampled bitmap from being recycled here. A file that cannot be
        // decoded leaves bitmap null, which scaleBitmapSafe cannot handle.
        Bitmap result = scaleBitmapSafe(bitmap, false, maxWidth, maxHeight);
        // isDelSrc selects the byte-limit pass: the scaled bitmap is re-encoded under maxLen,
        // decoded again and then recycled.
        if (isDelSrc) {
            result = compressToMaxBytes(result, true, isPng, maxLen);
        }
        if (delImg) { //是否保存压缩的图片
            // Without a target path, the compressed image overwrites the source file at srcPath.
            if (StringUtils2.isBlank(pressePath)) {
                pressePath = srcPath;
            }

            // Saved at quality 100 as PNG or JPEG, according to isPng.
            saveBitmap(result, isPng ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, new File(pressePath));
        }

        return result;
    }

    /**
     * 压缩图片、保存并回收bitmap
     *
     * @param srcPath
     * @param pressePath
     * @param isDelSrc
     * @param isPng
     * @param maxFileLen
     * @param maxWidth
     * @param maxHeight
     */
    public static void compressFileAndRecycle(String srcPath, String pressePath, boolean isDelSrc, boolean isPng, long maxFileLen, int maxWidth, int maxHeight) {
        // The bitmap is only needed for saving, so it is recycled at once; this path never hands
        // pixels back to the caller.
        Bitmap bitmap = decodeSampledAndSave(srcPath, pressePath, true, isDelSrc, isPng, maxFileLen, maxWidth, maxHeight);
        bitmap.recycle();
    }

    /**
     * 压缩图片
     *
     * @param srcPath    ：源图片路径
     * @param isDelSrc   ：是否按最大字节压缩
     * @param isPng      ：是否保存png格式的图片
     * @param maxLen     ：最大的字节长度
     * @param reqWidth   ：指定的宽
     * @param reqHeight  ：指定的高
     */
    public static void compressFileSampled(String srcPath, boolean isDelSrc, boolean isPng, long maxLen, int reqWidth, int reqHeight) {
        // A null pressePath means the source file itself is overwritten.
        compressFileAndRecycle(srcPath, null, isDelSrc, isPng, maxLen, reqWidth, reqHeight);
    }

    /**
     * 根据最大长度压缩图片
     *
     * @param srcPath  ：源图片路径
     * @param delOld   ：是否按最大字节压缩
     * @param isPng    ：是否保存为png图片
     * @param maxLen   ：最大的图片
     * @param pressePath ：压缩后的图片路径
     */
    public static void compressFileWithName(String srcPath, String pressePath, boolean delOld, boolean isPng, long maxLen) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        // The target is half of each original dimension: 4000x3000 becomes 2000x1500, which the
        // sampling loop reaches with scale 2.
        int maxWidth = options.outWidth / 2;
        int maxHeight = options.outHeight / 2;
        compressFileAndRecycle(srcPath, pressePath, delOld, isPng, maxLen, maxWidth, maxHeight);
    }

    /**
     * 根据最大长度压缩图片
     *
     * @param srcPath  ：源图片路径
     * @param delOld   ：是否按最大字节压缩
     * @param isPng    ：是否保存为png图片
     * @param maxLen   ：图片最大的字节数
     */
    public static void compressFileMaxBytes(String srcPath, boolean delOld, boolean isPng, long maxLen) {
        compressFileWithName(srcPath, null, delOld, isPng, maxLen);
    }

    /**
     * 根据默认压缩图片
     *
     * @param srcPath：源图片路径
     * @param isPng      ：是否保存为png格式的图片
     */
    public static void compressFileDefault(String srcPath, boolean isPng) {
        // Limit is 1024 * 1024 = 1,048,576 bytes, applied after halving the dimensions; the source
        // file is overwritten.
        compressFileMaxBytes(srcPath, true, isPng, 1024 * 1024);
    }

    /**
     * 默认压缩图片
     *
     * @param srcPath
     * @param isPng
     * @return
     */
    public static Bitmap decodeFileDefault(String srcPath, boolean isPng) {
        // Same 1,048,576-byte limit and halved dimensions as compressFileDefault, but the bitmap
        // is returned instead of saved.
        return decodeFileMaxBytes(srcPath, true, isPng, 1024 * 1024);
    }

    /**
     * 压缩图片到指定大小
     *
     * @param srcPath：源图片路径
     * @param isPng    ：是否保存为png格式的图片
     * @param byteLii  ：图片限制的大小
     */
    public static void compressFileLimit(String srcPath, boolean isPng, long byteLii) {
        compressFileMaxBytes(srcPath, true, isPng, byteLii);
    }

    /**
     * 根据指定的字节大小得到图片
     *
     * @param srcPath
     * @param isPng
     * @param byteSize
     * @return
     */
    public static Bitmap decodeFileLimit(String srcPath, boolean isPng, long byteSize) {
        return decodeFileMaxBytes(srcPath, true, isPng, byteSize);
    }

    /**
     * 根据指定的宽高得到图片
     *
     * @param srcPath  源图片路径
     * @param isPng    是否保存为png格式的图片
     * @param maxWidth 图片宽度
     * @param maxHeight
     */
    public static void compressFileToSize(String srcPath, boolean isPng, int maxWidth, int maxHeight) {
        // Passing false and 0 skips the byte-limit pass, so only sampling and exact scaling apply
        // before the source file is overwritten.
        compressFileAndRecycle(srcPath, null, false, isPng, 0, maxWidth, maxHeight);
    }

    /**
     * 指定缩放到的宽高来得到图片
     *
     * @param
     * @param isPng
     * @param maxWidth
     * @param maxHeight
     * @return
     */
    public static Bitmap decodeScaledBitmap(String srcPath, boolean isPng, int maxWidth, int maxHeight) {
        // Uses the same setup as compressFileToSize with no byte limit, but returns the bitmap
        // instead of saving it.
        return decodeSampled(srcPath, false, isPng, 0, maxWidth, maxHeight);
    }

    /**
     * 压缩图片大小
     *
     * @param srcPath    ：源图片的路径
     * @param isPng      ：是否保存为png格式
     * @param nTimes     ：需要缩小的系数
     */
    public static void compressFileByFactor(String srcPath, boolean isPng, int nTimes) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        // Integer division: a 1000x750 image with nTimes 3 targets 333x250, and an nTimes of 0
        // throws ArithmeticException.
        int maxWidth = options.outWidth / nTimes;
        int maxHeight = options.outHeight / nTimes;
        compressFileToSize(srcPath, isPng, maxWidth, maxHeight);
    }

    /**
     * 根据指定的系数来缩放图片
     *
     * @param src
     * @param isPng
     * @param nTimes
     * @return
     */
    public static Bitmap decodeByFactor(String src, boolean isPng, int nTimes) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(src, options);
        int maxWidth = options.outWidth / nTimes;
        int maxHeight = options.outHeight / nTimes;
        return decodeScaledBitmap(src, isPng, maxWidth, maxHeight);
    }

    /**
     * 对图片进行放大
     *
     * @param src
     * @param isPng
     * @param nTimes
     */
    public static void enlargeFile(String src, boolean isPng, int nTimes) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(src, options);
        // Multiplying keeps the sample size at 1 because the original already fits, so the whole
        // enlargement comes from the matrix scale: 1000x750 with nTimes 2 becomes 2000x1500.
        int maxWidth = options.outWidth * nTimes;
        int maxHeight = options.outHeight * nTimes;
        compressFileToSize(src, isPng, maxWidth, maxHeight);
    }

    /**
     * 根据指定的系数放大
     *
     * @param src
     * @param isPng
     * @param nTimes
     * @return
     */
    public static Bitmap enlargeBitmap(String src, boolean isPng, int nTimes) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(src, options);
        // Enlarges the same way as enlargeFile, but returns the bitmap instead of writing it back.
        int maxWidth = options.outWidth * nTimes;
        int maxHeight = options.outHeight * nTimes;
        return decodeScaledBitmap(src, isPng, maxWidth, maxHeight);
    }

    /**
     * 按照最大字节返回压缩后的bitmap
     *
     * @param srcPath  ：源图片的路径
     * @param isDelSrc ：是否按最大字节压缩
     * @param isPng    ：是否保存png类型的图片
     * @param maxLen   ：压缩后的图片的字节
     * @return ：返回压缩后的图片
     */
    public static Bitmap decodeFileMaxBytes(String srcPath, boolean isDelSrc, boolean isPng, long maxLen) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        // Halves each dimension before decoding, as compressFileWithName does, so the byte limit
        // is applied to a bitmap with a quarter of the original pixel count.
        int maxWidth = options.outWidth / 2;
        int maxHeight = options.outHeight / 2;
        return decodeSampled(srcPath, isDelSrc, isPng, maxLen, maxWidth, maxHeight);
    }

    /**
     * bitmap旋转
     *
     * @param degrees: 需要旋转的角度
     * @return
     */
    public static Bitmap rotateBitmapSafe(Bitmap source, int degrees, boolean delImg) {
        Matrix matrix = new Matrix();
        // postRotate turns around the origin; createBitmap shifts the result so it starts at 0,0,
        // and for 90 or 270 degrees the width and height swap.
        matrix.postRotate(degrees);
        Bitmap toBmp = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
        if (delImg) {  //不保留原图的形式回收
            // Uses the same recycle guard as scaleBitmapSafe: with degrees 0 the matrix is
            // identity, and an immutable source may be the very object returned.
            if (source.isMutable() || matrix != null && !matrix.isIdentity()) {
                source.recycle();
            }
        }
        return toBmp;
    }

    /**
     * 从Exif中获取图片的旋转角度
     *
     * @param path
     * @return
     */
    public static final int getExifDegrees(String path) {
        // Uses the same mapping as getExifRotation: 90, 180 or 270 for the rotation tags, and 0
        // for anything else, including read errors.
        int degrees = 0;
        try {
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degrees = 270;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degrees = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degrees = 90;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degrees;
    }

}
