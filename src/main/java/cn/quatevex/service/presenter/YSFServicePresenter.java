/*
 * The operations the app uses on the Qiyu online customer service: set it up with an app key, the
 * Activity a notification opens, its icon and a header, then open the chat screen, follow unread
 * messages, pass user info, log out and clear the cache.
 */
package cn.quatevex.service.presenter;

import android.app.Activity;
import android.content.Context;

import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.RequestCallback;
import com.qiyukf.unicorn.api.UnreadCountChangeListener;
import com.qiyukf.unicorn.api.YSFOptions;
import com.qiyukf.unicorn.api.YSFUserInfo;

/**
 * 七鱼在线客服的操作
 */
public interface YSFServicePresenter {

    boolean init(Context context, String ysfAppKey, Class<? extends Activity> notificationEnterCls, int notificationIcon, String header);

    boolean isServiceAvailable();

    /**
     * Takes the same arguments as init.
     */
    boolean restartYSFService(Context context, String ysfAppKey, Class<? extends Activity> notificationEnterCls, int notificationIcon, String header);

    void openServiceActivity(Context context, String ysfAppKey, String title, int notificationIcon, String header, ConsultSource source, Class<? extends Activity> notificationEnterCls);

    int getUnreadCount();

    /**
     * A listener added here is taken off by passing the same object to
     * removeUnreadCountChangeListener.
     */
    void addUnreadCountChangeListener(UnreadCountChangeListener listener);

    void removeUnreadCountChangeListener(UnreadCountChangeListener listener);

    void updateOptions(YSFOptions options);

    boolean setUserInfo(YSFUserInfo userInfo);

    boolean setUserInfo(YSFUserInfo userInfo, RequestCallback<Void> callback);

    void logout();

    void toggleNotification(boolean toggle);

    String queryLastMessageContent();

    long queryLastMessageTime();

    void clearCache();

    void trackUserAccess(String url, String title);
}
