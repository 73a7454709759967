/*
 * Static helpers for app storage paths and file cleanup, clipboard, input validation and digit
 * formatting, network checks, saving and downloading images into a public photo folder on
 * background threads, bitmap rotation and JPEG saving, free-space queries, image-resize URLs and
 * server page URLs. The helpers keep no state of their own; they read the application singletons
 * SBApplication, Core, UserManager and GsonSharePreference. The coupon, share and insurance URL
 * builders call getters on UserManager's system config, user info, current baby and school info
 * without null checks, so those must already be loaded. The download and album helpers start their
 * own threads and return before the work finishes.
 */
package com.bridarex.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;
import android.text.ClipboardManager;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.Pair;
import android.widget.EditText;

import com.bridarex.R;
import com.bridarex.base.SBApplication;
import com.bridarex.model.coupon.CouponList;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.utils.thread.DownloadFile;
import com.quatevex.common.Core;
import com.quatevex.common.utils.AppUtils;
import com.quatevex.common.utils.ToastUtils;

import java.io.File;
import java.io.FileFilter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

import onekeyshare.ShareHelper;
import com.elraro.util.StoragePathUtil;
import onekeyshare.ShareTools;

/**
 * 类名称:CommonUtils 类描述: 通用工具类
 */
public class CommonUtils {

	
	/**
	 * Returns a path without creating it and with no trailing separator; for "photos" it yields
	 * the external storage root plus "/photos", or the internal cache path plus "/photos" when
	 * external storage is unusable.
	 */
	public static String getStoragePath(String folderName)
	{
		String folder = TextUtils.isEmpty(folderName) ? "ztjy" : folderName;
		// Because of the OR, built-in (non-removable) external storage is chosen even when its
		// state is not MEDIA_MOUNTED; only removable, unmounted storage falls back to the cache
		// dir.
		String sdPath = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable() ? Environment
				.getExternalStorageDirectory().getAbsolutePath()
						: SBApplication.getInstance().getCacheDir()
				.getPath();
		return sdPath + File.separator + folder;
	}
	
