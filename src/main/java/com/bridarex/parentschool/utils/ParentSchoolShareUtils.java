/*
 * Installs an adapter that lets the subscription module share through the share SDK. doInitShare
 * registers a ShareSubInterface with ParentSchoolUtils. When doShareSubInfo is called, it copies
 * every ShareSubData field into a new ShareData, maps the platform enum, and starts the share with
 * ShareHelper. The SDK's complete, error and cancel callbacks are then turned back into ShareSub
 * types and posted to the caller's ShareSubResultHandler on the activity's UI thread. No sharing
 * happens at registration; it only starts when doShareSubInfo is called.
 */
package com.bridarex.parentschool.utils;

import android.app.Activity;

import com.quatevex.onekeyshare.ShareSubData;
import com.quatevex.onekeyshare.ShareSubError;
import com.quatevex.onekeyshare.ShareSubInterface;
import com.quatevex.onekeyshare.ShareSubPlatform;
import com.quatevex.onekeyshare.ShareSubResultHandler;
import com.quatevex.sharesdk.OnShareListener;
import com.quatevex.sharesdk.ShareData;
import com.quatevex.sharesdk.ShareError;
import com.quatevex.sharesdk.ShareHelper;
import com.quatevex.sharesdk.SharePlatform;
import com.quatevex.subscription.utils.ParentSchoolUtils;

public class ParentSchoolShareUtils {
    /**
     * Call this once before the subscription side asks for a share; it only registers the bridge.
     */
    public static void doInitShare(){
        ParentSchoolUtils.setShareSubInterface(new ShareSubInterface() {
            @Override
            public void doShareSubInfo(final Activity activity, final ShareSubData shareSubData, final ShareSubResultHandler shareSubResultHandler) {
                // If the data or the activity is null, nothing is shared and no handler callback
                // fires.
                if(shareSubData != null && activity != null) {
                    ShareData shareData = new ShareData();
                    shareData.setAppId(shareSubData.getAppId());
                    shareData.setAppName(shareSubData.getAppName());
                    shareData.setExText(shareSubData.getExText());
                    shareData.setImageBitmap(shareSubData.getImageBitmap());
                    shareData.setImageLocalUrl(shareSubData.getImageLocalUrl());
                    shareData.setImageResId(shareSubData.getImageResId());
                    shareData.setImageUrl(shareSubData.getImageUrl());
                    shareData.setImageUrls(shareSubData.getImageUrls());
                    shareData.setMusicUrl(shareSubData.getMusicUrl());
                    shareData.setPageUrl(shareSubData.getPageUrl());

                    // Only these four platforms are mapped. Any other value leaves setPlatform
                    // uncalled, so the ShareData keeps whatever platform it was built with.
                    if(shareSubData.getPlatform() == ShareSubPlatform.WECHAT_FRIENDS) {
                        shareData.setPlatform(SharePlatform.WECHAT_FRIENDS);
                    } else if(shareSubData.getPlatform() == ShareSubPlatform.WECHAT_MOMENTS) {
                        shareData.setPlatform(SharePlatform.WECHAT_MOMENTS);
                    } else if(shareSubData.getPlatform() == ShareSubPlatform.QQ) {
                        shareData.setPlatform(SharePlatform.QQ);
                    } else if(shareSubData.getPlatform() == ShareSubPlatform.QZONE) {
                        shareData.setPlatform(SharePlatform.QZONE);
                    }

                    shareData.setScaleThumb(shareSubData.isScaleThumb());
                    shareData.setText(shareSubData.getText());
                    shareData.setThumbDatas(shareSubData.getThumbDatas());
                    shareData.setThumbSize(shareSubData.getThumbSize());
                    shareData.setTitle(shareSubData.getTitle());
                    shareData.setVideoUrl(shareSubData.getVideoUrl());
                    // The listener is attached before share() is called, so every result of this
                    // share goes through the callbacks below.
                    ShareHelper.build(activity).setShareData(shareData).setOnShareListener(new OnShareListener() {
                        @Override
                        public void onComplete(SharePlatform platform, ShareData shareData) {
                            try {
                                if(shareSubResultHandler != null) {
                                    // runOnUiThread runs the handler on the activity's main
                                    // thread, whatever thread the SDK calls back on. The handler
                                    // receives the original shareSubData, not the SDK's ShareData.
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            shareSubResultHandler.onComplete(shareSubData);
                                        }
                                    });
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(final SharePlatform platform, ShareData shareData, ShareError shareError) {
                            try {
                                if(shareSubResultHandler != null) {
                                    // Four SDK error codes map to the ShareSubError codes of the
                                    // same name, and every other code becomes TARGET_ERROR. For
                                    // example, SEND_FAILED gives
                                    // ShareSubError.ErrorCode.SEND_FAILED, with the SDK's message
                                    // and detail passed through unchanged.
                                    ShareError.ErrorCode errCode = shareError.getErrCode();
                                    String errMessage = shareError.getErrMessage();
                                    String errDetail = shareError.getErrDetail();

                                    ShareSubError e = null;
                                    if(errCode == ShareError.ErrorCode.APP_NOT_READY) {
                                        e = new ShareSubError(ShareSubError.ErrorCode.APP_NOT_READY, errMessage, errDetail);
                                    } else if(errCode == ShareError.ErrorCode.COMMON_ERROR) {
                                        e = new ShareSubError(ShareSubError.ErrorCode.COMMON_ERROR, errMessage, errDetail);
                                    } else if(errCode == ShareError.ErrorCode.AUTH_DENIED) {
                                        e = new ShareSubError(ShareSubError.ErrorCode.AUTH_DENIED, errMessage, errDetail);
                                    } else if(errCode == ShareError.ErrorCode.SEND_FAILED) {
                                        e = new ShareSubError(ShareSubError.ErrorCode.SEND_FAILED, errMessage, errDetail);
                                    } else {
                                        e = new ShareSubError(ShareSubError.ErrorCode.TARGET_ERROR, errMessage, errDetail);
                                    }

                                    // The Runnable needs a final variable, and e is assigned in
                                    // several branches, so it is copied here.
                                    final ShareSubError finalE = e;
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Only WeChat friends and moments are reported back to
                                            // the handler. An error on QQ or QZONE builds the
                                            // ShareSubError but calls no handler method.
                                            // Exceptions in this callback are swallowed without
                                            // logging.
                                            if(platform == SharePlatform.WECHAT_FRIENDS){
                                                shareSubResultHandler.onError(ShareSubPlatform.WECHAT_FRIENDS, finalE);
                                            }
                                            if(platform == SharePlatform.WECHAT_MOMENTS){
                                                shareSubResultHandler.onError(ShareSubPlatform.WECHAT_MOMENTS, finalE);
                                            }
                                        }
                                    });
                                }
                            } catch (Exception e) {
                            }
                        }

                        @Override
                        public void onCancel(final SharePlatform platform, ShareData shareData) {
                            try {
                                if(shareSubResultHandler != null) {
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Cancellation follows the same rule as errors: only
                                            // the two WeChat platforms reach the handler, and it
                                            // gets the original shareSubData.
                                            if(platform == SharePlatform.WECHAT_FRIENDS){
                                                shareSubResultHandler.onCancel(ShareSubPlatform.WECHAT_FRIENDS, shareSubData);
                                            }
                                            if(platform == SharePlatform.WECHAT_MOMENTS){
                                                shareSubResultHandler.onCancel(ShareSubPlatform.WECHAT_MOMENTS, shareSubData);
                                            }
                                        }
                                    });
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).share();
                }
            }
        });
    }
}
