/*
 * Fragment contract for entering with data, leaving, going back with or without data, and a
 * boolean back-press hook.
 */
package com.quatevex.core.base;

public interface ICubeFragment {

    void onBack();

    //后面即是onBack传递参数
    void onBackWithData(Object data);

    //前面的即是onEnter传递的参数
    void onEnter(Object data);

    void onLeave();

    boolean processBackPressed();
}
