package com.quatevex.ui.uibase.presenter;

/**
 * A presenter as its page drives it: attached to its view V, then the page's lifecycle, results
 * and visibility, and work on the UI thread or a new thread.
 */
public interface IBasePresenter<V> {

    V getView();

    void onAttach(V view);

    void runUiThreadOnActivity(Runnable runnable);

    void runThread(Runnable runnable);

    void onCreate();

    void initData();

    void onStart();

    void onRestart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onDetach();

    void onActivityResult(int requestCode, int resultCode, Object data);

    void onSaveInstanceState(Object outState);

    void onUserVisible();

    void onUserVisibleHint();
}
