/*
 * Fallback config provider whose app key is always one fixed constant, never a configured value.
 */
package com.elraro.zthome.libopenim.provider.impl;

import com.elraro.zthome.libopenim.provider.IAliYWConfigProvider;

public class DefaultAliYWConfigProvider implements IAliYWConfigProvider {

    private static final String EMPTY_STRING = "";

    @Override
    public String initAppKey() {
        return EMPTY_STRING;
    }

}
