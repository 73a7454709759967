package com.quatevex.ui.uibase.inter;

import android.os.Bundle;
import android.view.View;

/**
 * A page that is an Activity: orientation, full screen, status retry and starting other pages.
 */
public interface IBaseActivityView extends IBaseView {

    boolean isPortrait();

    boolean isFullScreen();

    void statusLayoutRetry(View retryView);

    void startActivity(Class clazz);

    void startActivity(Class clazz, Bundle extras);

    void startActivity(Class clazz, Bundle extras, int requestCode);

    void startActivity(Class clazz, int requestCode);
}
