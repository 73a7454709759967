/*
 * Log entry whose constructor sets the level to LogLevel.LEVEL_COUNT, "count".
 */
package com.elraro.trunk.libflog.log;

public class CountLog extends BaseLog {
    public CountLog() {
        super();
        setLevel(LogLevel.LEVEL_COUNT);
    }
}
