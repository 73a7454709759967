/*
 * Declares the calls a page script can make into the app, from navigation and loading indicators
 * to sharing, image picking, family-member invitations and reading session identifiers. Methods
 * that return a String hand their value straight back to the calling script, while the void
 * methods act on the native side.
 */
package com.quatevex.rendatra.utils;

public interface WebViewJavaScriptFunction {

    public void goBack();

    public void pay(String data);

    public void setTitle(String title);

    /**
     * Both the label and the callback name are passed through to the hosting activity unchanged.
     */
    public void setRightTopButton(String name, String callback);

    public void callNativeJumpTo(String url);

    public void alert(String msg);

    /**
     * Returns the session serialised as JSON, or an empty string when building or serialising it
     * fails.
     */
    public String getUserInfo();

    public void closeWindow();

    public void openView(String target, String url);

    public void loading();

    public void getMap(String json);

    public void closeLoading();

    public void setAlwaysRrefresh(boolean isAlways);

    public void share(String json);

    public void shareRightBtn(String js);

    public void getLocation();

    public void reloadO2OHomePage();

    public void creditMallInviteFamily(String json);

    public void comfirm(String title, String text, String confirmCallBack, String cancelCallBack, String confirmText);

    public void applySuccess(String msg);

    public void openVideo(String webUrl, String videoUrl, String decodeFlag);

    /**
     * limit caps how many images the picker lets the user select.
     */
    public void imgLimit(int limit);

    public void showBigPic(String urls, int index);//浏览多张图片接口

    public void goDetail(String id);

    public void selectContacts(int count);

    public void improveFamilyMemberInviteInstall(String title, String phone, String callback);

    public void improveFamilyMemberInviteOther();

    public void improveResult(int success, String msg);

    public String callNativeGetAppVersion();//获取App 版本

    public String callNativeGetSession();//获取 Session_id

    public String callNativeGetAccount();//获取 用户手机号

    public String callNativeGetUserID();//获取 用户ID

    public String callNativeGetBabyUID();//获取 宝宝UID

    public String callNativeGetStudentID();//获取 学生id

    public String callNativeGetSchoolID();//获取 学校id
}
