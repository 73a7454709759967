package com.rendatra.utils;

/**
 * Declares the calls a web page can make into the native side, mostly with string arguments
 * (several named json) and a few ints or booleans. Only getUserInfo and hasModuleWithId return a
 * value to the page; every other method returns nothing.
 */
public interface WebViewJavaScriptFunction {


    void callNativeJumpTo(String json);

    void applySuccess(String model);

    void getLocation();


    void getMap(String location);


    void setRightTopButton(String title, String openId);


    void imgLimit(int limit);


    void selectContacts(int limit);


    void setTitle(String basicBtnTitle);


    void alert(String msg);


    void showSkipButton();


    void showFinishButton();


    void loading();


    void closeLoading();


    void showQRCodeAlertView();


    String getUserInfo();


    void webStoreDataToApp(String model);


    void pay(String jsp);


    void share(String json);


    boolean hasModuleWithId(String moduleId);


    void closeWindow();


    /**
     * Unlike closeWindow, this takes a cache key along with the close request.
     */
    void closeWindowForResult(String cacheKey);

    void showBigPic(String imgJson, int indexPage);


    void openView(String viewName, String json);


    void creditMallInviteFamily(String json);


    void reloadO2OHomePage();


    void improveFamilyMemberInviteInstallV535(String title, String mobile, String toUserId);


    void improveFamilyMemberInviteOther();


    void improveFamilyMemberInviteInstall(String title, String mobile, String toUserId);


    void statisticReport(String param);


    void notifyCurrentPageId(String pageId);


    void setAlwaysRrefresh(boolean alwaysRrefresh);


    void goBack();


    void shareRightBtn(String shareJson);


    void improveResult(int type, String msg);


    /**
     * The arguments are ordered title, video address, then image address.
     */
    void openVideo(String title,String videoUrl,String imgUrl);

}
