/*
 * Holds every fixed English string the game shows, for menus, end screen, score labels, quit
 * prompt and tutorial. Fields in an interface are implicitly public static final, so any class
 * that implements it can use them without qualification.
 */
package com.me.blockmatchgame;

public interface Texts {
	//text Constants
		final String text_menu_play = "Classic Mode";
		final String text_menu_achievement = "Achievement";
		final String text_menu_tutor = "Tutorial";
		final String text_menu_steel = "Steel Mode";
		final String text_end_rank = "Rank";
		final String text_end_repley = "Replay";
		final String text_end_share = "Share";
		final String text_end_return = "Return";
		final String text_game_over = "You Fail!";
		final String text_score = "Score";
		final String text_total_score = "Total Score";
		final String text_high_score = "High Score";
		final String text_asking = "Are You Sure";
		/**
		 * The embedded newline splits the quit question over two lines.
		 */
		final String text_detail = "Do you want to stop playing? This game \nwill not be saved.";
		final String text_yes = "Yes";
		final String text_no = "No";
		/**
		 * The tutorial texts are listed in the order the lessons run, from welcome through up,
		 * left, down and right to the closing tap.
		 */
		final String text_training_hello = "Welcome to Block Crush! This short tutorial will \nteach you how to play. Tap the screen to continue.";
		final String text_training_up = "Let's start with how to contral the block, use your finger to flip up now";
		final String text_training_up1 = "If we flip up, another three blocks will be connected. Try this now.";
		final String text_training_left1 = "Your target is to let three same color blocks together so they will be crushed. Now try to flip left";
		final String text_training_left2 = "Good! Please make notice that the next three blocks will be shown on the top right. Now flip left again.";
		final String text_training_left3 = "You can find if we flip left again, there are three same blocks in a line. Now try to do this.";
		final String text_training_down = "Look! We've crushed some blocks. There are many ways to make same blocks together, so let's flip down to do it again";
		final String text_training_right = "Great! The next is a different block, how about flip right?";
		/**
		 * Last tutorial text; a tap ends the tutorial.
		 */
		final String text_training_end = "Remember, let the same blocks together and try to stay movable. Now tap the screen to finish tutorial. Have fun!";
}
