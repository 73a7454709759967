/*
 * Contract for a list-item view over data T: find its child views, bind the item at a position,
 * give its layout resource, and hold a presenter K, a context E and row flags.
 */
package com.quatevex.subscription.personal.adapter.viewholder;

import android.support.annotation.NonNull;
import android.view.View;

import com.quatevex.core.base.BasePresenter;

public interface BaseParentingItemView<T,K extends BasePresenter,E>{

    void onFindView(@NonNull View view);

    void onBindData(int position,@NonNull View view, @NonNull T t);

    int getViewRes();

    K getPresenter();

    void setPresenter(K k);

    E getContext();

    void setContext(E e);

    void setEventPos(int currentRefreshPos);

    void setLastItem(boolean isLast);

}
