// Stand-in for the Facebook SDK 3 lifecycle helper: it follows the activity's lifecycle and keeps
// the request code of a returning result. The native share dialog is never shown here, so there
// is no pending call to hand a result to.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.widget.FacebookDialog;

public class UiLifecycleHelper {
	public String lifecycle = "new";
	public int lastRequestCode = -1;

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
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data, FacebookDialog.Callback callback) {
		lastRequestCode = requestCode;
	}
}
