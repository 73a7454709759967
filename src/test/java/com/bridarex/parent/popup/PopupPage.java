package com.bridarex.parent.popup;

import android.app.Dialog;

import com.bridarex.parent.LocalServer;
import com.bridarex.parent.pay.ui.activity.MyWalletActivity;
import com.bridarex.parent.personal.ui.fragment.TabMeFragment;

import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

/**
 * Test helper for the popup tests: a parent page (a BaseParentActivity) shows a popup code the way the app queues
 * an instant popup (PopupManager.addPagePopup, then the page's showPopuWindow), and waits for the dialog.
 */
public class PopupPage {

    public static final String PAGE = TabMeFragment.class.getSimpleName();

    /** Clears the shared queue, makes PAGE the current page and asks the page to show the popup code. */
    public static void show(MyWalletActivity activity, String popupCode, Object extData) {
        PopupManager manager = PopupManager.getInstance();
        manager.reset();
        manager.setPageName(PAGE);
        manager.addPagePopup(popupCode, extData, 1);
        activity.showPopuWindow(PAGE);
    }

    /** The showing dialog, or null when none shows within the wait. */
    public static Dialog awaitDialog() throws Exception {
        LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
            }
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }
}
