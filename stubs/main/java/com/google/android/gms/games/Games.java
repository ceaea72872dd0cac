// Stand-in for Google Play games (a game's server that can't be had here): achievements and
// leaderboards are kept in the connected client, and the screens that show them are Intents.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.List;

public final class Games {
	public static final LeaderboardsApi Leaderboards = new LeaderboardsApi();
	public static final AchievementsApi Achievements = new AchievementsApi();

	public static final class LeaderboardsApi {
		public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
			if (!client.isConnected()) {
				throw new IllegalStateException("GoogleApiClient is not connected yet.");
			}
			List<Long> list = client.scores.get(leaderboardId);
			if (list == null) {
				list = new ArrayList<Long>();
				client.scores.put(leaderboardId, list);
			}
			// Every submission is kept in the list here, whereas the Play Games server keeps a
			// player's best score.
			list.add(score);
		}

		public Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
			return new Intent("com.google.android.gms.games.VIEW_LEADERBOARD").putExtra("leaderboard", leaderboardId);
		}
	}

	public static final class AchievementsApi {
		public void unlock(GoogleApiClient client, String id) {
			if (!client.isConnected()) {
				throw new IllegalStateException("GoogleApiClient is not connected yet.");
			}
			client.unlocked.add(id);
		}

		public void increment(GoogleApiClient client, String id, int numSteps) {
			if (!client.isConnected()) {
				throw new IllegalStateException("GoogleApiClient is not connected yet.");
			}
			Integer old = client.steps.get(id);
			// Steps only add up here, with no unlock on reaching a total, unlike Play Games.
			client.steps.put(id, (old == null ? 0 : old) + numSteps);
		}

		public Intent getAchievementsIntent(GoogleApiClient client) {
			return new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS");
		}
	}
}
