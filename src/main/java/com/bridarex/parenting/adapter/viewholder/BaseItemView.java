/*
 * Contract for a list item renderer. It holds a presenter and fragment, names its layout through
 * getViewRes, binds views in onFindView, then fills them in onBindData.
 */
package com.bridarex.parenting.adapter.viewholder;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.View;

import com.bridarex.parenting.presenter.ParentingPresenter;

public interface BaseItemView<T> {
    void setPresenter(ParentingPresenter presenter);
    ParentingPresenter getPresenter();

    void setFragment(Fragment fragment);
    Fragment getFragment();

    void onBindData(int position,@NonNull View view, @NonNull T t);

    /**
     * 获取item资源
     * @return 资源id
     */
    int getViewRes();

    void onFindView(@NonNull View view);
}
