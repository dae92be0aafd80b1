/*
 * Drives GameActivity through its dialogs and lifecycle. Play.game stores the mode and level,
 * opens the screen and draws one frame. The tests then read the level-start dialog, reach the
 * pause dialog either by Back or by leaving and returning, and follow Resume and Exit.
 */
package com.solrimex.bubblepoke;

import static com.solrimex.bubblepoke.Play.game;
import static com.solrimex.bubblepoke.Play.prefs;
import static com.solrimex.bubblepoke.Play.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

	private static String information(GameActivity game) {
		return ((TextView) game.levelInformationDialog
				.findViewById(R.id.textViewDIALOG_LEVELSTART_Information)).getText().toString();
	}

	/** A level opens with its start dialog; Start closes it and asks for an ad. */
	@Test
	public void levelStartDialogShowsTheLevelAndStartCloses() {
		GameActivity game = game("Level", 5);
		assertTrue(game.levelInformationDialog.isShowing());
		TextView title = (TextView) game.levelInformationDialog
				.findViewById(R.id.textViewDIALOG_LEVELSTART_TITLE);
		assertEquals("Level 5", title.getText().toString());
		// Level 5 has a 10250 score goal, a 10-tap limit and four colours.
		assertEquals("Score: 10250\nTablimit: 10\nColors: 4", information(game));

		game.levelInformationDialog.findViewById(R.id.buttonDIALOG_LEVELSTART_START).performClick();
		assertFalse(game.levelInformationDialog.isShowing());
		// showInterstitial writes one line under the Chartboost tag, so the number of log lines is
		// the number of ad requests.
		assertEquals(1, ShadowLog.getLogsForTag("Chartboost").size());

		assertFalse("arcade modes have no start dialog",
				game("Classic", 5).levelInformationDialog.isShowing());
	}

	@Test
	public void levelStartDialogAtTheRangeEdges() {
		// Each row is level, goal, tab limit and colour count, chosen on both sides of a change.
		// From 70 to 71 the goal drops from 59000 to 22250, the limit goes and a fifth colour
		// comes. At 131 a sixth colour is added.
		Object[][] levels = { { 70, "59000", "120", 4 }, { 71, "22250", "None", 5 },
				{ 110, "32000", "60", 5 }, { 115, "33250", "90", 5 }, { 130, "37000", "90", 5 },
				{ 131, "24150", "None", 6 }, { 160, "28500", "90", 6 }, { 161, "62850", "None", 4 } };
		for (Object[] level : levels) {
			GameActivity game = game("Level", (Integer) level[0]);
			assertEquals("level " + level[0], "Score: " + level[1] + "\nTablimit: " + level[2]
					+ "\nColors: " + level[3], information(game));
		}
	}

	/** Back pauses the loop and shows the pause dialog; Resume runs a fresh loop. */
	@Test
	public void backPausesAndResumeContinues() throws Exception {
		GameActivity game = game("Classic", 1);
		GameView view = game.gameView;
		// Only after surfaceCreated does the view hold a running loop thread for Back to stop.
		Play.surface(view).surfaceCreated(view.getHolder());
		GameLoopThread running = view.thread;

		game.onBackPressed();
		assertTrue(game.gamePaused);
		assertTrue(game.pauseDialog.isShowing());
		// The one-second join keeps a loop that never stops from hanging the test.
		running.join(1000);
		assertFalse(running.isAlive());

		game.pauseDialog.findViewById(R.id.buttonPAUSEDIALOG_Resume).performClick();
		// Runs the tasks queued on the main looper, so the resume has taken effect before the
		// checks.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(game.pauseDialog.isShowing());
		assertFalse(game.gamePaused);
		// A finished Thread cannot be restarted, so resuming needs a new loop thread.
		assertNotEquals(running, view.thread);
		assertTrue(view.thread.isAlive());
		view.pauseThread();
	}

	@Test
	public void comingBackPausesAndExitEndsTheRound() {
		prefs().edit().putString("gameMode", "Level").putInt("Level", 3).commit();
		// Built directly, without the frame Play.game draws; a fresh setup must not show the pause
		// dialog.
		ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
		GameActivity game = controller.get();
		assertFalse(game.pauseDialog.isShowing());
		controller.pause().stop().restart().start().resume();
		assertTrue(game.pauseDialog.isShowing());

		// Exit must store the live view's score as ScoreThisRound before it opens GAMEOVER.
		game.gameView.score = 4321;
		game.pauseDialog.findViewById(R.id.buttonPAUSEDIALOG_Exit).performClick();
		assertEquals(4321, prefs().getInt("ScoreThisRound", -1));
		assertEquals("com.solrimex.bubblepoke.GAMEOVER", started(game));
		assertTrue(game.isFinishing());
	}
}
