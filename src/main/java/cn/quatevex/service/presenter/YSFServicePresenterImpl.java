/*
 * Wraps the Unicorn customer-service SDK behind the YSFServicePresenter interface, delegating each
 * call to Unicorn's static methods and keeping no state of its own. init builds the SDK options
 * through YSFOptionsHelper and passes a GlideImageLoader for images. restartYSFService runs init
 * only when the SDK reports itself unavailable. openServiceActivity calls restartYSFService first,
 * so the chat screen opens only once the SDK is running.
 */
package cn.quatevex.service.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import cn.quatevex.service.application.GlideImageLoader;
import cn.quatevex.service.application.YSFOptionsHelper;

import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.RequestCallback;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.UnreadCountChangeListener;
import com.qiyukf.unicorn.api.YSFOptions;
import com.qiyukf.unicorn.api.YSFUserInfo;

public class YSFServicePresenterImpl implements YSFServicePresenter {

    /**
     * 七鱼在线客服服务初始化
     *
     * @param context              上下文
     * @param ysfAppKey            七鱼在线客服APPKEY
     * @param notificationEnterCls 点击消息栏启动的入口
     * @param notificationIcon     消息栏资源图片
     * @param header               传给七鱼配置项的参数
     * @return 是否初始化成功
     */
    @Override
    public boolean init(Context context, String ysfAppKey, Class<? extends Activity> notificationEnterCls, int notificationIcon, String header) {
        return Unicorn.init(context, ysfAppKey, YSFOptionsHelper.getYsfOptions(notificationEnterCls, notificationIcon, header), new GlideImageLoader(context));
    }

    /**
     * 七鱼在线客服服务是否可用
     *
     * @return 是否可用
     */
    @Override
    public boolean isServiceAvailable() {
        return Unicorn.isServiceAvailable();
    }

    /**
     * 服务不可用时重新初始化
     *
     * @param context              上下文
     * @param ysfAppKey            七鱼在线客服APPKEY
     * @param notificationEnterCls 点击消息栏启动的入口
     * @return 是否重启成功
     */
    @Override
    public boolean restartYSFService(Context context, String ysfAppKey, Class<? extends Activity> notificationEnterCls, int notificationIcon, String header) {
        // The init arguments matter only when the service is down; if it is already available,
        // this returns true without applying the new icon, header or entry activity.
        if (!isServiceAvailable()) {
            return init(context, ysfAppKey, notificationEnterCls, notificationIcon, header);
        } else {
            return true;
        }
    }


    /**
     * 启动聊天界面
     *
     * @param context              上下文
     * @param ysfAppKey            七鱼在线客服APPKEY
     * @param title                聊天界面的title
     * @param notificationIcon     消息栏资源图片
     * @param header               传给七鱼配置项的参数
     * @param source               咨询发起来源页面
     * @param notificationEnterCls 点击消息栏启动的入口
     */
    @Override
    public void openServiceActivity(Context context, String ysfAppKey, String title, int notificationIcon, String header, ConsultSource source, Class<? extends Activity> notificationEnterCls) {
        // Because && evaluates left to right, the restart always runs before title and source are
        // checked; with an empty title, the SDK may still be initialized but no chat screen opens.
        if (restartYSFService(context, ysfAppKey, notificationEnterCls, notificationIcon, header) && !TextUtils.isEmpty(title) && source != null) {
            Unicorn.openServiceActivity(context, title, source);
        }
    }

    /**
     * 获取未读消息数量
     *
     * @return 未读消息数量
     */
    @Override
    public int getUnreadCount() {
        return Unicorn.getUnreadCount();
    }

    @Override
    public void addUnreadCountChangeListener(UnreadCountChangeListener listener) {
        // The same Unicorn method both registers and removes a listener; true registers it here,
        // and the false passed in removeUnreadCountChangeListener removes it.
        Unicorn.addUnreadCountChangeListener(listener, true);
    }

    @Override
    public void removeUnreadCountChangeListener(UnreadCountChangeListener listener) {
        Unicorn.addUnreadCountChangeListener(listener, false);
    }

    /**
     * 动态更新客户端配置信息
     *
     * @param options 新的配置信息
     */
    @Override
    public void updateOptions(YSFOptions options) {
        Unicorn.updateOptions(options);
    }

    @Override
    public boolean setUserInfo(YSFUserInfo userInfo) {
        return Unicorn.setUserInfo(userInfo);
    }

    @Override
    public boolean setUserInfo(YSFUserInfo userInfo, RequestCallback<Void> callback) {
        return Unicorn.setUserInfo(userInfo, callback);
    }

    @Override
    public void logout() {
        Unicorn.logout();
    }

    @Override
    public void toggleNotification(boolean toggle) {
        Unicorn.toggleNotification(toggle);
    }

    /**
     * 取最近一条消息的内容，失败时返回空串
     */
    @Override
    public String queryLastMessageContent() {
        // The empty string is the result whenever the query or getContent throws, including a
        // NullPointerException if queryLastMessage returns null, so callers never receive null
        // from this path.
        String result = "";
        try {
            result = Unicorn.queryLastMessage().getContent();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public long queryLastMessageTime() {
        // -1 marks a failed lookup, so callers can tell it apart from a timestamp that was
        // actually read.
        long result = -1;
        try {
            result = Unicorn.queryLastMessage().getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public void clearCache() {
        Unicorn.clearCache();
    }

    /**
     * 自定义页面访问轨迹
     *
     * @param url   访问页面的地址
     * @param title 访问页面的标题
     */
    @Override
    public void trackUserAccess(String url, String title) {
        Unicorn.trackUserAccess(url, title);
    }

}
