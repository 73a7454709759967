/*
 * Stand-in for ShareSDK's OnekeyShare module (no registry serves it): collects the share's
 * fields and, on show(), builds the ShareParams, lets the customize callback change them and
 * shares to the chosen platform (see cn.sharesdk.framework.Platform: it reaches no app).
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.graphics.Bitmap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

public class OnekeyShare {

    private String platform;
    private String title;
    private String text;
    private String imagePath;
    private PlatformActionListener callback;
    private ShareContentCustomizeCallback customizeCallback;

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Dropped, like each empty setter here: show() builds ShareParams with no url unless the
     * customize callback adds one.
     */
    public void setUrl(String url) {
    }

    public void setSiteUrl(String siteUrl) {
    }

    public void setImageUrl(String imageUrl) {
    }

    public void setImageData(Bitmap bitmap) {
    }

    public void setFilePath(String filePath) {
        this.imagePath = filePath;
    }

    public void setMusicUrl(String musicUrl) {
    }

    public void setVideoUrl(String videoUrl) {
    }

    public void setSilent(boolean silent) {
    }

    public void disableSSOWhenAuthorize() {
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
        this.customizeCallback = callback;
    }

    public void show(Context context) {
        // With no platform set this shares straight to Wechat, where OnekeyShare shows its
        // platform picker.
        Platform target = ShareSDK.getPlatform(context, platform != null ? platform : Wechat.NAME);
        Platform.ShareParams params = new Platform.ShareParams();
        params.setTitle(title);
        params.setText(text);
        params.setImagePath(imagePath);
        if (customizeCallback != null) {
            customizeCallback.onShare(target, params);
        }
        target.setPlatformActionListener(callback);
        target.share(params);
    }
}
