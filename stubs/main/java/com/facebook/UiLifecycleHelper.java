// Stand-in for the Facebook SDK 3 lifecycle helper: it follows the activity's lifecycle and hands
// a returning result to the share dialog call it tracks.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.widget.FacebookDialog;

public class UiLifecycleHelper {
	public String lifecycle = "new";
	public int lastRequestCode = -1;
	private FacebookDialog.PendingCall pendingCall;

	public UiLifecycleHelper(Activity activity, Session.StatusCallback callback) {
	}

	public void onCreate(Bundle savedInstanceState) {
		lifecycle = "created";
	}

	public void onResume() {
		lifecycle = "resumed";
	}

	public void onPause() {
		lifecycle = "paused";
	}

	public void onDestroy() {
		lifecycle = "destroyed";
	}

	public void onSaveInstanceState(Bundle outState) {
	}

	public void trackPendingDialogCall(FacebookDialog.PendingCall call) {
		pendingCall = call;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data, FacebookDialog.Callback callback) {
		lastRequestCode = requestCode;
		if (pendingCall == null || pendingCall.getRequestCode() != requestCode) {
			return;
		}
		Bundle extras = (data == null || data.getExtras() == null) ? new Bundle() : data.getExtras();
		if (resultCode == Activity.RESULT_OK) {
			callback.onComplete(pendingCall, extras);
		} else {
			callback.onError(pendingCall, new FacebookOperationCanceledException("share cancelled"), extras);
		}
		pendingCall = null;
	}
}
