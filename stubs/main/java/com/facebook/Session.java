// Stand-in for the Facebook SDK 3 session (a sign-in service that can't be had here): opening the
// active session succeeds at once, and it keeps the last activity result handed to it.
package com.facebook;

import android.app.Activity;
import android.content.Intent;

public class Session {
	public interface StatusCallback {
		void call(Session session, SessionState state, Exception exception);
	}

	private static Session activeSession;

	public int lastRequestCode = -1;

	public static Session openActiveSession(Activity activity, boolean allowLoginUi, StatusCallback callback) {
		if (activeSession == null) {
			activeSession = new Session();
		}
		callback.call(activeSession, SessionState.OPENED, null);
		return activeSession;
	}

	public static Session getActiveSession() {
		return activeSession;
	}

	public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		lastRequestCode = requestCode;
		return true;
	}
}
