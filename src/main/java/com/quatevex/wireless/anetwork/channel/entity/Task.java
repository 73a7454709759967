/*
 * Bundles a request configuration with a Statistics object and a Repeater built from the caller's
 * context, handler and listener, for subclasses to use through the protected fields. The
 * constructor throws InvalidParameterException for a null config, or for a config whose IP URL is
 * null, before either helper is created.
 */
package com.quatevex.wireless.anetwork.channel.entity;

import android.os.Handler;

import com.quatevex.wireless.anetwork.channel.aidl.ParcelableNetworkListener;
import com.quatevex.wireless.anetwork.channel.aidl.ParcelableObject;
import com.quatevex.wireless.anetwork.channel.statist.Repeater;
import com.quatevex.wireless.anetwork.channel.statist.Statistics;

import java.security.InvalidParameterException;

public class Task {
	/** Configure */
    protected RequestConfig       config;
    /** Statisitc */
    protected Statistics          statistcs;
    /** Repeater */
    protected Repeater            repeater;
    
	/**
     * Instantiate a Task class.
     * 
     * @param config
     *            Request configure Object
     * @param context
     * 			  Context
     * @param handler
     * 			  Handler
     * @param listener
     *            Listener
     */
    public Task(RequestConfig config, ParcelableObject context, Handler handler, ParcelableNetworkListener listener) {
        if (config == null) {
            throw new InvalidParameterException("request is null");
        }
        if (config.getIpUrl() == null) {
            throw new InvalidParameterException("url is null");
        }
        this.config = config;
        statistcs = new Statistics(config);
        repeater = new Repeater(context,handler,listener,config);
    }
}
