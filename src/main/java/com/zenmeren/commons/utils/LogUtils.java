/*
 * Sends debug, verbose, warning and error messages to android.util.Log under one shared tag,
 * optionally prefixed with the simple class name of an object or the activity's local class name.
 * Every log method reads the static LOG_TAG and LOG_ENABLED at call time, so changing them affects
 * all later calls from anywhere in the process. Error overloads taking a Throwable log its full
 * stack trace as produced by getStackTrace.
 */
package com.zenmeren.commons.utils;

import android.app.Activity;
import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

/**
 * Helper class used for logging.
 */

public class LogUtils {

	/**
	 * Public and mutable, so reassigning it changes the tag on every later entry from all callers.
	 */
	public static String		LOG_TAG			= "APP_TAG";

	/**
	 * When false, every log method returns without building a message, because each buildMessage
	 * call sits inside this check.
	 */
	public static boolean		LOG_ENABLED		= true;

	/**
	 * getLocalClassName drops the application package, so with package com.app, activity
	 * com.app.ui.MainActivity and message "start" the result is "[ui.MainActivity] start".
	 */
	public static String buildMessage(Activity activity, String message) {
		return "[" + activity.getLocalClassName() + "] " + message;
	}
	
	public static String buildMessage(String message) {
		return message;
	}
	
	/**
	 * obj must be non-null since its class is read; an instance of Foo with message "x" gives
	 * "[Foo] x".
	 */
	public static String buildMessage(Object obj, String message) {
		return "[" + obj.getClass().getSimpleName() +"] " + message;
	}

	/**
	 * Send a debug message.
	 */
	public static void d(Object obj, String message) {
		// A null message is dropped before the enabled check, so nothing is logged for it.
		if (message != null) {
			if (LOG_ENABLED) {
				Log.d(LOG_TAG, buildMessage(obj, message));
			}
		}
	}
	
	public static void d(Activity activity, String message) {
		if (message != null) {
			if (LOG_ENABLED) {
				Log.d(LOG_TAG, buildMessage(activity, message));
			}
		}
	}
	
	public static void d(String message) {
		if (message != null) {
			if (LOG_ENABLED) {
				Log.d(LOG_TAG, buildMessage(message));
			}
		}
	}

	/**
	 * Send a verbose message.
	 */
	public static void v(Object obj, String message) {
		if (message != null) {
			if (LOG_ENABLED) {
				Log.v(LOG_TAG, buildMessage(obj, message));
			}
		}

	}
	
	public static void v(Activity activity, String message) {
		if (message != null) {
			if (LOG_ENABLED) {
				Log.v(LOG_TAG, buildMessage(activity, message));
			}
		}

	}
	
	public static void v(String message) {
		if (message != null) {
			if (LOG_ENABLED) {
				Log.v(LOG_TAG, buildMessage(message));
			}
		}

	}

	/**
	 * Send a warning message.
	 */
	public static void w(Object obj, String message) {
		if (message != null) {
			if (LOG_ENABLED) {
				Log.w(LOG_TAG, buildMessage(obj, message));
			}
		}

	}
	
	public static void w(Activity activity, String message) {
		if (message != null) {
			if (LOG_ENABLED) {
				Log.w(LOG_TAG, buildMessage(activity, message));
			}
		}

	}
	
	public static void w(String message) {
		if (message != null) {
			if (LOG_ENABLED) {
				Log.w(LOG_TAG, buildMessage(message));
			}
		}

	}
	
	/**
	 * Send an error message with a throwable's stack trace.
	 */
	public static void e(Activity activity, Throwable aThrowable) {
		// The throwable has no null check: getStackTrace calls a method on it, so a null argument
		// throws NullPointerException.
		if (LOG_ENABLED) {
			Log.e(LOG_TAG, buildMessage(activity, getStackTrace(aThrowable)));
		}
	}
	
	/**
	 * Send an error message with a throwable's stack trace.
	 */
	public static void e(Object obj, Throwable aThrowable) {
		if (LOG_ENABLED) {
			Log.e(LOG_TAG, buildMessage(obj, getStackTrace(aThrowable)));
		}
	}
	
	/**
	 * Send an error message with a throwable's stack trace.
	 */
	public static void e(Throwable aThrowable) {
		if (LOG_ENABLED) {
			Log.e(LOG_TAG, buildMessage(getStackTrace(aThrowable)));
		}
	}

	/**
	 * Send an error message.
	 */
	public static void e(String message) {
		if (message != null) {
			if (LOG_ENABLED) {
				Log.e(LOG_TAG, buildMessage(message));
			}
		}
	}

	/**
	 * Get a string representation of a throwable's stack trace, as printed by
	 * Throwable.printStackTrace().
	 */
	public static String getStackTrace(Throwable aThrowable) {
		// The PrintWriter writes into the StringWriter, so toString returns everything
		// printStackTrace wrote, including any cause chain.
		Writer result = new StringWriter();
		PrintWriter printWriter = new PrintWriter(result);
		aThrowable.printStackTrace(printWriter);
		return result.toString();
	}

}
