package com.me.blockmatchgame;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;

import org.junit.Test;

public class LaunchTest extends GameTestBase {
	@Test
	public void showsTheIntroThenTheMenuWithTheGameViewTheBannerAndPlayGamesSignedIn() {
		host = new com.me.blockmatchgame.host.GameHost<MainActivity>(MainActivity.class);
		game = (BlockMatchGame) host.game();
		assertSame(game.game_Intro, game.getScreen());
		runUntil(game.BMGameMenu);

		ViewGroup layout = (ViewGroup) host.view().getParent();
		assertSame(host.view(), layout.getChildAt(0));
		assertTrue(layout.getChildAt(1) instanceof AdView);
		assertTrue(playGames().isConnected());
	}
}
