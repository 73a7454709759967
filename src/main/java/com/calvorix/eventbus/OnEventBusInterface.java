/*
 * Wrapper holding one listener interface whose callback receives an account string.
 */
package com.calvorix.eventbus;

public class OnEventBusInterface {
	public interface OnRefreshAccountListener {
		public void onEventMainThread(String account);
	}
}
