/*
 * Callbacks the launch ad view uses to hand clicks, dismissal and moving on to its host, and to
 * get the host Activity.
 */
package com.bridarex.login.ui.view;

import android.app.Activity;

import com.quatevex.szyad.event.AdClickEvent;
import com.quatevex.szyad.event.AdDismissedEvent;

public interface LauncherAdvListener {
    void advClick(AdClickEvent adClickEvent);
    void advDismissed(AdDismissedEvent adDismissedEvent);
    void startNextActivity();
    Activity getLauncherActivity();
}
