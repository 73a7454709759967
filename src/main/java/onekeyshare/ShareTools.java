/*
 * Builds ShareData for WeChat friends, WeChat Moments, QQ and QZone and hands it to ShareBuilder,
 * with a cancelable progress dialog shown while the share is prepared. Each share path records a
 * scene number, builds data through a build*Data method (which also opens the dialog), sets the
 * platform and calls dispatchShare. Data with a page or video URL, or with no image URL, goes
 * straight to doShare. Data with only an image URL first uses a cached local file or downloads one
 * on a background thread, and that download stops once the dialog is dismissed. The dialog, scene
 * and shareUrl are overwritten by every call, and downloaded paths sit in a static map shared by
 * all instances.
 */
package onekeyshare;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.bridarex.utils.ProgressDialogHelper;
import com.quatevex.common.Core;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.MediaUtils;
import com.quatevex.common.utils.StringUtils2;
import com.quatevex.sharesdk.R;
import com.quatevex.sharesdk.ShareBuilder;
import com.quatevex.sharesdk.ShareData;
import com.quatevex.sharesdk.ShareError;
import com.quatevex.sharesdk.SharePlatform;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class ShareTools {
    /**
     * When mode equals this value, buildShareData attaches no picture. It is a plain static field,
     * so changing it affects every instance.
     */
    public static int MODE_DEFAULT = 1;

    /**
     * When true, buildShareData passes non-empty page URLs through convertUrl before sharing.
     */
    private boolean convertUrl;

    /**
     * Progress dialog of the current share, replaced by each build*Data call. Its showing state
     * doubles as the cancel signal that the download loops read through isPopupNotShowing.
     */
    private ProgressDialogHelper popup;
    private Context context;
    protected int type;
    private Handler handler;
    /**
     * Titles and texts longer than this are cut: a 250-character title keeps its first 200
     * characters.
     */
    private static final int MAX_TEXT_LENGTH = 200;
    private String defaultText = "和我一起分享宝宝快乐成长的每一天吧！";
    /**
     * Zero unless setMode is called. buildShareData may set it to MODE_DEFAULT, and that value
     * then stays for later shares on this instance.
     */
    private int mode;
    /**
     * Scene number of the last share (1 WeChat friends, 2 Moments, 3 QQ, 4 QZone), passed to
     * ToastShareListener in doShare.
     */
    private int scene;
    /**
     * Address handed to ToastShareListener: the page URL, else the image URL, or for media shares
     * the page or video URL.
     */
    private String shareUrl;
    /**
     * Maps a remote image URL to its downloaded file. It is static, so all instances share it, and
     * it is created on the first cacheImagePath call.
     */
    private static Map<String, String> localImagePaths = null;

    public ShareTools(Context context, int type, boolean convertUrl) {
        this.context = context;
        this.type = type;
        // new Handler() binds to the constructing thread's Looper and throws if that thread has
        // none. dismissPopup posts through it, so the dialog is dismissed on that thread even when
        // called from download threads.
        handler = new Handler();
        this.convertUrl = convertUrl;
    }

    protected String getDefaultTitle() {
        return "宝贝时光 ";
    }

    public ShareTools setMode(int mode) {
        this.mode = mode;
        return this;
    }

    public void shareToWechatFriends(boolean isMusic, String musicUrl, String pageUrl, String imageUrl, String title, String text, ShareStateListener listener) {
        scene = 1;
        // Newlines are stripped from the title first. A null title becomes empty, which
        // buildMusicData then replaces with getDefaultTitle.
        ShareData data = buildMusicData(isMusic, musicUrl, pageUrl, imageUrl, title == null ? "" : title.replaceAll("\\n", ""), text);
        data.setPlatform(SharePlatform.WECHAT_FRIENDS);
        dispatchShare(data, listener);
    }

    public void shareToWechatFriends(int res, ShareStateListener listener) {
        scene = 1;
        ShareData data = buildResImageData(res);
        data.setPlatform(SharePlatform.WECHAT_FRIENDS);
        dispatchShare(data, listener);
    }

    /**
     * Bitmap, drawable and local-file shares carry no page or image URL, so dispatchShare sends
     * them to doShare directly with the caller's listener.
     */
    public void shareToWechatFriends(Bitmap bitmap, ShareStateListener listener) {
        scene = 1;
        ShareData data = buildImageData(bitmap);
        data.setPlatform(SharePlatform.WECHAT_FRIENDS);
        dispatchShare(data, listener);
    }

    public void shareToWechatFriends(String imagePath, ShareStateListener listener) {
        scene = 1;
        ShareData data = buildLocalImageData(imagePath);
        data.setPlatform(SharePlatform.WECHAT_FRIENDS);
        dispatchShare(data, listener);
    }

    public void shareToWechatMoments(Bitmap bitmap, ShareStateListener listener) {
        scene = 2;
        ShareData data = buildImageData(bitmap);
        data.setPlatform(SharePlatform.WECHAT_MOMENTS);
        dispatchShare(data, listener);
    }

    public void shareToWechatMoments(String imagePath, ShareStateListener listener) {
        scene = 2;
        ShareData data = buildLocalImageData(imagePath);
        data.setPlatform(SharePlatform.WECHAT_MOMENTS);
        dispatchShare(data, listener);
    }

    public void shareToQq(Bitmap bitmap, ShareStateListener listener) {
        scene = 3;
        ShareData data = buildImageData(bitmap);
        data.setPlatform(SharePlatform.QQ);
        dispatchShare(data, listener);
    }

    public void shareToQq(String imagePath, ShareStateListener listener) {
        scene = 3;
        ShareData data = buildLocalImageData(imagePath);
        data.setPlatform(SharePlatform.QQ);
        dispatchShare(data, listener);
    }

    public void shareToQzone(Bitmap bitmap, ShareStateListener listener) {
        scene = 4;
        ShareData data = buildImageData(bitmap);
        data.setPlatform(SharePlatform.QZONE);
        dispatchShare(data, listener);
    }

    public void shareToQzone(String imagePath, ShareStateListener listener) {
        scene = 4;
        ShareData data = buildLocalImageData(imagePath);
        data.setPlatform(SharePlatform.QZONE);
        dispatchShare(data, listener);
    }

    public void shareToWechatMoments(boolean isMusic, String musicUrl, String pageUrl, String imageUrl, String title, String text, ShareStateListener listener) {
        scene = 2;
        ShareData data = buildMusicData(isMusic, musicUrl, pageUrl, imageUrl, title == null ? "" : title.replaceAll("\\n", ""), text);
        data.setPlatform(SharePlatform.WECHAT_MOMENTS);
        dispatchShare(data, listener);
    }

    public void shareWebPage(String pageUrl, String imageUrl, String title, String text) {
        shareWebPage(pageUrl, imageUrl, title, text, null);
    }

    public void shareWebPage(String pageUrl, String imageUrl, String title, String text, ShareStateListener listener) {
        shareWebPage(pageUrl, imageUrl, 0, title, text, listener);
    }

    /**
     * res is a drawable id used as the picture ahead of imageUrl; 0 means none.
     */
    public void shareWebPage(String pageUrl, String imageUrl, int res, String title, String text, ShareStateListener listener) {
        shareWebPage(pageUrl, imageUrl, res, title, text, false, "", "", listener);
    }

    /**
     * The mini program flag, id and path are set only when isMiniProgram is true. Otherwise this
     * is a plain WeChat friends web page share.
     */
    public void shareWebPage(String pageUrl, String imageUrl, int res, String title, String text, boolean isMiniProgram, String miniProgramId, String miniProgramPath, ShareStateListener listener) {
        scene = 1;
        ShareData data = buildShareData(pageUrl, imageUrl, res, title, text);
        data.setPlatform(SharePlatform.WECHAT_FRIENDS);
        if (isMiniProgram) {
            data.setWechatProgram(isMiniProgram);
            data.setWeChatProgramId(miniProgramId);
            data.setWeChatProgramPath(miniProgramPath);
        }
        dispatchShare(data, listener);
    }

    /**
     * Sends to WeChat Moments with null text, so buildShareData falls back to defaultText.
     */
    public void shareWebPage(String pageUrl, String imageUrl, String title) {
        shareToWechatMoments(pageUrl, imageUrl, 0, title == null ? "" : title.replaceAll("\\n", ""), null, null);
    }

    public void shareToWechatMoments(String pageUrl, String imageUrl, int res, String title, String text, ShareStateListener listener) {
        scene = 2;
        ShareData data = buildShareData(pageUrl, imageUrl, res, title, text);
        data.setPlatform(SharePlatform.WECHAT_MOMENTS);
        dispatchShare(data, listener);
    }

    public void shareToWechatMoments(String pageUrl, String imageUrl, String title) {
        shareToQq(pageUrl, imageUrl, 0, null, title, null);
    }

    public void shareToQq(String pageUrl, String imageUrl, int res, String title, String text, ShareStateListener listener) {
        scene = 3;
        ShareData data = buildShareData(pageUrl, imageUrl, res, title, text);
        data.setPlatform(SharePlatform.QQ);
        dispatchShare(data, listener);
    }

    public void shareToQzone(String pageUrl, String imageUrl, int res, String title, String text, ShareStateListener listener) {
        scene = 4;
        ShareData data = buildShareData(pageUrl, imageUrl, res, title, text);
        data.setPlatform(SharePlatform.QZONE);
        dispatchShare(data, listener);
    }

    private ShareData buildShareData(String pageUrl, String imageUrl, int res, String title, String text) {
        // Each builder shows the cancelable dialog first. It stays up until dismissPopup runs,
        // which doShare calls after ShareBuilder returns.
        popup = new ProgressDialogHelper();
        popup.showDialogCancelable(context, true);
        ShareData data = new ShareData();
        //title
        if (TextUtils.isEmpty(title)) {
            title = getDefaultTitle();
        } else if (title.length() > MAX_TEXT_LENGTH) {
            title = title.substring(0, MAX_TEXT_LENGTH);
        }
        // The title is cut to 200 characters before newlines are removed, so a cut title can end
        // up shorter than 200.
        data.setTitle(title == null ? "" : title.replaceAll("\\n", ""));
        //desc
        if (TextUtils.isEmpty(text)) {
            text = defaultText;
        } else if (text.length() > MAX_TEXT_LENGTH) {
            text = text.substring(0, MAX_TEXT_LENGTH);
        }
        data.setText(text);
        // With no drawable, page URL or image URL there is no picture source, so mode switches to
        // MODE_DEFAULT and the picture block is skipped.
        if (res == 0 && StringUtils2.isBlank(pageUrl) && StringUtils2.isBlank(imageUrl)) {
            mode = MODE_DEFAULT;
        }
        //picture
        if (mode != MODE_DEFAULT) {
            if (res > 0) {
                data.setImageResId(res);
            } else if (!TextUtils.isEmpty(imageUrl) && !Core.getInstance().getParamsCacheManager().getValue("appIcon_in_qiniu", "").equals(imageUrl)) {
                // Thumbnail parameters are added only when a page URL exists. An image-only share
                // keeps the full image URL, because that image is the shared content.
                imageUrl = addThumbnailParams(imageUrl, TextUtils.isEmpty(pageUrl));
                data.setImageUrl(imageUrl);
            } else if (!Core.getInstance().getParamsCacheManager().getValue("appIcon_in_qiniu", "").equals(imageUrl) && res > 0) {
                data.setImageResId(res);
            } else {
                data.setImageResId(context.getApplicationInfo().icon);
            }

        }
        // convertUrl returns the URL unchanged here; subclasses may override it.
        if (!TextUtils.isEmpty(pageUrl) && convertUrl) {
            pageUrl = convertUrl(pageUrl);
        }
        data.setPageUrl(pageUrl);
        // Read later by doShare when it creates the ToastShareListener.
        shareUrl = !TextUtils.isEmpty(pageUrl) ? pageUrl : imageUrl;
        return data;
    }

    /**
     * 加载分享的图片
     */
    private ShareData buildImageData(Bitmap bitmap) {
        popup = new ProgressDialogHelper();
        popup.showDialogCancelable(context, true);
        ShareData data = new ShareData();
        data.setImageBitmap(bitmap);
        return data;
    }

    /**
     * 加载本地分享的图片
     */
    private ShareData buildLocalImageData(String imagePath) {
        popup = new ProgressDialogHelper();
        popup.showDialogCancelable(context, true);
        ShareData data = new ShareData();
        data.setImageLocalUrl(imagePath);
        return data;
    }

    private ShareData buildResImageData(int res) {
        popup = new ProgressDialogHelper();
        popup.showDialogCancelable(context, true);
        ShareData data = new ShareData();
        data.setImageResId(res);
        return data;
    }

    /**
     * 分享音乐或视频
     */
    private ShareData buildMusicData(boolean isMusic, @NonNull String musicUrl,
                                     String pageUrl, String imageUrl,
                                     String title, String text) {
        popup = new ProgressDialogHelper();
        popup.showDialogCancelable(context, true);
        ShareData data = new ShareData();
        //title
        if (TextUtils.isEmpty(title)) {
            title = getDefaultTitle();
        } else if (title.length() > MAX_TEXT_LENGTH) {
            title = title.substring(0, MAX_TEXT_LENGTH);
        }
        data.setTitle(title == null ? "" : title.replaceAll("\\n", ""));
        //desc
        if (TextUtils.isEmpty(text)) {
            text = defaultText;
        } else if (text.length() > MAX_TEXT_LENGTH) {
            text = text.substring(0, MAX_TEXT_LENGTH);
        }
        data.setText(text);
        //picture
        if (TextUtils.isEmpty(imageUrl) || Core.getInstance().getParamsCacheManager().getValue("appIcon_in_qiniu", "").equals(imageUrl)) {
            data.setImageResId(context.getApplicationInfo().icon);
        } else {
            imageUrl = addThumbnailParams(imageUrl, false);
            data.setImageUrl(imageUrl);
        }
        // With isMusic true, musicUrl is shared with pageUrl as its page. Otherwise a non-empty
        // musicUrl is taken as a video URL and no page URL is set. If musicUrl is empty, neither
        // is set and shareUrl keeps its previous value.
        if (isMusic) {
            data.setMusicUrl(musicUrl);
            data.setPageUrl(pageUrl);
            this.shareUrl = pageUrl;
        } else if (!TextUtils.isEmpty(musicUrl)) {
            data.setVideoUrl(musicUrl);
            this.shareUrl = musicUrl;
        }
        return data;
    }

    /**
     * Hook applied to page URLs when convertUrl is true; this version returns the URL as given.
     */
    protected String convertUrl(String url) {
        return url;
    }

    /**
     * Hook that doShare runs just before ShareBuilder, and only for data with a page URL.
     */
    protected void onBeforeShare(ShareData data) {

    }

    /**
     * res true (an empty page URL in buildShareData) or a null URL returns imgUrl unchanged.
     * Otherwise a 200 by 200 parameter is appended: a.jpg becomes a.jpg?imageView2/1/w/200/h/200,
     * and a.jpg?v=1 becomes a.jpg?v=1|imageView2/1/w/200/h/200.
     */
    private String addThumbnailParams(String imgUrl, boolean res) {
        if (res || imgUrl == null) {
            return imgUrl;
        }
        int width = 200;
        int height = 200;
        StringBuffer stringBuffer = new StringBuffer(imgUrl);
        stringBuffer.append(imgUrl.contains("?") ? "|" : "?");
        stringBuffer.append("imageView2/1/w/").append(width).append("/h/").append(height);
        return stringBuffer.toString();
    }

    /**
     * On a new thread, downloads the image to a temp file, fetches the thumbnail bytes, caches the
     * file path and shares from the local copy. doShare gets a null listener, so the caller's
     * ShareStateListener hears nothing about this share. Any failure or cancellation falls through
     * to dismissPopup.
     */
    private void downloadAndShare(final ShareData data) {
        LogUtil.debug("share", "downloadShareImage:" + data.getImageUrl());

        new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    String filepath = downloadImage(data.getImageUrl());
                    if (!TextUtils.isEmpty(filepath)) {
                        File file = new File(filepath);
                        if (file != null && file.exists()) {
                            byte[] b = downloadThumb(data.getImageUrl());
                            data.setThumbDatas(b);
                            cacheImagePath(data.getImageUrl(), filepath);
                            data.setImageLocalUrl(filepath);
                            // The return skips the dismissPopup below, since doShare dismisses the
                            // dialog itself.
                            doShare(data,null);
                            return;
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                dismissPopup();
            }
        }).start();

    }

    /**
     * Used when the image is already cached locally. Only the thumbnail is downloaded, on a new
     * thread, and doShare again gets no listener.
     */
    private void shareWithThumb(final ShareData data) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    byte[] b = downloadThumb(data.getImageUrl());
                    data.setThumbDatas(b);
                    doShare(data,null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dismissPopup();
            }
        }).start();

    }

    /**
     * 分享
     *
     * @param data
     */
    private void dispatchShare(final ShareData data, final ShareStateListener listener) {

        // 只有网络图片时，先下载图片再分享
        if ((TextUtils.isEmpty(data.getVideoUrl())) && TextUtils.isEmpty(data.getPageUrl())
                && !TextUtils.isEmpty(data.getImageUrl())) {
            // Image-only share: a cached file for this URL means the full download is skipped.
            String filepath = findCachedImage(data.getImageUrl());
            if (!TextUtils.isEmpty(filepath)) {
                data.setImageLocalUrl(filepath);
                shareWithThumb(data);
            } else {
                LogUtil.debug("share", "download startGuideBar");
                downloadAndShare(data);
            }
        } else {
            // A page share with neither an image URL nor a drawable gets R.drawable.share_icon as
            // its picture.
            if (!StringUtils2.isBlank(data.getPageUrl()) && StringUtils2.isBlank(data.getImageUrl())
                    && data.getImageResId() <= 0) {
                data.setImageResId(R.drawable.share_icon);
            }
            // On this path doShare runs on the calling thread and keeps the caller's listener.
            doShare(data,listener);
        }

    }

    /**
     * context is cast to Activity, so ShareTools must be constructed with an Activity context or
     * this throws ClassCastException.
     */
    private void doShare(final ShareData data,final ShareStateListener listener) {
        if (!StringUtils2.isBlank(data.getPageUrl())) {
            onBeforeShare(data);
        }
        ShareBuilder.with((Activity) context)
                .setShareData(data)
                .setShareListener(new ToastShareListener(context, shareUrl, scene) {
                    @Override
                    public void onCancel(SharePlatform platform, ShareData shareData) {
                        super.onCancel(platform, shareData);
                        if(listener!=null){
                            listener.onCancel();
                        }
                    }

                    @Override
                    public void onError(SharePlatform platform, ShareData shareData, ShareError error) {
                        super.onError(platform, shareData, error);
                        if(listener!=null){
                            listener.onShareError(shareData);
                        }
                    }

                    @Override
                    public void onComplete(SharePlatform platform, ShareData shareData) {
                        super.onComplete(platform, shareData);
                        if(listener!=null){
                            listener.onShareSucc(shareData);
                        }
                    }
                })
                .share();
        // The dialog is dismissed as soon as share() returns, without waiting for the platform's
        // callback.
        dismissPopup();
    }

    /**
     * Returns the cached path only while its file still exists, so a deleted temp file makes
     * dispatchShare download again. An empty URL or any exception gives null.
     */
    private String findCachedImage(String imgUrl) {
        try {
            if (TextUtils.isEmpty(imgUrl)) {
                return null;
            }
            if (localImagePaths != null && localImagePaths.containsKey(imgUrl)) {
                String filepath = localImagePaths.get(imgUrl);
                File file = new File(filepath);
                if (file != null && file.exists()) {
                    return filepath;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Creates the shared map on first use. A second download of the same URL replaces the earlier
     * path.
     */
    private synchronized void cacheImagePath(String imgUrl, String filepath) {
        try {
            if (localImagePaths == null) {
                localImagePaths = new HashMap<>();
            }
            localImagePaths.put(imgUrl, filepath);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True when there is no dialog or it has been dismissed, either by the user (it is cancelable)
     * or by dismissPopup. The download loops treat this as cancellation.
     */
    private boolean isPopupNotShowing() {
        return popup == null || !popup.isDialogShowing();
    }

    private void dismissPopup() {
        try {
            LogUtil.debug("share", "dismissPop");
            if (popup != null && popup.isDialogShowing()) {
                // Posted through handler so the dismiss runs on the thread that built this
                // ShareTools, even when called from a download thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        popup.dismiss();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Fetches the thumbnail bytes, asking the server for smaller widths until the reported size is
     * at most 32 KB. Returns null for an empty URL, an unknown size, a resize reply without a
     * size, a dismissed dialog, nothing read or any exception.
     */
    private byte[] downloadThumb(String url) {

        byte[] data = null;
        int index = 0;
        if (!TextUtils.isEmpty(url)) {
            try {
                LogUtil.debug("share", "download thumb startGuideBar");
                URL url2 = new URL(url);
                URLConnection conn = url2.openConnection();
                conn.setReadTimeout(30000);
                conn.setConnectTimeout(30000);
                // Identity encoding keeps the response uncompressed, so getContentLength matches
                // the bytes read into the buffer below.
                conn.setRequestProperty("Accept-Encoding", "identity");
                conn.connect();
                InputStream is = conn.getInputStream();

                int fileSize = conn.getContentLength();
                LogUtil.debug("share", " thumb fileSize:" + fileSize);
                String url3 = url;
                // An unknown length (-1) or a dismissed dialog goes to the else branch, which
                // dismisses the dialog and leaves the result null.
                if (fileSize > 0 && !isPopupNotShowing()) {
                    // 若文件较大，则缩小
                    int[] widths = new int[]{600, 500, 400, 300, 200, 100, 75, 50,
                            30};
                    int i = 0;
                    // Example: a 100 KB original is re-requested at width 600; a 40 KB reply moves
                    // on to 500, and a 20 KB reply ends the loop. After all nine widths, the last
                    // reply is used even if it is still over 32 KB.
                    while (fileSize > 32 * 1024 && i < widths.length) {
                        int width = widths[i++];
                        // Each width is built from the original url, not from the previous resized
                        // one, with height 0 passed through to MediaUtils.
                        url3 = MediaUtils.buildImageUrlDefault(url, width, 0);
                        URL url4 = new URL(url3);
                        URLConnection conn2 = url4.openConnection();
                        conn2.setReadTimeout(30000);
                        conn2.setConnectTimeout(30000);
                        conn2.setRequestProperty("Accept-Encoding", "identity");
                        conn2.connect();
                        is.close();
                        is = conn2.getInputStream();
                        fileSize = conn2.getContentLength();
                        LogUtil.debug("ShareUtils", fileSize + " thumb url：" + url3);
                        if (fileSize <= 0 || isPopupNotShowing()) {
                            is.close();
                            dismissPopup();
                            return null;
                        }
                    }

                    int numread;
                    byte[] temp = new byte[1024];
                    // The buffer is sized from the reported length. Bytes beyond it make arraycopy
                    // throw, and the catch leaves the result null.
                    byte[] buffer = new byte[fileSize];
                    do {
                        numread = is.read(temp);
                        LogUtil.debug("share", "thumb numread：" + numread);
                        if (numread == -1) {
                            break;
                        }
                        System.arraycopy(temp, 0, buffer, index, numread);
                        index += numread;
                    } while (!isPopupNotShowing());
                    is.close();
                    LogUtil.debug("share", "thumb cnt：" + index);
                    if (!isPopupNotShowing() && index > 0) {
                        data = buffer;
                    }
                } else {
                    dismissPopup();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return data;
    }

    /**
     * Downloads the image to a new file in MediaUtils.getPhotoTempDir(), named by a random UUID,
     * and returns its path. Returns null for an unknown size, cancellation or an error. Images
     * over 9 MB are re-requested at widths from 5000 down to 100 until one reply is at most 9 MB.
     */
    private String downloadImage(String url) {
        String filepath = null;
        try {
            URL url2 = new URL(url);
            URLConnection conn = url2.openConnection();
            conn.setReadTimeout(30000);
            conn.setConnectTimeout(30000);
            conn.setRequestProperty("Accept-Encoding", "identity");
            conn.connect();
            InputStream is = conn.getInputStream();
            String url3 = url;
            int numread = 0;
            int fileSize = conn.getContentLength();
            LogUtil.debug("share", "fileSize:" + fileSize);
            if (fileSize > 0 && !isPopupNotShowing()) {
                // 若文件较大，则缩小
                int[] widths = new int[]{5000, 4000, 3000, 1920, 1080, 640,
                        200, 100};
                int i = 0;
                // Example: a 12 MB original is first re-requested 5000 pixels wide, and a 3 MB
                // reply ends the loop.
                while (fileSize > 9 * 1024 * 1024 && i < widths.length) {
                    int width = widths[i++];
                    url3 = MediaUtils.buildImageUrlDefault(url, width, 0);
                    URL url4 = new URL(url3);
                    URLConnection conn2 = url4.openConnection();
                    conn2.setReadTimeout(30000);
                    conn2.setConnectTimeout(30000);
                    conn2.setRequestProperty("Accept-Encoding", "identity");
                    conn2.connect();
                    is.close();
                    is = conn2.getInputStream();
                    fileSize = conn2.getContentLength();
                    LogUtil.debug("share", fileSize + " downloadShareImage:" + url3);
                    if (fileSize <= 0 || isPopupNotShowing()) {
                        is.close();
                        return null;
                    }
                }
                String tempPath = MediaUtils.getPhotoTempDir() + File.separator
                        + UUID.randomUUID().toString();
                File f = new File(tempPath);
                FileOutputStream fos = new FileOutputStream(f);
                int total = 0;
                byte[] buffer = new byte[1024];
                try {
                    do {
                        numread = is.read(buffer);
                        LogUtil.debug("share", "numread:" + numread);
                        if (numread == -1) {
                            break;
                        }
                        total += numread;
                        fos.write(buffer, 0, numread);
                    } while (!isPopupNotShowing());
                } catch (Exception e) {
                    // On a read or write failure, both streams are closed and the partial file
                    // deleted before the exception is rethrown to the outer catch, which returns
                    // null.
                    try {
                        fos.close();
                        is.close();
                    } finally {
                        f.delete();
                    }
                    throw e;
                }
                fos.close();
                is.close();
                LogUtil.debug("share", "total cnt :" + total);
                // A dialog dismissed during the copy means the share was cancelled, so the file is
                // deleted and null is returned.
                if (isPopupNotShowing()) {
                    f.delete();
                } else {
                    filepath = tempPath;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return filepath;
    }

    /**
     * Optional caller callback, reached only for shares that dispatchShare passes to doShare
     * directly; the download paths pass null.
     */
    public interface ShareStateListener{
        void onCancel();
        void onShareSucc(ShareData shareData);
        void onShareError(ShareData shareData);
    }

}
