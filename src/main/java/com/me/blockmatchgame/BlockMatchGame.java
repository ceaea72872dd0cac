/*
 * Root Game object: create builds the intro, menu and play screens once and starts on the intro;
 * screens switch by calling setScreen with these fields.
 */
package com.me.blockmatchgame;

import com.badlogic.gdx.Game;

public class BlockMatchGame extends Game{
	BMGamePlay BMGamePlay;
	BMGameMenu BMGameMenu;
	Game_Intro game_Intro;
    public ActionResolver actionresolver;
    
	public BlockMatchGame(ActionResolver actionresolver){
        this.actionresolver = actionresolver;
    }
    @Override
	public void create() {
		BMGamePlay=new BMGamePlay(this);
		BMGameMenu= new BMGameMenu(this);
		game_Intro=new Game_Intro(this);
		
		setScreen(game_Intro);
	}

}
