/*
 * Compresses local pictures on a background looper thread and remembers which compressed file
 * belongs to which original path. getCompressedPath answers from the cache while the cached file
 * exists. It returns the original path when that path does not name an existing, non-empty file,
 * and otherwise queues a compress request and returns null. The ZoomWorker handler runs
 * JpegCodec.scalePic into a UUID-named file under the zoom folder, tracks in-flight paths in
 * processingPaths and stores results through putCache. Once nothing is processing, a delayed clear
 * message drops the codec instance.
 */
package com.bridarex.utils.imagezoom;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.ralrenia.JpegCodec;
import com.quatevex.common.utils.ImageUtils;
import com.quatevex.common.utils.LogUtil;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class PicZoomManager {

	public static final int PIC_SIZE_LIMIT = 300;
	private static final int MSG_CLEAR = 0;
	private static final int MSG_COMPRESS = 1;

	public static final String ZOOM_DIR = "uploadPicZoom";
	/**
	 * volatile, so the double-checked lookup in getInstance sees a fully constructed object.
	 */
	private static volatile PicZoomManager instance = null;
	private static String cachedDir = null;

	private Map<String, String> compressedPaths; //压缩完成的图片 当前使用过的缓存
	private Map<String, Object> processingPaths;//正在压缩的路径
	private JpegCodec jpegCodec = null;

	/**
	 * Stays null until the worker thread reaches run, and until then requestCompress and putCache
	 * send no messages.
	 */
	private Handler handler = null;

	public PicZoomManager() {
		compressedPaths = Collections.synchronizedMap(new HashMap<String, String>());
		processingPaths = Collections.synchronizedMap(new HashMap<String, Object>());

		ZoomWorker worker = new ZoomWorker();
		worker.start();
	}

	public static PicZoomManager getInstance() {
		if (instance != null) {
			return instance;
		} else {
			synchronized (PicZoomManager.class) {
				if (instance == null) {
					instance = new PicZoomManager();
				}
			}
		}
		return instance;
	}

	public static String getZoomDir() {
		if (TextUtils.isEmpty(cachedDir)) {
			// The folder name matches ZOOM_DIR; the path is built once and then reused.
			cachedDir = Environment.getExternalStorageDirectory().toString() + File.separator + "uploadPicZoom" + File.separator;
		}
		return cachedDir;
	}

	public static void clearCache() {
		try {
			if (instance != null) {
				// Only the path map is cleared, so compressed files already written stay in the
				// zoom folder.
				instance.compressedPaths.clear();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void putCache(String originalPath, String cachedPath) {
		try {
			if (!TextUtils.isEmpty(originalPath) && !TextUtils.isEmpty(cachedPath)) {
				compressedPaths.put(originalPath, cachedPath);
			}
			// When nothing is compressing, a clear is scheduled for one second later.
			// requestCompress removes it, so the codec is dropped only after a quiet second.
			if (processingPaths.isEmpty() && handler != null) {
				handler.sendEmptyMessageDelayed(MSG_CLEAR, 1000l);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String getCompressedPath(String originalPath) {
		try {
			if (compressedPaths.containsKey(originalPath)) {
				String cachedPath = compressedPaths.get(originalPath);
				// An entry whose file has vanished is evicted, and the picture goes through
				// compression again.
				if (TextUtils.isEmpty(cachedPath) || !new File(cachedPath).exists()) {
					compressedPaths.remove(originalPath);
				} else {
					return cachedPath;
				}
			}

			File originalFile = new File(originalPath);
			if (TextUtils.isEmpty(originalPath) || !originalFile.exists() || originalFile.length() <= 0) {
				return originalPath;
			} else {
				requestCompress(originalPath);
				// null means the result is not ready yet. Repeat requests that queue before the
				// job starts are filtered on the worker by the processingPaths and cache checks.
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public void requestCompress(String originalPath) {
		try {
			if (!processingPaths.containsKey(originalPath) && handler != null) {
				handler.removeMessages(MSG_CLEAR);
				Message message = new Message();
				message.what = MSG_COMPRESS;
				message.obj = originalPath;
				handler.sendMessage(message);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	class ZoomWorker extends Thread {
		@Override
		public void run() {
			Looper.prepare();

			// This Handler binds to the looper just prepared on this thread, so messages, and
			// therefore scalePic calls, run one at a time on the worker.
			handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					try {
						if (msg.what == MSG_CLEAR) {
							handler.removeMessages(MSG_CLEAR);
							if (processingPaths.isEmpty() && jpegCodec != null) {
								// Releasing the reference lets the codec be collected, and the
								// next compress request creates a new one.
								jpegCodec = null;
							}
						} else if (MSG_COMPRESS == msg.what) {
							String originalPath = (String) msg.obj;
							if (TextUtils.isEmpty(originalPath) || processingPaths.containsKey(originalPath)) {
								return;
							}
							if (compressedPaths.containsKey(originalPath)) {
								String cachedPath = compressedPaths.get(originalPath);
								if (new File(cachedPath).exists()) {
									return;
								}
							}

							if (jpegCodec == null) {
								jpegCodec = new JpegCodec();
							}

							String zoomDir = getZoomDir();
							try {
								File appdir = new File(zoomDir);
								if (!appdir.exists()) {
									appdir.mkdirs();
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							String savePath = zoomDir + UUID.randomUUID().toString();
							// The path is marked before scalePic and unmarked in finally, so
							// processingPaths empties again even if the codec throws.
							processingPaths.put(originalPath, null);
							LogUtil.debug("5698", "压缩图片开始" + "srcPath=" + originalPath);
							int resu;
							try {
								// scalePic gets the source's EXIF rotation and 1280, and only a
								// positive result counts as success.
								resu = jpegCodec.scalePic(originalPath, savePath, ImageUtils.getExifRotation(originalPath), 1280);
							} finally {
								processingPaths.remove(originalPath);
							}
							LogUtil.debug("5698", "压缩图片结束" + "resu=" + resu);
							if (resu > 0) {
								putCache(originalPath, savePath);
							} else {
								// On failure the original path is cached against itself, so later
								// lookups return the uncompressed file instead of compressing
								// again.
								putCache(originalPath, originalPath);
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

}
