/*
 * Installs itself as the default handler for uncaught exceptions in every thread the first time
 * getInstance runs, after saving whichever handler was there before. uncaughtException then logs
 * the thread and package name and passes the same thread and throwable on to that saved handler.
 */
package com.pelmevex.activity.exception;

import java.lang.Thread.UncaughtExceptionHandler;

import android.content.Context;
import android.util.Log;

/**
 * Process-wide handler for uncaught exceptions: logs the crash, then lets the system's own
 * handler end the process as before.
 */
public class CrashHandler implements UncaughtExceptionHandler {

	private static final String TAG = "CrashHandler";

	private static CrashHandler instance;

	private Context context;

	private UncaughtExceptionHandler defaultHandler;

	private CrashHandler(Context context) {
		this.context = context;
		// This must run before the set call below; in the other order the saved handler would be
		// this object, and forwarding would call itself again.
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	/**
	 * Later calls return the first instance and ignore their context. Synchronized so that two
	 * threads can't both build and install a handler.
	 */
	public static synchronized CrashHandler getInstance(Context context) {
		if (instance == null) {
			instance = new CrashHandler(context);
		}
		return instance;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		Log.e(TAG, "uncaught exception in " + thread.getName() + " of "
				+ context.getPackageName(), ex);
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		}
	}
}
