/*
 * Wraps the process-wide ImageLoader with preset options to show images in ImageView widgets, load
 * bitmaps through listeners and read downscaled copies from the disk cache. Each display method
 * builds a DisplayImageOptions with RGB_565 pixels and EXIF orientation, adds the placeholder only
 * when its id is nonzero, and prints and swallows exceptions. Video thumbnails travel as a
 * prefixed URI that VideoThumbnailDecoder takes apart inside the loader's decode step, while other
 * URIs decode normally. calculateSampleSize links loadCachedBitmap's decoding to the 720 by 1280
 * limit held in two fields.
 */
package com.elraro.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;
import com.nostra13.universalimageloader.core.decode.ImageDecodingInfo;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.bridarex.R;

import java.io.File;
import java.io.IOException;

/**
 * 图片加载util
 */
public class ImageLoaderUtil {

	/**
	 * Evaluated once, when the class is initialized, so the application instance must already
	 * exist by then.
	 */
	public final static String cacheDir = KBBApplication.getInstance().getString(
			R.string.app_name_en)
			+ "/cache_img"; 
	
	private static ImageLoaderUtil instance;
	
	private final int maxWidth = 720;
	private final int maxHeight = 1280;
	
	/**
	 * The unlocked check skips synchronization once the instance exists, and the second check
	 * inside the lock stops two racing first callers from each creating one.
	 */
	public static ImageLoaderUtil getInstance() {
		if (instance != null) {
			return instance;
		} else {
			synchronized (ImageLoaderUtil.class) {
				if (instance == null) {
					instance = new ImageLoaderUtil();
				}
				return instance;
			}
		}
	}

	public ImageLoaderUtil() {
	

	}
	
	/**
	 * 取消图片显示
	 * @param iv
	 */
	public void cancel(ImageView iv){
		ImageLoader.getInstance().cancelDisplayTask(iv);
	}
	
