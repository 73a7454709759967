/*
 * Contract for a platform share backend; ShareBuilder sets the listener and the data on it before
 * calling share.
 */
package com.quatevex.sharesdk;

import android.app.Activity;

/**
 * @Description 不同分享App 的Api
 */
public interface ShareApi {

    void setShareData(ShareData data);


    void setOnShareListener(OnShareListener listener);

    void attachShareActivity(Activity activity);

    void share();


}
