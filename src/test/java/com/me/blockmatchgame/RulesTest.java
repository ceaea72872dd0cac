/*
 * Arranges boards by setting colours in the play screen's blocks array and fields by reflection,
 * then makes one move and checks crushing, scoring, scheduled drops, the end condition and the
 * queue. Colour 5 marks an empty cell throughout, and each move waits 8 frames before the board is
 * read.
 */
package com.me.blockmatchgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The rules the play screen rests on, played through flings on arranged boards. */
public class RulesTest extends GameTestBase {
	/** Queues colour for the next move, then flings. */
	private void move(int color, int dx, int dy) {
		play().blocks_next[0].setColor(color);
		host.fling(dx, dy);
		host.frames(8);
	}

	private int color(int line, int row) {
		return play().blocks[line][row].block_color;
	}

	/**
	 * Counts cells flagged as warnings, the form a dropped block takes.
	 */
	private int warnings() {
		int count = 0;
		for (Block[] line : play().blocks) {
			for (Block block : line) {
				if (block.is_warning) count++;
			}
		}
		return count;
	}

	@Test
	public void aLineAnLAndAChainAreCrushedButALonePairAndTheSteeredBlockStay() {
		playClassic();
		clearBoard();
		// The steered block at (3,4) gets colour 0, unlike every colour arranged below.
		steered().setColor(0);
		play().blocks[1][4].setColor(1);
		play().blocks[0][4].setColor(1);
		move(1, -1, 0); // line: (0,4) (1,4) and the block now at (2,4)
		assertEquals(5, color(0, 4));
		assertEquals(5, color(1, 4));
		assertEquals(1, color(2, 4));
		assertEquals(2, playInt("score"));

		play().blocks[1][5].setColor(2);
		play().blocks[2][6].setColor(2);
		move(2, 0, 1); // L: the block at (2,5) between (1,5) and (2,6)
		assertEquals(5, color(1, 5));
		assertEquals(5, color(2, 6));
		assertEquals(2, color(2, 5));

		play().blocks[4][5].setColor(3);
		play().blocks[5][5].setColor(3);
		play().blocks[4][6].setColor(3);
		move(3, 1, 0); // chain behind the neighbour (4,5)
		assertEquals(5, color(4, 5));
		assertEquals(5, color(5, 5));
		assertEquals(5, color(4, 6));
		assertEquals(3, color(3, 5));
		// 2 from the line, 2 from the L and 3 from the chain make 7, one point per crushed block;
		// the steered block is not crushed in any of them.
		assertEquals(7, playInt("score"));

		play().blocks[3][7].setColor(4);
		move(4, 0, 1); // a lone pair
		assertEquals(4, color(3, 7));
		assertEquals(4, color(3, 6));
		// A pair is too few to crush, so nothing changes and the score stays 7.
		assertEquals(7, playInt("score"));
	}

	@Test
	public void blocksDropOnScheduleAsWarningsNeverBesideTheirColour() {
		playClassic();
		clearBoard();
		// With 21 moves done, the 22nd move drops nothing and the 23rd drops one block.
		setPlayField("s_move_count", 21);
		move(0, 0, 1);
		assertEquals(0, warnings());
		move(0, 0, 1); // the 23rd move
		assertEquals(1, warnings());
		int next = playInt("next_radom_block");
		// The following drop is then set for a move between 38 and 46.
		assertTrue(next >= 38 && next <= 46);
		// The steered block is at (3,6); it moves left only if (2,6) is empty, so the dropped
		// block cannot stop the move, and afterwards no cell is still a warning.
		move(1, color(2, 6) == 5 ? -1 : 1, 0);
		assertEquals(0, warnings());

		// {coloured cells before the move, move number, blocks dropped}
		int[][] schedule = {{10, 59, 1}, {10, 60, 2}, {10, 110, 3}, {35, 60, 2}, {50, 110, 1}, {60, 110, 0}};
		// dx flips for each row, so the steered block goes back and forth and stays on the board.
		int dx = 1;
		for (int[] row : schedule) {
			clearBoard();
			setPlayField("add_random_block", false);
			setPlayField("s_color_blocks", row[0]);
			// One move short of next_radom_block makes this move the scheduled drop, with row[0]
			// coloured cells counted before it.
			setPlayField("s_move_count", row[1] - 1);
			setPlayField("next_radom_block", row[1]);
			dx = -dx;
			move(0, dx, 0);
			assertEquals(row[2], warnings());
			for (Block[] line : play().blocks) {
				for (Block block : line) {
					// A warning cell always carries a real colour, never the empty 5.
					assertFalse(block.is_warning && block.block_color == 5);
				}
			}
		}

		// Only (5,8) is free, and its neighbours hold four colours: the drop takes the fifth.
		setPlayField("add_random_block", false);
		// The free cells are the one right of the steered block, which this move fills, and (5,8).
		fillBoardExcept(BMGamePlay.s_cur_block_line + 1, BMGamePlay.s_cur_block_row, 5, 8);
		play().blocks[5][7].setColor(0);
		play().blocks[5][9].setColor(1);
		play().blocks[4][8].setColor(2);
		play().blocks[6][8].setColor(3);
		setPlayField("s_color_blocks", 10);
		setPlayField("s_move_count", 30);
		setPlayField("next_radom_block", 31);
		move(0, 1, 0);
		assertTrue(play().blocks[5][8].is_warning);
		assertEquals(4, color(5, 8));
	}

	@Test
	public void theGameEndsOnlyWhenNoNeighbourInsideTheBoardIsFreeOrMoving() {
		playClassic();
		// At corners (0,0) and (6,9) two sides lie off the board; with every other cell empty,
		// play stays in state 3.
		for (int[] corner : new int[][] {{0, 0}, {6, 9}}) {
			steered().setMainOff();
			BMGamePlay.s_cur_block_line = corner[0];
			BMGamePlay.s_cur_block_row = corner[1];
			steered().setColor(0);
			clearBoard();
			host.frames(2);
			assertEquals(3, BMGamePlay.current_state);
		}
		// Every neighbour of the steered block at (6,9) is now filled, but (5,9) is set moving:
		// play holds for that frame and ends within four more.
		fillBoardExcept();
		play().blocks[5][9].comeOut(Define.DIREC_LEFT);
		host.frame();
		assertEquals(3, BMGamePlay.current_state);
		host.frames(4);
		assertEquals(4, BMGamePlay.current_state);
	}

	@Test
	public void eachMoveTakesTheQueuesHeadAndTheQueueMovesUp() {
		playClassic();
		for (int i = 0; i < 4; i++) {
			// The queue holds 0, 1, 2, 3; after one move the head 0 is in the steered block, 1, 2
			// and 3 shift up, and the tail gets a new colour from 0 to 4.
			play().blocks_next[i].setColor(i);
		}
		host.fling(0, 1);
		assertEquals(0, steered().block_color);
		for (int i = 0; i < 3; i++) {
			assertEquals(i + 1, play().blocks_next[i].block_color);
		}
		int last = play().blocks_next[3].block_color;
		assertTrue(last >= 0 && last <= 4);
	}
}
