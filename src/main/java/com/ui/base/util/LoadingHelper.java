package com.ui.base.util;

/**
 * The loading popup of the older screens (show/showLoading while a request runs, dismiss when it
 * answers): PopupWindowUtil under the name these screens use.
 */
public class LoadingHelper extends PopupWindowUtil {
}
