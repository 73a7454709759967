/*
 * Log entry whose constructor sets the level to LogLevel.LEVEL_APPLOAD, "appload".
 */
package com.elraro.trunk.libflog.log;

public class ApploadLog extends BaseLog {
    public ApploadLog() {
        super();
        setLevel(LogLevel.LEVEL_APPLOAD);
    }
}