	/**
	 * function: 要删除父目录和本身就设置为true,否则设置为false;
	 */
	public static void deleteFiles(String current,boolean includeChildren){
		// Children are always deleted with includeChildren true, so passing false empties the tree
		// but keeps the top directory itself. Any exception stops the walk and is only printed.
		try {
			if(!TextUtils.isEmpty(current)){
				File curFile = new File(current);
				if(curFile.isDirectory() ){
					File[] fileLits = curFile.listFiles();
					for(int i=0;i<fileLits.length;i++){
						deleteFiles(fileLits[i].getAbsolutePath(),true);
					}
				}
				if(includeChildren){
					if(!curFile.isDirectory()){
						curFile.delete();
					}else if(curFile.listFiles().length == 0){
						curFile.delete();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 获取图片缓存地址<br>
	 * 获取到的地址末尾不包含"/"
	 */
	public static File getCacheDirectory(Context context, String dir) {
		// External storage is used only when it is mounted and WRITE_EXTERNAL_STORAGE is granted;
		// the directory is created with mkdirs. If it cannot be created, the fallback is the
		// internal cache root itself, not a subfolder named by dir.
		File cacheDir = null;
		if (android.os.Environment.MEDIA_MOUNTED.equals(android.os.Environment.getExternalStorageState()) && hasStoragePermission(context)){
			cacheDir = new File(android.os.Environment.getExternalStorageDirectory(), dir);
		}
		if (cacheDir == null || (!cacheDir.exists() && !cacheDir.mkdirs())) {
			cacheDir = context.getCacheDir();
		}
		return cacheDir;
	}

	/**
	 * checkCallingOrSelfPermission grants if either the IPC caller or this app holds the
	 * permission.
	 */
	private static boolean hasStoragePermission(Context context) {
		return PackageManager.PERMISSION_GRANTED == context
				.checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
	}
	/**
	 * app目录位置
	 * */
	public static String getAppDirectoryPath(String path){

		// The folder is nested under the app_name_en string, so "img" becomes "<external
		// root>/<app_name_en>/img", or the bare internal cache dir when getCacheDirectory falls
		// back.
		path =SBApplication.getInstance().getString(
				R.string.app_name_en)+ File.separator + path;
		File file = CommonUtils.getCacheDirectory(SBApplication.getInstance(), path);
		return  file.getAbsolutePath();

	}

	/**
	 * Null or empty paths give false without touching the file system.
	 */
	public static boolean fileExists(String path) {
		if (!TextUtils.isEmpty(path)) {
			File f = new File(path);
			return f != null && f.exists();
		}
		return false;
	}

	
	
	/**
	 * 调用微信分享
	 * */
	public static void shareToWeixin(Context context, String pageUrl,
			String title, String imgUrl) {
		// Shares with an empty description; the rest of the behaviour is shareToWeixinWithImage.
		shareToWeixinWithImage(context, pageUrl, title, "", imgUrl);
	}
	public static void shareToWeixinWithImage(Context context, String pageUrl,
			String title, String desc, String imgUrl) {
		// The marker is joined with '&', so pageUrl is expected to already carry a query string.
		pageUrl += "&sharetype=weixin";
		
        // Every share variant here builds its helper with the same second argument and differs
        // only in the image, description and listener passed on.
        ShareHelper weixinShare = new ShareHelper(context,1);
        weixinShare.shareWebPage(pageUrl, imgUrl, title, desc);
	}
	
	public static void shareToWeixinWithListener(Context context, String pageUrl,
			String title, String desc, String imgUrl,ShareTools.ShareStateListener listener) {
		// Same URL marking as shareToWeixinWithImage; the listener is handed to ShareHelper to
		// receive the share state.
		pageUrl += "&sharetype=weixin";
		
		 ShareHelper weixinShare = new ShareHelper(context,1);
	        weixinShare.shareWebPage(pageUrl, imgUrl, title, desc, listener);
	}
	
	public static void shareToWeixinNoImage(Context context, String pageUrl,
			String title, String desc) {
		// An empty image URL is passed so the page is shared without a thumbnail.
		pageUrl += "&sharetype=weixin";
		 ShareHelper weixinShare = new ShareHelper(context,1);
	        weixinShare.shareWebPage(pageUrl, "", title, desc);
	}
	
	/**
	 * 获取手机相机目录
	 */
	public static File getCameraDirectory() {
		// Prefers the primary external storage when it has at least 100 MB free, otherwise the
		// first path from StoragePathUtil with the same threshold. mkdir creates only the last
		// level, so it needs DCIM to exist. Returns null when neither has 100 MB or any exception
		// occurs.
		File cacheDir = null;
		try {
			if (CommonUtils.getExternalAvailableMb() >= 100) {
				cacheDir = new File(
						Environment.getExternalStorageDirectory(),
						"DCIM/Camera");
				if (!cacheDir.exists())
					cacheDir.mkdir();
			} else if (CommonUtils.getSdCardAvailableMb() >= 100) {
				cacheDir = new File(StoragePathUtil.getStoragePaths()
                        .get(0), "DCIM/Camera");
				if (!cacheDir.exists())
					cacheDir.mkdir();
			}
		} catch (Exception e) {
			e.printStackTrace();
			cacheDir = null;
		}
		return cacheDir;
	}

	/**
	 * 粘贴板
	 * 
	 * @param context
	 * @param data
	 */
	@SuppressWarnings("deprecation")
	public static void copyToClipboard(Context context, CharSequence data) {
		// Uses the older text ClipboardManager and then shows the copy_ok toast, so it must run on
		// a thread that can show toasts.
		ClipboardManager cm = (ClipboardManager) context
				.getSystemService(Context.CLIPBOARD_SERVICE);
		cm.setText(data);
		ToastUtils.showToastById(context, R.string.copy_ok);
	}

	/**
	 * 检测外部存储是否正确安装
	 * 
	 * @return ture 在 false 不在
	 */
	public static boolean isExternalStorageMounted() {
		// Stricter than getStoragePath: only MEDIA_MOUNTED counts, whatever the storage's
		// removability.
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	/**
	 * 清除文件或者文件夹
	 * 
	 * @param path
	 */
	public static void deleteFileOrContents(String path){
		// Deletes files recursively but never deletes a directory, so the folder tree remains with
		// empty directories. A missing path does nothing and every exception is silently dropped.
		try {
			File file = new File(path);
			if (file.exists()) {
				if (file.isFile()) {
					file.delete();
					return;
				}
				File[] files = file.listFiles();
				for (int i = 0; i < files.length; i++)
					deleteFileOrContents(files[i].getAbsolutePath());
			}
		} catch (Exception e) {
		}
	}

	/**
	 * matches() needs the whole string to fit: a '1' plus ten digits, 11 characters in all.
	 * "13812345678" passes; "+8613812345678" and "1381234567" fail.
	 */
	public static boolean isPhoneNumber(String phoneNumber) {
		Pattern p = Pattern.compile("1[0-9]{10}");
		Matcher m = p.matcher(phoneNumber);
		return m.matches();
	}

	/**
	 * Accepts exactly 15 digits, or 18 characters whose first 17 are digits and whose last is a
	 * digit, 'x' or 'X'; 17 digits fail.
	 */
	public static boolean isIdCardNumber(String idCardNumber) {
		Pattern p = Pattern.compile("\\d{15}(\\d\\d[0-9xX])?");
		Matcher m = p.matcher(idCardNumber);
		return m.matches();
	}
	
	/**
	 * 提取字符串中的数字
	 * */
	public static String extractDigits(String str) {
		// Walks one character at a time and keeps ASCII digits, so "a1b2c3" gives "123". A null
		// input throws inside the try and yields an empty string.
		String result = "";
		try {
			int i = 0;
			while (i < str.length()) {
				String s = str.substring(i, i + 1);
				if (s.matches("[0-9]")) {
					result += s;
				}
				i++;
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	}
	

	/**
	 *  只保留数字,并按 3-4-4 的分组以空格分隔
	 * @param str
	 * 
	 * @return String 为方便读出,按 3-4-4 分组并加上空格
	 */
	public static String formatNumberGroups(String str) {
		// Digits are taken first, then a space goes after the 3rd digit and another at index 8 of
		// the spaced string, which sits after the 7th digit. "13812345678" becomes "138 12345678"
		// and then "138 1234 5678"; "12345" becomes "123 45"; extra digits stay in the last group,
		// so 12 digits end "… 89012".
		String newStr = "";
		String num = str.toString().replaceAll("[^\\d]", "");
		if (num.length() > 3) {
			newStr = num.substring(0, 3) + " "
					+ num.substring(3, num.length());
		} else {
			newStr = num;
		}
		if (newStr.length() > 8) {
			newStr = newStr.substring(0, 8)
					+ " "
					+ newStr.substring(8,
					newStr.length());
		}
		return newStr;
	}
	
	
	
	/**
	 * 网络是否可用
	 */
	public static Boolean isNetworkAvailable(Context paramContext) {
		// Returns a boxed Boolean that is false for a null context, a missing service or no active
		// network; otherwise it reports isAvailable, not whether the network is connected.
		if (paramContext != null) {
			ConnectivityManager localConnectivityManager = (ConnectivityManager) paramContext
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (localConnectivityManager != null) {
				NetworkInfo localNetworkInfo = localConnectivityManager
						.getActiveNetworkInfo();
				if (localNetworkInfo != null) {
					return localNetworkInfo.isAvailable();
				}
			}
		}
		return false;
	}
	
	/**
	 * wifi网络是否可用
	 */
	@SuppressWarnings("deprecation")
	public static Boolean isWifiConnected(Context paramContext) {
		
		// True only when the active network's type is TYPE_WIFI; its connection state is not
		// checked. Any exception yields false.
		try {
			if (paramContext != null) {
				ConnectivityManager manager = (ConnectivityManager) paramContext
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				if (manager != null) {
					NetworkInfo info = manager.getActiveNetworkInfo();
					if (info != null) {
						return info.getType() == ConnectivityManager.TYPE_WIFI;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return false;
	}


	
	/**
	 * 移除字符串中空格,回车,换行符,制表符
	 * @param str
	 * @return
	 */
	public static String removeWhitespace(String str)
	{
		String s;  
	      try{
	    	  // \s already covers space, tab, CR, LF and form feed; the empty matches of \s*
	    	  // remove nothing. "a b\tc\n" becomes "abc", and a null input is caught and gives "".
	    	  Pattern p = Pattern.compile("\\s*|\t|\r|\n");  
	           Matcher m = p.matcher(str);  
	           s = m.replaceAll("");
	      }catch(Exception e){
	    	  e.printStackTrace();
	    	  s = "";
	      }
	      return s;
	}
	
	/**
	 * 移除字符串中非数字的字符
	 * */
	public static String stripNonDigits(String str){
		// Keeps only ASCII 0-9; "(010) 8888-1234" gives "01088881234", the same result as
		// extractDigits but via one regex pass.
		String s = "[^0-9]";
		Pattern p = Pattern.compile(s);
        Matcher m = p.matcher(str);
        return m.replaceAll("").trim();
	}





	
	
	
	/**
	 * save bitmap to user album
	 * */
	public static void saveImageToAlbum(final Context context,final  String imgPath){
		
		// Copies imgPath to "<external root>/Photo/<millis>.jpg" on a new thread, registers the
		// source image with MediaStore and scans the copy. The context must be an Activity, since
		// both outcome toasts are posted through a cast to Activity.runOnUiThread.
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					
					File baseFile = new File(Environment.getExternalStorageDirectory(),"Photo");
					if(!baseFile.exists()){
						// mkdir creates only this one level directly under the external root.
						baseFile.mkdir();
					}
				 String target = baseFile.getAbsolutePath() + "/"
				          + System.currentTimeMillis()+".jpg";
				    MediaFileUtils.copyFile(imgPath,target);
				    // insertImage is given the source path imgPath, not the copied target; the
				    // title is a fixed prefix plus the current time in milliseconds.
				    MediaStore.Images.Media.insertImage(context.getContentResolver(),imgPath, "ztjy_image_" +
							new Date().getTime(), null);
				    
				  //通知媒体库更新文件夹  
				    MediaScannerConnection.scanFile(context,  
				            new String[] { target }, null,  
				            null);  
				    
				    ((Activity)context).runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							ToastUtils.showToast(context, "保存图片到相册成功");
						}
					});
					
				} catch (Exception e) {
					e.printStackTrace();
					((Activity)context).runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							ToastUtils.showToast(context, "保存图片到相册失败");
						}
					});
				}
			}
		}).start();
	}
	
	/**
	 * Builds the same "<external root>/Photo/<millis>.jpg" target as saveImageToAlbum and returns
	 * immediately; results arrive through the listener from downloadFile's worker thread.
	 */
	public static void downloadImageToAlbum(String url,DownloadFile.DownloadListener listener){
		try {
			File baseFile = new File(Environment.getExternalStorageDirectory(),"Photo");
			if(!baseFile.exists()){
				baseFile.mkdir();
			}
		 String target = baseFile.getAbsolutePath() + "/"
		          + System.currentTimeMillis()+".jpg";
		 downloadFile(url, listener, target);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
   /**
    * Runs on a new thread, so every listener callback is made on that thread, not the UI thread.
    * Failure paths report onfail with savePath; a file opened before the failure may be left
    * partly written. The finally block closes both streams on every path, including the early
    * return.
    */
   public static void downloadFile(final String url,final DownloadFile.DownloadListener listener,final String savePath){
		
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				URL mUrl = null;
				FileOutputStream output = null;
				InputStream is = null;
				try {
					mUrl = new URL(url);
					URLConnection urlConnection = mUrl.openConnection();
					urlConnection.setReadTimeout(30 * 1000);
	                urlConnection.setConnectTimeout(30 * 1000);
	                // Asking for an uncompressed body makes the reported content length match the
	                // bytes written, which the percent calculation depends on.
	                urlConnection.setRequestProperty("Accept-Encoding", "identity");
	                urlConnection.connect();
	                is = urlConnection.getInputStream();

	                int contentLength = urlConnection.getContentLength();
	                // An unknown (-1) or zero length fails before the output file is created.
	                if (contentLength <= 0) {
	                    listener.onfail(savePath);
	                    return;
	                }
	                File apkFile = new File(savePath);
	                 output = new FileOutputStream(apkFile);

	                byte[] bytes = new byte[1024];
	                int count = 0;
	                int percent = 0;
	                listener.onProgress(percent);
	                while (true) {
	                    int read = is.read(bytes);
	                    if (read == -1) break;
	                    output.write(bytes, 0, read);
	                    count += read;
	                    // The long cast keeps count * 100 from overflowing int once count passes
	                    // about 21 MB. With 512 of 2048 bytes read, percent is 25; onProgress runs
	                    // once with 0 and then after every chunk.
	                    percent = (int) ((long) count * 100 / contentLength);
	                    listener.onProgress(percent);
	                }
	                output.flush();
	                
	                // Scanning lets the gallery index the new file; it is done before onSuccess.
	                MediaScannerConnection.scanFile(SBApplication.getInstance(),
							new String[] { apkFile.getPath() }, null, null);
	                listener.onSuccess(apkFile.getPath());
				} catch (Throwable e) {
					
					listener.onfail(savePath);
				}finally{
	                if(output != null){
	                	try {
							output.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
	                }
	                
	                if(is != null){
	                	try {
							is.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
	                }
			    }
			}
		}).start();
	}

	
	
	
	
	

	/*
	 * 旋转图片,防止拍照时角度的错乱
	 */
	public static Bitmap rotateBitmap(int orientationDegree, Bitmap bitmap) {
		
		// Returns a rotated, filtered copy and recycles the source once the copy exists, so
		// callers must use only the returned bitmap. Only Exception is caught; errors such as
		// OutOfMemoryError propagate.
		Bitmap mMap = null;
		
		try {
			Matrix m = new Matrix();
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			
			m.postRotate(orientationDegree);
			
			mMap = Bitmap.createBitmap(bitmap, 0, 0, width, height, m, true);
			
			if (mMap != null) {
				bitmap.recycle();
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			
		}
		
		return (mMap != null) ? mMap : bitmap;
	}

	/**
	 * Writes JPEG at quality 92 and recycles the bitmap right after compressing, so the caller
	 * must not draw it again. An empty path does nothing; mContext is not read.
	 */
	public static void saveBitmap(Context mContext, Bitmap bitmap,
			String filePath) {
		try {
			if (!TextUtils.isEmpty(filePath)) {
				FileOutputStream out = new FileOutputStream(filePath);

				bitmap.compress(Bitmap.CompressFormat.JPEG, 92,
						out);

				bitmap.recycle();
				
				out.flush();
				out.close();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	

	/**
	 * 外部存储剩余空间
	 */
	public static int getExternalAvailableMb() {
		long avary = 0;
		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {
			File path = Environment.getExternalStorageDirectory();
			StatFs stat = new StatFs(path.getPath());
			@SuppressWarnings("deprecation")
			long blockSize = stat.getBlockSize();
			@SuppressWarnings("deprecation")
			long availableBlocks = stat.getAvailableBlocks();
			// The multiply is done in long before dividing by 1 MiB: 1,000,000 blocks of 4096
			// bytes is 4,096,000,000 bytes, giving 3906 MB. Unmounted storage returns 0.
			avary = (availableBlocks * blockSize) / (1024 * 1024);
		}
		return (int) avary;
	}

	public static int getSdCardAvailableMb() {
		// Measures only the first path from StoragePathUtil; an empty list leaves 0 and any
		// exception returns 0. The long cast prevents overflow before the MiB division.
		int share = 0;
		try {
			List<String> path = StoragePathUtil.getStoragePaths();
			if (path.size() > 0) {
				String sdPath = path.get(0);
				StatFs fs = new StatFs(sdPath);
				share = (int) ((long) fs.getBlockSize() * fs.getAvailableBlocks() / (1024 * 1024));
			}
		} catch (Exception e) {
			return 0;
		}
		return share;
	}

	/**
	 * 是否需要显示新手引导页面(当版本发生变化时显示引导页)
	 * */
	public static boolean needShowGuide(Context context) {
		// Compares the stored guide version with the current version code, ignoring case; a
		// missing or null value counts as different and returns true. This method never writes the
		// key.
		String spVersion = GsonSharePreference.getInstance().get(
				"ztjy_p_guide_first_version", "", String.class);
		spVersion = spVersion == null ? "" : spVersion;
		String curVersion = AppUtils.getVersionCode(context);
		return !spVersion.equalsIgnoreCase(curVersion);
	}
	
	/**
	 * 构建带缩放参数(imageView2/0)的图片地址<br>
	 * 非GIF图片另外追加质量参数
	 * @param height 可为0（高度不给缩放）
	 * */
	public static String getResizedImageUrl(String originUrl,
			int width, int height) {
		String result = originUrl;
		//是否为gif图,以下3种格式属于GIF图片
		boolean isGif = false;
		if(!TextUtils.isEmpty(originUrl)){
			if (originUrl.endsWith(".gif") || originUrl.endsWith(".GIF")
					||originUrl.contains("format/gif") || originUrl.contains("format/GIF")) {
				isGif = true;
			}
		}
		if(!TextUtils.isEmpty(originUrl)){
			int w =  width;
			int h = height;
			if (originUrl.contains("?")) {
				originUrl += "|imageView2/0/w/" + w;
			} else {
				originUrl += "?imageView2/0/w/" + w;
			}
			if (h > 0) {
				originUrl += "/h/" + h;
			}
			// The chained assignment updates both originUrl and result, so the quality suffix
			// below is appended after ignore-error.
			result = originUrl += "/ignore-error/1";
			if(!isGif){//对于不是GIF图片的才加上压缩处理
				result = ImageUrlUtils.emptyIfBlank(originUrl += "/q/100");
			}
		}
		return result;
	}
	@Deprecated
	public static String getResizedImageUrlV2(String originUrl, int width,
			int height,boolean isSquarePic) {
		String result = originUrl;
		if (!TextUtils.isEmpty(originUrl)) {
			int w = width;
			int h = height;
			if(isSquarePic){
				if (originUrl.contains("?")) {
					originUrl += "|imageView2/2/w/" + w;
				} else {
					originUrl += "?imageView2/2/w/" + w;
				}
			}else{
				if (originUrl.contains("?")) {
					originUrl += "|imageView2/0/w/" + w;
				} else {
					originUrl += "?imageView2/0/w/" + w;
				}
			}
			if (h > 0) {
				originUrl += "/h/" + h;
			}
			result = originUrl += "/ignore-error/1/q/100";
		}
		return result;
	}
	/**
	 * 按是否方形图片选择缩放模式(imageView2/2 或 imageView2/0)构建图片地址
	 * */
	public static String buildImageUrlWithMode(String originUrl, int width, int height,boolean isSquare) {
		// Delegates unchanged to the deprecated getResizedImageUrlV2.
		return getResizedImageUrlV2(originUrl, width, height,isSquare);
	}
	/**
	 * 构建默认的图片地址(imageView2/0)<br>
	 * @param height 可为0
	 * */
	public static String buildImageUrlDefault(String originUrl, int width,
			int height) {
		// Always the non-square branch, i.e. mode 0 with the quality suffix.
		return getResizedImageUrlV2(originUrl, width, height,false);
	}
	
	/**
	 * 构建 imageView2/4 规则的图片地址<br>
	 * @param height 可为0
	 * */
	public static String buildImageUrlFixed(String originUrl, int width,
			int height) {
		String result = originUrl;
		if (!TextUtils.isEmpty(result)) {
			
			int w = width;
			int h = height;
			if (result.contains("?")) {
				originUrl += "|imageView2/4/w/" + w;
			} else {
				originUrl += "?imageView2/4/w/" + w;
			}
			if (h > 0) {
				originUrl += "/h/" + h;//h这里是有值得
			}
			result = originUrl;
		}
		return result;
	}

	
	/**
	 * 获取优惠券详情地址
	 * @param couponno 优惠券号
	 */
	public static String getCouponDetailUrl(String couponno){
		// Starts from the configured base URL and appends couponno, userid and babyid through
		// Uri.Builder, which encodes the values. An empty or null base is returned as is.
		String url = UserManager.getInstance().getSystemConfig().getUrlConfig().getCoupondetailurl();
		if (!TextUtils.isEmpty(url)) {
			Uri.Builder builder = Uri.parse(url).buildUpon();
			builder.appendQueryParameter("couponno",couponno);
			builder.appendQueryParameter("userid",  UserManager.getInstance().getUserInfo().getUserid());
			builder.appendQueryParameter("babyid", UserManager.getInstance().getCurrentBaby().getStudentid());
			url = builder.build().toString();
		}
		return url;
	}
	
	/**
	 * 为优惠券地址追加优惠券及用户参数
	 */
	public static String buildCouponUrl(String url,CouponList.Coupon coupon){
		
		// Unlike the config-based builders, an empty input returns "" rather than the input. The
		// coupon's value and unit are turned into strings by concatenation before being appended.
		if (TextUtils.isEmpty(url)) {
			return "";
		}
		Uri.Builder builder = Uri.parse(url).buildUpon();
		
		builder.appendQueryParameter("couponno", coupon.getCouponno());
		builder.appendQueryParameter("couponname", coupon.getCouponname());
		builder.appendQueryParameter("coupontype", coupon.getCoupontype());
		builder.appendQueryParameter("couponvalue", coupon.getCouponvalue());
		builder.appendQueryParameter("receivedParentId",UserManager.getInstance().getUserInfo().getUserid());
		builder.appendQueryParameter("receivedBabyId", UserManager.getInstance().getCurrentBaby().getStudentid());
		builder.appendQueryParameter("value", ""+coupon.getValue());
		builder.appendQueryParameter("valueunit", ""+coupon.getValueunit());
		
		url = builder.build().toString();
		
		return url;
	}
	/**
	 * 领取优惠券微信地址（不带 receivedParentId receivedBabyId value valueunit 四个参数）
	 * @param couponno
	 * @param couponname
	 */
	public static String getCouponReceiveWeixinUrl(String couponno,String couponname){

		// This builder names its IDs studentId and parentId and adds apptype=parent; the other
		// builders use userid/babyid or parentid.
		String url = UserManager.getInstance().getSystemConfig().getUrlConfig().getCouponreceiveweixinurl();
		if (!TextUtils.isEmpty(url)) {
			Uri.Builder builder = Uri.parse(url).buildUpon();
			
			builder.appendQueryParameter("apptype", "parent");
			builder.appendQueryParameter("couponno", couponno);
			builder.appendQueryParameter("couponname", couponname);	
			
			builder.appendQueryParameter("studentId", UserManager.getInstance().getCurrentBaby().getStudentid());
			builder.appendQueryParameter("parentId", UserManager.getInstance().getUserInfo().getUserid());
		
			url = builder.build().toString();
		}
		return url;
	}
	
	/**
	 * 构建分享通知对方的地址
	 * @param myNickName
	 * @param relativeAppellation
	 * @param shareType 分享类型
	 */
	public static String getShareInformUrl(String myNickName,String relativeAppellation,int shareType){
		// shareType is sent as its decimal string and appType is fixed to parent.
		String url = UserManager.getInstance().getSystemConfig().getUrlConfig().getShareinformlurl();
		if (!TextUtils.isEmpty(url)) {
			Uri.Builder builder = Uri.parse(url).buildUpon();
			
			builder.appendQueryParameter("nickname", myNickName);
			builder.appendQueryParameter("appellation", relativeAppellation);	
			builder.appendQueryParameter("appType", "parent");	
			builder.appendQueryParameter("shareType", shareType+"");	
		
			url = builder.build().toString();
		}
		return url;
	}
	/**
	 * 获取当前手机最大纹理尺寸(取各配置的最大 pbuffer 宽度,至少为2048)
	 */
	public static int getMaxTextureSize() {
		// Uses the largest EGL_MAX_PBUFFER_WIDTH across all configs of the default display, never
		// below 2048; with no configs or all widths under 2048 the result is 2048.
		EGL10 egl = (EGL10) EGLContext.getEGL();
		EGLDisplay display = egl
				.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
		int version[] = new int[2];

		egl.eglInitialize(display, version);

		int[] maxSize = new int[1];
		int max_temp = 0;
		// A first call with a null array only fills maxSize with the config count, which sizes the
		// array for the second call.
		egl.eglGetConfigs(display, null, 0, maxSize);
		EGLConfig[] cfg = new EGLConfig[maxSize[0]];
		egl.eglGetConfigs(display, cfg, maxSize[0], maxSize);
		int attrValue[] = new int[1];
		for (int i = 0; i < maxSize[0]; i++) {
			egl.eglGetConfigAttrib(display, cfg[i],
					0x302C/* EGL10.EGL_MAX_PBUFFER_WIDTH */, attrValue);
			if (max_temp < attrValue[0]) {
				max_temp = attrValue[0];
			}
		}

		// Releases the display initialized above before returning.
		egl.eglTerminate(display);

		return Math.max(max_temp, 2048);
	}
    

    public static String getInsuranceUrl(){

    	// Besides the base URL, user info and current baby, this reads UserManager's school info
    	// to add schoolid.
    	String url = UserManager.getInstance().getSystemConfig().getUrlConfig().getInsuranceurl();
		if(!TextUtils.isEmpty(url)){

			Uri.Builder builder = Uri.parse(url).buildUpon();
			builder.appendQueryParameter("schoolid",UserManager.getInstance().getSchoolInfo().getSchoolid());
			builder.appendQueryParameter("babyid",  UserManager.getInstance().getCurrentBaby().getStudentid());
			builder.appendQueryParameter("parentid", UserManager.getInstance().getUserInfo().getUserid());
			url = builder.build().toString();
		}

		 return  url;
	}
    /**
     * 删除目录中的文件
     * @param path
     */
    public static void deleteDirFiles(String path){
    	// The filter is used only to visit entries: each regular file is deleted inside accept,
    	// which returns false, so the returned array is empty and ignored. Subdirectories and
    	// their contents are left alone; a missing directory does nothing.
    	File dir = new File(path);
    	if(dir.exists()){
    		dir.listFiles(new FileFilter() {
				
				@Override
				public boolean accept(File pathname) {
					if(pathname.isFile()){
						if(pathname.exists()){
							pathname.delete();
						}
					}
					return false;
				}
			});
    	}
    }
	/**
	 * 根据文件大小显示M或者KB
	 * @param fileSize
	 */
	public static String formatFileSize(long fileSize){
		// Sizes under 1 MiB are shown in K, others in M, with one decimal: 500 gives "0.5 K", 1536
		// gives "1.5 K", 1048576 gives "1.0 M". DecimalFormat uses the default locale, so the
		// decimal separator may be a comma.
		DecimalFormat df = new DecimalFormat("0.0");
		if(fileSize<1048576){// 1048576b = 1024Kb
			return df.format(fileSize/1024.0)+" K";
		}else{//b转M
			return df.format(fileSize/1048576.0)+" M";
		}
	}
	
	public static boolean ensureDirectoryExists(String path) {
		// True when the path exists already or mkdirs created it with any missing parents; null or
		// empty gives false.
		boolean isExists = false;
		if (!TextUtils.isEmpty(path)) {
			File dir = new File(path);
			if (dir.exists() || dir.mkdirs())
				isExists = true;
		}
		return isExists;
	}


	public static String getHostName(String urlString) {
		String result = urlString;

		if (TextUtils.isEmpty(result)) {
			return result;
		}
		result = urlString.trim();
		if (result.startsWith("http://")) {
			result = result.substring("http://".length(), result.length());
		} else if (result.startsWith("https://")) {
			result = result.substring("https://".length(), result.length());
		}
		int index = result.indexOf("/");
		if (result.contains("/")) {
			result = result.substring(0, index);
		}
		return result;
	}
	public static String replacePairs(String result, Pair<String, String>... pairs) {
		// Literal replacements run in order, so later pairs see earlier output: "a" with (a,b)
		// then (b,c) gives "c". An exception stops the loop and returns what was replaced so far.
		try {
			for (Pair<String,String> each : pairs){
				result = result.replace(each.first, each.second);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	public static int sizeOf(List<?> array) {
		// Lets callers treat a null list as empty.
		return array == null ? 0 : array.size();
	}


	/**
	 * 应用内部文件管理文件夹
	 */
	public static String getAppPath(String folder) {
		// Builds "<external root>/<app_name_en>/<folder>" when storage is MEDIA_MOUNTED, else the
		// same below Core's cache dir. Nothing is created and no permission is checked, unlike
		// getAppDirectoryPath.
		return isExternalStorageMounted() ? Environment
				.getExternalStorageDirectory()
				+ File.separator
				+ Core.getInstance().getString(R.string.app_name_en)
				+ File.separator + folder : Core.getInstance().getCacheDir()
				+ File.separator
				+ Core.getInstance().getString(R.string.app_name_en)
				+ File.separator + folder;
	}

	/**
	 * 将光标移动至最后
	 *
	 * @param editText
	 */
	public static void moveCursorToEnd(EditText editText) {
		CharSequence text = editText.getText();
		// The selection is set only for non-empty Spannable text; an empty field already has its
		// cursor at the end.
		if (!TextUtils.isEmpty(text) && text instanceof Spannable) {
			Spannable spanText = (Spannable) text;
			Selection.setSelection(spanText, text.length());
		}
	}
}
