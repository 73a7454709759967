/*
 * Sends log messages to the Android console, gated by a shared enabled flag, and copies some of
 * them to a LogFileWriter. enabled starts as true, but the file writer exists only after
 * setEnabled(true) has run, so until then everything goes to the console only. debug and warn are
 * copied to the file at debug level, error at error level, and the throwable methods write only
 * the throwable's message, at error level. info, the banner and console variants, and
 * warnThrowable never write to the file.
 */
package com.quatevex.common.utils;

import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;

/**
 * The last argument is the actual logged message.
 */
public class LogUtil {

	private final static String TAG = "LogUtil";
	/**
	 * Read by every logging call; volatile, so changes made from one thread are seen by logging
	 * calls on other threads.
	 */
	private static volatile boolean enabled = true;

	private static LogFileWriter fileLogger;

	/**
	 * Enabling creates the file writer if none is open. If that fails, the failure is logged and only console
	 * logging continues. Disabling closes the writer.
	 */
	public static void setEnabled(boolean enable) {
		enabled = enable;
		if (enable) {
			try {
				if (fileLogger == null)
					fileLogger = new LogFileWriter();
			} catch (RuntimeException e) {
				Log.e("LogHelper", e.toString());
			} catch (IOException e) {
				Log.e("LogHelper", e.toString());
			}
		} else if (fileLogger != null) {
			fileLogger.close();
			fileLogger = null;
		}
	}

	public static boolean isEnabled() {
		return enabled;
	}

	public static void debug(String tag, String aMsg) {
		// Blank messages are dropped, both from the console and from the file.
		if (enabled && !StringUtils2.isBlank(aMsg)) {
			Log.d(tag, aMsg);
			writeDebugToFile(tag, aMsg);
		}
	}

	private static String formatBanner(String message) {
		String banner = "------------------------------------------------------------------------------";
		return banner + '\n' + '|' + "   " + getCallerLocation() + '\n' + '|' + "   " + message + '\n'
				+ banner;
	}

	/**
	 * Walks the current stack and returns the first frame that is not native, not in Thread and
	 * not in LogUtil, formatted like "[main:Foo.java  bar:42]"; it returns null if no frame
	 * qualifies.
	 */
	private static String getCallerLocation() {
		StackTraceElement[] aStacktraceElements = Thread.currentThread().getStackTrace();

		if (aStacktraceElements != null) {
			for (StackTraceElement aStackTraceElement : aStacktraceElements) {
				if (!aStackTraceElement.isNativeMethod()
						&& !aStackTraceElement.getClassName().equals(Thread.class.getName())
						&& !aStackTraceElement.getClassName().equals(LogUtil.class.getName())) {
					return "[" + Thread.currentThread().getName()
							+ ":"
							+ aStackTraceElement.getFileName() + "  "
							+ aStackTraceElement.getMethodName()
							+ ":" + aStackTraceElement.getLineNumber() + "]";
				}
			}
		}


		return null;
	}

	public static void info(String tag, String aMsg) {
		if (enabled) {
			Log.i(tag, aMsg);
		}
	}
	
	@Deprecated
	public static void infoBanner(String aMsg) {
		if (enabled) {
			Log.i(TAG, formatBanner(aMsg));
		}
	}

	@Deprecated
	public static void errorBanner(String aMsg) {
		if (enabled) {
			Log.e(TAG, formatBanner(aMsg));
		}
	}

	public static void error(String tag, String aMsg) {
		if (enabled) {
			Log.e(tag, aMsg);
			writeErrorToFile(tag, aMsg);
		}
	}

	public static void debugConsole(String tag, String aMsg) {
		if (enabled) {
			// Logged at error level despite the method's name, so these messages show under the
			// error filter.
			Log.e(tag, aMsg);
		}
	}

	public static void verboseConsole(String tag, String aMsg) {
		if (enabled) {
			Log.d(tag, aMsg);
		}
	}

	public static void logThrowable(String tag, Throwable aThrowable) {
		if (enabled) {
			// The caller's location takes the place of the message, so the console entry shows
			// where the throwable was logged.
			Log.e(tag, getCallerLocation(), aThrowable);

			if (aThrowable != null && !TextUtils.isEmpty(aThrowable.getMessage())) {
				writeErrorToFile(tag, aThrowable.getMessage());
			}
		}
	}

	public static void logThrowableWithMessage(String tag, String aMsg, Throwable aThrowable) {
		if (enabled) {
			Log.e(tag, aMsg, aThrowable);

			if (aThrowable != null && !TextUtils.isEmpty(aThrowable.getMessage())) {
				writeErrorToFile(tag, aThrowable.getMessage());
			}
		}
	}

	public static void warn(String tag, String aMsg) {
		if (enabled) {
			Log.w(tag, aMsg);
			// Warnings are written to the file at debug level, not warning level.
			writeDebugToFile(tag, aMsg);
		}
	}

	public static void warnThrowable(String tag, String aMsg, Throwable aThrowable) {
		if (enabled) {
			Log.w(tag, aMsg, aThrowable);
		}
	}

	private static void writeInfoToFile(String tag, String aMsg) {
		if (fileLogger != null) {
			fileLogger.write(Log.INFO, tag, aMsg);
		}
	}

	private static void writeErrorToFile(String tag, String aMsg) {
		if (fileLogger != null) {
			fileLogger.write(Log.ERROR, tag, aMsg);
		}
	}

	private static void writeDebugToFile(String tag, String aMsg) {
		if (fileLogger != null) {
			fileLogger.write(Log.DEBUG, tag, aMsg);
		}
	}

	public static void i(String tag, String aMsg) {
		info(tag, aMsg);
	}

	public static void d(String tag, String aMsg) {
		debug(tag, aMsg);
	}

	public static void log(String tag, String aMsg) {
		info(tag, aMsg);
	}

	public static void verbose(String tag, String aMsg) {
		debug(tag, aMsg);
	}
}
