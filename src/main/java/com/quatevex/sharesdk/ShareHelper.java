/*
 * Builds a share request and sends it off. Each setter writes one field into a ShareData object
 * and returns the helper, so calls can be chained. share() reads the platform from that data, asks
 * ShareApiFactory for the matching ShareApi, then hands it the listener and the data before
 * calling its share(). shareToQQ is a separate path that does not use ShareData or the listener:
 * it sends plain text straight to one fixed activity through a system chooser.
 */
package com.quatevex.sharesdk;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.Toast;

import java.util.ArrayList;

public class ShareHelper {
    private ShareData mShareData;
    private Activity mActivity;
    private OnShareListener mOnShareListener;
    /**
     * The constructor is private, so this is the only way to get an instance.
     */
    public static ShareHelper build(Activity activity){
          return new ShareHelper(activity);
    }
    private ShareHelper(Activity activity){
        this.mActivity=activity;
        // Each helper starts with its own empty ShareData, which every setter below fills in.
        mShareData=new ShareData();
    }

    public ShareHelper setOnShareListener(OnShareListener l) {
        this.mOnShareListener = l;
        return this;
    }


    public ShareHelper setAppName(String appName) {
        mShareData.setAppName(appName);
        return this;
    }


    public ShareHelper setImageLocalUrl(String imagelocalurl) {
        mShareData.setImageLocalUrl(imagelocalurl);
        return this;
    }


    public ShareHelper setImageBitmap(Bitmap mImageBitmap) {
       mShareData.setImageBitmap(mImageBitmap);
        return this;
    }


    public ShareHelper setExText(String mContent) {
        mShareData.setExText(mContent);
        return this;
    }


    public ShareHelper setText(String summary) {
        mShareData.setText(summary);
        return this;
    }


    public ShareHelper setTitle(String title) {
      mShareData.setTitle(title);
        return this;
    }


    public ShareHelper setPageUrl(String pageUrl) {
        mShareData.setPageUrl(pageUrl);
        return this;
    }


    public ShareHelper setImageUrl(String imageUrl) {
        mShareData.setImageUrl(imageUrl);
        return this;
    }


    public ShareHelper setImageResId(int imageResId) {
        mShareData.setImageResId(imageResId);
        return this;
    }


    public ShareHelper setImageUrls(ArrayList<String> imageUrls) {
        mShareData.setImageUrls(imageUrls);
        return this;
    }


    public ShareHelper setPlatform(SharePlatform platform) {
        mShareData.setPlatform(platform);
        return this;
    }


    public ShareHelper setAppId(String appId) {
        mShareData.setAppId(appId);
        return this;
    }

    public ShareHelper setScaleThumb(boolean scaleThumb) {
        mShareData.setScaleThumb(scaleThumb);
        return this;
    }

    /**
     * Replaces the whole data object. Values set earlier through this helper are dropped, and
     * later setters write into the new object.
     */
    public ShareHelper setShareData(ShareData mShareData) {
        this.mShareData = mShareData;
        return this;
    }

    public void share() {
        // The platform is read only at this point, so setPlatform or setShareData must come before
        // share().
        ShareApi shareApi=ShareApiFactory.create(mActivity,mShareData.getPlatform());
        shareApi.setOnShareListener(mOnShareListener);
        shareApi.setShareData(mShareData);
        shareApi.share();
    }

    public void shareToQQ(String text){
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, text);
        sendIntent.setType("text/plain");
        try {
            // The explicit class name limits the send to that one activity instead of any text
            // receiver.
            sendIntent.setClassName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");
            Intent it = Intent.createChooser(sendIntent, "选择分享途径");
            if (it != null) {
                mActivity.startActivity(it);
            }
        } catch (Exception e) {
            // Any exception from building or starting the intent ends here. It is shown as a short
            // toast and not rethrown, and the listener is not called.
            Toast.makeText(mActivity, "启动qq分享失败", Toast.LENGTH_SHORT).show();
        }
    }
}
