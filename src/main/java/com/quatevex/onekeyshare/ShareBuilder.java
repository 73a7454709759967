/*
 * Turns a share request into a call on the share SDK's own builder
 * (com.quatevex.sharesdk.ShareBuilder), picking the platform for each public method. Every public
 * method ends in one of two private paths: shareLink for a page with image, title and text, or
 * shareImage for an image alone. The custom variants choose between those two paths with a flag.
 * The activity is captured once at construction and reused for every share. The three source
 * fields are only stored and read back through getters.
 */
package com.quatevex.onekeyshare;

import android.app.Activity;
import android.text.TextUtils;

import com.quatevex.sharesdk.SharePlatform;

/**
 * The share sheet's sender: builds each link or image share for WeChat, Moments, QQ or QZone and
 * hands it to the share SDK (com.quatevex.sharesdk). sourceType, statTag and extraCode tell where
 * the share came from.
 */
public class ShareBuilder {

    /**
     * Every share made through this instance runs against this activity.
     */
    private final Activity activity;
    private final int sourceType;
    /**
     * Empty when the three-argument constructor is used.
     */
    private final String statTag;
    private final int extraCode;

    public ShareBuilder(Activity activity, int sourceType, int extraCode) {
        // Leaves statTag empty, never null, for callers that have no tag.
        this(activity, sourceType, "", extraCode);
    }

    public ShareBuilder(Activity activity, int sourceType, String statTag, int extraCode) {
        this.activity = activity;
        this.sourceType = sourceType;
        this.statTag = statTag;
        this.extraCode = extraCode;
    }

    public int getSourceType() {
        return sourceType;
    }

    public String getStatTag() {
        return statTag;
    }

    public int getExtraCode() {
        return extraCode;
    }

    /**
     * Passes every argument unchanged to the SDK builder and sends the share in one chain; this
     * method does no null or empty checks.
     */
    private void shareLink(SharePlatform platform, String link, String image, String title, String text) {
        com.quatevex.sharesdk.ShareBuilder.with(activity)
                .setPlatform(platform)
                .setPageUrl(link)
                .setImageUrl(image)
                .setTitle(title)
                .setText(text)
                .share();
    }

    private void shareImage(SharePlatform platform, String image) {
        com.quatevex.sharesdk.ShareBuilder builder = com.quatevex.sharesdk.ShareBuilder.with(activity).setPlatform(platform);
        if (!TextUtils.isEmpty(image) && !image.startsWith("http")) {
            builder.setImageLocalUrl(image);
        } else {
            builder.setImageUrl(image);
        }
        // The share is sent only after exactly one of the two image setters has run.
        builder.share();
    }

    public void shareWeChat(String link, String image, String title, String text) {
        shareLink(SharePlatform.WECHAT_FRIENDS, link, image, title, text);
    }

    public void shareWeChatImage(String image) {
        shareImage(SharePlatform.WECHAT_FRIENDS, image);
    }

    /**
     * The custom image alone when useCustomImage, else the link.
     */
    public void shareWeChatCustom(boolean useCustomImage, String customImageData, String link, String image, String title, String text) {
        // When the flag is set, link, image, title and text are ignored; otherwise customImageData
        // is ignored.
        if (useCustomImage) {
            shareImage(SharePlatform.WECHAT_FRIENDS, customImageData);
        } else {
            shareWeChat(link, image, title, text);
        }
    }

    public void shareMoments(String link, String image, String title, String text) {
        shareLink(SharePlatform.WECHAT_MOMENTS, link, image, title, text);
    }

    /**
     * Moments shows only the title line of a link, so the one text given is its title.
     */
    public void shareMomentsLink(String link, String image, String title) {
        // Passing title twice fills both fields with the same string.
        shareLink(SharePlatform.WECHAT_MOMENTS, link, image, title, title);
    }

    public void shareMomentsImage(String image) {
        shareImage(SharePlatform.WECHAT_MOMENTS, image);
    }

    public void shareMomentsCustom(boolean useCustomImage, String customImageData, String link, String image, String title, String text) {
        if (useCustomImage) {
            shareImage(SharePlatform.WECHAT_MOMENTS, customImageData);
        } else {
            shareMoments(link, image, title, text);
        }
    }

    public void shareQq(String link, String image, String title, String text) {
        shareLink(SharePlatform.QQ, link, image, title, text);
    }

    /**
     * The single text fills both the title and the text of the QQ link.
     */
    public void shareQqLink(String link, String image, String text) {
        shareLink(SharePlatform.QQ, link, image, text, text);
    }

    public void shareQzone(String link, String image, String title, String text) {
        shareLink(SharePlatform.QZONE, link, image, title, text);
    }
}
