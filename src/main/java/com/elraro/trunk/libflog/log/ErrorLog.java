/*
 * Log entry whose constructor sets the level to LogLevel.LEVEL_ERROR, "error".
 */
package com.elraro.trunk.libflog.log;

public class ErrorLog extends BaseLog {


    public ErrorLog() {
        super();
        setLevel(LogLevel.LEVEL_ERROR);
    }

}
