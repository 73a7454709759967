/*
 * Exposes native features to a page loaded in a web view: the page calls the methods marked
 * @JavascriptInterface, and native code calls back into the page by loading "javascript:" URLs.
 * Most bridge methods act on the hosting WebApiActivity and first check isActivityGone(), so they
 * do nothing once that activity is null or finishing. Some calls are passed to listener objects
 * that the host registers through setters; calls that arrive while no listener is set are dropped.
 * Results go back to the page through buildCallbackScript(), or through the page's own functions
 * goPrePage, onEnter, onLeave and uploadFilesData.
 */
package com.rendatra.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import cn.quatevex.image.picker.activity.ImageGridActivity;
import cn.quatevex.image.picker.util.ImagePicker;
import cn.quatevex.image.picker.view.photoview.CropImageView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.bridarex.R;
import com.bridarex.base.SBApplication;
import com.bridarex.base.params.AppParams;
import com.bridarex.jump.JumpDispatcher;
import com.bridarex.o2o.ui.activity.O2OPayActivtiy;
import com.bridarex.parent.location.bean.LocationData;
import com.bridarex.parent.location.exception.LocationException;
import com.bridarex.parent.location.listener.OnLocationListener;
import com.bridarex.parent.location.ui.ShowMapActivity;
import com.bridarex.parent.statistical.CountSetting;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.web.bean.DSParamBean;
import com.bridarex.parent.web.ui.activity.DSBridgeWebApiActivity;
import com.bridarex.school.model.PhotoModel;
import com.bridarex.school.ui.activity.PreviewAlbumImageActivity;
import com.bridarex.shopping.ui.activity.AddressAddActivity;
import com.bridarex.utils.XorCodec;
import com.bridarex.utils.statistics.ZtEventIds;
import com.bridarex.web.WebApiActivity;
import com.rendatra.utils.model.H5ResponseStatisticInfo;
import com.rendatra.utils.model.H5StatisticData;
import com.rendatra.utils.model.H5StatisticInfo;
import com.quatevex.common.message.HandlerMessage;
import com.quatevex.common.message.MessageUtil;
import com.quatevex.common.net.http.CommProtocol;
import com.quatevex.common.utils.AppUtils;
import com.quatevex.common.utils.DisplayUtils2;
import com.quatevex.common.utils.IntentBuilder;
import com.quatevex.common.utils.LogUtil;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewJavaScriptImp implements WebViewJavaScriptFunction {

    /**
     * Target for every script this class injects; it is null when the Activity-only constructor is
     * used.
     */
    private X5WebView webView;
    /**
     * Host screen for dialogs, loading state, titles and navigation; when it is null,
     * isActivityGone() is true and most bridge methods return at once.
     */
    private WebApiActivity webApiActivity;
    /**
     * Request code for the address screen opened by openView("addAddress", ...); the host's
     * onActivityResult can match on 1000.
     */
    public static final int ADDRESS_REQUEST_CODE = 1000;
    /**
     * Context for location, jumps and the image picker; set by both constructors, so it stays
     * usable even when webApiActivity is null.
     */
    protected Activity activity;
    /**
     * Request code passed with the image-grid screen started by imgLimit(), so the host can
     * recognise the picker result as 257.
     */
    public static final int IMAGE_PICKER_REQUEST_CODE = 257;

    public void setGeneralCallBackListener(onGeneralCallBackListener generalCallBackListener) {
        this.generalCallBackListener = generalCallBackListener;
    }

    /**
     * Receives reloadO2OHomePage(); while null, that call does nothing.
     */
    private onGeneralCallBackListener generalCallBackListener;
    /**
     * Receives all family-member calls from selectContacts() through showSkipButton(); while null,
     * they are silently ignored.
     */
    private onImProveFamilyMemberCallBackListener improveFamilyMemberCallBackListener;
    private OnShopShareListener shopShareListener;

    /**
     * Not final, so it can be reassigned at runtime, but JS_NAME keeps the value it had when the
     * class was initialised.
     */
    public static String APP_FLAVOR = "bridarex";
    /** The name the bridge is registered under in the page (the same as APP_FLAVOR). */
    public static final String JS_NAME = APP_FLAVOR;

    public void setShopShareListener(OnShopShareListener onShopShareListener) {
        this.shopShareListener = onShopShareListener;
    }

    /**
     * Full bridge: the activity serves both as webApiActivity and as the plain activity, so every
     * method can work.
     */
    public WebViewJavaScriptImp(X5WebView webView, WebApiActivity webApiActivity) {
        this.webView = webView;
        this.webApiActivity = webApiActivity;
        this.activity = webApiActivity;
    }

    /**
     * Reduced bridge with no web view or WebApiActivity: methods that check isActivityGone()
     * become no-ops, while callNativeJumpTo and the listener-based calls still work.
     */
    public WebViewJavaScriptImp(Activity activity) {
        this.activity = activity;
    }

    public void setImProveFamilyMemberCallBackListener(onImProveFamilyMemberCallBackListener improveFamilyMemberCallBackListener){
        this.improveFamilyMemberCallBackListener = improveFamilyMemberCallBackListener;
    }

    /**
     * Returns the session as JSON, serialised by Gson with HTML escaping off, so characters such
     * as '<' or '=' in tokens reach the page unchanged.
     */
    @JavascriptInterface
    @Override
    public String getUserInfo() {
        // Stays empty when any step below throws, so the page gets "" rather than an error.
        String userInfo = "";
        try {
            Gson gson = new GsonBuilder().disableHtmlEscaping().create();
            CommProtocol commProtocol = null;
            // With a logged-in user, the token, user id, ssid and school id fill the protocol
            // object; without one, the no-argument CommProtocol is serialised instead.
            if(UserManager.getInstance().getUserInfo()!=null){
                commProtocol =  new CommProtocol((UserManager.getInstance().getUserInfo().getGlobaltoken()),((UserManager.getInstance().getUserInfo().getUserid())),
                        (UserManager.getInstance().getUserInfo().getSsid()),
                        (UserManager.getInstance().getSchoolInfo().getSchoolid()));
            }
            else{
                commProtocol =  new CommProtocol();
            }

            if (commProtocol != null) {
                userInfo = gson.toJson(commProtocol);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userInfo;
    }

    /**
     * 关闭窗口
     */
    @JavascriptInterface
    @Override
    public void closeWindow() {
        // Finishing an already finishing or absent activity is skipped; the same guard protects
        // every UI call below.
        if (!isActivityGone()) {
            webApiActivity.finish();
        }
    }

    /**
     * 关闭窗口
     * 带参数
     */
    @JavascriptInterface
    @Override
    public void closeWindowForResult(String msg) {
        // The message is posted before finishing, so listeners get it even though the screen then
        // closes.
        MessageUtil.post(msg);
        if (!isActivityGone()) {
            webApiActivity.finish();
        }
    }

    /**
     * 存数据
     * 存在系统的缓存中
     */
    @JavascriptInterface
    @Override
    public void webStoreDataToApp(String jsonData) {
        // Stored under "web_data" in the app's params cache before the screen closes, so the
        // previous screen can read it when it resumes.
        AppParams.getInstance().getParamsCache().put("web_data", jsonData);
        if (!isActivityGone()) {
            webApiActivity.finish();
        }
    }

    /**
     * 是否具有moduleId权限 （family school）
     */
    @JavascriptInterface
    @Override
    public boolean hasModuleWithId(String moduleId) {
        // Defaults to false for an empty or null id and for any exception raised during the
        // lookup.
        boolean isHas = false;
        try {
            if (!TextUtils.isEmpty(moduleId)) {
                isHas = com.bridarex.parent.usersystem.ModelInfoManager.getInstance().hasModel(moduleId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isHas;
    }

    @JavascriptInterface
    @Override
    public void goBack() {
        if (!isActivityGone()) {
            // Behaves as if the user pressed back, so the activity's own back handling, such as
            // web history, applies.
            webApiActivity.onBackPressed();
        }
    }

    /**
     * 获取定位信息
     */
    @JavascriptInterface
    @Override
    public void getLocation() {
        if (!isActivityGone()) {
            // The callback is set on the shared manager before startLocation(), so the first fix
            // cannot be missed; each call replaces the previous callback.
            final com.bridarex.parent.location.LocationManager2 locationManager = com.bridarex.parent.location.LocationManager2.getInstance(activity);
            locationManager.setLocationCallback(new OnLocationListener() {
                @Override
                public void onStartLocation() {

                }

                @Override
                public void onLocationSuccess(LocationData locationData) {
                    // A fix can arrive after the screen has closed, so the check is repeated here.
                    if (isActivityGone()) {
                        return;
                    }
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("lat", locationData.getLatitude());
                        jsonObject.put("lon", locationData.getLongitude());
                        jsonObject.put("adCode", locationData.getAdCode());
                        jsonObject.put("province", locationData.getProvince());
                        jsonObject.put("area", locationData.getDistrict());
                        jsonObject.put("city", locationData.getCity());
                        // Argument list for the page callback: status 1, the name 'getLocation',
                        // then the JSON object, e.g. 1, 'getLocation',
                        // {"lat":30.1,"lon":120.2,...}.
                        String params = 1 + ", 'getLocation', " + jsonObject.toString();
                        webView.loadUrl(buildCallbackScript(params));
                        // The fix is also kept for statistics, and updates stop after this one
                        // result.
                        CountSetting.updateLocation(locationData);
                        if (locationManager != null) {
                            locationManager.stopLocation();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onLocationError(LocationException e) {
                    if (!isActivityGone()) {
                        // Failure reports status 0 with an empty quoted string in place of the
                        // data object.
                        String params = 0 + ", 'getLocation', " + "\'\'";
                        webView.loadUrl(buildCallbackScript(params));
                        locationManager.stopLocation();
                    }
                }
            });
            locationManager.startLocation();
        }
    }

    /**
     * 订单支付
     */
    @JavascriptInterface
    @Override
    public void pay(String orderId) {
        try {
            // Repeated taps in a short time are ignored, so a single order does not open two
            // payment screens.
            if (AppUtils.isDoubleClick()) {
                return;
            }

            if (!isActivityGone()) {
                if (!TextUtils.isEmpty(orderId)) {
                    com.quatevex.common.utils.IntentBuilder.createFromActivity(webApiActivity, O2OPayActivtiy.class)
                            .putString("orderId", orderId).start();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    @Override
    public void setTitle(final String title) {
        // Bridge calls are not made on the UI thread, so the title change is posted through the
        // application's message handler.
        LogUtil.debug("wyc", "setTitle : title " + title);
        if (!isActivityGone()) {
            SBApplication.getInstance().getMessageHandler().post(new Runnable() {
                @Override
                public void run() {
                    webApiActivity.setCustomTitle(title);
                }
            });
        }
    }

    /**
     * 设置最右侧按钮文字 以及 点击事件
     *
     * @param text
     */
    @JavascriptInterface
    @Override
    public void setRightTopButton(String text, String callback) {
        // The callback name is handed to the activity, which decides when the page is called back
        // after a tap.
        if (!isActivityGone()) {
            webApiActivity.setRightTopButton(text, callback);
        }
    }

    /**
     * 显示地图信息
     */
    @JavascriptInterface
    @Override
    public void getMap(String json) {
        // Expects JSON with string fields lng, lat, title and address.
        if (isActivityGone()) {
            return;
        }
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                String lng = jsonObject.optString("lng");
                String lat = jsonObject.optString("lat");
                String title = jsonObject.optString("title");
                String address = jsonObject.optString("address");
                Intent intent = new Intent(webApiActivity, ShowMapActivity.class);
                // A missing or non-numeric lng or lat makes parseDouble throw; the catch below
                // then drops the request and no map opens.
                intent.putExtra("lon", Double.parseDouble(lng));
                intent.putExtra("lat", Double.parseDouble(lat));
                intent.putExtra("title", title);
                intent.putExtra("address", address);
                webApiActivity.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 打开新窗口
     */
    @JavascriptInterface
    @Override
    public void openView(String type, String url) {
        // type selects the target: "blank" opens a new WebApiActivity, "self" reloads this view,
        // "addAddress" opens the address form for a result, and "newH5" opens the DSBridge
        // container; any other value is ignored.
        if (isActivityGone()) {
            return;
        }
        if (TextUtils.isEmpty(type)) {
            return;
        }
        if ("blank".equals(type)) {
            WebApiActivity.startWebViewAct(webApiActivity, url, "");
        } else if ("self".equals(type)) {
            if (webView != null && !TextUtils.isEmpty(url)) {
                // loadUrl must run on the UI thread, and webView is checked again there because it
                // may be cleared before the task runs.
                webApiActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (webView != null) {
                            webView.loadUrl(url);
                        }
                    }
                });
            }
        } else if ("addAddress".equals(type)) {
            // Opens the form for a user with no address yet; the result returns with
            // ADDRESS_REQUEST_CODE.
            com.quatevex.common.utils.IntentBuilder.createFromActivity(webApiActivity, AddressAddActivity.class)
                    .putBoolean("hasAddress", false).startForResult(ADDRESS_REQUEST_CODE);
        } else if ("newH5".equals(type)) { // 新建h5容器打开
            DSParamBean paramsBean = new DSParamBean(url, "", "", false);
            DSBridgeWebApiActivity.start(webApiActivity, paramsBean);
        }
    }

    /**
     * 显示加载
     */
    @JavascriptInterface
    @Override
    public void loading() {
        if (!isActivityGone()) {
            webApiActivity.showLoading();
        }
    }

    /**
     * 关闭加载
     */
    @JavascriptInterface
    @Override
    public void closeLoading() {
        if (!isActivityGone()) {
            webApiActivity.hideLoading();
        }
    }

    /**
     * 显示弹框
     */
    @JavascriptInterface
    @Override
    public void alert(String str) {
        if (!isActivityGone()) {
            webApiActivity.showTripDialog(str);
        }
    }

    /**
     * 分享
     */
    @JavascriptInterface
    @Override
    public void share(String json) {
        if (isActivityGone()) {
            return;
        }
        // Without a presenter there is nothing to share through, so the call is dropped before the
        // JSON is parsed.
        if (webApiActivity.getPresenter() == null) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            String title = jsonObject.optString("title");
            String pic = jsonObject.optString("pic");
            String url = jsonObject.optString("url");
            String content = jsonObject.optString("content");
            webApiActivity.getPresenter().setContent(content);
            webApiActivity.getPresenter().setPic(pic);
            webApiActivity.getPresenter().setTitle(title);
            webApiActivity.getPresenter().setUrl(url);
            // Every share started from the page uses source "-1", whatever the page sends.
            webApiActivity.getPresenter().setSrc("-1");
            webApiActivity.getPresenter().shareCurrentPage();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * imgList 为逗号分隔的图片地址，selectIndex 为当前显示的位置
     */
    @android.webkit.JavascriptInterface
    @Override
    public void showBigPic(String imgList, int selectIndex) {
        if (isActivityGone()) {
            return;
        }
        // Rejects an empty list or a negative index; index 0 is the first picture.
        if (TextUtils.isEmpty(imgList) || selectIndex <= -1) {
            return;
        }
        try {
            PhotoModel photoModel = new PhotoModel();
            // For example "a.jpg,b.jpg" with selectIndex 1 gives two entries, and b.jpg is shown
            // first.
            String[] imgLists = imgList.split(",");
            ArrayList<String> thumbPics = new ArrayList<>();
            Collections.addAll(thumbPics, imgLists);

            // Thumbnails and large pictures refer to the same list, so each entry is used at both
            // sizes.
            ArrayList<String> bigPics = thumbPics;
            photoModel.setBigPics(bigPics);
            photoModel.setThumb(thumbPics);
            photoModel.setCurrentPos(selectIndex);
            IntentBuilder.createFromActivity(webApiActivity, PreviewAlbumImageActivity.class)
                    .putSerializable("previewiamges", photoModel).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 分享按钮
     */
    @JavascriptInterface
    @Override
    public void shareRightBtn(String json) {
        if (!isActivityGone()) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                String title = jsonObject.optString("title");
                String content = jsonObject.optString("content");
                String pic = jsonObject.optString("pic");
                String url = jsonObject.optString("url");
                // Only configures the right-hand share button; sharing happens when the user taps
                // it.
                webApiActivity.setShareBtn(title, content, pic, url);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @JavascriptInterface
    @Override
    public void setAlwaysRrefresh(boolean flag) {
        if (!isActivityGone()) {
            webApiActivity.setAlwaysRrefresh(flag);
        }
    }

    @JavascriptInterface
    @Override
    public void reloadO2OHomePage() {
        // Needs both a live activity and a registered listener; the reload itself is left to the
        // listener.
        if (!isActivityGone() && generalCallBackListener != null) {
            generalCallBackListener.onRelocaO2OPage();
        }
    }

    @JavascriptInterface
    @Override
    public void statisticReport(String json) {
        try {
            Gson gson = new GsonBuilder().disableHtmlEscaping().create();
            H5ResponseStatisticInfo info = gson.fromJson(json, H5ResponseStatisticInfo.class);
            if (info != null) {
                // Only the event whose id, prefixed with "ZT_", equals ZtEventIds.zt300000 is
                // processed; all other events and malformed JSON (caught below) are ignored.
                if ((ZtEventIds.zt300000).equals("ZT_" + info.getEvent_id())) { // 表示是我们这个ID，我们需要做数据收集
                    H5StatisticInfo data = new H5StatisticInfo();
                    data.setZt_id(ZtEventIds.zt300000);
                    H5StatisticData statisticData = new H5StatisticData();
                    statisticData.setEvent_id(info.getEvent_id());
                    statisticData.setOrder_id(info.getOrder_id());
                    // The source id comes from the params cache under "order_point_source_id" and
                    // falls back to "" when absent.
                    statisticData.setSource_id(AppParams.getInstance().getParamsCache().get("order_point_source_id", String.class, ""));
                    // Event time is in whole seconds since the epoch, e.g. 1700000000123 ms
                    // becomes "1700000000".
                    statisticData.setEvent_time(System.currentTimeMillis() / 1000 + "");
                    data.setData(statisticData);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    @Override
    public void selectContacts(int number) {
        // number is passed unchanged; its meaning is up to the listener.
        if (improveFamilyMemberCallBackListener!=null) {
            improveFamilyMemberCallBackListener.selectContacts(number);
        }
    }

    @JavascriptInterface
    @Override
    public void improveFamilyMemberInviteInstall(String phone ,String  memberId, String from) {
        if (improveFamilyMemberCallBackListener!=null) {
            improveFamilyMemberCallBackListener.improveFamilyMemberInviteInstall(phone,memberId,from);
        }
    }

    @JavascriptInterface
    @Override
    public void improveFamilyMemberInviteInstallV535(String phone ,String  memberId, String from) {
        if (improveFamilyMemberCallBackListener!=null) {
            improveFamilyMemberCallBackListener.improveFamilyMemberInviteInstallV535(phone,memberId,from);
        }
    }

    @JavascriptInterface
    @Override
    public void improveFamilyMemberInviteOther() {
        if (improveFamilyMemberCallBackListener!=null) {
            improveFamilyMemberCallBackListener.improveFamilyMemberInviteOther();
        }
    }

    @JavascriptInterface
    @Override
    public void improveResult(int type,String relationName) {
        if (improveFamilyMemberCallBackListener!=null) {
            improveFamilyMemberCallBackListener.improveResult(type,relationName);
        }
    }

    @JavascriptInterface
    @Override
    public void showQRCodeAlertView() {
        if (improveFamilyMemberCallBackListener!=null) {
            improveFamilyMemberCallBackListener.showQRCodeAlertView();
        }
    }

    @JavascriptInterface
    @Override
    public void showFinishButton() {
        if (improveFamilyMemberCallBackListener!=null) {
            improveFamilyMemberCallBackListener.showFinishButton();
        }
    }

    @JavascriptInterface
    @Override
    public void notifyCurrentPageId(String message) {
        if (improveFamilyMemberCallBackListener!=null) {
            improveFamilyMemberCallBackListener.notifyCurrentPageId(message);
        }
    }

    @JavascriptInterface
    @Override
    public void showSkipButton() {
        if (improveFamilyMemberCallBackListener!=null) {
            improveFamilyMemberCallBackListener.showSkipButton();
        }
    }

    @JavascriptInterface
    @Override
    public void callNativeJumpTo(final String jump) {
        // A new dispatcher per call; it uses activity, so jumps also work with the Activity-only
        // constructor.
        JumpDispatcher jumpDispatcher = new JumpDispatcher();
        jumpDispatcher.dispatchJump(jump, activity);
    }

    @JavascriptInterface
    @Override
    public void creditMallInviteFamily(final String inviteFamilyString) {
        // The raw string from the page is passed unchanged to the listener.
        if (shopShareListener!=null) {
            shopShareListener.onShopShareListener(inviteFamilyString);
        }

    }

    /**
     * Inserts the argument list into the jscallback string resource with String.format; it needs a
     * non-null webApiActivity to read that resource.
     */
    public String buildCallbackScript(String str) {
        return String.format(webApiActivity.getString(R.string.jscallback), str);
    }

    /**
     * 关闭二级页面
     */
    public void callGoPrePage() {
        // Asks the page to go back a level by calling its own goPrePage() function.
        if (!isActivityGone()) {
            webApiActivity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (webView != null) {
                        webView.loadUrl("javascript:goPrePage()");
                    }
                }
            });
        }
    }

    /**
     * 页面离开时调用h5页面
     */
    public void notifyLeave() {
        // Checks only for null, not for finishing, so onLeave still reaches the page while the
        // activity is closing.
        if (null != webApiActivity) {
            webApiActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (webView != null) {
                        // The page receives the current time in milliseconds as its only argument;
                        // onEnter below does the same.
                        webView.loadUrl("javascript:onLeave(" + System.currentTimeMillis() + ")");
                    }
                }
            });
        }
    }

    /**
     * 页面显示时调用h5页面
     */
    public void notifyEnter() {
        if (!isActivityGone()) {
            webApiActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (webView != null) {
                        webView.loadUrl("javascript:onEnter(" + System.currentTimeMillis() + ")");
                    }
                }
            });
        }
    }

    /**
     * 向h5页面传递上传文件数据
     */
    public void notifyUploadFiles(final String data) {
        // data is pasted into the script unquoted, so it must already be a valid JavaScript
        // expression such as a JSON object or a quoted string.
        if (!isActivityGone()) {
            webApiActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (webView != null) {
                        webView.loadUrl("javascript:uploadFilesData(" + data + ")");
                    }
                }
            });
        }
    }

    /**
     * Shared guard for the bridge: true with no host activity (Activity-only constructor) or once
     * finish() has begun.
     */
    private boolean isActivityGone() {
        return webApiActivity == null || webApiActivity.isFinishing();
    }

    @JavascriptInterface
    @Override
    public void applySuccess(String orderNo) {
        if (!isActivityGone()) {
            Bundle bundle = new Bundle();
            bundle.putString("OrderListNotice", "ApplySuccess");
            bundle.putString("orderNo", orderNo);
            // Broadcasts to order list screens under the "OrderListNotice" tag, with the order
            // number carried in the bundle.
            MessageUtil.sendMessage4(new HandlerMessage("OrderListNotice", null, bundle));
        }
    }

    @JavascriptInterface
    @Override
    public void openVideo(final String videoUrl, final String title, final String unEncode) {
        // Repeated taps are ignored before any work is done.
        if (AppUtils.isDoubleClick())
            return;
        webApiActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Checked on the UI thread, since the activity may start finishing between the
                    // bridge call and this task.
                    if (isActivityGone())
                        return;
                    String decodeUrl = videoUrl;
                    // Only the value "1", in any letter case, means the URL is encoded; it is then
                    // URL-decoded as UTF-8 and passed through XorCodec. Any other value leaves the
                    // URL as sent.
                    if ("1".equalsIgnoreCase(unEncode)) {
                        decodeUrl = URLDecoder.decode(videoUrl, "UTF-8");
                        decodeUrl = XorCodec.xorDecode(decodeUrl);
                        LogUtil.warn("LogUtil", "videoUrl decode==========================" + decodeUrl);
                    }
                    Intent mIntent = new Intent(webApiActivity, PlayVideoWebActivity.class);
                    mIntent.putExtra("decodeUrl", decodeUrl);
                    mIntent.putExtra("title", title);
                    webApiActivity.startActivity(mIntent);
                } catch (Exception ex) {
                    // A decode or start failure is only logged, so the page gets no error back.
                    LogUtil.error("LogUtil", ex.getMessage());
                }
            }
        });
    }

    @JavascriptInterface
    @Override
    public void imgLimit(final int limit) {
        if (!isActivityGone()) {
            webApiActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The picker is configured through this builder before its screen starts, with
                    // the camera shown, raw output and at most limit selectable images.
                    ImagePicker.Builder2 builder = new ImagePicker.Builder2();
                    builder.setShowCamera(true);
                    builder.setCrop(false); // 不允许裁剪
                    builder.setOutputRaw(true);
                    builder.setMaxSelectCount(limit);
                    builder.setCropStyle(CropImageView.Style.CIRCLE);
                    builder.setCropWidth(DisplayUtils2.shortSide);
                    builder.setCropHeight(DisplayUtils2.shortSide);
                    builder.build();

                    // Started from activity, so the picked images are returned to that activity's
                    // onActivityResult under IMAGE_PICKER_REQUEST_CODE.
                    Intent intent1 = new Intent(activity, ImageGridActivity.class);
                    activity.startActivityForResult(intent1, IMAGE_PICKER_REQUEST_CODE);
                }
            });
        }
    }


    /**
     * Implemented by the host screen that handles the family-member pages; each method matches a
     * bridge method of the same name and gets its arguments unchanged.
     */
    public static interface onImProveFamilyMemberCallBackListener {
        void selectContacts(int number);
        void improveFamilyMemberInviteInstall(String phone, String memberId, String from);
        void improveFamilyMemberInviteInstallV535(String phone, String memberId, String from);
        void improveFamilyMemberInviteOther();
        void improveResult(int type,String relationName);
        void showQRCodeAlertView();
        void showFinishButton();
        void notifyCurrentPageId(String message);
        void showSkipButton();
    }

    /**
     * Lets the host reload its O2O home page when the page asks for it.
     */
    public static interface onGeneralCallBackListener {
        /**
         * 刷新O2O首页
         */
        void onRelocaO2OPage();
    }

    /**
     * Receives the string the page passes to creditMallInviteFamily().
     */
    public static interface OnShopShareListener {
        void onShopShareListener(String msg);
    }
}
