/*
 * Log entry whose constructor sets the level to LogLevel.LEVEL_INFO, "info".
 */
package com.elraro.trunk.libflog.log;

public class InfoLog extends BaseLog {
    public InfoLog() {
        super();
        setLevel(LogLevel.LEVEL_INFO);
    }
}
