package com.bridarex.customserver;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import cn.quatevex.service.ServiceEnum;
import cn.quatevex.service.YSFService;
import cn.quatevex.service.bean.ServerConfig;

import com.bridarex.R;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.YSFUserInfo;

/**
 * The app's entry to online customer service (Qiyu, through YSFService): the school's service
 * config, opening the service page from an entry (ServiceEnum key), the last message and logout.
 * The SDK app key comes from the manifest meta-data QIYU_APPKEY; without it the service stays
 * unavailable and nothing opens.
 */
public class ServiceHelper {

    public static final String META_APP_KEY = "QIYU_APPKEY";

    private static volatile ServiceHelper instance;

    private ServerConfig config;

    public static ServiceHelper getInstance() {
        if (instance == null) {
            synchronized (ServiceHelper.class) {
                if (instance == null) {
                    instance = new ServiceHelper();
                }
            }
        }
        return instance;
    }

    public ServerConfig getConfig() {
        return config;
    }

    public void setConfig(ServerConfig config) {
        this.config = config;
    }

    /**
     * Starts the SDK; a school service (type other than platform) also hands over the user's
     * customer-service id.
     */
    public boolean initService(Context context) {
        if (context == null) {
            return false;
        }
        boolean inited = YSFService.getInstance().restartYSFService(context, getAppKey(context), null,
                context.getApplicationInfo().icon, "");
        if (inited && config != null && config.getType() != ServiceEnum.SERVER_TYPE_PLATFORM_NULL.getCode()
                && !TextUtils.isEmpty(config.getQiyuUserId())) {
            YSFUserInfo userInfo = new YSFUserInfo();
            userInfo.userId = config.getQiyuUserId();
            YSFService.getInstance().setUserInfo(userInfo);
        }
        return inited;
    }

    /** Opens the service page robot first. */
    public void openService(Activity activity, String key) {
        openServiceWithGroup(activity, key, true);
    }

    /**
     * Opens the service page; key names the entry page, robotFirst false goes to a person at once.
     */
    public void openServiceWithGroup(Activity activity, String key, boolean robotFirst) {
        if (activity == null) {
            return;
        }
        String title = activity.getString(R.string.chatvideo_custom_service_title);
        ConsultSource source = new ConsultSource(key, title, config == null ? null : config.getBusiness());
        source.robotFirst = robotFirst;
        YSFService.getInstance().openServiceActivity(activity, getAppKey(activity), title,
                activity.getApplicationInfo().icon, "", source, activity.getClass());
    }

    public String getLastMessageContent() {
        return YSFService.getInstance().queryLastMessageContent();
    }

    public long getLastMessageTime() {
        return YSFService.getInstance().queryLastMessageTime();
    }

    /** The last message while some are unread, else "". */
    public String getLastUnreadContent() {
        return YSFService.getInstance().getUnreadCount() > 0 ? getLastMessageContent() : "";
    }

    /** The last message's time while some are unread, else -1. */
    public long getLastUnreadTime() {
        return YSFService.getInstance().getUnreadCount() > 0 ? getLastMessageTime() : -1;
    }

    public void logout(Context context) {
        config = null;
        YSFService.getInstance().logout();
    }

    public void logout4(Context context) {
        logout(context);
    }

    private static String getAppKey(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                Object value = info.metaData.get(META_APP_KEY);
                return value == null ? "" : String.valueOf(value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
