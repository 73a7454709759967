// Stand-in for the WeChat share helper library that the hybrid pay page uses: a plain stand-in.
// The WeChat client is not here, so nothing is sent; the last link asked for is kept.
package wechat;

import android.content.Context;

public class WeChatShareHelper {
    private static String[] lastShare;

    private final Context context;
    private final int shareType;

    public WeChatShareHelper(Context context, int shareType) {
        this.context = context;
        this.shareType = shareType;
    }

    /** Url, image, title and description of the last link asked for. */
    public static synchronized String[] getLastShare() {
        return lastShare;
    }

    public void shareUrl(String url, String imageUrl, String title, String description) {
        synchronized (WeChatShareHelper.class) {
            lastShare = new String[]{url, imageUrl, title, description};
        }
    }
}
