/*
 * Checks how GameOverActivity settles a finished round from shared preferences. The gameOver
 * helper writes gameMode, Level and ScoreThisRound as the game leaves them, then opens the screen
 * by its GAMEOVER action. The tests read back the high scores, HighestUnlockedLevel and Level, the
 * title image, the next-level button and the action each button starts. Arcade modes compare the
 * score with that mode's high score; Level mode compares it with the level's goal.
 */
package com.solrimex.bubblepoke;

import static com.solrimex.bubblepoke.Play.prefs;
import static com.solrimex.bubblepoke.Play.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GameOverActivityTest {

	private static final String GAME = "com.solrimex.bubblepoke.GAME";
	private static final String SPLASH = "com.solrimex.bubblepoke.SPLASH";

	/**
	 * Returns once setup is done, and by then the screen has already stored any new high score or
	 * unlock.
	 */
	private static GameOverActivity gameOver(String mode, int level, int score) {
		prefs().edit().putString("gameMode", mode).putInt("Level", level).putInt("ScoreThisRound", score)
				.commit();
		return Play.open(GameOverActivity.class, "com.solrimex.bubblepoke.GAMEOVER");
	}

	private static int title(GameOverActivity screen) {
		// Tells won from lost by the drawable resource the title background was created from.
		return shadowOf(screen.findViewById(R.id.textViewGAMEOVER_LEVELS).getBackground()).getCreatedFromResId();
	}

	/** The score shows, becomes the high score, and both buttons lead on. */
	@Test
	public void arcadeRoundShowsTheScoreAndLeadsOn() {
		prefs().edit().putInt("Highscore_Classic", 100).commit();
		GameOverActivity screen = gameOver("Classic", 1, 500);
		assertEquals("500", ((TextView) screen.findViewById(R.id.textViewGAMEOVER_SCORE)).getText().toString());
		// 500 beats the stored 100 and replaces it as soon as the screen opens.
		assertEquals(500, prefs().getInt("Highscore_Classic", 0));

		screen.findViewById(R.id.buttonGAMEOVER_playagain).performClick();
		assertEquals(GAME, started(screen));
		assertTrue(screen.isFinishing());

		// A second screen is opened, since Play again finished the first.
		GameOverActivity again = gameOver("Classic", 1, 20);
		again.findViewById(R.id.buttonGAMEOVER_backtomenue).performClick();
		assertEquals(SPLASH, started(again));
	}

	@Test
	public void highScoreIsReplacedOnlyByAStrictlyHigherOneOfItsMode() {
		prefs().edit().putInt("Highscore_Classic", 700).putInt("Highscore_Modern", 700)
				.putInt("Highscore_Tablimit", 700).commit();
		// An equal score (700) and a lower one (699) leave the high score as it is. Only 701
		// replaces it, and only under Tablimit's own key.
		gameOver("Modern", 1, 700);
		gameOver("Tablimit", 1, 699);
		assertEquals(700, prefs().getInt("Highscore_Modern", 0));
		assertEquals(700, prefs().getInt("Highscore_Tablimit", 0));
		gameOver("Tablimit", 1, 701);
		assertEquals(701, prefs().getInt("Highscore_Tablimit", 0));
		assertEquals(700, prefs().getInt("Highscore_Classic", 0));
		assertEquals(700, prefs().getInt("Highscore_Modern", 0));
	}

	/** A score at the goal wins, unlocks the next level and offers it. */
	@Test
	public void wonLevelUnlocksAndOffersTheNext() {
		prefs().edit().putInt("HighestUnlockedLevel", 3).commit();
		// 8750 is exactly level 3's goal, and reaching it wins.
		GameOverActivity screen = gameOver("Level", 3, 8750);
		assertEquals(R.drawable.title_youwon, title(screen));
		// Winning the highest unlocked level, 3, unlocks level 4; Next then stores 4 as Level.
		assertEquals(4, prefs().getInt("HighestUnlockedLevel", 0));
		View next = screen.findViewById(R.id.buttonGAMEOVER_nextLevel);
		assertEquals(View.VISIBLE, next.getVisibility());

		next.performClick();
		assertEquals(4, prefs().getInt("Level", 0));
		assertEquals(GAME, started(screen));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void lostLevelHidesNextAndUnlocksNothing() {
		prefs().edit().putInt("HighestUnlockedLevel", 3).commit();
		// One point under the goal loses.
		GameOverActivity screen = gameOver("Level", 3, 8749);
		assertEquals(R.drawable.title_youlost, title(screen));
		assertEquals(View.GONE, screen.findViewById(R.id.buttonGAMEOVER_nextLevel).getVisibility());
		assertEquals(3, prefs().getInt("HighestUnlockedLevel", 0));

		screen.findViewById(R.id.buttonGAMEOVER_playagain).performClick();
		assertEquals(GAME, started(screen));
		// Play again keeps Level at 3, so the lost level is played again.
		assertEquals(3, prefs().getInt("Level", 0));
		GameOverActivity again = gameOver("Level", 3, 0);
		again.findViewById(R.id.buttonGAMEOVER_backtomenue).performClick();
		assertEquals(SPLASH, started(again));
	}

	@Test
	public void winBelowTheHighestLevelUnlocksNothing() {
		prefs().edit().putInt("HighestUnlockedLevel", 5).commit();
		// Level 2 is won, but it lies below the highest unlocked level 5, so nothing unlocks.
		GameOverActivity screen = gameOver("Level", 2, 9000);
		assertEquals(R.drawable.title_youwon, title(screen));
		assertEquals(5, prefs().getInt("HighestUnlockedLevel", 0));
	}

	/** The screen asks the ad service for an interstitial; back leaves it open. */
	@Test
	public void asksForAnAdAndBackStays() {
		GameOverActivity arcade = gameOver("Tablimit", 1, 10);
		// Log lines add up within the test: each screen opened asks for one ad, so the count goes
		// from 1 to 2.
		assertEquals(1, ShadowLog.getLogsForTag("Chartboost").size());
		arcade.onBackPressed();
		assertFalse(arcade.isFinishing());

		GameOverActivity level = gameOver("Level", 1, 10);
		assertEquals(2, ShadowLog.getLogsForTag("Chartboost").size());
		level.onBackPressed();
		assertFalse(level.isFinishing());
	}
}
