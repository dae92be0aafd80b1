/*
 * Checks the menu screen opened by its SPLASH action: the Arcarde dialog that picks a mode, the
 * two level pages and the highscore dialog. Choices are read back from shared preferences, where
 * the menu saves gameMode and Level before it starts the GAME screen and finishes. Level buttons
 * are checked by enabled state and background drawable: button5 marks open levels, button7 the
 * highest unlocked one, and button6 locked ones. levelButtons index i is level i plus 1, and
 * levelButtons2 index i is level 161 plus i.
 */
package com.solrimex.bubblepoke;

import static com.solrimex.bubblepoke.Play.prefs;
import static com.solrimex.bubblepoke.Play.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

	private static final String GAME = "com.solrimex.bubblepoke.GAME";

	private static SplashActivity menu() {
		return Play.open(SplashActivity.class, "com.solrimex.bubblepoke.SPLASH");
	}

	/**
	 * The button's text labels the failure message, and the background is identified by the
	 * drawable resource it was created from.
	 */
	private static void assertState(Button button, boolean open, int background) {
		assertEquals(button.getText() + " open", open, button.isEnabled());
		assertEquals(button.getText() + " background", background,
				shadowOf(button.getBackground()).getCreatedFromResId());
	}

	/** Arcarde opens the mode dialog; each mode is saved and starts the game. */
	@Test
	public void arcadeModeIsSavedAndStartsTheGame() {
		int[] buttons = { R.id.buttonSPLASH_Classic, R.id.buttonSPLASH_Modern, R.id.buttonSPLASH_Tablimit };
		String[] modes = { "Classic", "Modern", "Tablimit" };
		for (int i = 0; i < modes.length; i++) {
			// A fresh menu is opened on each turn, since picking a mode finishes the previous one.
			SplashActivity menu = menu();
			menu.findViewById(R.id.buttonSPLASH_Arcarde).performClick();
			assertTrue(menu.arcardeDialog.isShowing());
			menu.arcardeDialog.findViewById(buttons[i]).performClick();
			assertEquals(modes[i], prefs().getString("gameMode", null));
			assertEquals(GAME, started(menu));
			assertTrue(menu.isFinishing());
		}
	}

	/** Levels open up to the highest unlocked one, which is marked; a pick starts it. */
	@Test
	public void levelPageOneOpensUpToTheHighestAndStartsAPick() {
		prefs().edit().putInt("HighestUnlockedLevel", 50).commit();
		SplashActivity menu = menu();
		menu.findViewById(R.id.buttonSPLASH_Levels).performClick();
		assertTrue(menu.levelsDialog.isShowing());
		assertState(menu.levelButtons[0], true, R.drawable.button5);
		assertState(menu.levelButtons[48], true, R.drawable.button5);
		assertState(menu.levelButtons[49], true, R.drawable.button7);
		// Level 51 is the first locked button.
		assertState(menu.levelButtons[50], false, R.drawable.button6);
		assertState(menu.levelButtons2[0], false, R.drawable.button6);
		// Page two stays closed while no level above 160 is unlocked.
		assertFalse(menu.nextLevelDialogButton.isEnabled());

		// button40 is level 40; picking it also sets the mode to Level.
		menu.levelsDialog.findViewById(R.id.button40).performClick();
		assertEquals(40, prefs().getInt("Level", 0));
		assertEquals("Level", prefs().getString("gameMode", null));
		assertEquals(GAME, started(menu));
		assertTrue(menu.isFinishing());
	}

	@Test
	public void levelsAbove160OpenPageTwo() {
		// 200 opens all of page one and page two up to index 39.
		prefs().edit().putInt("HighestUnlockedLevel", 200).commit();
		SplashActivity menu = menu();
		assertState(menu.levelButtons[158], true, R.drawable.button5);
		assertState(menu.levelButtons[159], true, R.drawable.button5);
		assertState(menu.levelButtons2[38], true, R.drawable.button5);
		assertState(menu.levelButtons2[39], true, R.drawable.button7);
		assertState(menu.levelButtons2[40], false, R.drawable.button6);
		assertTrue(menu.nextLevelDialogButton.isEnabled());

		menu.nextLevelDialogButton.performClick();
		assertTrue(menu.levelsDialog2.isShowing());
		// buttonL40 is the 40th button on page two, which is level 200.
		menu.levelsDialog2.findViewById(R.id.buttonL40).performClick();
		assertEquals(200, prefs().getInt("Level", 0));
		assertEquals(GAME, started(menu));
	}

	/** Highscores shows the three stored high scores. */
	@Test
	public void highscoresDialogShowsTheStoredScores() {
		prefs().edit().putInt("Highscore_Classic", 10).putInt("Highscore_Modern", 20)
				.putInt("Highscore_Tablimit", 30).commit();
		SplashActivity menu = menu();
		menu.findViewById(R.id.buttonSPLASH_Highscores).performClick();
		assertTrue(menu.highscoreDialog.isShowing());
		int[] buttons = { R.id.buttonHIGHSCORES_Classic, R.id.buttonHIGHSCORES_Modern, R.id.buttonHIGHSCORES_Tablimit };
		String[] texts = { "Classic: 10", "Modern: 20", "Tablimit: 30" };
		for (int i = 0; i < buttons.length; i++) {
			assertEquals(texts[i], ((Button) menu.highscoreDialog.findViewById(buttons[i])).getText().toString());
		}
	}
}
