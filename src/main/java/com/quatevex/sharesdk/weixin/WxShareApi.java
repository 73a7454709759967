/*
 * Shares to WeChat on a background thread. share lazily builds the IWXAPI and checks that WeChat
 * is installed and, for moments, recent enough. It then loads a thumbnail bitmap into shareData
 * and hands the data to ShareSingleton. Every outcome, including any exception on that thread, is
 * posted to the main thread through a notify method. That method reports to the wrapped listener
 * and then clears the bitmap from shareData. setShareData must come before share, and shareData is
 * read both by the worker thread and by the main-thread callbacks.
 */
package com.quatevex.sharesdk.weixin;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.quatevex.common.utils.ImageUtils;
import com.quatevex.sharesdk.OnShareListener;
import com.quatevex.sharesdk.ShareApi;
import com.quatevex.sharesdk.ShareData;
import com.quatevex.sharesdk.ShareError;
import com.quatevex.sharesdk.SharePlatform;
import com.quatevex.sharesdk.ShareUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import onekeyshare.ShareSingleton;

public class WxShareApi implements ShareApi {

	private Context context;
	private Activity activity;

	/**
	 * Built on the first share and reused after that, so an app id in later ShareData has no
	 * effect.
	 */
	private IWXAPI api;
	private OnShareListener.MainThreadListenerWrapper listener;
	private ShareData shareData;

	public WxShareApi(Context context) {
		this.context = context;
	}

	@Override
	public void setShareData(ShareData shareData) {
		this.shareData = shareData;
	}

	@Override
	public void share() {
		// A new thread per call keeps the URL download and bitmap decoding in loadImage off the
		// caller's thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					if (api == null) {
						// 创建微信API
						String appKey = shareData.getAppId();
						// A null app id falls back to the wx_appkey meta-data entry. Any exception
						// there other than NameNotFoundException reaches the outer catch and is
						// reported as COMMON_ERROR.
						if (appKey == null) {
							try {
								ApplicationInfo appInfo = context
										.getPackageManager()
										.getApplicationInfo(
												context.getPackageName(),
												PackageManager.GET_META_DATA);
								appKey = appInfo.metaData.get("wx_appkey")
										.toString();
							} catch (NameNotFoundException e) {
								e.printStackTrace();
							}
						}

						api = WXAPIFactory.createWXAPI(context, appKey);
					}

					if (!api.isWXAppInstalled()) {
						notifyError(new ShareError(ShareError.ErrorCode.APP_NOT_READY,
								"没有安装微信"));
						return;
					}

					if (shareData.getPlatform() == SharePlatform.WECHAT_MOMENTS) {
						// Moments sharing is refused with VERSION_NOT_SUPPORT when the installed
						// WeChat reports a supported API level below 0x21020001. Other platforms
						// skip this check.
						if (api.getWXAppSupportAPI() < 0x21020001) {
							notifyError(new ShareError(
									ShareError.ErrorCode.VERSION_NOT_SUPPORT,
									"请安装微信4.2及以上版本"));
							return;
						}
					}

					Bitmap bmp2Binary = loadImage();
					// A null result leaves shareData's bitmap as it was.
					if (bmp2Binary != null) {
						// 把要分享的Bitmap传递给oneekeyshare
						shareData.setImageBitmap(bmp2Binary);
					}

