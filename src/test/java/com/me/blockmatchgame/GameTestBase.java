package com.me.blockmatchgame;

import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.example.games.basegameutils.GameHelper;
import com.me.blockmatchgame.host.GameHost;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the game from MainActivity on its host, and plays it with touches, flings and keys. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
	// Screen points (y down) of the menu's buttons and of the play screen's controls.
	static final float[] CLASSIC = {240, 519}, STEEL = {240, 579}, TUTORIAL = {240, 639}, ACHIEVEMENT = {240, 699},
			BACK = {50, 49}, SOUND = {115, 49}, YES = {140, 409}, NO = {340, 409},
			RETURN = {100, 384}, REPLAY = {193, 384}, RANK = {286, 384}, SHARE = {380, 384};

	GameHost<MainActivity> host;
	BlockMatchGame game;

	@Before
	public void freshProcess() {
		// The game keeps these in static fields, which a new process starts with.
		BMGamePlay.steel_mode = false;
		BMGamePlay.dont_need_training = false;
		BMGamePlay.from_tutorial = false;
		BMGamePlay.current_state = 0;
	}

	@After
	public void close() {
		// A test may already have destroyed the activity, as LaunchTest does.
		if (host != null && !host.activity.isDestroyed()) {
			host.stopAndDestroy();
		}
	}

	SharedPreferences prefs() {
		// The game's own preferences; tests seed them before launch to skip the tutorial or set a
		// best.
		return RuntimeEnvironment.getApplication().getSharedPreferences("match", Context.MODE_PRIVATE);
	}

	void launch() {
		host = new GameHost<MainActivity>(MainActivity.class);
		game = (BlockMatchGame) host.game();
	}

	/** Launches MainActivity and runs it until the menu's buttons have settled. */
	void launchToMenu() {
		launch();
		runUntil(game.BMGameMenu);
		// 70 frames of about 16 ms, about 1.1 s.
		host.frames(70);
	}

	/** From the menu: a mode's button, then frames until play starts (or the tutorial shows). */
	void play(float[] button) {
		tap(button);
		runUntil(game.BMGamePlay);
		host.frames(25);
	}

	void playClassic() {
		prefs().edit().putBoolean("training", true).commit();
		launchToMenu();
		play(CLASSIC);
	}

	void runUntil(Screen screen) {
		// At most 400 frames (about 6.4 s), so a screen that never comes fails the assertion
		// instead of hanging.
		for (int i = 0; i < 400 && game.getScreen() != screen; i++) {
			host.frame();
		}
		assertSame(screen, game.getScreen());
	}

	void tap(float[] point) {
		host.tap(point[0], point[1]);
	}

	/** Empties every cell but the steered block's. */
	void clearBoard() {
		for (Block[] line : play().blocks) {
			for (Block block : line) {
				if (block != steered()) {
					// Colour 5 is an empty cell throughout these tests; a leftover warning would
					// still count as a drop.
					block.setColor(5);
					block.is_warning = false;
				}
			}
		}
	}

	/** Fills the board with two colours that are not the queue's head, apart from the cells given. */
	void fillBoardExcept(int... emptyCells) {
		for (int line = 0; line < 7; line++) {
			for (int row = 0; row < 10; row++) {
				if (line != BMGamePlay.s_cur_block_line || row != BMGamePlay.s_cur_block_row) {
					// Colours 1 and 2 alternate like a checkerboard, so no two neighbours match
					// and nothing is crushed.
					play().blocks[line][row].setColor((line + row) % 2 + 1);
				}
			}
		}
		// Cells come in line, row pairs: (4, 3, 5, 8) empties (4, 3) and (5, 8).
		for (int i = 0; i < emptyCells.length; i += 2) {
			play().blocks[emptyCells[i]][emptyCells[i + 1]].setColor(5);
		}
		play().blocks_next[0].setColor(0);
	}

	/** Plays to the end: one move right into the only empty cell, then the end panels settle. */
	void endGame() {
		host.frames(8); // crushed blocks finish fading first
		// Line + 1 is the cell a fling of (1, 0) reaches.
		fillBoardExcept(BMGamePlay.s_cur_block_line + 1, BMGamePlay.s_cur_block_row);
		host.fling(1, 0);
		// About 2.4 s for the end panels to settle.
		host.frames(150);
	}

	BMGamePlay play() {
		return game.BMGamePlay;
	}

	Block steered() {
		return play().blocks[BMGamePlay.s_cur_block_line][BMGamePlay.s_cur_block_row];
	}

	int playInt(String name) {
		return (Integer) field(play(), name);
	}

	void setPlayField(String name, Object value) {
		try {
			Field field = BMGamePlay.class.getDeclaredField(name);
			field.setAccessible(true);
			field.set(play(), value);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Only fields declared on the owner's own class are found, not inherited ones; a renamed field
	 * throws IllegalStateException.
	 */
	static Object field(Object owner, String name) {
		try {
			Field field = owner.getClass().getDeclaredField(name);
			field.setAccessible(true);
			return field.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	boolean visible(String button) {
		return ((Actor) field(play(), button)).isVisible();
	}

	GoogleApiClient playGames() {
		return ((GameHelper) field(host.activity, "gamehelper")).getApiClient();
	}

	Intent nextStarted() {
		return shadowOf(host.activity).getNextStartedActivityForResult().intent;
	}
}
