/*
 * Contract for a list row: it holds a presenter K and a context E, finds its views from the root
 * in onFindView, and binds an item T by position in onBindData.
 */
package com.bridarex.raisingchild.adapter.viewholder;

import android.support.annotation.NonNull;
import android.view.View;

public interface BaseParentingItemView<T, K, E> {

    K getPresenter();
    void setPresenter(K presenter);

    E getContext();
    void setContext(E context);

    void onFindView(@NonNull View root);

    void setEventPos(int eventPos);

    void onBindData(int position, @NonNull View root, @NonNull T item);
    int getViewRes();
    void setLastItem(boolean isLast);

}
