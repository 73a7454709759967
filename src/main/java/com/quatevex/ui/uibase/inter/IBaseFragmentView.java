package com.quatevex.ui.uibase.inter;

import android.os.Bundle;
import android.view.View;

/**
 * A page that is a Fragment: its arguments, data handed in and back, visibility and lazy loading.
 */
public interface IBaseFragmentView extends IBaseView {

    Bundle getBundle();

    void statusLayoutRetry(View retryView);

    void onEnterWithData(Object dataIn);

    void onBackWithData(Object dataIn);

    void onFragmentPageShow();

    void onFragmentPageHide();

    void initLazyData();

    void refreshFragment();
}
