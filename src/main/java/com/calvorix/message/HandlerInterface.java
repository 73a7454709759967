/*
 * Message handler contract: report a category string and receive a parameter map plus a Bundle.
 */
package com.calvorix.message;

import android.os.Bundle;

import java.util.Map;

public interface HandlerInterface {

	public String getCategory();

	public void onMessage(Map<String, Object> params, Bundle data);
}
