/*
 * Without the training preference the first classic game runs the tutorial; completing it stores
 * training and unlocks achievement-in-the-beginning, and running it again from TUTORIAL unlocks
 * achievement-again.
 */
package com.me.blockmatchgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TutorialTest extends GameTestBase {
	static final float[] BOARD = {240, 427};

	@Test
	public void aNewInstallsFirstClassicGameAndTheMenuButtonRunTheTutorial() {
		launchToMenu();
		play(CLASSIC);
		assertTrue((Boolean) field(play(), "is_training"));
		completeTutorial();
		assertTrue(prefs().getBoolean("training", false));
		assertTrue(playGames().unlocked.contains("achievement-in-the-beginning"));
		assertFalse(playGames().unlocked.contains("achievement-again"));

		tap(BACK);
		host.frames(20);
		tap(YES);
		runUntil(game.BMGameMenu);
		host.frames(70);
		play(TUTORIAL);
		completeTutorial();
		assertTrue(playGames().unlocked.contains("achievement-again"));
	}

	private void completeTutorial() {
		assertEquals(0, playInt("training_step"));
		// A fling before the board is tapped leaves step 0; after the tap one left fling makes
		// step 1 without counting a move, and seven more reach step 8 with the block at (1,3),
		// where a tap ends training.
		host.fling(0, -1);
		assertEquals(0, playInt("training_step"));
		tap(BOARD);
		host.fling(-1, 0);
		assertEquals(1, playInt("training_step"));
		assertEquals(0, playInt("s_move_count"));
		int[][] flings = {{0, -1}, {-1, 0}, {-1, 0}, {-1, 0}, {0, 1}, {1, 0}, {0, -1}};
		for (int[] fling : flings) {
			host.fling(fling[0], fling[1]);
			host.frames(6);
		}
		assertEquals(8, playInt("training_step"));
		assertEquals(1, BMGamePlay.s_cur_block_line);
		assertEquals(3, BMGamePlay.s_cur_block_row);
		tap(BOARD);
		assertFalse((Boolean) field(play(), "is_training"));
	}
}
