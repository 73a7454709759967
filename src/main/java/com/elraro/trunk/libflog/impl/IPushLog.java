package com.elraro.trunk.libflog.impl;

import java.util.HashMap;

/**
 * Push log: a push message's code and id with whether it came over the network and was shown,
 * or a map of fields.
 */
public interface IPushLog {

    void onPush(String msgcode, String msgId, boolean pushType, boolean pushShow);

    void onPush(HashMap<String, String> params);
}
