/*
 * Checks GameView's board, scoring and round-ending rules by calling drawScreen and onTouchEvent
 * directly; only the last test runs the loop thread. Play.game draws the first frame, which builds
 * the board. noPairs then repaints rows 0 to 14 so that no two touching cells match, and tests
 * paint purple wherever they want a group. A tap marks the group dead and fills tmpBubbles, which
 * popping counts. It also blocks the display until settle has drawn the pop and the collapse.
 * Round ends are checked after a drawn frame; that frame stores ScoreThisRound and starts
 * GAMEOVER.
 */
package com.solrimex.bubblepoke;

import static com.solrimex.bubblepoke.Play.column;
import static com.solrimex.bubblepoke.Play.frames;
import static com.solrimex.bubblepoke.Play.game;
import static com.solrimex.bubblepoke.Play.noPairs;
import static com.solrimex.bubblepoke.Play.popping;
import static com.solrimex.bubblepoke.Play.prefs;
import static com.solrimex.bubblepoke.Play.settle;
import static com.solrimex.bubblepoke.Play.started;
import static com.solrimex.bubblepoke.Play.tap;
import static com.solrimex.bubblepoke.Play.texts;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameViewTest {

	private static final String GAMEOVER = "com.solrimex.bubblepoke.GAMEOVER";

	/**
	 * Collects the distinct colours of rows 0 to 14 in all ten columns; the white filler rows
	 * above are never read.
	 */
	private static Set<String> colors(GameView view) {
		Set<String> colors = new HashSet<String>();
		for (int i = 0; i < 10; i++) {
			colors.addAll(Arrays.asList(column(view, i)));
		}
		return colors;
	}

	private static void assertBetween(int low, int high, int value) {
		assertTrue(value + " not in " + low + ".." + high, value >= low && value <= high);
	}

	/** The first frame builds a 10 x 15 board of four colours under white filler. */
	@Test
	public void firstFrameBuildsTheBoard() {
		GameView view = game("Classic", 1).gameView;
		assertTrue(view.isInitiated);
		assertEquals(new HashSet<String>(Arrays.asList(Play.NO_PAIRS)), colors(view));
		for (int i = 0; i < 10; i++) {
			for (int j = 15; j < 40; j++) {
				assertEquals("white", view.Bubbles[i][j].color);
			}
		}
		// x grows with the column and y shrinks as the row grows, so row 0 is the bottom of the
		// board.
		assertTrue(view.Bubbles[0][0].x < view.Bubbles[1][0].x);
		assertTrue(view.Bubbles[0][0].y > view.Bubbles[0][1].y);
		List<String> bar = texts(frames(view, 1));
		assertTrue(bar.toString(), bar.contains("Score: 0") && bar.contains("Classic"));
	}

	@Test
	public void coloursFollowTheLevel() {
		assertEquals(5, colors(game("Level", 71).gameView).size());
		Set<String> six = colors(game("Level", 131).gameView);
		assertEquals(6, six.size());
		assertTrue(six.contains("purple") && six.contains("orange"));
		assertEquals(4, colors(game("Level", 161).gameView).size());
	}

	@Test
	public void topBarShowsTheModesState() {
		List<String> tablimit = texts(frames(game("Tablimit", 1).gameView, 1));
		assertTrue(tablimit.toString(), tablimit.containsAll(Arrays.asList("Score: 0", "30", "Tablimit")));
		List<String> level = texts(frames(game("Level", 5).gameView, 1));
		// Level 5's bar shows the score over its 10250 goal and 10 taps left. Level 7 has no tap
		// limit, so only two texts are drawn.
		assertTrue(level.toString(), level.containsAll(Arrays.asList("Score: 0 / 10250", "10", "Level 5")));
		List<String> plain = texts(frames(game("Level", 7).gameView, 1));
		assertTrue(plain.toString(), plain.containsAll(Arrays.asList("Score: 0 / 11750", "Level 7")));
		assertEquals(2, plain.size());
	}

	/** A touching pair pops, scores, sounds, and the column closes over it. */
	@Test
	public void tapPopsAGroupAndTheColumnCollapses() {
		GameActivity game = game("Modern", 1);
		GameView view = game.gameView;
		noPairs(view);
		// Purple is never a noPairs colour, so these two cells are the only group on the board.
		view.Bubbles[3][2].setColor("purple");
		view.Bubbles[3][3].setColor("purple");
		String[] before = column(view, 3);
		String[] neighbour = column(view, 4);

		tap(view, 3, 3);
		assertEquals(2, popping(view));
		// Two bubbles at 100 to 125 points each give 200 to 250.
		assertBetween(200, 250, view.score);
		assertEquals(1, view.tmpScores.size());
		assertTrue(shadowOf(game.soundplayer).wasResourcePlayed(R.raw.hit2));
		assertTrue(view.isDisplayBlocked);

		settle(view);
		String[] after = column(view, 3);
		for (int j = 0; j < 15; j++) {
			// Rows 2 and 3 popped. Rows 0 and 1 stay, and each row from 2 to 12 takes the colour
			// from two rows above (row 2 gets old row 4). Rows 13 and 14 turn white.
			String expected = j < 2 ? before[j] : j < 13 ? before[j + 2] : "white";
			assertEquals("row " + j, expected, after[j]);
		}
		assertArrayEquals(neighbour, column(view, 4));
		assertEquals(0, popping(view));
		assertFalse(view.isDisplayBlocked);
	}

	@Test
	public void groupOverSeveralRowsIsFoundWhole() {
		GameView view = game("Classic", 1).gameView;
		noPairs(view);
		// A U: two arms three high joined along the bottom row; its inside stays other colours.
		int[][] cells = { { 4, 0 }, { 5, 0 }, { 6, 0 }, { 4, 1 }, { 4, 2 }, { 6, 1 }, { 6, 2 } };
		for (int[] cell : cells) {
			view.Bubbles[cell[0]][cell[1]].setColor("purple");
		}
		tap(view, 4, 2);
		assertEquals(7, popping(view));
		for (int[] cell : cells) {
			assertTrue(view.Bubbles[cell[0]][cell[1]].isDead);
		}
		// (5,1) touches three group cells but keeps its noPairs colour, so it stays.
		assertFalse(view.Bubbles[5][1].isDead);
		// Seven bubbles pay 275 to 325 each, so 1925 to 2275 in all.
		assertBetween(7 * 275, 7 * 325, view.score);
	}

	@Test
	public void pointsPerBubbleAndSoundFollowTheGroupSize() {
		// Each row gives group size, the lowest and highest points per bubble, and the sound.
		// Groups of 2 pay 100 to 125 each, 3 and 5 pay 170 to 200, and 6 and 10 pay 275 to 325.
		int[][] sizes = { { 2, 100, 125, R.raw.hit2 }, { 3, 170, 200, R.raw.hit3 },
				{ 5, 170, 200, R.raw.hit5 }, { 6, 275, 325, R.raw.hit6 }, { 10, 275, 325, R.raw.hit7 } };
		for (int[] size : sizes) {
			GameActivity game = game("Modern", 1);
			noPairs(game.gameView);
			for (int i = 0; i < size[0]; i++) {
				// The group runs along row 0 from column 0, so a tap at (0,0) reaches all of it.
				game.gameView.Bubbles[i][0].setColor("purple");
			}
			tap(game.gameView, 0, 0);
			assertBetween(size[0] * size[1], size[0] * size[2], game.gameView.score);
			assertTrue("sound for " + size[0], shadowOf(game.soundplayer).wasResourcePlayed(size[3]));
		}
	}

	@Test
	public void loneBubbleAndWhiteCellPopNothing() {
		GameView view = game("Tablimit", 1).gameView;
		noPairs(view);
		tap(view, 2, 2);
		assertEquals(0, view.score);
		assertEquals(0, popping(view));
		assertFalse(view.isDisplayBlocked);
		// A lone tap pops nothing and scores nothing, yet it costs one of Tablimit's 30 taps.
		assertTrue(view.PositionsX.isEmpty());
		assertEquals("a lone bubble costs a tap", 29, view.tabs);

		view.Bubbles[2][3].setColor("white");
		tap(view, 2, 3);
		assertEquals("a white cell costs nothing", 29, view.tabs);
		assertEquals(0, popping(view));
	}

	/** Pops the rightmost column whole and draws until the columns have moved aside. */
	private static void popLastColumn(GameView view) {
		noPairs(view);
		for (int j = 0; j < 15; j++) {
			// All 15 playable cells of column 9 are purple, so one tap empties the column.
			view.Bubbles[9][j].setColor("purple");
		}
		String[] eighth = column(view, 8);
		tap(view, 9, 0);
		assertEquals(15, popping(view));
		settle(view);
		// With column 9 empty, the columns move one place right: column 9 now holds old column 8,
		// and column 0 is the freed one.
		assertArrayEquals(eighth, column(view, 9));
		assertFalse(view.isDisplayBlocked);
	}

	@Test
	public void emptiedColumnMovesAsideAndRefillsInModern() {
		GameView view = game("Modern", 1).gameView;
		popLastColumn(view);
		assertFalse(Arrays.asList(column(view, 0)).contains("white"));
	}

	@Test
	public void emptiedColumnStaysEmptyInClassic() {
		GameView view = game("Classic", 1).gameView;
		popLastColumn(view);
		for (String color : column(view, 0)) {
			assertEquals("white", color);
		}
	}

	/** With no two touching cells of one colour the round ends and GAMEOVER opens. */
	@Test
	public void roundEndsWhenNoPairIsLeft() {
		GameActivity game = game("Modern", 1);
		GameView view = game.gameView;
		noPairs(view);
		// Copying row 13's colour into row 14 of column 0 leaves one vertical pair, which is
		// enough to keep the round going.
		view.Bubbles[0][14].setColor(view.Bubbles[0][13].color);
		view.score = 1234;
		frames(view, 1);
		assertFalse("a vertical pair in the top row is a move", view.isGameOver);
		assertNull(started(game));

		view.Bubbles[0][14].setColor("white");
		// With that pair gone, the white cells (8,0) and (9,0) touch each other, but they must not
		// count as a move.
		view.Bubbles[9][0].setColor("white");
		view.Bubbles[8][0].setColor("white");
		frames(view, 1);
		assertTrue("white cells never count as a pair", view.isGameOver);
		assertEquals(1234, prefs().getInt("ScoreThisRound", -1));
		assertEquals(GAMEOVER, started(game));
		assertTrue(game.isFinishing());
	}

	/** Leaves one pair on the board, taps a lone bubble that many times, then draws a frame. */
	private static void loneTaps(GameView view, int taps) {
		noPairs(view);
		// The pair at (0,0) and (1,0) stops the round from ending for lack of moves, so only the
		// tap limit can end it. (5,5) has no neighbour of its colour, so each tap there is a lone
		// tap.
		view.Bubbles[0][0].setColor("purple");
		view.Bubbles[1][0].setColor("purple");
		for (int tap = 0; tap < taps; tap++) {
			tap(view, 5, 5);
		}
		frames(view, 1);
	}

	/** Every tap in Tablimit costs one of 30, and at 0 the round ends. */
	@Test
	public void tablimitEndsWhenTheTapsRunOut() {
		GameActivity game = game("Tablimit", 1);
		// 29 taps leave 1 of 30; one more reaches 0, and the next frame ends the round.
		loneTaps(game.gameView, 29);
		assertEquals(1, game.gameView.tabs);
		assertFalse(game.gameView.isGameOver);
		loneTaps(game.gameView, 1);
		assertTrue(game.gameView.isGameOver);
		assertEquals(GAMEOVER, started(game));
	}

	/** A level round ends at its score goal. */
	@Test
	public void levelRoundEndsAtItsGoal() {
		GameActivity game = game("Level", 1);
		GameView view = game.gameView;
		noPairs(view);
		for (int i = 0; i < 10; i++) {
			for (int j = 0; j < 3; j++) {
				view.Bubbles[i][j].setColor("purple");
			}
		}
		frames(view, 1);
		assertFalse(view.isGameOver);
		tap(view, 0, 0);
		// A group of 30 pays at least 30 times 275, which is 8250 and above the 7250 checked here.
		assertTrue(view.score >= 7250);
		frames(view, 1);
		assertTrue(view.isGameOver);
		assertEquals(view.score, prefs().getInt("ScoreThisRound", -1));
		assertEquals(GAMEOVER, started(game));
	}

	@Test
	public void everyFifthLevelEndsWhenItsTapsRunOut() {
		GameActivity fifth = game("Level", 5);
		// Level 5 allows 10 taps: 9 keep the round going, and the tenth ends it.
		loneTaps(fifth.gameView, 9);
		assertFalse(fifth.gameView.isGameOver);
		loneTaps(fifth.gameView, 1);
		assertTrue(fifth.gameView.isGameOver);
		assertEquals(GAMEOVER, started(fifth));

		GameActivity seventh = game("Level", 7);
		loneTaps(seventh.gameView, 1);
		assertFalse("other levels have no tap limit", seventh.gameView.isGameOver);
	}

	/** The loop runs while the surface exists; pause stops it, resume starts a new one. */
	@Test
	public void gameLoopFollowsTheSurface() throws Exception {
		GameView view = game("Classic", 1).gameView;
		android.view.SurfaceHolder.Callback host = Play.surface(view);
		host.surfaceCreated(view.getHolder());
		GameLoopThread first = view.thread;
		assertTrue(first.isAlive());
		Thread.State state = first.getState();
		// Polls every 10 ms, for about one second at most, until the loop thread is seen sleeping
		// between frames.
		for (int look = 0; look < 100 && state != Thread.State.TIMED_WAITING; look++) {
			Thread.sleep(10);
			state = first.getState();
		}
		assertEquals("it sleeps between frames", Thread.State.TIMED_WAITING, state);

		view.pauseThread();
		first.join(1000);
		assertFalse(first.isAlive());

		view.resumeThread();
		assertNotEquals(first, view.thread);
		assertTrue(view.thread.isAlive());
		// Checking right after surfaceDestroyed needs that call to stop the thread before it
		// returns.
		host.surfaceDestroyed(view.getHolder());
		assertFalse(view.thread.isAlive());
	}
}
