/*
 * Checks start-up and lifecycle wiring: the intro gives way to the menu, the game view and a
 * bottom-aligned ad banner share one layout, and pausing, resuming and destroying the activity
 * reach the banner, the Facebook helper and the Play Games client.
 */
package com.me.blockmatchgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.facebook.UiLifecycleHelper;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import org.junit.Test;

public class LaunchTest extends GameTestBase {
	@Test
	public void showsTheIntroThenTheMenuWithTheGameViewTheBannerAndPlayGamesSignedIn() {
		launch();
		assertSame(game.game_Intro, game.getScreen());
		runUntil(game.BMGameMenu);

		// The game view is child 0 and the banner child 1 of the same parent.
		ViewGroup layout = (ViewGroup) host.view().getParent();
		assertSame(host.view(), layout.getChildAt(0));
		assertTrue(layout.getChildAt(1) instanceof AdView);
		assertTrue(playGames().isConnected());
	}

	@Test
	public void theBannerSitsAtTheBottomLoadedAndFollowsTheActivityLikeTheHelpers() {
		launchToMenu();
		AdView banner = (AdView) field(host.activity, "adview");
		UiLifecycleHelper facebook = (UiLifecycleHelper) field(host.activity, "uilifeHelper");
		RelativeLayout.LayoutParams place = (RelativeLayout.LayoutParams) banner.getLayoutParams();
		assertEquals(RelativeLayout.TRUE, place.getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);
		assertSame(AdSize.BANNER, banner.adSize);
		assertNotNull(banner.loadedRequest);

		host.pause();
		assertTrue(banner.paused);
		assertEquals("paused", facebook.lifecycle);
		host.resume();
		assertFalse(banner.paused);
		assertEquals("resumed", facebook.lifecycle);
		assertSame(game.BMGameMenu, game.getScreen());

		host.stopAndDestroy();
		// Stopping signs out, as GameHelper.onStop disconnects its client.
		assertFalse(playGames().isConnected());
		assertTrue(banner.destroyed);
		assertEquals("destroyed", facebook.lifecycle);
	}
}
