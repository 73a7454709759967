/*
 * Static helpers for files on external storage: a JPEG cache keyed by an id in a video_background
 * folder, copying local files or downloading URLs into gallery folders, copying a video into
 * DCIM/Camera, inserting an image into MediaStore, and reading a raw resource as text. The public
 * gallery methods pick a folder and a random UUID file name, then hand off to private overloads
 * that stream the bytes and notify the media scanner. Most errors are caught and printed, and
 * results come back as toasts, listener callbacks or return values. saveVideoToGallery and
 * saveImageToGallery cast the Context to Activity, so callers must pass one.
 */
package com.quatevex.subscription.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.calvorix.app.Core;
import com.calvorix.util.ToastUtil;
import com.quatevex.subscription.R;
import com.quatevex.subscription.utils.thread.DownloadFile;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.Date;
import java.util.UUID;

public class FileUtil {

	/**
	 * Null or empty paths return false without touching the file system; the catch only guards
	 * File construction and exists().
	 */
	public static boolean isFileExists(String imagePath){
		boolean rebool = false;
		if(!TextUtils.isEmpty(imagePath)){
			try {
				File imgFile = new File(imagePath);
				rebool = imgFile.exists();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return rebool;
	}
	
	/**
	 * A null path makes the File constructor throw NullPointerException, which is caught and
	 * printed, so the call does nothing; the boolean from delete() is not checked.
	 */
	public static void deleteFile(String imagePath){
		try {
			File imgFile = new File(imagePath);
			if(imgFile.exists()){
				imgFile.delete();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Builds the cache path for uuid, e.g. uuid "a1" gives <external
	 * root>/ztjy/video_background/a1.jpg, and returns "" when external storage is not mounted.
	 * getCacheFile, GetCacheBitmap and IsSDCacheBitMap build the same path, so all four must
	 * change together.
	 */
	public static String getImagePath(String uuid){
		String pathString = "";
		try {
			// 判断是否有SD卡
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				// 获取SD卡根目录
				File sdDir = Environment.getExternalStorageDirectory();
				pathString = sdDir.getAbsolutePath() + "/ztjy/video_background/" + uuid+".jpg";
			}
		} catch (Exception e) {
		}
		return pathString;
	}
	
	/**
	 * Creates the cache folder if needed and returns the File for uuid.jpg inside it without
	 * creating the file; it returns null when storage is not mounted, so callers must check before
	 * opening a stream.
	 */
	public static File getCacheFile(String url, String uuid) throws IOException{
		 File cacheFile = null;
		 if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			 	// 获取SD卡根目录 
				File sdDir = Environment.getExternalStorageDirectory();
				String fileName = uuid;
				File path = new File(sdDir.getAbsolutePath() + "/ztjy/video_background/");
				if (!path.exists()) {
					path.mkdirs();
				}
				cacheFile = new File(path, fileName+".jpg");
		 }
		 return cacheFile;
	}
	
	/**
	 * Returns null when storage is unmounted, the file is missing, or BitmapFactory cannot decode
	 * it; decoding runs at full size on the caller's thread.
	 */
	public static Bitmap GetCacheBitmap(String uuid){
		Bitmap reBitmap=null;
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			// 获取SD卡根目录
			File sdDir = Environment.getExternalStorageDirectory();
			String pathString = sdDir.getAbsolutePath() + "/ztjy/video_background/" + uuid+".jpg";
			File mM = new File(pathString);
			if (mM.exists()) {
				Bitmap bm = BitmapFactory.decodeFile(pathString);
				reBitmap=bm;
			}
		}
		return reBitmap;
	}
	
	/**
	 * True only when storage is mounted and the cached uuid.jpg exists; the file is not decoded,
	 * so a corrupt file still counts.
	 */
	public static boolean IsSDCacheBitMap(String params) {
        boolean flag = false;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // 获取SD卡根目录
            File sdDir = Environment.getExternalStorageDirectory();
            String pathString = sdDir.getAbsolutePath() + "/ztjy/video_background/" + params+".jpg";
            File mM = new File(pathString);
            if (mM.exists()) {
                flag = true;
            }
        }
        return flag;
    }
	/**
	 * Returns the text after the last "/" up to the last dot. A path without a dot after its last
	 * "/" throws StringIndexOutOfBoundsException.
	 */
	public static String getFileName(String pathandname) {

		// For "/sdcard/x/clip.final.mp4" start is the last dot, so the result is "clip.final".
		int start = pathandname.lastIndexOf(".");
		return pathandname.substring(pathandname.lastIndexOf("/") + 1, start);
	}
	
	/**
	 * 根据是否图片将文件移动到相册
	 */
	public static void moveFileToGallery(Context mContext, String oldPath,  
            String newFileExName, boolean isImage){
		try {
			
			// newFileExName must include the leading dot because it is appended straight to the
			// UUID; an empty value becomes ".jpg" for images and ".mp4" otherwise.
			if(TextUtils.isEmpty(newFileExName)){
            	if(isImage)
            		newFileExName = ".jpg";
            	else 
            		newFileExName = ".mp4";
            }
			
            // mkdir creates only the last folder, so for DCIM/Camera the DCIM folder must already
            // exist, otherwise opening the output fails with FileNotFoundException and the failure
            // toast is shown.
            File destFileDir = new File(Environment.getExternalStorageDirectory(), isImage ? "Photo" : "DCIM/Camera");
            if (!destFileDir.exists()){
            	destFileDir.mkdir(); 
            }
            
            // A random UUID name means repeated saves of the same source never overwrite each
            // other.
            String newFileName = UUID.randomUUID().toString() + newFileExName;
            
            moveFileToGallery(mContext, oldPath, destFileDir, newFileName);
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}  
	  
	 /**  
     * 复制单个文件到相册
     * @param oldPath String 原文件路径 如：c:/fqf.txt  
     * @param fileToPath File 目标目录
     * @param fileName String 目标文件名
     */    
    private static void moveFileToGallery(Context context, String oldPath,  File fileToPath, String fileName) {  
    	// bSuccess turns true only after the full copy and both closes; a missing source or any
    	// exception leaves it false, which triggers the failure toast at the end.
    	boolean bSuccess = false;
        InputStream inStream = null;
        FileOutputStream fs = null;
        try {     
            int byteread = 0;     
            File oldfile = new File(oldPath);     
            if (oldfile.exists()) {     
                inStream = new FileInputStream(oldPath); //读入原文件     
                File file = new File(fileToPath, fileName);
                fs = new FileOutputStream(file);     
                byte[] buffer = new byte[1444];     
                while ( (byteread = inStream.read(buffer)) != -1) {     
                    fs.write(buffer, 0, byteread);     
                }     
                // Closing here makes the file complete before the scanner broadcast; the closes in
                // finally then act on already closed streams and have no effect.
                fs.flush();  
                fs.close();     
                inStream.close();   
                bSuccess = true;
                
                ToastUtil.show(context, context.getString(R.string.save_success_tips) + file.getAbsolutePath());
                // The scan broadcast makes the new file show up in gallery apps; this broadcast
                // and the whole copy run on the caller's thread.
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://"+ file.getAbsolutePath())));
            }   
        } catch (FileNotFoundException e) {  
            e.printStackTrace();  
        } catch (IOException e) {     
            e.printStackTrace();     
        }catch(Exception ex){
        	ex.printStackTrace();
        } finally {
            try { if (fs != null) fs.close(); } catch (IOException e) { }
            try { if (inStream != null) inStream.close(); } catch (IOException e) { }
        }
        
        if (!bSuccess){
        	ToastUtil.show(context, R.string.feedback_btn_save_failed);
        }
    }
    
    /**
	 * 根据是否图片将文件下载到相册
	 * @param context 上下文
	 * @param url 链接
	 * @param newFileExName 文件后缀名
	 * @param isImage 是否图片
	 * @param downloadListener 进度回调
	 */
	public static void downloadFileToGallery(Context context, String url,  
            String newFileExName, boolean isImage, DownloadFile.DownloadListener downloadListener){
		try {
			
			// Same extension defaulting, folder choice and mkdir rule as moveFileToGallery.
			if(TextUtils.isEmpty(newFileExName)){
            	if(isImage)
            		newFileExName = ".jpg";
            	else 
            		newFileExName = ".mp4";
            }
			
            File destFileDir = new File(Environment.getExternalStorageDirectory(), isImage ? "Photo" : "DCIM/Camera");
            if (!destFileDir.exists()){
            	destFileDir.mkdir(); 
            }
            
            String newFileName = UUID.randomUUID().toString() + newFileExName;
            
            downloadFileToGallery(context, url, destFileDir, newFileName, downloadListener);
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}  
	  
	 /**  
     * 下载单个文件到相册 
     * @param url String 文件网络路径
     * @param fileToPath File 保存的目录
     * @param fileName String 保存的文件名
     * @param downloadListener DownloadListener 进度回调
     */    
    private static void downloadFileToGallery(Context context, String url,  File fileToPath, String fileName, final DownloadFile.DownloadListener downloadListener) {  
        // The target File is built on the caller's thread, while the network work and every
        // listener callback run on the new background thread, so listeners must post to the UI
        // thread themselves.
        File file = new File(fileToPath, fileName);
        
        new Thread(new Runnable() {

            @Override
            public void run() {
                InputStream is = null;
                FileOutputStream fos = null;
                try {
                    URL myURL = new URL(url);
                    URLConnection conn = myURL.openConnection();
                    conn.setReadTimeout(30 * 1000);
                    conn.setConnectTimeout(30 * 1000);
                    // Asking for an uncompressed body keeps getContentLength equal to the bytes
                    // actually read, which the progress math relies on.
                    conn.setRequestProperty("Accept-Encoding", "identity");
                    conn.connect();
                    is = conn.getInputStream();
                    int fileSize = conn.getContentLength();
                    // A missing length (-1) or an empty body skips writing and reports onfail, so
                    // a response without Content-Length never reaches the write loop.
                    if (fileSize > 0) {
                        fos = new FileOutputStream(file);
                        byte buf[] = new byte[1024];
                        int downLoadFileSize = 0;
                        try{
                            // Listener exceptions are swallowed so a failing callback cannot stop
                            // the download.
                            if(downloadListener != null){
                                downloadListener.onProgress(0);
                            }
                        }catch (Exception e){}

                        do{
                            int numread = is.read(buf);
                            if (numread == -1)
                            {
                                break;
                            }
                            fos.write(buf, 0, numread);
                            downLoadFileSize += numread;
                            try{
                                // Widening to long avoids int overflow: 25,000,000 bytes times 100
                                // exceeds Integer.MAX_VALUE. Example: 1024 of 2000 bytes gives
                                // 102400 / 2000 = 51.
                                int progress = (int) ((long) downLoadFileSize * 100 / fileSize);
                                if(downloadListener != null){
                                    downloadListener.onProgress(progress);
                                }
                            }catch (Exception e){}
                        } while (true);

                        fos.close();
                        is.close();

                        // Registers the finished file with the media store; the null callback
                        // means no completion notice comes back.
                        MediaScannerConnection.scanFile(context, new String[]{file.getPath()}, null, null);

                        try{
                            if(downloadListener != null){
                                downloadListener.onSuccess(file.getPath());
                            }
                        }catch (Exception e){}
                        // Returning here skips the onfail call below; the finally block still
                        // runs.
                        return;
                    }

                    if(downloadListener != null){
                        downloadListener.onfail(file.getAbsolutePath());
                    }
                } catch (Exception e) {
                    if(downloadListener != null){
                        downloadListener.onfail(file.getAbsolutePath());
                    }
                } finally {
                    try { if (fos != null) fos.close(); } catch (IOException e) { }
                    try { if (is != null) is.close(); } catch (IOException e) { }
                }

            }
        }).start();
    }
    
	
	public static boolean saveVideoToGallery(final Context context, String videoPath, long length){
		try{
			// The name carries the current epoch milliseconds, so two saves in the same
			// millisecond would get the same path.
			final String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/Camera/ztjy_video_" + new Date().getTime() + ".mp4";
			// copyFile runs on the calling thread, and the toasts are posted through
			// runOnUiThread, which is why context must be an Activity.
			if(FileUtil.copyFile(videoPath, path)){
				context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://"+ path)));
				
				((Activity)context).runOnUiThread(new Runnable(){

					@Override
					public void run() {
						ToastUtil.show(context, "已将视频保存至:" + path);
					}
				});
			}else {
				 ((Activity)context).runOnUiThread(new Runnable(){
		
					@Override
					public void run() {
						ToastUtil.show(context, "保存视频失败");
					}
				});
			}
			
			// Returns true whenever no exception escapes, even when copyFile reported failure; in
			// that case the toast is the only failure signal.
			return true;
		}catch(Exception ex){
			ex.printStackTrace();
			
			 ((Activity)context).runOnUiThread(new Runnable(){
	
				@Override
				public void run() {
					ToastUtil.show(context, "保存视频失败");
				}
			});
			return false;
		}
		
	}
	
	
	  /**  
     * 复制单个文件  
     * @param oldPath String 原文件路径 如：c:/fqf.txt  
     * @param newPath String 复制后路径 如：f:/fqf.txt  
     * @return boolean  
     */    
    public static boolean copyFile(String oldPath, String newPath) {  
    	InputStream inStream = null;
    	FileOutputStream fs = null;
    	boolean result = false;
        try {     
            int bytesum = 0;     
            int byteread = 0;     
            File oldfile = new File(oldPath);     
                // A missing source returns false without creating anything.
                if (oldfile.exists()) {     
                    inStream = new FileInputStream(oldPath); //读入原文件  
                    File file = new File(newPath);
                    // Creates missing parent folders; a bare name such as "video.mp4" has no
                    // parent, so the NullPointerException from getParentFile() is caught and
                    // reported as failure.
                    file.getParentFile().mkdirs();
                    
                    fs = new FileOutputStream(newPath);     
                    byte[] buffer = new byte[1024];     
                   while ( (byteread = inStream.read(buffer)) != -1) {     
                        bytesum += byteread; //字节数 文件大小     
                        fs.write(buffer, 0, byteread);     
                    }     
                   
                    // result is set after the loop but before the streams close, and an
                    // IOException from a close in finally turns it back to false.
                    result = true;
                }   
        } catch (Exception e) {  
        	e.printStackTrace();
        	Log.e("TAG", "copyFile failed Exception:" + e.getMessage());
        }finally{ 
        	try { 
        		if (fs != null){
        			fs.close(); 
        		}
        		
        		if (inStream != null){
        			inStream.close();     
        		}
			} catch (IOException e) {
				e.printStackTrace();
				Log.e("TAG", "copyFile failed IOException:" + e.getMessage());
				result = false;
			}     
        }
        
        return result;
    }

	/**
	 * Opens the raw resource through the context held by Core, so no Activity is needed; any
	 * failure yields "".
	 */
	public static String readFromRaw(int rawResoureId){
	    String resault = "";
	    InputStream is = null;
	       try {
	          is = Core.getInstance().getContext()
	            .getResources().openRawResource(rawResoureId);
	           resault = readTextFromSDcard(is);
	      } catch (Exception e) {
	          e.printStackTrace();
	      } finally {
	          try { if (is != null) is.close(); } catch (IOException e) { }
	      }
	       return resault;
	    }

	  /**
	   * Each line gets "\n" appended, so "a\r\nb" becomes "a\nb\n", ending with a newline. The
	   * reader uses the platform default charset and is not closed here; readFromRaw closes the
	   * underlying stream.
	   */
	  private static String readTextFromSDcard(InputStream is)
	      throws Exception {
	      InputStreamReader reader;
	      reader = new InputStreamReader(is);
	      BufferedReader bufferedReader = new BufferedReader(reader);
	     StringBuffer buffer = new StringBuffer("");
	     String str;
	    while ((str = bufferedReader.readLine()) != null) {
	         buffer.append(str);
	          buffer.append("\n");
	       }
	       return buffer.toString();
	    }
	
	/**
	 * insertImage copies the file at path into MediaStore under a title built from the current
	 * time, and runs on the new thread; context must be an Activity because both outcomes are
	 * toasted through runOnUiThread.
	 */
	public static void saveImageToGallery(final Context context, final String path) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    MediaStore.Images.Media.insertImage(context.getContentResolver(), path, "ztjy_image_" + new Date().getTime(), null);
                    context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + path)));

                    ((Activity) context).runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            ToastUtil.show(context, "保存图片到相册成功");
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    ((Activity) context).runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            ToastUtil.show(context, "保存图片到相册失败");
                        }
                    });
                }
            }
        }).start();
    }
}
