// Stand-in for Google Play services' client (Play Games is a game's server that can't be had
// here): while connected it keeps what the game tells the service.
package com.google.android.gms.common.api;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GoogleApiClient {
	private boolean connected;
	public final Set<String> unlocked = new LinkedHashSet<String>();
	public final Map<String, Integer> steps = new HashMap<String, Integer>();
	public final Map<String, List<Long>> scores = new HashMap<String, List<Long>>();

	/**
	 * Connects at once here; the real client connects asynchronously.
	 */
	public void connect() {
		connected = true;
	}

	public void disconnect() {
		connected = false;
	}

	public boolean isConnected() {
		return connected;
	}
}
