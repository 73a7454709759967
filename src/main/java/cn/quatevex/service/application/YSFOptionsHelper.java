/*
 * Assembles the SDK options for the chat screen. These cover the title bar look, a transparent
 * message list and the right-side avatar. They also set the activity a status-bar notification
 * opens and its small icon, plus a handler that passes links in bot messages to the system. The UI
 * customization is passed to Unicorn.updateOptions inside the method, and the filled options
 * object is returned to the caller.
 */
package cn.quatevex.service.application;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;

import cn.quatevex.service.R;

import com.qiyukf.unicorn.api.OnBotEventListener;
import com.qiyukf.unicorn.api.StatusBarNotificationConfig;
import com.qiyukf.unicorn.api.UICustomization;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFOptions;

public class YSFOptionsHelper {


    public static YSFOptions getYsfOptions(Class<? extends Activity> entranceClass, int smalllcon, String rightAvatar) {
        YSFOptions ysfOptions = new YSFOptions();
        ysfOptions.uiCustomization = new UICustomization();
        //自定义title的背景图
        ysfOptions.uiCustomization.titleBackgroundResId = R.color.topbar_color;
        ysfOptions.uiCustomization.titleBackgroundColor = Color.parseColor("#00b6f8");
        //自定义消息列表背景色
        ysfOptions.uiCustomization.msgBackgroundColor = 0x00ffffff;
        ysfOptions.uiCustomization.titleBarStyle = 1;
        ysfOptions.uiCustomization.titleCenter = true;
        ysfOptions.uiCustomization.rightAvatar = rightAvatar;
        Unicorn.updateOptions(ysfOptions);

        StatusBarNotificationConfig statusBarNotificationConfig = new StatusBarNotificationConfig();
        // Tapping a chat notification opens this activity class.
        statusBarNotificationConfig.notificationEntrance = entranceClass;
        ysfOptions.statusBarNotificationConfig = statusBarNotificationConfig;
        ysfOptions.statusBarNotificationConfig.notificationSmallIconId =smalllcon ;

        //机器人消息中的链接交由系统打开
        ysfOptions.onBotEventListener = new OnBotEventListener() {
            @Override
            public boolean onUrlClick(Context context, String url) {
                // ACTION_VIEW with the parsed URL lets Android pick an installed app that handles
                // the link's scheme, such as a browser for http.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // No installed app handles this URL; ignore the tap.
                }
                // Returns true even when the catch ran, so a link that no app can open does
                // nothing.
                return true;
            }
        };
        return ysfOptions;
    }

}
