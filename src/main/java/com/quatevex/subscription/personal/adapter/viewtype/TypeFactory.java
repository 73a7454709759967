/*
 * Maps a view-type number to a new item view of type T.
 */
package com.quatevex.subscription.personal.adapter.viewtype;

public interface TypeFactory<T> {

    int getViewTypeCount();

    T createItemView(int type);// 通用？最好一个type跟一个T实现，这样对于扩展来说，方便很多.
}
