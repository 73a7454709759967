/*
 * String constants naming log levels; the source-retained annotation marks String parameters that
 * are expected to hold one of them.
 */
package com.calvorix.log.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface LogLevel {
    String DEBUG = "DEBUG";
    String INFO = "INFO";
    String ERROR = "ERROR";
    String WARN = "WARN";
    String VERBOSE = "VERBOSE";
    String JSON = "JSON";
    String WTF = "WTF";
}
