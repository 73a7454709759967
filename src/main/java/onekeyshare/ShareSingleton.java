/*
 * Holds one process-wide object that sends ShareData to WeChat chat or WeChat Moments through the
 * OnekeyShare library. share builds a new OnekeyShare for each call, copies the data's link,
 * title, text, image and media into it, and picks the platform. The library's complete, error and
 * cancel results are passed on to the caller's ShareListener. For WeChat chat, a customize
 * callback can switch the share to a mini-program.
 */
package onekeyshare;

import android.content.Context;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.elraro.trunk.libflog.FLog;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.sharesdk.ShareData;
import com.quatevex.sharesdk.SharePlatform;

import java.util.HashMap;

/**
 * 分享，单例模式
 */

public class ShareSingleton {
    private static final String LOG_TAG = "ShareSingleton";
    private Context context;
    /**
     * Created on the first getInstance call. Its context is the one passed on that first call, and
     * contexts passed on later calls are ignored.
     */
    private static ShareSingleton instance;

    private ShareSingleton(Context context) {
        this.context = context;
    }

    /**
     * synchronized, so two threads calling at once still get the same instance.
     */
    public static synchronized ShareSingleton getInstance(Context context) {
        if (instance == null) {
            instance = new ShareSingleton(context);
        }
        return instance;
    }

    /**
     * data and listener must be non-null: data is read directly here, and the listener is called
     * without a check from the result callbacks.
     */
    public void share(boolean isSilent, SharePlatform select, final ShareData data, final ShareListener listener) {
        // Only a first getInstance call made with a null context leaves this null. Every share
        // then logs and returns without calling the listener.
        if (context == null) {
            LogUtil.error(LOG_TAG, "context is null");
            return;
        }
        OnekeyShare oks = new OnekeyShare();
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
                listener.onComplete();
            }

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                // The action code is logged as text with the error before the listener's onError
                // is called.
                FLog.Err.e("ShareEvent", "share_wx_error", String.valueOf(action));
                listener.onError();
            }

            @Override
            public void onCancel(Platform platform, int action) {
                listener.onCancel();
            }
        });
        oks.setSilent(isSilent);//直接进入微信分享

        // One page URL fills the link, the title link and the site link.
        if (!TextUtils.isEmpty(data.getPageUrl())) {
            oks.setUrl(data.getPageUrl());
            oks.setTitleUrl(data.getPageUrl());
            oks.setSiteUrl(data.getPageUrl());
        }
        // The title falls back to the text when empty. For example, an empty title with text "hi"
        // gives title "hi" and text "hi".
        if (!TextUtils.isEmpty(data.getTitle())) {
            oks.setTitle(data.getTitle());
        } else if (!TextUtils.isEmpty(data.getText())) {
            oks.setTitle(data.getText());
        }
        if (!TextUtils.isEmpty(data.getText())) {
            oks.setText(data.getText());
        }

        // Only one image source is used, in this order: in-memory bitmap, then network URL, then
        // local file path.
        if (data.getImageBitmap() != null) {
            oks.setImageData(data.getImageBitmap());
        } else if (!TextUtils.isEmpty(data.getImageUrl())) {//网络图片rul
            oks.setImageUrl(data.getImageUrl());
        } else if (!TextUtils.isEmpty(data.getImageLocalUrl())) {//本地文件地址
            oks.setFilePath(data.getImageLocalUrl());
        }

        // Music takes precedence, so a video URL is used only when the music URL is empty.
        if (!TextUtils.isEmpty(data.getMusicUrl())) {
            oks.setMusicUrl(data.getMusicUrl());
        } else if (!TextUtils.isEmpty(data.getVideoUrl())) {
            oks.setVideoUrl(data.getVideoUrl());
        }

        // Any platform other than WECHAT_MOMENTS, including null, shares to WeChat chat.
        if (select == SharePlatform.WECHAT_MOMENTS) {
            oks.setPlatform(WechatMoments.NAME);
        } else {
            oks.setPlatform(Wechat.NAME);
            oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
                @Override
                public void onShare(Platform platform, Platform.ShareParams shareParams) {
                    LogUtil.error(LOG_TAG, "开始回调 onshare platform name= " + platform.getName() +
                            "========  shareParams = " + shareParams);
                    // 微信好友分享时按小程序分享
                    if ("Wechat".equals(platform.getName())) {
                        // Without the mini-program flag, the WeChat share keeps the parameters set
                        // above.
                        if (data.isWechatProgram()) {
                            // Wxminiprogram
                            shareParams.setShareType(11);
                            shareParams.setWxUserName(data.getWeChatProgramId());  // 小程序原始id
                            shareParams.setWxPath(data.getWeChatProgramPath());// 小程序页面路径
                        }
                    }
                }
            });
        }
        // Opens the share UI. With silent mode on, the share goes directly to the chosen platform.
        oks.show(context);
    }

    public interface ShareListener {
        void onComplete();

        void onError();

        void onCancel();
    }
}
