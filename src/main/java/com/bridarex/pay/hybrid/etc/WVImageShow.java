/*
 * Opens a full-screen image preview for the web page's show call. The JSON params give a url array
 * and a title. The title goes to the shared SingleInstance holder, and the urls become both the
 * big and the thumbnail lists of a PhotoModel, which the preview activity opens at the first
 * image.
 */
package com.bridarex.pay.hybrid.etc;

import android.szy.windvane.jsbridge.WVApiPlugin;
import android.szy.windvane.jsbridge.WVCallBackContext;
import android.text.TextUtils;

import com.bridarex.pay.hybrid.showImage.NewPreviewImageActivity;
import com.bridarex.pay.utils.SingleInstance;
import com.bridarex.school.model.PhotoModel;
import com.calvorix.base.XActivity;
import com.calvorix.util.ActMSG;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class WVImageShow extends WVApiPlugin {

    private static final String TAG = "WVImageShow";

    public WVImageShow() {

    }

    @Override
    public boolean execute(String action, String params,
                           WVCallBackContext callbackContext) {

        boolean bRet = false;

        if ("show".equals(action)) {
            SeeBigImageView(callbackContext,params);
            bRet = true;
        }

        return bRet;
    }

    public synchronized void SeeBigImageView(WVCallBackContext callback, final String param) {
        if (TextUtils.isEmpty(param)) {
            return;
        }
        try {
            JSONObject data = new JSONObject(param);
            JSONArray picArray = data.optJSONArray("url");
            String desStr = data.optString("title");
            SingleInstance.getInstance().setPicTitle(desStr);
            ArrayList<String> imageUrls = new ArrayList<String>();
            // If params hold no url array, picArray is null and this loop throws; the catch below
            // swallows it, so no preview opens.
            for (int i = 0; i < picArray.length(); i++) {
                imageUrls.add(picArray.getString(i));
            }
            PhotoModel mPhotoModel = new PhotoModel();
            mPhotoModel.setBigPics(imageUrls);
            mPhotoModel.setCurrentPos(0);
            mPhotoModel.setThumb(imageUrls);
            // mContext is inherited from the plugin base; the preview opens only when it is an
            // XActivity, and otherwise the call does nothing.
            if (mContext != null && mContext instanceof XActivity) {
                ActMSG.where((XActivity) mContext, NewPreviewImageActivity.class).put("previewiamges", mPhotoModel)
                        .start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
