/*
 * Configures the shared UI base library and the toast utility. Each method is guarded, so a
 * Throwable is printed rather than thrown.
 */
package com.bridarex.base.init;

import com.bridarex.base.SBApplication;
import com.bridarex.parent.base.crash.ThrowableReporter;
import com.quatevex.common.utils.DisplayUtils2;
import com.quatevex.ui.uibase.utils.UIBaseConfig;

public class UiInitializer {

	public static void init() {
		try {
			// UIBaseConfig is initialized only when it has no application yet. The debug, display
			// and throwable-listener settings are applied again on every call.
			if (UIBaseConfig.getApplication()==null){
				// UIbase
				UIBaseConfig.init(SBApplication.getInstance().getContext().getApplicationContext());
			}
			UIBaseConfig.setDebug(false);
			DisplayUtils2.init(SBApplication.getInstance().getContext());
			UIBaseConfig.setThrowableListener(new ThrowableReporter());
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	public static void initToast(){
		try {
			com.hjq.toast.ToastUtils.init(SBApplication.getInstance());
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
}
