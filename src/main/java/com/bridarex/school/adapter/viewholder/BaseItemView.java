/*
 * Contract for an item view tied to a Fragment and a BasePresenter. It supplies its layout id,
 * receives its child views in onFindView, then fills them from one item in onBindData.
 */
package com.bridarex.school.adapter.viewholder;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.View;

import com.calvorix.base.BasePresenter;

public interface BaseItemView<T> {
    int getViewRes();

    BasePresenter getPresenter();

    void setPresenter(BasePresenter presenter);

    Fragment getActivityContext();

    void setActivityContext(Fragment activityContext);

    void onFindView(@NonNull View view);

    void onBindData(int pos, @NonNull View view, @NonNull T data, int groupPos);
}
