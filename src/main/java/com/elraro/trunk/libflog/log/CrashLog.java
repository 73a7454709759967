/*
 * Error-level log that also stores a "crash" content entry and priority 0.
 */
package com.elraro.trunk.libflog.log;

public class CrashLog extends ErrorLog {

  public CrashLog() {
    super();
    PutContent("crash", "crash");
    setPriority(0);
  }



}
