/*
 * Log level names as String constants, kept only at source level, so the annotation marks String
 * values without existing at runtime.
 */
package com.quatevex.core.log.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 类名称：LogLevel
 */
@Retention(RetentionPolicy.SOURCE)
public @interface LogLevel {
  String JSON = "JSON";
  String VERBOSE = "VERBOSE";
  String INFO = "INFO";
  String WARN = "WARN";
  String ERROR = "ERROR";
  String DEBUG = "DEBUG";
  String WTF = "WTF";
}
