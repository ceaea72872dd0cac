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

	private SessionState state = SessionState.CREATED;
	public int lastRequestCode = -1, lastResultCode;

	public static Session openActiveSession(Activity activity, boolean allowLoginUi, StatusCallback callback) {
		if (activeSession == null || activeSession.state == SessionState.CLOSED) {
			activeSession = new Session();
		}
		activeSession.state = SessionState.OPENED;
		callback.call(activeSession, activeSession.state, null);
		return activeSession;
	}

	public static Session getActiveSession() {
		return activeSession;
	}

	public SessionState getState() {
		return state;
	}

	public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		lastRequestCode = requestCode;
		lastResultCode = resultCode;
		return true;
	}
}
