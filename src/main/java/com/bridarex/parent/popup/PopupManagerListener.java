/*
 * Manager-level popup callbacks keyed by current and next popup type; onPopupPrepare returns a
 * boolean, the others return nothing.
 */
package com.bridarex.parent.popup;

import android.app.Dialog;

public interface PopupManagerListener {

    void onPopupStart(String showPopupType, String nextPopupType);

    void onPopupShow(String currPopupType, String nextPopupType, Dialog showDialog);

    boolean onPopupPrepare(String currPopupType, String nextPopupType);

    void onPopupDissmis(String currPopupType, String nextPopupType, boolean isEmpty);


}
