package com.elraro.trunk.libflog.impl;

/**
 * Count (statistics) log: events and the app's open, pause, background and kill moments.
 */
public interface ICountLog {

    void onEvent(String position, String parameter);

    void onAppResume();

    void onAppPause();

    void onAppToBackground();

    void onAppProcessKill();
}
