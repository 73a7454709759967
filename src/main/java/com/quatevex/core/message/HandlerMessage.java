/*
 * Holds a command name, an optional parameter map and an optional Bundle; LocalBroadcastFactory
 * makes the command an Intent action and the other two extras.
 */
package com.quatevex.core.message;

import android.os.Bundle;

import java.util.Map;

public class HandlerMessage {
    private Map<String, Object> parameters;
    private String command;
    private Bundle extraBundle;

    /**
     * Leaves the Bundle null, so receivers get a null extra bundle.
     */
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
