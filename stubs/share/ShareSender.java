// Stand-in for the share sender library that the points-task screen uses: a plain stand-in. The
// WeChat and QQ clients are not here, so nothing is sent; the last share asked for is kept.
package share;

import android.content.Context;

public class ShareSender {
    private static String[] lastShare;

    private final Context context;
    private final int shareType;

    public ShareSender(Context context, int shareType) {
        this.context = context;
        this.shareType = shareType;
    }

    /** Platform, url, title, description and image of the last share asked for. */
    public static synchronized String[] getLastShare() {
        return lastShare;
    }

    private static synchronized void keep(String platform, String url, String title, String desc, String image) {
        lastShare = new String[]{platform, url, title, desc, image};
    }

    public void shareToWeChat(String url, String title, String description, String imageUrl) {
        keep("wechat", url, title, description, imageUrl);
    }

    public void shareToQQ(String url, String title, String description, String imageUrl) {
        keep("qq", url, title, description, imageUrl);
    }
}
