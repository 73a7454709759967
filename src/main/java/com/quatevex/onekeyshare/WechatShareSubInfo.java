/*
 * Builds a share payload (title, text, image, page/music/video URL) for WeChat friends, WeChat
 * Moments, QQ or QZone and hands it to the share interface that ParentSchoolUtils returns. Each
 * public share method sets shareTo, then calls a createShareData variant, which shows a progress
 * dialog and fills shareUrl, then calls shareIt. shareIt either shares at once or starts a
 * background thread that downloads the image and a thumbnail first. The dialog doubles as a cancel
 * flag: isCancel polls it during downloads, and dismissPop hides it through a Handler. Downloaded
 * images are remembered across instances in a static map keyed by source URL.
 */
package com.quatevex.onekeyshare;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.calvorix.log.JLog;
import com.quatevex.common.utils.StringUtils;
import com.quatevex.subscription.R;
import com.quatevex.subscription.utils.ParentSchoolUtils;
import com.quatevex.subscription.utils.PopupWindowUtil;
import com.bridarex.utils.Utility;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class WechatShareSubInfo{
	private String objId = "";
	/**
	 * Static, so every instance shares it; maps a source image URL to its downloaded local path,
	 * created lazily on first record.
	 */
	private static Map<String, String> mMapResultRecord = null;
	/**
	 * Target code passed to the result handler: 1 WeChat friends, 2 Moments, 3 QQ, 4 QZone, as set
	 * by the share methods.
	 */
	private int shareTo;
	/**
	 * Set by createShareData (page URL, else image URL, or music page / video URL) and handed to
	 * ShareSubResultHandler.
	 */
	private String shareUrl;
	/**
	 * Caps title and text at 200 characters and is also the width and height in the resize suffix
	 * built by generateQiniuImageUrl.
	 */
	private static final int MAX_LENGTH = 200;

	private String defaultTitle = "掌通家园 ";
	private String defaultText = "和我一起分享宝宝快乐成长的每一天吧！";
	private Context mContext;
	private int shareType;
	private PopupWindowUtil mPopupWindowUtil;
	/**
	 * A Handler built with no arguments binds to the constructing thread's Looper, so dismissPop
	 * can hide the dialog from download threads.
	 */
	private Handler mUiHandle;
	private int mShareStatisticsType;

	/**
	 * objId stays "" and the statistics type stays 0 when not given.
	 */
	public WechatShareSubInfo(Context context, int shareType) {
		mContext = context;
		this.shareType = shareType;
		mUiHandle = new Handler();
	}

	public WechatShareSubInfo(Context context, int shareType, int statisticsType) {
		mContext = context;
		this.shareType = shareType;
		this.mShareStatisticsType = statisticsType;
		mUiHandle = new Handler();
	}

	public WechatShareSubInfo(Context context, int shareType, String objId, int statisticsType) {
		mContext = context;
		this.shareType = shareType;
		mUiHandle = new Handler();
		this.objId = objId;
		this.mShareStatisticsType = statisticsType;
	}

	/**
	 * 分享带有视频的消息到微信好友
	 * @param isMusic
	 * @param vedioUrl
	 * @param imgUrl
	 * @param title
	 * @param textContent
	 */
	public void share3Wechat(boolean isMusic, String vedioUrl, String pageUrl, String imgUrl, String title, String textContent) {
		shareTo = 1;
		// A null title becomes "", which createShareData then replaces with defaultTitle.
		ShareSubData mShareData = createShareData(isMusic, vedioUrl, pageUrl, imgUrl, title != null ? title.replaceAll("\\n", "") : "", textContent);
		mShareData.setPlatform(ShareSubPlatform.WECHAT_FRIENDS);
		shareIt(mShareData);
	}

	/**
	 * 分享带有视频的消息到朋友圈
	 * @param isMusic
	 * @param vedioUrl
	 * @param imgUrl
	 * @param title
	 * @param textContent
	 */
	public void share3WechatMoments(boolean isMusic, String vedioUrl, String pageUrl, String imgUrl, String title, String textContent) {
		shareTo = 2;
		ShareSubData mShareData = createShareData(isMusic, vedioUrl, pageUrl, imgUrl, title != null ? title.replaceAll("\\n", "") : "", textContent);
		mShareData.setPlatform(ShareSubPlatform.WECHAT_MOMENTS);
		shareIt(mShareData);
	}

	/**
	 * 分享纯图片消息到微信好友
	 * @param imgUrl 必填
	 */
	public void share2Wechat(String imgUrl) {
		// Null page URL, title and text let the defaults apply; with no page URL shareIt takes the
		// download path.
		share2Wechat(null, imgUrl, null, null);
	}

	/**
	 * 分享纯文本消息到微信好友
	 * @param pageUrl 如果不是点击单条动态分享，建议不填
	 * @param imgUrl 必填
	 * @param text 非必填
	 */
	public void share2Wechat(String pageUrl, String imgUrl, String text) {
		share2Wechat(pageUrl, imgUrl, null, text);
	}

	public void share2Wechat(String pageUrl, String imgUrl, String title, String text) {
		shareTo = 1;
		ShareSubData shareData = createShareData(pageUrl, imgUrl, title != null ? title.replaceAll("\\n", "") : "", text);
		shareData.setPlatform(ShareSubPlatform.WECHAT_FRIENDS);
		shareIt(shareData);
	}

	public void share2Wechat(String pageUrl, int imgResId, String title, String text) {
		shareTo = 1;
		// imgUrl is null here, so createShareData falls back to imgResId, or to the app icon if it
		// is not positive.
		ShareSubData shareData = createShareData(pageUrl, null, imgResId, title != null ? title.replaceAll("\\n", "") : "", text);
		shareData.setPlatform(ShareSubPlatform.WECHAT_FRIENDS);
		shareIt(shareData);
	}

	public void share2Qqchat(String pageUrl, String imgUrl, String text) {
		share2Qqchat(pageUrl, imgUrl, null, text);
	}

	public void share2Qqchat(String pageUrl, String imgUrl, String title, String text) {
		shareTo = 3;
		// The title is not stripped of newlines here, but createShareData strips them when it sets
		// the title.
		ShareSubData shareData = createShareData(pageUrl, imgUrl, title, text);
		shareData.setPlatform(ShareSubPlatform.QQ);
		shareIt(shareData);
	}

	public void share2QqZoom(String pageUrl, String imgUrl, String title, String text) {
		shareTo = 4;
		ShareSubData shareData = createShareData(pageUrl, imgUrl, title, text);
		shareData.setPlatform(ShareSubPlatform.QZONE);
		shareIt(shareData);
	}

	/**
	 * 分享纯图片消息到朋友圈
	 * @param imgUrl 必填
	 */
	public void share2WechatMoments(String imgUrl) {
		share2WechatMoments(null, imgUrl, null, null);
	}

	/**
	 * 分享纯文本消息到朋友圈
	 * @param pageUrl 如果不是点击单条动态分享，建议不填
	 * @param imgUrl 必填
	 * @param title
	 */
	public void share2WechatMoments(String pageUrl, String imgUrl, String title) {
		share2WechatMoments(pageUrl, imgUrl, title != null ? title.replaceAll("\\n", "") : "", null);
	}

	public void share2WechatMoments(String pageUrl, String imgUrl, String title, String text) {
		shareTo = 2;
		ShareSubData shareData = createShareData(pageUrl, imgUrl, title != null ? title.replaceAll("\\n", "") : "", text);
		shareData.setPlatform(ShareSubPlatform.WECHAT_MOMENTS);
		shareIt(shareData);
	}

	/**
	 * Variant with a fallback drawable; the dialog must be shown first because isCancel treats a
	 * missing or hidden dialog as cancelled.
	 */
	private ShareSubData createShareData(String pageUrl, String imgUrl, int defrowImgResId, String title, String text) {
		mPopupWindowUtil = new PopupWindowUtil();
		mPopupWindowUtil.showDialog(mContext, true);

		ShareSubData shareData = new ShareSubData();

		if (TextUtils.isEmpty(title)) {
			title = defaultTitle;
		} else if (title.length() > MAX_LENGTH) {
			// Example: a 250-character title keeps only its first 200 characters.
			title = title.substring(0, MAX_LENGTH);
		}
		shareData.setTitle(title != null ? title.replaceAll("\\n", "") : "");

		if (TextUtils.isEmpty(text)) {
			text = defaultText;
		} else if (text.length() > MAX_LENGTH) {
			text = text.substring(0, MAX_LENGTH);
		}
		shareData.setText(text);
		//如果有动态图片链接,在缩放，否则用defrowImgResId

		if( !TextUtils.isEmpty(imgUrl) && !"http://images.example/Fp10jUlilmo9En8oAeZCcOrGu7-9".equals(imgUrl)){
			boolean showOriginalImage = TextUtils.isEmpty(pageUrl);
			imgUrl = generateQiniuImageUrl(imgUrl,showOriginalImage);
			shareData.setImageUrl(imgUrl);
		}else if( !"http://images.example/Fp10jUlilmo9En8oAeZCcOrGu7-9".equals(imgUrl) && defrowImgResId > 0 )
		{
			shareData.setImageResId(defrowImgResId);
		}else{
			shareData.setImageResId(mContext.getApplicationInfo().icon);
		}

		if (!TextUtils.isEmpty(pageUrl)) {
			String shareUserId = ParentSchoolUtils.getUserManager().getUserInfo().getUserid();
			String shareChildId = ParentSchoolUtils.getUserManager().getBabyInfo().getBabyid();

			Uri.Builder pageUrlBuilder = Uri.parse(pageUrl).buildUpon();
			// The user and child ids are added only when both are non-empty; shareid is added
			// either way.
			if (!TextUtils.isEmpty(shareUserId) && !TextUtils.isEmpty(shareChildId)) {
				pageUrlBuilder
					.appendQueryParameter("userid", shareUserId)
					.appendQueryParameter("childid", shareChildId);
			}
			// The current millisecond timestamp makes each generated page URL distinct.
			pageUrlBuilder.appendQueryParameter("shareid", ""+System.currentTimeMillis());
			pageUrl = pageUrlBuilder.build().toString();

		}
		shareData.setPageUrl(pageUrl);

		// For image-only shares the (possibly resized) image URL is what the result handler
		// receives.
		if (TextUtils.isEmpty(pageUrl)) {
			shareUrl = imgUrl;
		} else {
			shareUrl = pageUrl;
		}

		return shareData;
	}

	/**
	 * Media variant: the image always gets the 200×200 suffix, and the page URL gets no user or
	 * share ids here.
	 */
	private ShareSubData createShareData(boolean isMusic, @NonNull String vedioUrl, String pageUrl, String imgUrl, String title, String text) {
		mPopupWindowUtil = new PopupWindowUtil();
		mPopupWindowUtil.showDialog(mContext, true);

		ShareSubData shareData = new ShareSubData();
		if (TextUtils.isEmpty(title)) {
			title = defaultTitle;
		} else if (title.length() > MAX_LENGTH) {
			title = title.substring(0, MAX_LENGTH);
		}
		shareData.setTitle(title != null ? title.replaceAll("\\n", "") : "");

		if (TextUtils.isEmpty(text)) {
			text = defaultText;
		} else if (text.length() > MAX_LENGTH) {
			text = text.substring(0, MAX_LENGTH);
		}
		shareData.setText(text);
		//如果有动态图片链接,在缩放
		if( !TextUtils.isEmpty(imgUrl) && !"http://images.example/Fp10jUlilmo9En8oAeZCcOrGu7-9".equals(imgUrl)){
			imgUrl = generateQiniuImageUrl(imgUrl, false);
			shareData.setImageUrl(imgUrl);
		}else{
			shareData.setImageResId(mContext.getApplicationInfo().icon);
		}
		//如果是音乐，否则是视频
		if(isMusic){
			shareData.setMusicUrl(vedioUrl);
			shareData.setPageUrl(pageUrl);
			shareUrl = pageUrl;
		}else{
			// An empty video URL sets no video and leaves shareUrl as it was before this call.
			if (!TextUtils.isEmpty(vedioUrl)) {
				shareData.setVideoUrl(vedioUrl);
				shareUrl = vedioUrl;
			}
		}
		return shareData;
	}


	private ShareSubData createShareData(String pageUrl, String imgUrl, String title, String text) {
		mPopupWindowUtil = new PopupWindowUtil();
		mPopupWindowUtil.showDialog(mContext, true);

		ShareSubData shareData = new ShareSubData();
		if (TextUtils.isEmpty(title)) {
			title = defaultTitle;
		} else if (title.length() > MAX_LENGTH) {
			title = title.substring(0, MAX_LENGTH);
		}
		shareData.setTitle(title != null ? title.replaceAll("\\n", "") : "");

		if (TextUtils.isEmpty(text)) {
			text = defaultText;
		} else if (text.length() > MAX_LENGTH) {
			text = text.substring(0, MAX_LENGTH);
		}
		shareData.setText(text);
		//如果有动态图片链接,在缩放

		if( !TextUtils.isEmpty(imgUrl) && !"http://images.example/Fp10jUlilmo9En8oAeZCcOrGu7-9".equals(imgUrl)){
			boolean showOriginalImage = TextUtils.isEmpty(pageUrl);
			imgUrl = generateQiniuImageUrl(imgUrl,showOriginalImage);
			shareData.setImageUrl(imgUrl);
		}else{
			shareData.setImageResId(mContext.getApplicationInfo().icon);
		}

		if (!TextUtils.isEmpty(pageUrl)) {
			String shareUserId = ParentSchoolUtils.getUserManager().getUserInfo().getUserid();
			String shareChildId = ParentSchoolUtils.getUserManager().getBabyInfo().getBabyuid();

			Uri.Builder pageUrlBuilder = Uri.parse(pageUrl).buildUpon();
			if (!TextUtils.isEmpty(shareUserId) && !TextUtils.isEmpty(shareChildId)) {
				// Share types 1, 2, 3, 4 and 7 carry only userid; any other type also carries
				// childid, here taken from getBabyuid.
				if(shareType == 1 ||
					shareType == 2 ||
					shareType == 7 ||
					shareType == 4 ||
					shareType == 3 ){
					pageUrlBuilder.appendQueryParameter("userid", shareUserId);
				}else{
					pageUrlBuilder
						.appendQueryParameter("userid", shareUserId)
						.appendQueryParameter("childid", shareChildId);
				}
			}
			pageUrlBuilder.appendQueryParameter("shareid", ""+System.currentTimeMillis());
			pageUrl = pageUrlBuilder.build().toString();
		}
		shareData.setPageUrl(pageUrl);

		if (TextUtils.isEmpty(pageUrl)) {
			shareUrl = imgUrl;
		} else {
			shareUrl = pageUrl;
		}

		return shareData;
	}

	private String generateQiniuImageUrl(String imgUrl, boolean showOriginalImage) {
		if (!showOriginalImage && imgUrl!=null) {
			StringBuffer sb = new StringBuffer(imgUrl);
			sb.append(imgUrl.contains("?") ? "|" : "?") ;
					sb.append("imageView2/1/w/").append(MAX_LENGTH).append("/h/").append(MAX_LENGTH);
			imgUrl = sb.toString();
		}
		return imgUrl;
	}

	/**
	 * Runs off the UI thread: downloads the full image, then its thumbnail, caches the path and
	 * calls startShare from this thread; any failure only dismisses the dialog.
	 */
	private void loadImageAndShare(final ShareSubData shareData)
	{
		JLog.d("share","downloadShareImage:"+shareData.getImageUrl());
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					String shareImagePath = downloadShareImage(shareData.getImageUrl());
					if(!TextUtils.isEmpty(shareImagePath)) {
						File file = new File(shareImagePath);
						if(file != null && file.exists())
						{
							byte[] thumbbytes = downloadThumbBytes(shareData.getImageUrl());
							shareData.setThumbDatas(thumbbytes);
							recordShareImageDownloadResult(shareData.getImageUrl(), shareImagePath);
							shareData.setImageLocalUrl(shareImagePath);
							startShare(shareData);
							return;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				dismissPop();
			}
		}).start();
	}

	/**
	 * Used when the full image is already cached, so only the thumbnail bytes are fetched; a null
	 * thumbnail is still passed on to startShare.
	 */
	private void loadThumbAndShare(final ShareSubData shareData)
	{
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					byte[] thumbbytes = downloadThumbBytes(shareData.getImageUrl());
					shareData.setThumbDatas(thumbbytes);
					startShare(shareData);
				} catch (Exception e) {
					e.printStackTrace();
				}
				dismissPop();
			}
		}).start();

	}

	/**
	 * Only image shares with neither video nor page URL need downloads; every other payload is
	 * shared at once.
	 */
	private void shareIt(final ShareSubData shareData)
	{
		//没有视频，也没有pageurl,那么缩略图必须从远程下载
		if(TextUtils.isEmpty(shareData.getVideoUrl())
			&& TextUtils.isEmpty(shareData.getPageUrl())
			&& !TextUtils.isEmpty(shareData.getImageUrl()))
		{
			// A cached path is used only if its file still exists, which skips the full download.
			String localShareImage = getShareImageHistory(shareData.getImageUrl());
			if(!TextUtils.isEmpty(localShareImage))
			{
				shareData.setImageLocalUrl(localShareImage);
				loadThumbAndShare(shareData);
			}else{
				JLog.d("share", "download start");
				loadImageAndShare(shareData);
			}
		}else{
			if(!TextUtils.isEmpty(shareData.getPageUrl()))
			{
				// A page share with neither image URL nor positive resource id gets the share_icon
				// drawable.
				if(StringUtils.isEmpty(shareData.getImageUrl()) && shareData.getImageResId() <=0){
					shareData.setImageResId(R.drawable.share_icon);
				}
			}
			startShare(shareData);
		}
	}

	/**
	 * Adds share_f=parent, share_t (wechat_p for Moments, wechat_h for every other platform, QQ
	 * included) and share_u to any page URL, then hands off.
	 */
	private void startShare( ShareSubData shareData )
	{
		JLog.d("share",shareData.toString());
		JLog.d("share", "startShare:" + isCancel());
		if(!StringUtils.isEmpty(shareData.getPageUrl()))
		{
			Uri.Builder pageUrlBuilder = Uri.parse(shareData.getPageUrl()).buildUpon();
			pageUrlBuilder.appendQueryParameter("share_f","parent");
			pageUrlBuilder.appendQueryParameter("share_t", shareData.getPlatform() == ShareSubPlatform.WECHAT_MOMENTS?"wechat_p":"wechat_h");
			pageUrlBuilder.appendQueryParameter("share_u", ParentSchoolUtils.getUserManager().getUserInfo().getUserid());
			shareData.setPageUrl(pageUrlBuilder.build().toString());
		}
		// mContext must be an Activity, or the cast throws; with no interface registered nothing
		// is shared, but the dialog is still dismissed.
		if(ParentSchoolUtils.getShareSubInterface()!=null)
			ParentSchoolUtils.getShareSubInterface().
				doShareSubInfo((Activity) mContext, shareData,
					new ShareSubResultHandler(mContext, shareUrl, shareTo, shareType, objId, mShareStatisticsType));
		dismissPop();
	}

	private String getShareImageHistory(String srcUrl)
	{
		try {
			if(TextUtils.isEmpty(srcUrl))
				return null;
			// A stale entry whose file was deleted gives null, so the caller downloads again.
			if(mMapResultRecord!=null && mMapResultRecord.containsKey(srcUrl))
			{
				String localPath = mMapResultRecord.get(srcUrl);
				File f = new File(localPath);
				if(f!=null && f.exists()) {
					return localPath;
				}
			}
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}

	private synchronized void recordShareImageDownloadResult( String srcUrl , String imagePath )
	{
		try{
			if(mMapResultRecord == null)
			{
				mMapResultRecord = new HashMap<String, String>();
			}
			mMapResultRecord.put(srcUrl, imagePath);
		}catch(Exception e )
		{
			e.printStackTrace();
		}
	}

	private boolean isCancel()
	{
		// Download loops poll this, so hiding the dialog stops a download in progress.
		return mPopupWindowUtil == null || !mPopupWindowUtil.isShowing();
	}

	private void dismissPop()
	{
		try {
			JLog.d("share", "dismissPop");
			// The dismissal is posted, not run directly, because callers include background
			// threads.
			if (mPopupWindowUtil != null && mPopupWindowUtil.isShowing()) {
				mUiHandle.post(new Runnable() {
					@Override
					public void run() {
						mPopupWindowUtil.dismissDialog();
					}
				});
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	private static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (Exception ignored) {
			}
		}
	}

	/**
	 * Returns at most about 32 KB of thumbnail bytes, or null on an empty URL, unknown length,
	 * cancel or error.
	 */
	private byte[] downloadThumbBytes(String imageUrl) {
		if (TextUtils.isEmpty(imageUrl)) {
			return null;
		}
		byte[] resu;
		try {
			JLog.d("share", "download thumb start");

			String strUrl = imageUrl;
			URL myURL = new URL(strUrl);
			URLConnection conn = myURL.openConnection();
			conn.setReadTimeout(30000);
			conn.setConnectTimeout(30000);
			conn.setRequestProperty("Accept-Encoding", "identity");
			conn.connect();
			InputStream is = conn.getInputStream();
			int fileSize = conn.getContentLength();
			JLog.d("share"," thumb fileSize:" + fileSize);
			// getContentLength is -1 when the server sends no length, so such responses also give
			// null and close the dialog.
			if (fileSize <= 0 || isCancel()) {
				closeQuietly(is);
				dismissPop();
				return null;
			}
			int[] limitWidth = new int[] {600,500,400,300,200,100,75,50,30};
			int index = 0;
			//限制小于32K
			while( fileSize > 32 * 1024 )
			{
				if(index >= limitWidth.length)
				{
					break;
				}
				closeQuietly(is);
				// Each retry is built from the original imageUrl, not from the previous resized
				// URL.
				strUrl = Utility.getQiniuImageUrl(imageUrl,limitWidth[index],0);
				URL resizedURL = new URL(strUrl);
				URLConnection resizedConn = resizedURL.openConnection();
				resizedConn.setReadTimeout(30000);
				resizedConn.setConnectTimeout(30000);
				resizedConn.setRequestProperty("Accept-Encoding", "identity");
				resizedConn.connect();
				is = resizedConn.getInputStream();
				fileSize = resizedConn.getContentLength();
				JLog.d("share",fileSize + " thumb url："+strUrl);
				index ++;
				if (fileSize <= 0 || isCancel()) {
					closeQuietly(is);
					dismissPop();
					return null;
				}
			}
			byte[] buf = new byte[1024];
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			int cnt = 0;
			// Reads no more than the declared length; toCopy trims the final chunk so extra bytes
			// past fileSize are dropped.
			while (cnt < fileSize) {
				int numread = is.read(buf);
				JLog.d("share", "thumb numread："+numread);
				if (numread == -1) {
					break;
				}
				int toCopy = Math.min(numread, fileSize - cnt);
				bos.write(buf, 0, toCopy);
				cnt += toCopy;
				if (isCancel()) {
					break;
				}
			}
			is.close();
			resu = bos.toByteArray();
			JLog.d("share", "thumb cnt："+cnt);

			// A partial read cut short by cancel is discarded rather than returned.
			if (isCancel() || cnt <= 0) {
				resu = null;
			}

		} catch (Exception e) {
			e.printStackTrace();
			resu = null;
		}
		return resu;
	}

	/**
	 * Downloads to a new file in the temp camera directory and returns its path, shrinking the
	 * request with widths 5000 down to 100 while the declared size exceeds 9 MB.
	 */
	private String downloadShareImage(String srcUrl)
	{
		try {
			String strUrl = srcUrl;
			URL myURL = new URL(strUrl);
			URLConnection conn = myURL.openConnection();
			conn.setReadTimeout(30000);
			conn.setConnectTimeout(30000);
			conn.setRequestProperty("Accept-Encoding", "identity");
			conn.connect();
			InputStream is = conn.getInputStream();
			int fileSize = conn.getContentLength();
			JLog.d("share", "fileSize:"+fileSize);
			// Unlike downloadThumbBytes this does not dismiss the dialog; loadImageAndShare does
			// that when it gets null.
			if (fileSize <= 0 || isCancel()) {
				closeQuietly(is);
				return null;
			}
			int[] limitWidth = new int[] {5000,4000,3000,1920,1080,640,200,100};
			int index = 0;
			//限制小于9M
			while( fileSize > 9 * 1024 * 1024 )
			{
				if(index >= limitWidth.length)
				{
					break;
				}
				closeQuietly(is);
				strUrl = Utility.getQiniuImageUrl(srcUrl,limitWidth[index],0);
				URL resizedURL = new URL(strUrl);
				URLConnection resizedConn = resizedURL.openConnection();
				resizedConn.setReadTimeout(30000);
				resizedConn.setConnectTimeout(30000);
				resizedConn.setRequestProperty("Accept-Encoding", "identity");
				resizedConn.connect();
				is = resizedConn.getInputStream();
				fileSize = resizedConn.getContentLength();
				JLog.d("share",fileSize + " downloadShareImage:"+strUrl);
				index ++;
				if (fileSize <= 0 || isCancel()) {
					closeQuietly(is);
					return null;
				}
			}
			// A random UUID name keeps concurrent downloads from writing to the same file.
			String toPath = Utility.getTempCameraDir() + File.separator + UUID.randomUUID().toString();
			File file = new File(toPath);
			FileOutputStream fos = new FileOutputStream(file);
			int cnt = 0;
			try {
				byte[] buf = new byte[1024];
				while (true) {
					int numread = is.read(buf);
					JLog.d("share", "numread:"+numread);
					if (numread == -1) {
						break;
					}
					cnt += numread;
					fos.write(buf, 0, numread);
					if (isCancel()) {
						break;
					}
				}
				fos.close();
				is.close();
			} catch (Exception e) {
				closeQuietly(fos);
				closeQuietly(is);
				file.delete();
				// Rethrown after cleanup so the outer catch logs it and the method returns null.
				throw e;
			}
			JLog.d("share", "total cnt :"+cnt);
			// A cancelled download deletes its partial file, so no path to it is ever cached.
			if (isCancel()) {
				file.delete();
				return null;
			}else{
				return toPath;
			}
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}
}
