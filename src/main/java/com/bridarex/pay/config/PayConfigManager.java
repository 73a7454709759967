package com.bridarex.pay.config;

/**
 * The pay settings under their older package name; it hands out com.bridarex.pay.manager.PayConfigManager.
 */
public class PayConfigManager {

    public static com.bridarex.pay.manager.PayConfigManager getInstance() {
        return com.bridarex.pay.manager.PayConfigManager.getInstance();
    }
}
