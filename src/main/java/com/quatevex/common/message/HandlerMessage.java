/*
 * Deprecated serializable message for the command bus. It holds a command string with an optional
 * parameter map and Bundle, all fixed at construction since there are no setters.
 */
package com.quatevex.common.message;

import android.os.Bundle;

import java.io.Serializable;
import java.util.Map;

@Deprecated
public class HandlerMessage implements Serializable {

	private String command;

	private Map<String, Object> parameters;

	private Bundle extraBundle;

	/**
	 * The shorter constructors pass null for the parts they omit, so receivers must expect a null
	 * map or Bundle.
	 */
	public HandlerMessage(String command) {
		this(command, null, null);
	}

	public HandlerMessage(String command, Map<String, Object> parameters) {
		this(command, parameters, null);
	}

	public HandlerMessage(String command, Map<String, Object> parameters, Bundle extraBundle) {
		this.command = command;
		this.parameters = parameters;
		this.extraBundle = extraBundle;
	}

	public String getCommand() {
		return command;
	}

	public Map<String, Object> getParameters() {
		return parameters;
	}

	public Bundle getExtraBundle() {
		return extraBundle;
	}

}
