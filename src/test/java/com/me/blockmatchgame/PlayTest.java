/*
 * Plays classic and steel games through flings and taps, checking the board, the queue, the score,
 * the stored best for each mode, the quit prompt, and that replaying or returning to the menu
 * leaves the count of managed textures unchanged.
 */
package com.me.blockmatchgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.Texture;

import org.junit.Test;

public class PlayTest extends GameTestBase {
	@Test
	public void classicMovesPaintClearScoreAndEndWithTheTotalKept() {
		playClassic();
		assertEquals(3, BMGamePlay.current_state);
		int second = play().blocks_next[1].block_color;
		// The head colour 0 is what the next fling paints into the steered block's new cell, and
		// the queue's second colour then moves up to the head.
		play().blocks_next[0].setColor(0);
		host.fling(0, -1);
		assertEquals(3, BMGamePlay.s_cur_block_line);
		assertEquals(3, BMGamePlay.s_cur_block_row);
		assertEquals(0, steered().block_color);
		assertEquals(second, play().blocks_next[0].block_color);

		// Two of the head's colour to the left: the move makes three, and those two are crushed.
		play().blocks_next[0].setColor(4);
		play().blocks[1][3].setColor(4);
		play().blocks[0][3].setColor(4);
		host.fling(-1, 0);
		host.frames(8);
		assertEquals(5, play().blocks[1][3].block_color);
		assertEquals(5, play().blocks[0][3].block_color);
		assertEquals(4, steered().block_color);
		assertEquals(2, playInt("score"));

		endGame();
		assertEquals(4, BMGamePlay.current_state);
		// The classic best kept is the score of 2 plus 3; in steel it is the score plus 4.
		assertEquals(2 + 3, prefs().getInt("high", 0));
		assertTrue(visible("ibt_return") && visible("ibt_repley") && visible("ibt_rank") && visible("ibt_share"));
	}

	@Test
	public void steelCellsBlockMovesAndTheTotalIsKeptApart() {
		prefs().edit().putBoolean("training", true).putInt("high", 100).commit();
		launchToMenu();
		play(STEEL);
		assertEquals(7, play().blocks[1][2].block_color);
		// From the start cell (3,4) two left flings reach (1,4) and an up fling (1,3); the next up
		// would enter (1,2), which holds colour 7, so the block stays and only three moves count.
		host.fling(-1, 0);
		host.fling(-1, 0);
		host.fling(0, -1);
		assertEquals(3, BMGamePlay.s_cur_block_row);
		host.fling(0, -1);
		assertEquals(1, BMGamePlay.s_cur_block_line);
		assertEquals(3, BMGamePlay.s_cur_block_row);
		assertEquals(3, playInt("s_move_count"));

		endGame();
		// Steel keeps its best under high_steel, and the classic best of 100 is left as it was.
		assertEquals(playInt("score") + 4, prefs().getInt("high_steel", 0));
		assertEquals(100, prefs().getInt("high", 0));
	}

	@Test
	public void quitAsksFirstNoPlaysOnYesGoesToTheMenu() {
		playClassic();
		tap(BACK);
		// Both BACK and the back key open the state-5 prompt; NO returns to state 3 and hides its
		// buttons.
		assertEquals(5, BMGamePlay.current_state);
		host.frames(20);
		tap(NO);
		assertEquals(3, BMGamePlay.current_state);
		assertFalse(visible("ibt_yes"));

		host.key(android.view.KeyEvent.KEYCODE_BACK);
		assertEquals(5, BMGamePlay.current_state);
		host.frames(20);
		tap(YES);
		runUntil(game.BMGameMenu);
	}

	@Test
	public void replayStartsANewGameAndReturnGoesToTheMenu() {
		playClassic();
		endGame();
		// Textures counted after the first game; a replay, and later a return to the menu and a
		// new game, must leave this count the same.
		int textures = Texture.getNumManagedTextures();
		tap(REPLAY);
		host.frames(25);
		assertSame(play(), game.getScreen());
		host.frames(25);
		assertEquals(3, BMGamePlay.current_state);
		assertEquals(0, playInt("s_move_count"));
		// endGame's last move left the steered block at (4,4), so colour 5 there shows the new
		// game's board was reset.
		assertEquals(5, play().blocks[4][4].block_color);
		assertEquals(textures, Texture.getNumManagedTextures());

		endGame();
		tap(RETURN);
		runUntil(game.BMGameMenu);
		host.frames(70);
		play(CLASSIC);
		assertEquals(textures, Texture.getNumManagedTextures());
	}
}
