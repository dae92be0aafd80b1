/*
 * Checks how the app starts. The package's launch intent names LoadActivity, which after a wait
 * starts the SPLASH action and finishes, and the menu can be built from that intent. The second
 * test resolves each screen action through the package manager, so every screen can be opened by
 * its action alone, as the other tests do.
 */
package com.solrimex.bubblepoke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The launcher waits, opens the menu through the SPLASH action and finishes. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launcherOpensTheMenu() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.solrimex.bubblepoke");
		assertEquals(LoadActivity.class.getName(), launch.getComponent().getClassName());
		Activity load = Robolectric.buildActivity(LoadActivity.class, launch).setup().get();

		Intent next = null;
		// Polls every 50 ms for up to 5 seconds, since the launcher starts the menu only after a
		// wait.
		for (int waited = 0; next == null && waited < 5000; waited += 50) {
			Thread.sleep(50);
			next = shadowOf(load).getNextStartedActivity();
		}
		assertNotNull("nothing started", next);
		assertEquals("com.solrimex.bubblepoke.SPLASH", next.getAction());
		assertTrue(load.isFinishing());

		Activity menu = Robolectric.buildActivity(SplashActivity.class, next).setup().get();
		assertNotNull(menu.findViewById(R.id.buttonSPLASH_Arcarde));
	}

	@Test
	public void everyScreenActionResolvesToItsActivity() {
		String[][] screens = {
				{ "com.solrimex.bubblepoke.SPLASH", SplashActivity.class.getName() },
				{ "com.solrimex.bubblepoke.GAME", GameActivity.class.getName() },
				{ "com.solrimex.bubblepoke.GAMEOVER", GameOverActivity.class.getName() } };
		for (String[] screen : screens) {
			ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager()
					.resolveActivity(new Intent(screen[0]), 0);
			assertNotNull(screen[0], info);
			assertEquals(screen[1], info.activityInfo.name);
		}
	}
}
