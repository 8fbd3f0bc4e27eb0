/*
 * Checks when the splash hands over to the next screen, and that pressing Back during the splash
 * stops that handover.
 */
package com.garrovik.development;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

	@Test
	public void splashOpensChildSelectionAfterFiveSecondsWhichHandsAnEmptyAppToSettings() throws Exception {
		Activity splash = AppRun.launch();
		assertEquals(SplashScreen.class, splash.getClass());
		// 4900 ms is just before the five-second handover.
		AppRun.wait(Duration.ofMillis(4900));
		assertFalse(splash.isFinishing());
		// The extra 100 ms reaches 5000 ms, when the splash finishes.
		AppRun.wait(Duration.ofMillis(100));
		assertTrue(splash.isFinishing());

		Activity selection = AppRun.follow(splash);
		assertEquals(ChildSelection.class, selection.getClass());
		// With no children stored, ChildSelection finishes at once and starts SettingScreen.
		assertTrue(selection.isFinishing());
		assertEquals(SettingScreen.class, AppRun.follow(selection).getClass());
	}

	@Test
	public void backDuringTheSplashOpensNothingAfterIt() throws Exception {
		Activity splash = AppRun.launch();
		AppRun.wait(Duration.ofSeconds(1));
		AppRun.leave(splash);
		assertTrue(splash.isFinishing());
		// Waiting past the five seconds after leaving checks that the delayed start never fires.
		AppRun.wait(Duration.ofSeconds(5));
		assertEquals(null, AppRun.follow(splash));
	}
}
