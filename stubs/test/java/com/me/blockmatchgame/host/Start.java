// The game's start on this host: launches MainActivity through Robolectric and the frame driver,
// prints each screen it passes through, and stops once the main menu shows.
package com.me.blockmatchgame.host;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Screen;
import com.me.blockmatchgame.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void run() {
		GameHost<MainActivity> host = new GameHost<MainActivity>(MainActivity.class);
		Screen shown = null;
		for (int frame = 0; frame < 1000; frame++) {
			Screen screen = ((Game) host.game()).getScreen();
			if (screen != shown) {
				shown = screen;
				System.out.println("screen: " + screen.getClass().getSimpleName());
				if (screen.getClass().getSimpleName().equals("BMGameMenu")) {
					return;
				}
			}
			host.frame();
		}
		throw new AssertionError("the main menu did not show");
	}
}
