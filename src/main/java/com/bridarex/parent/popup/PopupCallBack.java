/*
 * Single-method callback taking a boolean result for a popup-list request.
 */
package com.bridarex.parent.popup;

public interface PopupCallBack {

	void onGetPopupList(boolean isSucess);
}
