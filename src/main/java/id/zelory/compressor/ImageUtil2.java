/*
 * Decodes an image at a reduced size that fits within given bounds, keeps its aspect ratio, and
 * applies its EXIF rotation; compressImageFile then writes that bitmap into a destination folder.
 * decodeBitmapFromUri first reads only the image bounds and picks a subsampling factor with
 * calculateInSampleSize. It then decodes the image and draws it onto a bitmap of the exact target
 * size.
 */
package id.zelory.compressor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.net.Uri;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

class ImageUtil2 {

  private ImageUtil2() {
  }

  static Bitmap decodeBitmapFromUri(Context context, Uri imageUri, float maxWidth, float maxHeight) {
    String filePath = FileUtil.getRealPathFromUri(context, imageUri);
    BitmapFactory.Options options = new BitmapFactory.Options();
    // This is a bounds-only pass: BitmapFactory fills outWidth and outHeight without allocating
    // pixels, so bmp is null here.
    options.inJustDecodeBounds = true;
    Bitmap bmp = BitmapFactory.decodeFile(filePath, options);

    int actualHeight = options.outHeight;
    int actualWidth = options.outWidth;

    float imgRatio = (float) actualWidth / (float) actualHeight;
    float maxRatio = maxWidth / maxHeight;

    // Fits the image inside the box while keeping its aspect ratio; images already inside keep
    // their size. Example: fitting 4000x3000 into 612x816 gives an imgRatio of 1.33, above the
    // maxRatio of 0.75, so the width limits. The scale is 612/4000 = 0.153, giving a target of
    // 612x459.
    if (actualHeight > maxHeight || actualWidth > maxWidth) {
      if (imgRatio < maxRatio) {
        imgRatio = maxHeight / actualHeight;
        actualWidth = (int) (imgRatio * actualWidth);
        actualHeight = (int) maxHeight;
      } else if (imgRatio > maxRatio) {
        imgRatio = maxWidth / actualWidth;
        actualHeight = (int) (imgRatio * actualHeight);
        actualWidth = (int) maxWidth;
      } else {
        actualHeight = (int) maxHeight;
        actualWidth = (int) maxWidth;
      }
    }

    // For the 612x459 example this gives a sample size of 7, so the decoder returns a much smaller
    // bitmap, which the canvas below stretches to the exact target size.
    options.inSampleSize = calculateInSampleSize(options, actualWidth, actualHeight);
    options.inJustDecodeBounds = false;
    options.inPurgeable = true;
    options.inInputShareable = true;
    options.inTempStorage = new byte[16 * 1024];

    try {
      bmp = BitmapFactory.decodeFile(filePath, options);
    } catch (OutOfMemoryError exception) {
      exception.printStackTrace();
      return null;
    }

    Bitmap scaledBitmap = null;
    try {
      scaledBitmap = Bitmap.createBitmap(actualWidth, actualHeight, Bitmap.Config.ARGB_8888);
    } catch (OutOfMemoryError exception) {
      exception.printStackTrace();
      return null;
    }

    // options.outWidth and outHeight now hold the size of the subsampled decode, so these ratios
    // map the decoded bitmap onto the target size.
    float ratioX = actualWidth / (float) options.outWidth;
    float ratioY = actualHeight / (float) options.outHeight;
    float middleX = actualWidth / 2.0f;
    float middleY = actualHeight / 2.0f;

    Matrix scaleMatrix = new Matrix();
    scaleMatrix.setScale(ratioX, ratioY, middleX, middleY);

    Canvas canvas = new Canvas(scaledBitmap);
    canvas.setMatrix(scaleMatrix);
    // The scale pivots at the centre and the bitmap is drawn at the centre minus half its decoded
    // size, so the scaled image fills the target bitmap.
    canvas.drawBitmap(bmp, middleX - bmp.getWidth() / 2, middleY - bmp.getHeight() / 2,
        new Paint(Paint.FILTER_BITMAP_FLAG));

    ExifInterface exif;
    try {
      exif = new ExifInterface(filePath);

      int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
      Matrix matrix = new Matrix();
      // EXIF orientations 6, 3 and 8 map to rotations of 90, 180 and 270 degrees; any other value
      // leaves the identity matrix. If the EXIF data cannot be read, the unrotated bitmap is
      // returned.
      if (orientation == 6) {
        matrix.postRotate(90);
      } else if (orientation == 3) {
        matrix.postRotate(180);
      } else if (orientation == 8) {
        matrix.postRotate(270);
      }
      scaledBitmap =
          Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(),
                              matrix, true);
    } catch (IOException e) {
      e.printStackTrace();
    }

    return scaledBitmap;
  }

  static File compressImageFile(Context context, Uri imageUri, float maxWidth, float maxHeight,
      Bitmap.CompressFormat compressFormat, int quality, String destinationPath) {
    FileOutputStream fileOutputStream = null;
    String filename = generateFilePath(context, destinationPath, imageUri, compressFormat.name().toLowerCase());
    try {
      // The stream is opened before decoding, so the output file is created or emptied even when
      // decoding then fails and null is returned; an existing file with the same name is
      // overwritten.
      fileOutputStream = new FileOutputStream(filename);
      Bitmap bitmap = decodeBitmapFromUri(context, imageUri, maxWidth, maxHeight);
      if (bitmap == null) {
        return null;
      }
      bitmap.compress(compressFormat, quality,
          fileOutputStream);
    } catch (FileNotFoundException e) {
      e.printStackTrace();
      return null;
    } finally {
      if (fileOutputStream != null) {
        try {
          fileOutputStream.close();
        } catch (IOException e) {
        }
      }
    }

    return new File(filename);
  }

  private static String generateFilePath(Context context, String imageFilePath, Uri uri, String extension) {
    File file = new File(imageFilePath);
    if (!file.exists()) {
      file.mkdirs();
    }

    // The path is the destination folder, then the first element that FileUtil.splitFileName gives
    // for the source file name, then the lowercased format name as the extension, so JPEG output
    // ends in ".jpeg".
    return file.getAbsolutePath()
        + File.separator
        + FileUtil.splitFileName(FileUtil.getFileName(context, uri))[0]
        + "." + extension;
  }

  private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
    int height = options.outHeight;
    int width = options.outWidth;
    int inSampleSize = 1;

    // Takes the smaller rounded ratio so the decoded image stays roughly at least the requested
    // size on the tighter side. For 4000x3000 into 612x459, both ratios round to 7.
    if (height > reqHeight || width > reqWidth) {
      int heightRatio = Math.round((float) height / (float) reqHeight);
      int widthRatio = Math.round((float) width / (float) reqWidth);
      inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
    }
    final float totalPixels = width * height;
    final float totalReqPixelsCap = reqWidth * reqHeight * 2;

    // Raises the factor until the decoded pixel count is at most twice the target's. In the
    // example, 12,000,000 / 49 = 244,898, which is under 612*459*2 = 561,816, so the factor stays
    // at 7.
    while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
      inSampleSize++;
    }

    return inSampleSize;
  }
}
