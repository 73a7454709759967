/*
 * Contract for writing one log entry to the console or to a file, with the platform line separator
 * ready for implementations.
 */
package com.quatevex.core.log.printer;

import android.content.Context;

import com.quatevex.core.log.util.SysUtils;

public interface Printer{

  String LINE_SEPARATOR = SysUtils.getLineSeparator();
  void printConsole(String logFlag, String level, String log, StackTraceElement element);
  void printFile(Context mContext, String logFlag, String level, StackTraceElement element, long threadID, String threadName,String log,String logPath,int segment);
}
