/*
 * Loads, measures, reorients, resizes, crops and re-encodes Android bitmaps and image files.
 * decodeFile and decodeFileWithOptions go through decodeScaled, which reads only the bounds, picks
 * a sample size, decodes, stretches the result with scaleTo, and can shrink it with
 * compressToLimit or write it out with saveAsJpeg. The EXIF helpers turn the orientation tag into
 * 0, 90, 180 or 270 degrees and use it to swap the stored width and height. Most methods catch
 * their own failures, print them, and return 0, null or a partial result instead of throwing.
 * Methods with a recycle flag free the source bitmap only when the new bitmap cannot be that same
 * object.
 */
package com.quatevex.common.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.os.Build;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {

    public static String toFileUri(String filePath) {
        if (!TextUtils.isEmpty(filePath) && !filePath.startsWith("file://")) {
            return "file://" + filePath;
        } else {
            return filePath;
        }
    }

    /**
     * Creates a string to identify the Resource with the given resource id.<BR>
     * The resulting string can be either wrapped in a {@link android.net.Uri} by parsing or placed in an {@link android.widget.ImageView}
     * through its method {@link android.widget.ImageView#setImageURI(android.net.Uri)}.<br>
     * Uses the local resource loader scheme!
     *
     * @param resourceId The resource to use.
     * @return The resulting string identifying a resource.
     */
    public static String toResourceUri(Context context, int resourceId) {
        if (context == null) {
            return "";
        }
        return "android.resource://" + context.getPackageName() + "/" + resourceId;
    }

    /**
     * Only the three pure rotation orientations count; flipped or transposed orientations, a
     * missing tag and an unreadable file all give 0.
     */
    public static int getExifRotation(String inputFile) {
        int rotation = 0;
        try {
            ExifInterface exif = new ExifInterface(inputFile);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotation = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotation = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotation = 270;
                    break;
                default:
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return rotation;
    }

    /**
     * Returns "width-height" as the image is shown after rotation; a file stored as 4000x3000 with
     * ORIENTATION_ROTATE_90 gives "3000-4000".
     */
    public static String getImageSizeString(String inputFile) {
        int width = 0;
        int height = 0;

        try {
            ExifInterface exif = new ExifInterface(inputFile);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            int rotation = 0;
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotation = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotation = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotation = 270;
                    break;
                default:
                    break;
            }

            if (rotation == 0 || rotation == 180) {
                width = exif.getAttributeInt(ExifInterface.TAG_IMAGE_WIDTH, 0);
                height = exif.getAttributeInt(ExifInterface.TAG_IMAGE_LENGTH, 0);
            } else {
                width = exif.getAttributeInt(ExifInterface.TAG_IMAGE_LENGTH, 0);
                height = exif.getAttributeInt(ExifInterface.TAG_IMAGE_WIDTH, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A failure while reading EXIF returns at once, so the bounds-decoding fallback below
            // is not tried on this path.
            return width + "-" + height;
        } catch (Throwable err) {
            return width + "-" + height;
        }

        // Fall back to decoding the bounds when the EXIF data has no size
        if (width <= 0 || height <= 0) {
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                // Bounds-only decoding reads just the header and allocates no pixels; these are
                // the stored dimensions, so the rotation swap above does not apply to them, and
                // BitmapFactory reports -1 when the file cannot be decoded.
                BitmapFactory.decodeFile(inputFile, options);

                width = options.outWidth;
                height = options.outHeight;
            } catch (Exception ee) {
                ee.printStackTrace();
            } catch (Throwable err) {
            }
        }

        return width + "-" + height;
    }

    /**
     * Reads only the resource's bounds, so no pixel memory is allocated.
     */
    public static int getResourceHeight(Resources res, int resID) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resID, opt);

        return opt.outHeight;
    }

    /**
     * Any existing file is deleted first, then the bitmap is written as JPEG at quality 100;
     * failures are printed and not passed to the caller, and the stream is closed whenever it was
     * opened.
     */
    public static void saveAsJpeg(Bitmap src, File dstFile) {
        if (dstFile.exists()) {
            dstFile.delete();
        }

        FileOutputStream os = null;
        try {
            os = new FileOutputStream(dstFile);
            src.compress(Bitmap.CompressFormat.JPEG, 100, os);
            os.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Scale(!),save image to a file as jpeg format.
     *
     * @param inputFile          Original file
     * @param outputFile         Output file; when blank, the input file is overwritten
     * @param saveToDisk         When this is false, just return the decoded bitmap
     * @param compressImage      Judge whether use another compressing way
     * @param compressPng        Whether use a compress format as PNG
     * @param maxCompressSize    The max size of compress image.  This is avaible when compressImage is <code>true</code>
     * @param maxImageWidth      Max image width
     * @param maxImageHeight     Max image height
     * @return The decoded and scale bitmap
     */
    private static Bitmap decodeScaled(String inputFile, String outputFile, boolean saveToDisk,
                                       boolean compressImage, boolean compressPng, long maxCompressSize,
                                       int maxImageWidth, int maxImageHeight) {
        // Resample it.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(inputFile, options);
        int pictureWidth = options.outWidth;
        int pictureHeight = options.outHeight;

        options.inJustDecodeBounds = false;
        int sampleSize = 1;

        // Raises the sample size one step at a time until each dimension fits; a width of 4000
        // with a maximum of 1080 stops at 4, since 4000 / 3 = 1333 is still too wide and 4000 / 4
        // = 1000 fits.
        while (pictureWidth / sampleSize > maxImageWidth) {
            ++sampleSize;
        }

        // Continues from the width result, so the final value satisfies both limits.
        while (pictureHeight / sampleSize > maxImageHeight) {
            ++sampleSize;
        }

        options.inSampleSize = sampleSize <= 0 ? 1 : sampleSize;
        // BitmapFactory rounds inSampleSize down to a power of two, so a value of 3 decodes at
        // half size, and the scaleTo step after it makes up the difference.
        Bitmap src = BitmapFactory.decodeFile(inputFile, options);
        if (src == null) {
            return null;
        }

        // Scale it to exact size.
        src = scaleTo(src, false, maxImageWidth, maxImageHeight);

        if (compressImage) {
            // compressToLimit recycles the scaled bitmap and returns a new one decoded from the
            // compressed bytes.
            src = compressToLimit(src, true, compressPng, maxCompressSize);
        }

        if (saveToDisk) {
            String outputPath;
            if (StringUtils2.isBlank(outputFile)) {
                outputPath = inputFile;
            } else {
                outputPath = outputFile;
            }

            // Always written as JPEG at quality 100, whatever compressPng was set to.
            saveAsJpeg(src, new File(outputPath));
        }

        return src;
    }

    /**
     * Encodes at quality 100; while the bytes exceed maxCompressSize, it encodes again at 100, 90,
     * and down to 0, so it makes at most 12 encodes. Because PNG is lossless and ignores quality,
     * with compressPng the size never shrinks and the loop runs until ratio falls below 0.
     */
    private static Bitmap compressToLimit(Bitmap src, boolean recycledSrc, boolean compressPng,
                                          long maxCompressSize) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        Bitmap retBitMap = null;

        final int compressQuality = 100;
        final int compressRatioStep = 10;

        src.compress(compressPng ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, compressQuality,
                baos);
        int ratio = compressQuality;
        // After the pass at quality 0, ratio becomes -10 and the loop ends, even if the data is
        // still larger than the limit.
        while (baos.toByteArray().length > maxCompressSize && ratio >= 0) {
            baos.reset();
            src.compress(compressPng ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, ratio, baos);
            ratio -= compressRatioStep;
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        // The limit applies only to the encoded bytes; the decoded bitmap has the same dimensions
        // as src, so its memory size is unchanged.
        retBitMap = BitmapFactory.decodeStream(isBm, null, null);

        if (recycledSrc) {
            src.recycle();
            src = null;
        }

        return retBitMap;
    }

    /**
     * Scales each axis on its own to reach the requested size, for example 500x500 to 1000x250
     * with factors 2.0 and 0.5.
     */
    private static Bitmap scaleTo(Bitmap src, boolean recycledSrc, int maxImageWidth, int maxImageHeight) {
        Matrix matrix = new Matrix();
        float scaleX = (float) maxImageWidth / src.getWidth();
        float scaleY = (float) maxImageHeight / src.getHeight();
        matrix.postScale(scaleX, scaleY);
        Bitmap scaledBitmap = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
        // Bitmap.createBitmap can return the source itself when the source is immutable and the
        // matrix is the identity, so the source is recycled only when it is mutable or the matrix
        // changes the image.
        if (recycledSrc && (src.isMutable() || (matrix != null && !matrix.isIdentity()))) {
            src.recycle();
        }

        return scaledBitmap;
    }

    /**
     * Uses the same orientation-to-degrees mapping as getExifRotation.
     */
    public static final int getExifRotationDegrees(String filename) {
        int degrees = 0;
        try {
            ExifInterface exif = new ExifInterface(filename);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degrees = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degrees = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degrees = 270;
                    break;
                default:
                    break;
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        return degrees;
    }


    /**
     * A rotation of 90 or 270 swaps the output's width and height; the recycle check uses the same
     * reasoning as in scaleTo.
     */
    public static Bitmap rotateBitmap(Bitmap $src, int rotation, boolean recycledSrc) {
        // Rotate as needed.
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation);
        Bitmap rotatedBitmap = Bitmap.createBitmap($src, 0, 0, $src.getWidth(), $src.getHeight(), matrix, true);
        if (recycledSrc && ($src.isMutable() || (matrix != null && !matrix.isIdentity()))) {
            $src.recycle();
        }

        return rotatedBitmap;
    }

    public static Bitmap decodeFile(String inputFile, boolean compressPng, int maxImageWidth,
                                    int maxImageHeight) {
        return decodeFileWithOptions(inputFile, false, compressPng, 0, maxImageWidth, maxImageHeight);
    }

    /** Scale the picture and optionally compress it */
    public static Bitmap decodeFileWithOptions(String inputFile, boolean compressImage,
                                               boolean compressPng, long maxCompressSize,
                                               int maxImageWidth, int maxImageHeight) {
        // Passing saveToDisk as false means nothing is written to disk, so the null output path is
        // never used.
        Bitmap src = decodeScaled(inputFile, null, false,
                compressImage, compressPng, maxCompressSize, maxImageWidth, maxImageHeight);
        return src;
    }

    /**
     * True for an empty path, a missing file or a zero-length file; if checking throws, the
     * exception is printed and the result is false.
     */
    private static boolean isInvalidFile(String imagePath) {
        boolean result = false;

        try {
            File bitmap = new File(imagePath);
            result = TextUtils.isEmpty(imagePath) || !bitmap.exists() || bitmap.length() <= 0L;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Returns width * height. The width and height tags are read the same way in both branches,
     * and the product does not depend on the order, so orientation does not change the area. If
     * EXIF has no size, the bounds are decoded instead; any other failure gives 0.
     */
    private static int getExifArea(String inputFile) {
        int width = 0;
        int height = 0;
        int rotation = 0;

        try {
            ExifInterface exif = new ExifInterface(inputFile);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotation = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotation = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotation = 270;
                    break;
                default:
                    break;
            }

            if (rotation != 0 && rotation != 180) {
                height = exif.getAttributeInt(ExifInterface.TAG_IMAGE_LENGTH, 0);
                width = exif.getAttributeInt(ExifInterface.TAG_IMAGE_WIDTH, 0);
            } else {
                width = exif.getAttributeInt(ExifInterface.TAG_IMAGE_WIDTH, 0);
                height = exif.getAttributeInt(ExifInterface.TAG_IMAGE_LENGTH, 0);
            }

            if (width <= 0 || height <= 0) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(inputFile, options);
                width = options.outWidth;
                height = options.outHeight;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return width * height;
    }

    /**
     * A resId of 0 is skipped, and running out of memory while decoding gives null instead of an
     * error.
     */
    public static Bitmap decodeResourceSafe(Resources res, int resId) {
        Bitmap bitmap = null;

        if (resId != 0) {
            try {
                bitmap = BitmapFactory.decodeResource(res, resId);
            } catch (OutOfMemoryError E) {
                E.printStackTrace();
            }
        }

        return bitmap;
    }

    /**
     * Center-crops src to the target aspect ratio, then scales it to exactly outWidth x outHeight.
     */
    public static Bitmap cropAndScale(Bitmap src, int outWidth, int outHeight) {
        if (src == null) {
            return null;
        } else if (outWidth > 0 && outHeight > 0) {
            try {
                int width = src.getWidth();
                int height = src.getHeight();
                float widthRatio = 1.0F * (float) width / (float) outWidth;
                float heightRatio = 1.0F * (float) height / (float) outHeight;
                int x = 0;
                int y;
                int cropWidth;
                // A 1000x500 source cropped for 200x200 has a width ratio of 5 and a height ratio
                // of 2.5, so cropWidth = 500 and x = 250, which keeps the middle 500x500 square.
                if (widthRatio > heightRatio) {
                    cropWidth = height * outWidth / outHeight;
                    x = (width - cropWidth) / 2;
                    y = 0;
                } else {
                    int cropHeight = width * outHeight / outWidth;
                    y = (height - cropHeight) / 2;
                    cropWidth = width;
                    // height is reused here as the crop height, so the createBitmap call below
                    // serves both branches.
                    height = cropHeight;
                }

                Bitmap newBitmap = Bitmap.createBitmap(src, x, y, cropWidth, height);
                if (newBitmap == null) {
                    return null;
                } else {
                    return Bitmap.createScaledBitmap(newBitmap, outWidth, outHeight, true/*filter*/);
                }
            } catch (OutOfMemoryError err1) {
                err1.printStackTrace();
            } catch (Exception err2) {
                err2.printStackTrace();
            }

            return null;
        } else {
            return null;
        }
    }

    /**
     * Draws the bitmap with rounded corners.
     *
     * @param src         source bitmap
     * @param roundPixels corner radius in pixels
     * @return the rounded bitmap, or null if src is null
     */
    public static Bitmap toRoundedCorners(Bitmap src, int roundPixels) {
        if (src == null) {
            return null;
        }
        Bitmap output = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        final Paint paintInner = new Paint();
        // With CLAMP, the shader fills the rounded rectangle with the source pixels at the same
        // coordinates; the corners outside it stay transparent in the ARGB_8888 output, and src is
        // not recycled.
        BitmapShader shader = new BitmapShader(src, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);
        paintInner.setShader(shader);
        paintInner.setAntiAlias(true);

        final RectF dstRect = new RectF(0, 0, src.getWidth(), src.getHeight());
        canvas.drawRoundRect(dstRect, roundPixels, /*Radius of the rounded corner*/roundPixels, paintInner);

        return output;
    }

    public static Bitmap cropBitmap(Bitmap src, int x, int y, int width, int height) {
        return cropBitmapRecycle(src, x, y, width, height, false);
    }

    public static Bitmap cropBitmapRecycle(Bitmap src, int x, int y, int width, int height, boolean recycle) {
        Bitmap ret = null;
        // Null bitmaps and bitmaps with a zero width or height give null, and the source is not
        // touched.
        if (isEmptyBitmap(src)) {
            ret = null;
        } else {
            ret = Bitmap.createBitmap(src, x, y, width, height);
            if (recycle && !src.isRecycled()) {
                src.recycle();
            }
        }

        return ret;
    }

    public static boolean isEmptyBitmap(Bitmap src) {
        return src == null || src.getWidth() == 0 || src.getHeight() == 0;
    }

    public static int getBitmapByteCount(Bitmap src) {

        if (src == null) {
            return 0;
        }
        // From KitKat on, the allocation size counts memory a reused bitmap keeps beyond its
        // current pixels; before Honeycomb MR1, rowBytes * height gives the same figure as
        // getByteCount.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return src.getAllocationByteCount();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
            return src.getByteCount();
        }
        return src.getRowBytes() * src.getHeight();
    }

    /**
     * Returns {width, height} from the file header only; an empty path gives {0, 0}, and a file
     * that cannot be decoded gives {-1, -1}.
     */
    public static int[] getImageSize(String path) {
        int[] size;
        if (TextUtils.isEmpty(path)) {
            size = new int[]{0, 0};
        } else {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, opts);
            size = new int[]{opts.outWidth, opts.outHeight};
        }
        return size;
    }

    /**
     * Each byte becomes two uppercase hex digits, with a 0 added in front of single digits; the
     * bytes 0x0A and 0xFF give "0AFF". Null or empty input gives "".
     */
    private static String toHex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        if (bytes != null && bytes.length > 0) {
            for (byte b : bytes) {
                String s = Integer.toHexString(b & 0xFF).toUpperCase();
                if (s.length() < 2) {
                    hex.append(0);
                }
                hex.append(s);
            }
            return hex.toString();
        } else {
            return "";
        }
    }

    public static String getFileHeaderHex(String path) {
        String hex = null;
        if (TextUtils.isEmpty(path)) {
            hex = "";
        } else {
            FileInputStream is = null;
            try {
                is = new FileInputStream(path);
                // Reads at most the first four bytes into an eight-character hex string; positions
                // not filled by the read stay zero, so a two-byte file still gives eight
                // characters.
                byte[] buffer = new byte[4];
                is.read(buffer, 0, buffer.length);
                hex = toHex(buffer);
            } catch (IOException e) {
                // An IOException leaves hex null, so callers get null here but "" for an empty
                // path.
                e.printStackTrace();
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return hex;
    }

    public static String getImageMimeType(String path) {
        String mine = "";
        if (TextUtils.isEmpty(path)) {
            mine = "";
        } else {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, opts);
            // BitmapFactory sets outMimeType to null when the type is unknown or decoding fails.
            mine = opts.outMimeType;
        }
        return mine;
    }
}
