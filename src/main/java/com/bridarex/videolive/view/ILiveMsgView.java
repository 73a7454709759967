package com.bridarex.videolive.view;

import android.support.v4.app.FragmentActivity;

import cn.quatevex.live.bean.LiveDetailConfig;
import cn.quatevex.live.bean.LivePlayBackInfo;
import cn.quatevex.live.bean.LivePlayInfo;

/**
 * The live detail screen as LivePlayPresenter drives it: the page for each live state (waiting,
 * playing, replay, ended), the loading and error pages, and the account events of the screen.
 */
public interface ILiveMsgView {

    FragmentActivity getActivity();

    void showLoadPage();

    void dismissLoadPage();

    void dismissLoading();

    void showError();

    void onPlayWait(LiveDetailConfig config);

    void onPlayInfoSuccess(LiveDetailConfig config, LivePlayInfo playInfo);

    void onPlayBackInfoSuccess(LiveDetailConfig config, LivePlayBackInfo playBackInfo);

    void onPlayEnd(LiveDetailConfig config);

    void onErrorDestory();

    void onReLogin(String message);

    void onQuit();

    void onRemoveFromSchool();

    void onEmergency(String message);

    void onDestroyAll(String message);
}
