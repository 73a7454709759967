package com.calvorix.message;

import android.os.Bundle;

import java.util.Map;

/**
 * A MessageCenter message (command, parameters, bundle) under the name the school home screen posts.
 */
public class AppMessage extends Message2 {

    public AppMessage(String command, Map<String, Object> parameters, Bundle extraBundle) {
        super(command, parameters, extraBundle);
    }
}
