/*
 * Gathers share settings through chained setters into one ShareData, then hands it to the backend
 * for its platform. Each setter writes straight into the current ShareData. Because of that,
 * setShareData discards everything set before it, and setters called afterwards change the
 * supplied object. share asks ShareApiFactory for a backend, attaches the listener and data, and
 * starts the share. shareToQq skips ShareData and sends plain text to QQ through a system chooser.
 */
package com.quatevex.sharesdk;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.Toast;

import java.util.ArrayList;

public class ShareBuilder {

    private Activity activity;
    private OnShareListener listener;
    private ShareData shareData;

    public static ShareBuilder with(Activity activity) {
        return new ShareBuilder(activity);
    }

    private ShareBuilder(Activity activity) {
        this.activity = activity;
        // Starts from a fresh ShareData, whose title, text and exText are empty strings rather
        // than null.
        shareData = new ShareData();
    }

    public ShareBuilder setShareListener(OnShareListener listener) {
        this.listener = listener;
        return this;
    }
    public ShareBuilder setAppName(String appName) {
        shareData.setAppName(appName);
        return this;
    }
    public ShareBuilder setImageLocalUrl(String imageLocalUrl) {
        shareData.setImageLocalUrl(imageLocalUrl);
        return this;
    }
    public ShareBuilder setImageBitmap(Bitmap imageBitmap) {
        shareData.setImageBitmap(imageBitmap);
        return this;
    }

    public ShareBuilder setExText(String exText) {
        shareData.setExText(exText);
        return this;
    }

    public ShareBuilder setText(String text) {
        shareData.setText(text);
        return this;
    }

    public ShareBuilder setTitle(String title) {
        shareData.setTitle(title);
        return this;
    }

    public ShareBuilder setPageUrl(String pageUrl) {
        shareData.setPageUrl(pageUrl);
        return this;
    }

    /**
     * Replaces any list given to setImageUrls with a one-element list.
     */
    public ShareBuilder setImageUrl(String imageUrl) {
        shareData.setImageUrl(imageUrl);
        return this;
    }

    public ShareBuilder setImageResId(int imageResId) {
        shareData.setImageResId(imageResId);
        return this;
    }

    public ShareBuilder setImageUrls(ArrayList<String> imageUrls) {
        shareData.setImageUrls(imageUrls);
        return this;
    }

    public ShareBuilder setPlatform(SharePlatform platform) {
        shareData.setPlatform(platform);
        return this;
    }

    public ShareBuilder setAppId(String appId) {
        shareData.setAppId(appId);
        return this;
    }

    public ShareBuilder setScaleThumb(boolean scaleThumb) {
        shareData.setScaleThumb(scaleThumb);
        return this;
    }

    /**
     * The builder keeps this exact object, so later setter calls on the builder modify the
     * caller's instance.
     */
    public ShareBuilder setShareData(ShareData shareData) {
        this.shareData = shareData;
        return this;
    }

    public void share() {
        // The platform must be set and must be one that ShareApiFactory handles, because create
        // returns null for any other platform.
        ShareApi api = ShareApiFactory.create(activity, shareData.getPlatform());
        api.setOnShareListener(listener);
        api.setShareData(shareData);
        api.share();
    }

    /**
     * The listener and the ShareData are not used on this path.
     */
    public void shareToQq(String content) { // sends plain text to QQ through a chooser
        final Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, content);
        intent.setType("text/plain");
        try {
            // Points the intent at QQ's activity by explicit class name, so the text goes to that
            // component rather than to any app that accepts text.
            intent.setClassName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");
            final Intent dest = Intent.createChooser(intent, "选择分享途径");
            if (dest != null)
                activity.startActivity(dest);
        } catch (Exception e) {
            // Any failure while building or starting the intent is shown as a short toast instead
            // of being thrown to the caller.
            Toast.makeText(activity, "启动qq分享失败", Toast.LENGTH_SHORT).show();
        }
    }

}
