package com.me.blockmatchgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.facebook.Session;
import com.facebook.UiLifecycleHelper;
import com.facebook.widget.WebDialog;
import com.google.example.games.basegameutils.GameHelper;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class EndOfGameTest extends GameTestBase {
	@Test
	public void rankOpensTheClassicLeaderboardWhereABetterTotalWasSubmitted() {
		playClassic();
		endGame();
		tap(RANK);
		Intent leaderboard = nextStarted();
		assertEquals("com.google.android.gms.games.VIEW_LEADERBOARD", leaderboard.getAction());
		assertEquals("leaderboard-classic", leaderboard.getStringExtra("leaderboard"));
		// With no stored best, the first game's total of 1 is submitted once to the classic board.
		assertEquals(Collections.singletonList(1L), playGames().scores.get("leaderboard-classic"));
	}

	@Test
	public void rankInSteelModeOpensTheSteelLeaderboardAndATotalUnderTheBestIsNotSubmitted() {
		// A stored steel best of 1000 is above this short game's total, so nothing may reach the
		// steel board and the stored best must stay 1000.
		prefs().edit().putBoolean("training", true).putInt("high_steel", 1000).commit();
		launchToMenu();
		play(STEEL);
		endGame();
		tap(RANK);
		assertEquals("leaderboard-steel", nextStarted().getStringExtra("leaderboard"));
		assertTrue(playGames().scores.isEmpty());
		assertEquals(1000, prefs().getInt("high_steel", 0));
	}

	@Test
	public void shareSendsTheTotalToTheFeedDialogAndUnlocksTheShareAchievement() {
		playClassic();
		endGame();
		tap(SHARE);
		WebDialog dialog = (WebDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// The description starts with the total, which is 1 here as in the classic rank test.
		assertTrue(dialog.params.getString("description").startsWith("I get 1 score in "));
		assertTrue(playGames().unlocked.contains("achievement-celebrity"));
	}

	@Test
	public void theAchievementButtonOpensAchievementsAndAGamesEndReportsItsTotal() {
		prefs().edit().putBoolean("training", true).commit();
		launchToMenu();
		tap(ACHIEVEMENT);
		assertEquals("com.google.android.gms.games.VIEW_ACHIEVEMENTS", nextStarted().getAction());

		play(CLASSIC);
		endGame();
		// king-of-the-world is stepped by the move count: endGame makes this game's only move, so
		// 1 (the steel test below gets 300 from 299 + 1).
		assertEquals(Integer.valueOf(1), playGames().steps.get("achievement-king-of-the-world"));
		for (String playTime : Arrays.asList("achievement-graduation", "achievement-master", "achievement-expert")) {
			assertEquals(Integer.valueOf(1), playGames().steps.get(playTime));
		}
		assertEquals(Collections.singleton("achievement-eh"), playGames().unlocked);
	}

	@Test
	public void aLongSteelGameUnlocksNiceJobButNotTheShortGameOne() {
		prefs().edit().putBoolean("training", true).commit();
		launchToMenu();
		play(STEEL);
		// Move 300 is endGame's fling, and next_radom_block at 1000 puts the next drop far past
		// it, so no block lands in the cell endGame leaves free.
		setPlayField("s_move_count", 299);
		setPlayField("next_radom_block", 1000);
		endGame();
		assertEquals(Collections.singleton("achievement-nice-job"), playGames().unlocked);
		assertEquals(Integer.valueOf(300), playGames().steps.get("achievement-king-of-the-world"));
	}

	@Test
	public void theScoreAchievementsFollowTheirThresholds() {
		launchToMenu();
		// 499 unlocks only achievement-really and 123 adds nothing; 512 then adds you-rock and
		// bits, and 256 adds nothing new, since unlocked is a set and three ids stay.
		host.activity.checkAchievementGPGS(499);
		host.activity.checkAchievementGPGS(123);
		assertEquals(Collections.singleton("achievement-really"), playGames().unlocked);
		host.activity.checkAchievementGPGS(512);
		assertTrue(playGames().unlocked.containsAll(Arrays.asList("achievement-you-rock", "achievement-bits")));
		host.activity.checkAchievementGPGS(256);
		assertEquals(3, playGames().unlocked.size());
	}

	@Test
	public void aResultGoesBackToTheHelperThatOpenedItsScreen() {
		playClassic();
		endGame();
		GameHelper helper = (GameHelper) field(host.activity, "gamehelper");
		UiLifecycleHelper facebook = (UiLifecycleHelper) field(host.activity, "uilifeHelper");
		tap(RANK);
		// The result is paired with the Intent started for RANK, whose request code reaches
		// GameHelper as 0, while the Facebook helper keeps its initial -1.
		shadowOf(host.activity).receiveResult(nextStarted(), Activity.RESULT_OK, null);
		assertEquals(0, helper.lastRequestCode);
		assertEquals(-1, facebook.lastRequestCode);

		tap(SHARE);
		// Dismissing the feed dialog reports a cancel to its listener.
		ShadowDialog.getLatestDialog().dismiss();
		// The active Session and UiLifecycleHelper both record 64206, and GameHelper still holds
		// the 0 from the rank result.
		shadowOf(host.activity).callOnActivityResult(64206, Activity.RESULT_OK, null);
		assertEquals(64206, Session.getActiveSession().lastRequestCode);
		assertEquals(64206, facebook.lastRequestCode);
		assertEquals(0, helper.lastRequestCode);

		// The helper's own sign-in screen opens with nothing marked.
		shadowOf(host.activity).callOnActivityResult(9001, Activity.RESULT_OK, null);
		assertEquals(64206, facebook.lastRequestCode);
		assertEquals(9001, helper.lastRequestCode);
	}
}
