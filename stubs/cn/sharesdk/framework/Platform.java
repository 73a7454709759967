/*
 * Stand-in for the ShareSDK (Mob) library, which no registry serves. A platform here reaches no
 * app or server: share and sign-in answer onError ("not available") through the listener, on the
 * main thread. The last share's parameters are kept (getLastShareParams) so callers can be checked.
 */
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class Platform {

    public static final int SHARE_TEXT = 1;
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;
    public static final int SHARE_APPS = 7;

    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_GETTING_FRIEND_LIST = 2;
    public static final int ACTION_SENDING_DIRECT_MESSAGE = 5;
    public static final int ACTION_FOLLOWING_USER = 6;
    public static final int ACTION_TIMELINE = 7;
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    private static ShareParams lastShareParams;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    public Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * The flag is ignored here; in ShareSDK, passing true stops sign-in from going through the
     * platform's own app.
     */
    public void SSOSetting(boolean disable) {
    }

    /**
     * The params go to one static slot shared by every Platform, so each share replaces the last.
     */
    public void share(ShareParams params) {
        lastShareParams = params;
        fail(ACTION_SHARE);
    }

    /**
     * The account is ignored; the listener only gets onError for ACTION_USER_INFOR, not the user's
     * data that ShareSDK would fetch.
     */
    public void showUser(String account) {
        fail(ACTION_USER_INFOR);
    }

    public static ShareParams getLastShareParams() {
        return lastShareParams;
    }

    private void fail(final int action) {
        final PlatformActionListener l = listener;
        if (l == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                l.onError(Platform.this, action, new Throwable(name + " is not available"));
            }
        });
    }

    public static class ShareParams {
        private final HashMap<String, Object> values = new HashMap<>();

        public void setTitle(String title) {
            values.put("title", title);
        }

        public void setText(String text) {
            values.put("text", text);
        }

        public void setShareType(int shareType) {
            values.put("shareType", shareType);
        }

        public void setImagePath(String imagePath) {
            values.put("imagePath", imagePath);
        }

        public void setExtInfo(String extInfo) {
            values.put("extInfo", extInfo);
        }

        public void setUrl(String url) {
            values.put("url", url);
        }

        public String getUrl() {
            return (String) values.get("url");
        }

        public void setImageUrl(String imageUrl) {
            values.put("imageUrl", imageUrl);
        }

        public void setWxUserName(String wxUserName) {
            values.put("wxUserName", wxUserName);
        }

        public void setWxPath(String wxPath) {
            values.put("wxPath", wxPath);
        }

        public Object get(String key) {
            return values.get(key);
        }

        @Override
        public String toString() {
            return values.toString();
        }
    }
}
