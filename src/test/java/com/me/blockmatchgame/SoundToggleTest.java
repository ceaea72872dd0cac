/*
 * Toggles sound in a game, quits to the menu and starts another; the stored "sound" value and the
 * new game's dont_play_sound must both equal muted, first true, then false.
 */
package com.me.blockmatchgame;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SoundToggleTest extends GameTestBase {
	@Test
	public void muteAndUnmuteInAGameAreKeptForTheNextGame() {
		playClassic();
		for (boolean muted : new boolean[] {true, false}) {
			tap(SOUND);
			tap(BACK);
			host.frames(20);
			tap(YES);
			runUntil(game.BMGameMenu);
			host.frames(70);
			assertEquals(muted, prefs().getBoolean("sound", !muted));

			play(CLASSIC);
			assertEquals(muted, field(play(), "dont_play_sound"));
			assertEquals(muted, prefs().getBoolean("sound", !muted));
		}
	}
}
