// Stand-in for the native JPEG codec (com.ralrenia): decodes with android.graphics, turns the picture by
// the given degree, scales it down so that its longer side is at most maxSide (scalePic) or to fit
// width x height (scalePic2), and writes a JPEG. Returns 1 on success, -1 on failure.
package com.ralrenia;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.FileOutputStream;

public class JpegCodec {

    public int scalePic(String src, String dst, int degree, int maxSide) {
        return scale(src, dst, degree, 80, maxSide, maxSide);
    }

    public int scalePic2(String src, String dst, int degree, int quality, int width, int height) {
        return scale(src, dst, degree, quality, width, height);
    }

    private static int scale(String src, String dst, int degree, int quality, int maxW, int maxH) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(src, bounds);
            if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
                return -1;
            }
            int longSide = Math.max(bounds.outWidth, bounds.outHeight);
            int limit = Math.max(1, Math.max(maxW, maxH));
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inSampleSize = 1;
            while (longSide / (opts.inSampleSize * 2) >= limit) {
                opts.inSampleSize *= 2;
            }
            Bitmap bitmap = BitmapFactory.decodeFile(src, opts);
            if (bitmap == null) {
                return -1;
            }
            float scale = Math.min(1f, Math.min((float) Math.max(1, maxW) / Math.max(bitmap.getWidth(), bitmap.getHeight()),
                    (float) Math.max(1, maxH) / Math.max(bitmap.getWidth(), bitmap.getHeight())));
            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale);
            if (degree % 360 != 0) {
                matrix.postRotate(degree);
            }
            Bitmap out = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            FileOutputStream fos = new FileOutputStream(dst);
            try {
                out.compress(Bitmap.CompressFormat.JPEG, quality > 0 && quality <= 100 ? quality : 80, fos);
            } finally {
                fos.close();
            }
            return 1;
        } catch (Exception e) {
            return -1;
        }
    }
}
