package com.alipay.mobile.common.autotracker;

import android.util.Log;

import com.alipay.android.hackbyte.ClassVerifier;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");

  public static final String APPLICATION_ID = "com.alipay.mobile.common.autotracker";

  public static final String BUILD_TYPE = "debug";

  public static final String FLAVOR = "";

  public static final int VERSION_CODE = 200;

  public static final String VERSION_NAME = "2.0.0.2017042001";

  public static final String BUNDLE_VERSION = "2.0.0.2017042001";

  public static final String BUNDLE_NAME = "android-phone-mobilesdk-autotracker";

  public BuildConfig() {
		if (Boolean.FALSE) {
			Log.v("hackbyte ", ClassVerifier.class.toString());
		}
	}
}
