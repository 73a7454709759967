/*
 * Log entry whose constructor sets the level to LogLevel.LEVEL_PUSH, "push".
 */
package com.elraro.trunk.libflog.log;

public class PushLog extends BaseLog {
    public PushLog() {
        super();
        setLevel(LogLevel.LEVEL_PUSH);
    }
}
