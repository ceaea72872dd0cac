/*
 * Constants shared by every class that implements Define: screen and block sizes, color and
 * direction codes, the COLORS palette and preference keys.
 */
package com.me.blockmatchgame;

import com.badlogic.gdx.graphics.Color;

public interface Define {//常量设置层  
	public static final int UI_INTRO=1;
	public static final int UI_OUTRO=2;
	public static final int UI_PLAY=3;
	public static final int UI_END=4;
	public static final int UI_CONFIRM=5;
	
	//Screen
	public static final int SCREEN_WIDTH=480;
	public static final int SCREEN_HEIGHT=854;
	
	//Game
	public static final int BLOCK_WIDTH=64;
	public static final int BLOCK_HEIGHT=64;
	public static final int BLOCK_LINE=7;
	public static final int BLOCK_ROW=10;
	public static final int ANCHOR_LEFT=0;
	public static final int ANCHOR_MIDDLE=1;
	public static final int ANCHOR_RIGHT=2;
	
	/**
	 * The first five codes index COLORS in order; NONE and STEEL lie past its end, and
	 * Block.setColor skips them.
	 */
	public static final int BLOCK_COLOR_WHITE=0;
	public static final int BLOCK_COLOR_YELLOW=1;
	public static final int BLOCK_COLOR_BLACK=2;
	public static final int BLOCK_COLOR_RED=3;
	public static final int BLOCK_COLOR_BLUE=4;
	public static final int BLOCK_COLOR_NONE=5;
	public static final int BLOCK_COLOR_TOTAL=6;
	public static final int BLOCK_COLOR_STEEL=7;

	/**
	 * Block.comeOut takes one of these to choose the edge its wipe grows from.
	 */
	public static final int DIREC_NONE=0;
	public static final int DIREC_UP=1;
	public static final int DIREC_DOWN=2;
	public static final int DIREC_LEFT=3;
	public static final int DIREC_RIGHT=4;

	public static final Color[] COLORS={new Color(0.742f ,0.848f,0.949f,1),
								new Color(0.984f ,0.984f,0.351f,1),
								new Color(0.1875f,0.1875f,0.1875f,1),
								new Color(0.984f ,0.511f,0.667f,1),
								new Color(0.683f ,0.515f,1,1)};

	public static final int ONEBLOCK=60;

	public static final int TWOBLOCK=110;

	public static final int BLOCKS_EASY=60;
	public static final int BLOCKS_NORMAL=40;
	public static final int BLOCKS_HARD=30;

	public static final int BLOCKS_TOTAL=70;
	
	//PREFERENCE
	static final String PRE_NAME="match";
	static final String PRE_HIGH="high";
	static final String PRE_HIGH_STEEL="high_steel";
	static final String PRE_SOUND="sound";
	static final String PRE_TRAINIG="training";
	
	public static final int START_RANDOM=23;
	
}
