/*
 * Saves JPEG bytes to disk under a random file name, reads a saved file's EXIF orientation as
 * degrees, rotates bitmaps, and decodes bytes at reduced size. saveImage hands the bytes to
 * writeFile, which creates the folder if needed. writeFile returns the path string, or an empty
 * string when I/O fails. readExifRotation and rotateBitmap can then be chained to turn a picture
 * upright.
 */
package com.elraro.customcamera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.SoftReference;
import java.util.UUID;

public class ImageUtil2 {

	public final static String TAG = "ImageUtil";

	public static String saveImage(byte[] bytes, Context context,
			String outputPath) {
		// 以随机UUID作为文件名
		final long dateTaken = System.currentTimeMillis();
		// A random UUID makes name clashes very unlikely, so createNewFile below normally
		// succeeds.
		String picId = UUID.randomUUID().toString();
		String jpegName = picId + ".jpg";
		return writeFile(outputPath, jpegName, bytes);
	}

	/**
	 * 生成文件
	 * 
	 * @param path
	 *            : 文件的路径
	 * @param fileName
	 *            : 文件名称
	 * @param data
	 *            : 文件的二进制数据
	 * @return 生成文件的绝对路径
	 */
	private static String writeFile(String path, String fileName, byte[] data) {
		// The returned path is a plain concatenation, so it matches the file built from (path,
		// fileName) only if path ends with a separator; on failure it is reset to an empty string.
		String absolutePath = path + fileName;
		OutputStream out = null;
		try {
			File file = new File(path);
			if (!file.exists()) {
				// 如果文件不存在就创建该目录及其父目录
				file.mkdirs();
			}
			File imageFile = new File(path, fileName);
			// createNewFile returns false when the file already exists; in that case nothing is
			// written, but the path is still returned.
			boolean flag = imageFile.createNewFile();
			if (flag) {
				out = new FileOutputStream(imageFile);
				out.write(data);
			}
		} catch (FileNotFoundException e) {
			Log.e(TAG, e.getMessage());
			absolutePath = "";
		} catch (IOException e) {
			Log.e(TAG, e.getMessage());
			absolutePath = "";
		} finally {
			try {
				if (out != null) {
					out.close();
				}
			} catch (Throwable t) {
			}
		}
		return absolutePath;
	}

	public static int readExifRotation(String filePath) {
		ExifInterface oldexif = null;
		try {
			oldexif = new ExifInterface(filePath);
		} catch (IOException e) {
			Log.d(TAG, "cannot read exif" + e);
		}

		// A missing tag, an unreadable file, and the normal, flipped and transposed orientations
		// all leave 0.
		int rotation = 0;
		if (oldexif != null) {
			int rotate = oldexif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
					-1);
			if (rotate != -1) {
				switch (rotate) {
				case ExifInterface.ORIENTATION_UNDEFINED:
					rotation = 0;
					break;
				case ExifInterface.ORIENTATION_ROTATE_90:
					rotation = 90;
					break;
				case ExifInterface.ORIENTATION_ROTATE_180:
					rotation = 180;
					break;
				case ExifInterface.ORIENTATION_ROTATE_270:
					rotation = 270;
					break;
				}
			}
		}
		return rotation;
	}

	/**
	 * 按照一定的角度旋转图片
	 * 
	 * @param angle
	 *            旋转的角度
	 * @param bitmap
	 *            图片
	 * @return 旋转角度后的图片
	 */
	public static Bitmap rotateBitmap(int angle, Bitmap bitmap) {
		// 旋转图片 动作
		Matrix matrix = new Matrix();
		matrix.postRotate(angle);
		// A 90 or 270 degree turn swaps the sides, e.g. 400x300 becomes 300x400; filtering smooths
		// the resampled pixels.
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
				bitmap.getHeight(), matrix, true);
	}

	/*
	 * 以1/8采样率解码图片数据，减少内存占用
	 */
	public static Bitmap decodeBitmap(byte[] bytes) {
		BitmapFactory.Options opts = null;
		opts = new BitmapFactory.Options();
		// Each side is divided by 8, so a 4000x3000 JPEG decodes to 500x375, 1/64 of the pixels;
		// undecodable bytes give null.
		opts.inSampleSize = 8;

		InputStream inputStream = new ByteArrayInputStream(bytes);

		SoftReference<Bitmap> softReference = new SoftReference<Bitmap>(
				BitmapFactory.decodeStream(inputStream, null, opts));
		Bitmap bitmap = softReference.get();
		try {
			if (inputStream != null) {
				inputStream.close();
				inputStream = null;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}
}
