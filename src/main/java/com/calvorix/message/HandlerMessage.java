/*
 * Holds one message: the command, which becomes the broadcast action, plus an optional parameter
 * map and an optional Bundle, all set once in the constructor and read when LocalBroadcastFactory
 * builds the Intent.
 */
package com.calvorix.message;

import android.os.Bundle;

import java.util.Map;

    /**
     * 命令消息实体
     *
     */
    public class HandlerMessage {
        private String command;
        private Map<String, Object> parameters;
        private Bundle extraBundle;

        public HandlerMessage(String command, Map<String, Object> parameters) {
            // The two-argument form leaves the Bundle null.
            this(command, parameters, null);
        }

        public HandlerMessage(String command, Map<String, Object> parameters,
                              Bundle extraBundle) {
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
