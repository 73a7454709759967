/*
 * Builds WeChat mini program page paths with query parameters, plus a resized share-image URL for
 * mini program shares. Each path builder starts from a fixed page path, appends its parameters
 * through Android's Uri.Builder, logs the result and returns it. The methods share no state.
 */
package onekeyshare;

import android.net.Uri;

import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.MediaUtils;

public class MiniProgramUtils {
    private static final String TAG = "MiniProgramUtils";
    public static final String PLATFORM_NAME = "Wechat";
    private static final String ORIGIN_ID = "YOUR_MINI_PROGRAM_ORIGIN_ID";
    /*----------------------专辑首页-------------------------*/
    public static final String INDEX_PATH = "pages/index/index";
    public static final String ARTICLE_PATH = "pages/article/article";
    public static final String PAGE_PARAM = "page";
    public static final String ALBUM_ID_PARAM = "albumId";
    public static final String ARTICLE_DETAIL_PAGE = "articleDetail";
    public static final String IMG_URL_PARAM = "imgUrl";
    public static final String CONTENT_ID_PARAM = "contentId";
    public static final String VIDEO_PAGE = "video";
    public static final String AUDIO_DETAIL_PAGE = "audioDetail";

    /**
     * 微信小程序的原始id
     */
    public static String getOriginId() {
        return ORIGIN_ID;
    }

    /**
     * 构建专辑的小程序地址
     *
     * @param page    执行的具体页面
     * @param albumId 专辑ID
     */
    public static String buildAlbumPath(String page, String albumId) {
        // Uri.Builder percent-encodes each value, so page "video" with albumId "12" gives
        // pages/index/index?page=video&albumId=12.
        Uri.Builder builder = Uri.parse(INDEX_PATH).buildUpon();
        builder.appendQueryParameter(PAGE_PARAM, page);
        builder.appendQueryParameter(ALBUM_ID_PARAM, albumId);
        String uri = builder.build().toString();
        LogUtil.error(TAG, "获取到的小程序的地址：" + uri);
        return uri;
    }

    /**
     * 构建文章详情小程序地址
     *
     * @param id  文章内容ID
     * @param url 分享图地址
     */
    public static String buildArticlePath(String id, String url) {
        Uri.Builder builder = Uri.parse(ARTICLE_PATH).buildUpon();
        builder.appendQueryParameter(PAGE_PARAM, ARTICLE_DETAIL_PAGE);
        builder.appendQueryParameter(CONTENT_ID_PARAM, id);
        // A full image URL passed as url becomes one encoded parameter, so its own ? and & do not
        // split the mini program query.
        builder.appendQueryParameter(IMG_URL_PARAM, url);
        String uri = builder.build().toString();
        LogUtil.error(TAG, "获取到的小程序的地址：" + uri);
        return uri;
    }

    /**
     * Builds the same string as buildAlbumPath for the same arguments.
     */
    public static String buildIndexPath(String page, String albumId) {
        Uri.Builder builder = Uri.parse(INDEX_PATH).buildUpon();
        builder.appendQueryParameter(PAGE_PARAM, page);
        builder.appendQueryParameter(ALBUM_ID_PARAM, albumId);
        String uri = builder.build().toString();
        LogUtil.error(TAG, "获取到的小程序的地址：" + uri);
        return uri;
    }

    /**
     * 裁剪分享图
     */
    public static String cropShareImage(String shareImgUrl) {
        String localPath = shareImgUrl;
        // shareImgUrl must not be null, or contains throws. Everything from the first ? is dropped
        // before resizing, so a.jpg?x=1 is resized from a.jpg.
        if (shareImgUrl.contains("?")) {
            localPath = shareImgUrl.substring(0, shareImgUrl.indexOf("?"));
        }
        // Asks MediaUtils for a 600 by 500 variant of the bare image address.
        String url = MediaUtils.buildImageUrlDefault(localPath, 600, 500);
        LogUtil.error(TAG, "传入的分享图：" + localPath + "====== 截取之后的地址：" + url);
        return url;
    }
}
