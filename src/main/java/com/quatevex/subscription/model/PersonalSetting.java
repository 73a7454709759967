/*
 * Wraps a single NewUrlConfig.UserSettings reference, which is set and returned unchanged.
 */
package com.quatevex.subscription.model;

import java.io.Serializable;

public class PersonalSetting implements Serializable {

	private NewUrlConfig.UserSettings userSettings;

	public NewUrlConfig.UserSettings getUserSettings() {
		return userSettings;
	}

	public void setUserSettings(NewUrlConfig.UserSettings userSettings) {
		this.userSettings = userSettings;
	}
	

}
