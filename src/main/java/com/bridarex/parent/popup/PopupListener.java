/*
 * Per-popup callbacks: shown with its Dialog, dismissed, or moving to next type.
 */
package com.bridarex.parent.popup;

import android.app.Dialog;

public interface PopupListener {

  void onPopupShow(Dialog currDialog);

  void onPopupDissmis(boolean is2startPopup);

  void onPopupNext(String currPopupType, String nextPopupType);


}
