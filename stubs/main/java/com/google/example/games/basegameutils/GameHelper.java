// Stand-in for the Play Games sign-in helper (a sign-in service that can't be had here): onStart
// signs the player in at once and tells the listener, onStop signs out.
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

public class GameHelper {
	public interface GameHelperListener {
		void onSignInFailed();

		void onSignInSucceeded();
	}

	public static final int CLIENT_GAMES = 1;

	private final GoogleApiClient client = new GoogleApiClient();
	private GameHelperListener listener;
	public int lastRequestCode = -1;

	public GameHelper(Activity activity, int clientsToUse) {
	}

	public void enableDebugLog(boolean enabled, String tag) {
	}

	public void setup(GameHelperListener listener) {
		this.listener = listener;
	}

	public void onStart(Activity activity) {
		client.connect();
		listener.onSignInSucceeded();
	}

	public void onStop() {
		client.disconnect();
	}

	public boolean isSignedIn() {
		return client.isConnected();
	}

	public GoogleApiClient getApiClient() {
		return client;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only records the code; the real helper resolves sign-in results from it.
		lastRequestCode = requestCode;
	}
}