					ShareSingleton.getInstance(context).share(true, shareData.getPlatform(),
							shareData, new ShareSingleton.ShareListener() {

								@Override
								public void onError() {
									notifyError(new ShareError(
											ShareError.ErrorCode.COMMON_ERROR, "出错了"));
								}

								@Override
								public void onComplete() {
									notifyComplete();
								}

								@Override
								public void onCancel() {
									notifyCancel();
								}
							});

				} catch (Exception e) {
					e.printStackTrace();
					notifyError(new ShareError(ShareError.ErrorCode.COMMON_ERROR, "出错了"));
				}
			}
		}).start();
	}

	@Override
	public void setOnShareListener(OnShareListener listener) {
		this.listener = new OnShareListener.MainThreadListenerWrapper(listener);
	}

	@Override
	public void attachShareActivity(Activity activity) {
		this.activity = activity;
	}

	private void notifyError(final ShareError error) {
		ShareUtils.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.notifyError(shareData.getPlatform(), shareData,
							error);
				}
				// The bitmap is cleared after every outcome, so loadImage on the next share goes
				// back to the other image sources instead of reusing it.
				shareData.setImageBitmap(null);
			}
		});
	}

	private void notifyComplete() {
		ShareUtils.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.notifyComplete(shareData.getPlatform(), shareData);
				}
				shareData.setImageBitmap(null);
			}
		});
	}

	private void notifyCancel() {
		ShareUtils.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.notifyCancel(shareData.getPlatform(), shareData);
				}
				shareData.setImageBitmap(null);
			}
		});
	}

	/**
	 * The width becomes the mini program image width or the thumb size, and the height keeps the
	 * aspect ratio. For example, a 400x300 bitmap with thumb size 150 becomes 150x112, because the
	 * int cast truncates 112.5.
	 */
	private Bitmap scaleThumb(Bitmap bmp) {
		Bitmap thumb;
		if (shareData.isWechatProgram()) {
			thumb = Bitmap.createScaledBitmap(
					bmp,
					shareData.getMiniProgramImgWid(),
					(int) (shareData.getMiniProgramImgWid() * ((float) bmp
							.getHeight() / bmp.getWidth())), true);

		} else {
			thumb = Bitmap.createScaledBitmap(
					bmp,
					shareData.getThumbSize(),
					(int) (shareData.getThumbSize() * ((float) bmp.getHeight() / bmp
							.getWidth())), true);
		}
		return thumb;
	}

	private Bitmap loadImage() {
		String localUrl = shareData.getImageLocalUrl();
		String url = shareData.getImageUrl();
		int imgResId = shareData.getImageResId();
		Bitmap bmp2Binary = shareData.getImageBitmap();

		// Sources are tried in order: a bitmap already in shareData, raw thumb bytes, a resource
		// id, a local file path, then a remote URL. The first one present is used even if decoding
		// it yields null.
		if (bmp2Binary == null) {
			if (shareData.getThumbDatas() != null) {
				bmp2Binary = BitmapFactory.decodeByteArray(
						shareData.getThumbDatas(), 0,
						shareData.getThumbDatas().length);
			} else {

				if (imgResId != 0) {
					bmp2Binary = BitmapFactory.decodeResource(
							context.getResources(), imgResId);
				} else if (localUrl != null) {
					bmp2Binary = BitmapFactory.decodeFile(localUrl);
				} else if (url != null) {
					if (shareData.isScaleThumb()) {
						bmp2Binary = downloadScaledBitmap(
								shareData.getImageUrl(),
								shareData.getThumbSize());
					} else {
						bmp2Binary = downloadBitmap(shareData.getImageUrl());

						// A fully downloaded bitmap whose ImageUtils byte count exceeds 32 * 1024
						// is replaced by a scaled thumbnail, and the original is recycled.
						if (ImageUtils.getBitmapByteCount(bmp2Binary) > 32 * 1024) {
							Bitmap thumbBmp = scaleThumb(bmp2Binary);
							bmp2Binary.recycle();
							bmp2Binary = thumbBmp;
						}
					}
				}
			}
		}

		return bmp2Binary;
	}

	private Bitmap downloadBitmap(String url) {
		Bitmap bitmap = null;
		InputStream inputStream = null;
		try {
			@SuppressWarnings("unused")
			long start_time = System.currentTimeMillis();
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = false;
			URL uri = new URL(url);
			inputStream = uri.openStream();
			bitmap = BitmapFactory.decodeStream(inputStream, null, options);

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return bitmap;

	}

	private Bitmap downloadScaledBitmap(String url, int side) {
		Bitmap bitmap = null;
		InputStream inputStream = null;
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// The first decode only fills outWidth and outHeight, so the sample size is chosen
			// before any pixels are decoded.
			options.inJustDecodeBounds = true;
			URL uri = new URL(url);
			inputStream = uri.openStream();

			// The mark keeps up to 1024 bytes for reset. If the bounds decode reads further than
			// that, reset throws and the fallback below reopens the URL.
			if (inputStream.markSupported()) {
				inputStream.mark(1024);
			}

			BitmapFactory.decodeStream(inputStream, null, options);

			// The smaller ratio is used, so neither side falls below side. An 800x600 image with
			// side 150 gives min(5, 4) = 4 and decodes to about 200x150.
			int be = Math.min(options.outWidth / side, options.outHeight / side);
			options.inSampleSize = be;

			options.inJustDecodeBounds = false;

			// The stream is rewound when it supports marks. Otherwise, or when the rewind fails,
			// the URL is opened a second time for the real decode.
			if(inputStream.markSupported()) {
				try {
					inputStream.reset();
				} catch (IOException e) {
					inputStream.close();
					inputStream = uri.openStream();
				}
			} else {
				inputStream.close();
				inputStream = uri.openStream();
			}
			
			bitmap = BitmapFactory.decodeStream(inputStream, null, options);

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return bitmap;

	}

}
