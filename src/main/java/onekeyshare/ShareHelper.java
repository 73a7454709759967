package onekeyshare;

import android.content.Context;

/**
 * ShareTools for a screen, under the names the screens call: share / shareToWeChat /
 * shareToWechat send a web page (page URL, image URL, title, text) to a WeChat chat, shareToQQ to
 * QQ, shareImage a drawable to a WeChat chat, shareUrl a page with a fallback icon. type is the
 * share kind the screen passes on (as ShareTools keeps it).
 */
public class ShareHelper extends ShareTools {

    public ShareHelper(Context context, int type) {
        super(context, type, false);
    }

    public ShareHelper(Context context, int type, boolean convertUrl) {
        super(context, type, convertUrl);
    }

    public void share(String pageUrl, String imageUrl, String title, String text) {
        share(pageUrl, imageUrl, title, text, null);
    }

    public void share(String pageUrl, String imageUrl, String title, String text, ShareStateListener listener) {
        shareWebPage(pageUrl, imageUrl, title, text, listener);
    }

    public void shareToWeChat(String pageUrl, String imageUrl, String title, String text, ShareStateListener listener) {
        shareWebPage(pageUrl, imageUrl, title, text, listener);
    }

    public void shareToWechat(String pageUrl, String imageUrl, String title, String text) {
        shareWebPage(pageUrl, imageUrl, title, text, null);
    }

    public void shareToQQ(String pageUrl, String imageUrl, int res, String title, String text, ShareStateListener listener) {
        shareToQq(pageUrl, imageUrl, res, title, text, listener);
    }

    public void shareImage(int res, ShareStateListener listener) {
        shareToWechatFriends(res, listener);
    }

    public void shareUrl(String pageUrl, String imageUrl, int res, String title, String text, ShareStateListener listener) {
        shareWebPage(pageUrl, imageUrl, res, title, text, listener);
    }
}
