/*
 * Serves as the object a WebApiActivity's X5WebView exposes to page script. Each
 * @JavascriptInterface method is a script-callable action, while callGoPrePage, callOnLeave,
 * callOnEnter and callUploadFilesData run the other way by loading javascript: URLs into the same
 * view. Most actions first check isActivityUnavailable and do nothing once the activity is gone or
 * finishing. Work that touches views or starts activities is posted with runOnUiThread, because
 * bridge calls arrive off the UI thread. Several calls are only forwarded to optional listeners
 * installed through the setters, and the callNativeGet methods read the global ParentSchoolUtils
 * session and return an empty string on failure.
 */
package com.quatevex.rendatra.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.common.imagepicker.ImagePicker;
import com.common.imagepicker.ui.ImageGridActivity;
import com.quatevex.common.utils.ClickUtils;
import com.quatevex.common.utils.IntentBuilder;
import com.quatevex.common.utils.LogUtil2;
import com.quatevex.subscription.R;
import com.quatevex.subscription.http.CommProtocol;
import com.quatevex.subscription.utils.ParentSchoolUtils;
import com.bridarex.utils.XorCodec;
import com.rendatra.utils.X5WebView;
import com.quatevex.subscription.web.WebApiActivity;

import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewJavaScriptImp implements WebViewJavaScriptFunction {

    /**
     * Request code that imgLimit passes to startForResult, so the picker's result comes back to
     * webApiActivity tagged with this value.
     */
    public static final int IMAGE_REQUEST_CODE = 0x101;
    public static String APP_NAME = "bridarex";
    /**
     * Null when built with the Activity-only constructor, so each place that loads into it checks
     * for null first.
     */
    private X5WebView webView;
    /**
     * Target of nearly all native actions. It is null with the Activity-only constructor, which
     * makes isActivityUnavailable true so guarded calls return without acting.
     */
    private WebApiActivity webApiActivity;
    private Activity activity;
    private onGeneralCallBackListener generalCallBackListener;
    private onPageDetailCallBackListener pageDetailCallBackListener;
    private onRequestRefundListener requestRefundListener;
    private onImProveFamilyMemberCallBackListener improveFamilyMemberCallBackListener;
    private OnShopShareListener onShopShareListener;

    public WebViewJavaScriptImp(X5WebView webView, WebApiActivity activity) {
        this.webView = webView;
        this.webApiActivity = activity;
        this.activity = activity;
    }

    /**
     * Leaves webView and webApiActivity null. Only the calls that skip isActivityUnavailable (the
     * family-member and shop-share forwards, getUserInfo and the callNativeGet methods) can then
     * have any effect.
     */
    public WebViewJavaScriptImp(Activity activity) {
        this.activity = activity;
    }

    public void setGeneralCallBackListener(onGeneralCallBackListener generalCallBackListener) {
        this.generalCallBackListener = generalCallBackListener;
    }

    public onPageDetailCallBackListener getPageDetailCallBackListener() {
        return pageDetailCallBackListener;
    }

    public void setPageDetailCallBackListener(onPageDetailCallBackListener pageDetailCallBackListener) {
        this.pageDetailCallBackListener = pageDetailCallBackListener;
    }


    public void setRequestRefundListener(onRequestRefundListener requestRefundListener) {
        this.requestRefundListener = requestRefundListener;
    }

    public void setImProveFamilyMemberCallBackListener(onImProveFamilyMemberCallBackListener improveFamilyMemberCallBackListener) {
        this.improveFamilyMemberCallBackListener = improveFamilyMemberCallBackListener;
    }

    public void setOnShopShareListener(OnShopShareListener onShopShareListener) {
        this.onShopShareListener = onShopShareListener;
    }


    /**
     * Builds a CommProtocol from the logged-in user's token, ids and user type, or an empty one
     * when the session has no user, and serialises it with fastjson's JSON.toJSONString. Any
     * exception, including one thrown while reading the session, is logged and yields an empty
     * string.
     */
    @Override
    @JavascriptInterface
    public String getUserInfo() {
        try {
            CommProtocol protocol;
            if (ParentSchoolUtils.getSession().getUser() != null) {
                protocol = new CommProtocol(ParentSchoolUtils.getGlobalToken(), ParentSchoolUtils.getUserId(),
                        ParentSchoolUtils.getSsid2(), ParentSchoolUtils.getBabyId(),
                        ParentSchoolUtils.getStudentUid(), ParentSchoolUtils.getSchoolId(), ParentSchoolUtils.getUserType());
            } else {
                protocol = new CommProtocol();
            }

            if (protocol != null) {
                return JSON.toJSONString(protocol);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return "";
    }

    @Override
    @JavascriptInterface
    public void closeWindow() {
        if (!isActivityUnavailable()) {
            webApiActivity.finish();
        }
    }

    /**
     * Delegates to the activity's onBackPressed rather than finishing it, so whatever back
     * behaviour the activity defines still applies.
     */
    @Override
    @JavascriptInterface
    public void goBack() {
        if (!isActivityUnavailable()) {
            webApiActivity.onBackPressed();
        }
    }

    @Override
    @JavascriptInterface
    public void getLocation() {
        if (!isActivityUnavailable()) {
        }
    }

    @Override
    @JavascriptInterface
    public void pay(String data) {
        try {
            if (ClickUtils.isFastClick() || isActivityUnavailable() || TextUtils.isEmpty(data)) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    @JavascriptInterface
    public void setTitle(String title) {
        if (!isActivityUnavailable()) {
        }
    }

    @Override
    @JavascriptInterface
    public void setRightTopButton(String name, final String callback) {
        if (!isActivityUnavailable()) {
            webApiActivity.setRightTopButton(name, callback);
        }
    }

    @Override
    @JavascriptInterface
    public void getMap(String json) {
        if (!isActivityUnavailable() && !TextUtils.isEmpty(json)) {
            try {
                JSONObject mapObj = new JSONObject(json);
                String lon = mapObj.optString("lng");
                String lat = mapObj.optString("lat");
                String title = mapObj.optString("title");
                String addr = mapObj.optString("address");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A target of "blank" opens url in a new WebApiActivity with an empty title, and "self" loads
     * it into this webView. Any other or empty target is ignored. Only the "self" branch rejects
     * an empty url.
     */
    @Override
    @JavascriptInterface
    public void openView(String target, String url) {
        if (!isActivityUnavailable() && !TextUtils.isEmpty(target)) {
            if ("blank".equals(target)) {
                WebApiActivity.startWebViewAct(webApiActivity, url, "");
            } else if ("self".equals(target)) {
                if (webView != null && !TextUtils.isEmpty(url)) {
                    // loadUrl belongs on the UI thread, but bridge methods are invoked on a
                    // background thread.
                    webApiActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (webView != null) {
                                webView.loadUrl(url);
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Paired with closeLoading; each one simply forwards to the activity's showLoading or
     * hideLoading.
     */
    @Override
    @JavascriptInterface
    public void loading() {
        if (!isActivityUnavailable()) {
            webApiActivity.showLoading();
        }
    }

    @Override
    @JavascriptInterface
    public void closeLoading() {
        if (!isActivityUnavailable()) {
            webApiActivity.hideLoading();
        }
    }

    @Override
    @JavascriptInterface
    public void alert(String msg) {
        if (!isActivityUnavailable()) {
        }
    }

    /**
     * Requires the activity's presenter as well as a live activity. Missing keys fall back to "",
     * so {"title":"A"} shares title A with an empty picture, url and content. The share id is
     * fixed at "-1", and share() runs only after all four fields are set. Malformed JSON is logged
     * and nothing is shared.
     */
    @Override
    @JavascriptInterface
    public void share(String json) {
        if (!isActivityUnavailable() && webApiActivity.getPresenter() != null) {

            try {
                JSONObject jsonObject = new JSONObject(json);
                String title = jsonObject.optString("title", "");
                String pic = jsonObject.optString("pic", "");
                String url = jsonObject.optString("url", "");
                String content = jsonObject.optString("content", "");
                webApiActivity.getPresenter().setShareContent(content);
                webApiActivity.getPresenter().setShareImage(pic);
                webApiActivity.getPresenter().setShareTitle(title);
                webApiActivity.getPresenter().setShareUrl(url);
                webApiActivity.getPresenter().setShareId("-1");
                webApiActivity.getPresenter().share();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void comfirm(String title, String text, final String confirmCallBack, final String cancelCallBack,
                        final String confirmText) {
        if (!isActivityUnavailable()) {

        }
    }


    @Override
    @JavascriptInterface
    public void showBigPic(String urls, int index) {
        if (!isActivityUnavailable() && !TextUtils.isEmpty(urls) && index > -1) {
        }
    }

    /**
     * Parses the same four keys as share but hands them to the activity's setShareBtn instead of
     * sharing now. The arguments go in the order title, content, pic, url, and no presenter is
     * needed. Malformed JSON is logged and setShareBtn is not called.
     */
    @Override
    @JavascriptInterface
    public void shareRightBtn(String json) {
        if (!isActivityUnavailable()) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                String title = jsonObject.optString("title", "");
                String content = jsonObject.optString("content", "");
                String pic = jsonObject.optString("pic", "");
                String url = jsonObject.optString("url", "");
                webApiActivity.setShareBtn(title, content, pic, url);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    @JavascriptInterface
    public void setAlwaysRrefresh(boolean isAlways) {
        if (!isActivityUnavailable()) {
            webApiActivity.setAlwaysRrefresh(isAlways);
        }
    }

    /**
     * Requires both a live activity and a general listener; otherwise the request is dropped.
     */
    @Override
    @JavascriptInterface
    public void reloadO2OHomePage() {
        if (!isActivityUnavailable() && generalCallBackListener != null) {
            generalCallBackListener.onRelocaO2OPage();
        }
    }

    /**
     * Inserts callback into the jscallback string resource with String.format, so that resource
     * must hold one matching format specifier. The string is read from webApiActivity, which must
     * therefore be non-null.
     */
    public String formatCallback(String callback) {
        return String.format(webApiActivity.getString(R.string.jscallback), callback);
    }

    /**
     * Has the page run goPrePage() in the web view, posted to the UI thread because loadUrl
     * belongs there.
     */
    public void callGoPrePage() {
        if (!isActivityUnavailable()) {
            webApiActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (webView != null)
                        webView.loadUrl("javascript:goPrePage()");
                }
            });
        }
    }

    /**
     * Unlike callOnEnter, this only requires a non-null activity, so the onLeave notice is still
     * posted while the activity is finishing. The argument is System.currentTimeMillis() written
     * as a plain number literal.
     */
    public void callOnLeave() {
        if (webApiActivity != null)
            webApiActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (webView != null)
                        webView.loadUrl("javascript:onLeave(" + System.currentTimeMillis() + ")");
                }
            });
    }

    /**
     * Passes the current epoch milliseconds to the page's onEnter function, but only while the
     * activity is live.
     */
    public void callOnEnter() {
        if (!isActivityUnavailable())
            webApiActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (webView != null)
                        webView.loadUrl("javascript:onEnter(" + System.currentTimeMillis() + ")");
                }
            });
    }

    /**
     * files is spliced into the script text unquoted, so it must already be a valid JavaScript
     * expression. For example, ["a.jpg"] produces javascript:uploadFilesData(["a.jpg"]).
     */
    public void callUploadFilesData(String files) {
        if (!isActivityUnavailable())
            webApiActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (webView != null)
                        webView.loadUrl("javascript:uploadFilesData(" + files + ")");
                }
            });

    }

    /**
     * True with the Activity-only constructor, or once the activity has begun finishing.
     */
    private boolean isActivityUnavailable() {
        return webApiActivity == null || webApiActivity.isFinishing();
    }

    @Override
    @JavascriptInterface
    public void applySuccess(String msg) {
        if (!isActivityUnavailable()) {
        }
    }

    @Override
    @JavascriptInterface
    public void openVideo(final String webUrl, final String videoUrl, final String decodeFlag) {
        if (!ClickUtils.isFastClick() && !isActivityUnavailable()) {
            webApiActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (!isActivityUnavailable()) {
                            String videoUrlDecode = webUrl;
                            if ("1".equalsIgnoreCase(decodeFlag)) {
                                videoUrlDecode = XorCodec.xorDecode(URLDecoder.decode(webUrl, "UTF-8"));
                                LogUtil2.e("LogUtil", "videoUrl decode==========================" + videoUrlDecode);
                            }
                        }

                    } catch (Exception e) {
                        LogUtil2.d("LogUtil", e.getMessage());
                    }
                }
            });
        }
    }

    /**
     * Configures the ImagePicker instance for this pick: camera tile shown, no cropping, output
     * size 1000 by 1000, and at most limit images. It then opens ImageGridActivity for a result
     * tagged IMAGE_REQUEST_CODE.
     */
    @Override
    @JavascriptInterface
    public void imgLimit(int limit) {
        if (!isActivityUnavailable()) {
            // Starting an activity from a bridge call is posted to the UI thread.
            webApiActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ImagePicker imagePicker = ImagePicker.getInstance();
                    imagePicker.setShowCamera(true);
                    imagePicker.setCrop(false);
                    imagePicker.setSaveRectangle(true);
                    imagePicker.setSelectLimit(limit);
                    imagePicker.setOutPutX(1000);
                    imagePicker.setOutPutY(1000);
                    IntentBuilder.from(webApiActivity, ImageGridActivity.class).startForResult(IMAGE_REQUEST_CODE);
                }
            });
        }
    }

    /**
     * Forwards the page's id only while the activity is live and a detail listener is set.
     */
    @Override
    @JavascriptInterface
    public void goDetail(String id) {
        if (!isActivityUnavailable()) {
            if (pageDetailCallBackListener != null) {
                pageDetailCallBackListener.onGotoPageDetail(id);
            }
        }
    }

    /**
     * The family-member calls skip isActivityUnavailable and need only
     * improveFamilyMemberCallBackListener. With no listener set they are silently dropped, and
     * otherwise their arguments pass through in the order received.
     */
    @Override
    @JavascriptInterface
    public void improveFamilyMemberInviteInstall(String title, String pic, String callback) {
        if (improveFamilyMemberCallBackListener != null) {
            improveFamilyMemberCallBackListener.improveFamilyMemberInviteInstall(title, pic, callback);
        }
    }

    @Override
    @JavascriptInterface
    public void improveFamilyMemberInviteOther() {
        if (improveFamilyMemberCallBackListener != null) {
            improveFamilyMemberCallBackListener.improveFamilyMemberInviteOther();
        }
    }

    @Override
    @JavascriptInterface
    public void improveResult(int success, String msg) {
        if (improveFamilyMemberCallBackListener != null) {
            improveFamilyMemberCallBackListener.improveResult(success, msg);
        }
    }

    /**
     * The page's count reaches the listener unchanged as its limit argument.
     */
    @Override
    @JavascriptInterface
    public void selectContacts(int limit) {
        if (improveFamilyMemberCallBackListener != null) {
            improveFamilyMemberCallBackListener.selectContacts(limit);
        }
    }

    @Override
    @JavascriptInterface
    public void callNativeJumpTo(String url) {

    }

    /**
     * Passes the raw JSON string to the shop-share listener without parsing it; nothing happens
     * when no listener is set.
     */
    @Override
    @JavascriptInterface
    public void creditMallInviteFamily(String json) {
        if (onShopShareListener != null) {
            onShopShareListener.onShopShareListener(json);
        }
    }

    /**
     * Reads the version name through ClickUtils using the global application context, so it works
     * without an activity. Failures yield an empty string.
     */
    @Override
    @JavascriptInterface
    public String callNativeGetAppVersion() {
        String result = "";
        try {
            result = ClickUtils.getVersionName(ParentSchoolUtils.getAppContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Each callNativeGet method from here on walks the session in a single chained expression. A
     * missing user, current baby or school makes a link null, and the resulting
     * NullPointerException is caught, leaving result as "".
     */
    @Override
    @JavascriptInterface
    public String callNativeGetSession() {
        String result = "";
        try {
            result = ParentSchoolUtils.getSession().getUser().getSsid();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    @JavascriptInterface
    public String callNativeGetAccount() {
        String result = "";
        try {
            result = ParentSchoolUtils.getSession().getUser().getPhonenumber();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    @JavascriptInterface
    public String callNativeGetUserID() {
        String result = "";
        try {
            result = ParentSchoolUtils.getSession().getUser().getUserid();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * The baby and student ids come from the session's getCurrentBaby(), not from the user object.
     */
    @Override
    @JavascriptInterface
    public String callNativeGetBabyUID() {
        String result = "";
        try {
            result = ParentSchoolUtils.getSession().getCurrentBaby().getBabyuid();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    @JavascriptInterface
    public String callNativeGetStudentID() {
        String result = "";
        try {
            result = ParentSchoolUtils.getSession().getCurrentBaby().getStudentid();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * The school id comes from the session's getSchool().
     */
    @Override
    @JavascriptInterface
    public String callNativeGetSchoolID() {
        String result = "";
        try {
            result = ParentSchoolUtils.getSession().getSchool().getSchoolid();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Receives the unparsed JSON from creditMallInviteFamily.
     */
    public interface OnShopShareListener {
        void onShopShareListener(String json);
    }

    public interface onRequestRefundListener {
        void onRequestRefund();
    }

    /**
     * Each method receives the bridge call of the same name, with its arguments unchanged.
     */
    public interface onImProveFamilyMemberCallBackListener {
        void improveFamilyMemberInviteInstall(String title, String pic, String callback);

        void improveFamilyMemberInviteOther();

        void improveResult(int success, String msg);

        void selectContacts(int limit);
    }

    public interface onGeneralCallBackListener {
        void onRelocaO2OPage();        //重新定位到o2o 首页 的通用接口
    }

    /**
     * Receives the id passed to goDetail.
     */
    public interface onPageDetailCallBackListener {
        void onGotoPageDetail(String id);
    }
}
