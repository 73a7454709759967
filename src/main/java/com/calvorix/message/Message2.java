package com.calvorix.message;

import android.os.Bundle;

import java.util.Map;

/**
 * A message for MessageCenter: a command with optional parameters and bundle.
 */
public class Message2 extends HandlerMessage {

    public Message2(String command) {
        super(command, null);
    }

    public Message2(String command, Map<String, Object> parameters) {
        super(command, parameters);
    }

    public Message2(String command, Map<String, Object> parameters, Bundle extraBundle) {
        super(command, parameters, extraBundle);
    }
}
