/*
 * Three callbacks: take an int height, return a View, receive one.
 */
package com.widget.nestrefreshableview;

import android.view.View;

public interface NestRefreshableHelper {
    boolean onInitRefreshHeight(int height);
    View onInitRefreshHeaderView();
    void onRefreshing(View scrollView);
}