	/**
	 * 图片清除占位图
	 * @param iv
	 * @param placeHolderId
	 */
	public void showPlaceholder(ImageView iv, int placeHolderId){
		try {
			// Cancelling first keeps a pending load for this view from later replacing the
			// placeholder.
			ImageLoader.getInstance().cancelDisplayTask(iv);
			iv.setImageResource(placeHolderId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Text after this prefix is either the path alone or a time, then videoPathSeparator, then the
	 * path.
	 */
	private static String videoThumbPrefix = "file://cvideo_thum";
	private static String videoPathSeparator = ",,mk";
	
	/**
	 * 将截帧时间与视频路径编码进uri，由VideoThumbnailDecoder解析
	 */
	public void displayVideoThumbnail(ImageView iv, String path, int placeHolderId, long timeInMillis) {
		// With timeInMillis 3 and path /v.mp4 the URI is the prefix, then 3, the separator and
		// /v.mp4. A time of zero or less leaves out both, so the decoder skips frame extraction
		// and goes straight to ThumbnailUtils.
		String uri = videoThumbPrefix + (timeInMillis <= 0  ? "" : (timeInMillis + videoPathSeparator)) + path;
		displayImage(iv, uri, placeHolderId);
	}
	
	/**
	 * Takes over decoding only for URIs carrying videoThumbPrefix. Any other URI, and any prefixed
	 * URI whose handling throws, goes to the base decoder.
	 */
	public static class VideoThumbnailDecoder extends BaseImageDecoder {

		public VideoThumbnailDecoder(boolean loggingEnabled) {
			super(loggingEnabled);
		}

		@Override
		public Bitmap decode(ImageDecodingInfo info) throws IOException {
			try {
				String uri = info.getOriginalImageUri();
				if (!TextUtils.isEmpty(uri) && uri.startsWith(videoThumbPrefix)) {
					String videoUriStr = uri.substring(videoThumbPrefix.length());
					if (videoUriStr.contains(videoPathSeparator)) {
						// The number before the separator is multiplied by 1000 because
						// getFrameAtTime takes microseconds. A non-numeric value throws and ends
						// in the base decoder.
						long timeInMillis = Long.parseLong(videoUriStr.substring(0, videoUriStr.indexOf(videoPathSeparator))) * 1000;
						String pathStr = videoUriStr.substring(videoUriStr.indexOf(videoPathSeparator) + videoPathSeparator.length());
						// MediaMetadataRetriever is used only at this API level or above; below it
						// the code drops through to ThumbnailUtils.
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1) {
							MediaMetadataRetriever retriever = new MediaMetadataRetriever();
							try {
								retriever.setDataSource(pathStr);    
								Bitmap bmp = retriever.getFrameAtTime(timeInMillis, MediaMetadataRetriever.OPTION_CLOSEST);
								if (bmp != null) {
									return bmp;
								}
							} finally {
								try {
									// Released in finally so the retriever is freed whether or not
									// a frame came back.
									retriever.release();
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}
					}
					// Reached when no time was given, the API level is too low or no frame came
					// back. The path is extracted again because the earlier local is out of scope.
					String videoPath = videoUriStr.contains(videoPathSeparator)
							? videoUriStr.substring(videoUriStr.indexOf(videoPathSeparator) + videoPathSeparator.length())
							: videoUriStr;
					// The result is returned even when null, so a video that yields no thumbnail
					// never reaches the base decoder.
					return ThumbnailUtils.createVideoThumbnail(videoPath, 2);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			return super.decode(info);
		}
		
	}
	
	public void displayImage(ImageView iv, String uri, int placeHolderId) {
		try {
			DisplayImageOptions options;
			// A zero id means no placeholder, so the loading, empty and failed images are left
			// unset.
			if (placeHolderId != 0) {
				options = new DisplayImageOptions.Builder().showImageOnLoading(placeHolderId)
						.showImageForEmptyUri(placeHolderId).showImageOnFail(placeHolderId).considerExifParams(true).cacheInMemory(true)
						.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
			} else {
				options = new DisplayImageOptions.Builder().cacheInMemory(true)
						.cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
			}
			
			ImageLoader.getInstance().displayImage(uri, iv, options);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void displayRoundedImage(ImageView iv, String uri, int placeHolderId, int cornerRadiusPixels) {
		try {
			// Same options as displayImage, plus a RoundedBitmapDisplayer that rounds the corners
			// with the given pixel radius.
			DisplayImageOptions options;
			if (placeHolderId != 0) {
				options = new DisplayImageOptions.Builder().showImageOnLoading(placeHolderId)
					.showImageForEmptyUri(placeHolderId).considerExifParams(true).showImageOnFail(placeHolderId).cacheInMemory(true)
					.cacheOnDisk(true).displayer(new RoundedBitmapDisplayer(cornerRadiusPixels))
					.bitmapConfig(Bitmap.Config.RGB_565).build();
			} else {
				options = new DisplayImageOptions.Builder().cacheInMemory(true)
						.cacheOnDisk(true).considerExifParams(true).displayer(new RoundedBitmapDisplayer(cornerRadiusPixels))
						.bitmapConfig(Bitmap.Config.RGB_565).build();
			}
			
			ImageLoader.getInstance().displayImage(uri, iv, options);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	public void displayImageWithProgress(ImageView iv, String uri, int placeHolderId,
			SimpleImageLoadingListener listener, ImageLoadingProgressListener progressListener) {
		try {
			DisplayImageOptions options;
			if (placeHolderId != 0) {
				options = new DisplayImageOptions.Builder().showImageOnLoading(placeHolderId)
						.considerExifParams(true).showImageForEmptyUri(placeHolderId).showImageOnFail(placeHolderId)
						.cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
			} else {
				options = new DisplayImageOptions.Builder().cacheInMemory(true)
						.cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
			}

			// Nothing is set on a view here. The bitmap reaches callers only through listener, and
			// progressListener receives loading progress.
			ImageLoader.getInstance().loadImage(uri, null, options, listener, progressListener);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public Bitmap loadCachedBitmap(String path){
		Bitmap result = null;
		try {
			// Looks the key up in the disk cache only. A miss, an empty path or any exception
			// returns null.
			File file = ImageLoader.getInstance().getDiskCache().get(path);
			if (file != null && !TextUtils.isEmpty(file.getAbsolutePath())) {
				BitmapFactory.Options options = new BitmapFactory.Options();
				// Decodes at the reduced size chosen by calculateSampleSize to bound memory.
				options.inSampleSize = calculateSampleSize(file.getAbsolutePath());
			    result = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	public void displayImageOrDefault(ImageView iv, String uri, final int defaultImgResId) {
		displayImageWithListener(iv, uri, defaultImgResId, null);
	}

	public void displayImageWithListener(ImageView iv, String uri, final int defaultImgResId, SimpleImageLoadingListener listener) {
		try {
			// An empty uri skips loading and shows the default image right away.
			if (!TextUtils.isEmpty(uri)) {
				DisplayImageOptions options = new DisplayImageOptions.Builder()
						.showImageForEmptyUri(defaultImgResId).showImageOnFail(defaultImgResId)
						.considerExifParams(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
						.build();
				// The uri is treated as a local path. These options leave memory caching unset and
				// set no loading image.
				ImageLoader.getInstance().displayImage("file://" + uri, iv, options, listener);
			} else {
				showPlaceholder(iv, defaultImgResId);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void preloadImage(final String url) {
		// With a null listener the load only fills the caches.
		loadImage(null, url, null);
	}
	
	/**
	 * 异步加载图片，成功后回调LoadImageListener
	 * @param uri 回调时原样传回
	 * @param listener
	 * @param imageUrl: 图片的url地址
	 */
	public void loadImage(final String uri, String imageUrl, final LoadImageListener listener) {
		try {
			DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true)
					.cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
					.build();

			// listener is called only when a non-null bitmap arrives. Failures and cancellations
			// are not passed on to it.
			ImageLoader.getInstance().loadImage(imageUrl, options, new SimpleImageLoadingListener() {

				@Override
				public void onLoadingComplete(String imageUri, View view,
						Bitmap loadedImage) {
					if (listener != null && loadedImage != null) {
						listener.onSuccess(uri, loadedImage);
					}
					super.onLoadingComplete(imageUri, view, loadedImage);
				}

			});

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public interface LoadImageListener{
		public void onSuccess(String uri, Bitmap loadedImage);
	}
	
	public int calculateSampleSize(String imagePath) {
		
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// Only the dimensions are read, so no pixel memory is allocated.
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(imagePath, opts);
		
		int sampleSize = 1;
		// Raises the divisor by one until both scaled sides drop below the limits. A 3000 by 4000
		// image stops at 5 (600 by 800), and a 1080 by 1920 image stops at 2. If the bounds can't
		// be read, the sizes are not positive and 1 is returned.
		while (opts.outWidth / sampleSize >= maxWidth ||
				opts.outHeight / sampleSize >= maxHeight) {
			sampleSize++;
		}
		
		return sampleSize;
	}
}
