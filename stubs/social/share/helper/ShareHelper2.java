// Stand-in for the share helper library that the older screens use (also imported as
// share.social.helper, app.share.helper and app.share.social): a plain stand-in. The WeChat and QQ
// clients are not here, so nothing is sent; the last share asked for is kept.
package social.share.helper;

import android.content.Context;

public class ShareHelper2 {
    private static String[] lastShare;

    private final Context context;
    private final int shareType;

    public ShareHelper2(Context context, int shareType) {
        this.context = context;
        this.shareType = shareType;
    }

    /** Platform, share type, url, image, title and content of the last share asked for. */
    public static synchronized String[] getLastShare() {
        return lastShare;
    }

    private void keep(String platform, String url, String image, String title, String content) {
        synchronized (ShareHelper2.class) {
            lastShare = new String[]{platform, String.valueOf(shareType), url, image, title, content};
        }
    }

    public void shareToWechat(String imagePath) {
        keep("wechat", null, imagePath, null, null);
    }

    public void shareToWechat(String url, String title, String content) {
        keep("wechat", url, null, title, content);
    }

    public void shareToWechat(String url, String image, String title, String content) {
        keep("wechat", url, image, title, content);
    }

    public void shareToWechatMoments(String imagePath) {
        keep("moments", null, imagePath, null, null);
    }

    public void shareToWechatMoments(String url, String title, String content) {
        keep("moments", url, null, title, content);
    }

    public void shareToWechatMoments(String url, String image, String title, String content) {
        keep("moments", url, image, title, content);
    }

    public void shareToMoments(String url, String image, String title, String content) {
        keep("moments", url, image, title, content);
    }

    public void shareToQq(String url, String image, String content) {
        keep("qq", url, image, null, content);
    }

    public void shareToQq(String url, String image, String title, String content) {
        keep("qq", url, image, title, content);
    }

    public void shareToQQ(String url, String title, String content) {
        keep("qq", url, null, title, content);
    }

    public void shareToQQ(String url, String image, String title, String content) {
        keep("qq", url, image, title, content);
    }
}
