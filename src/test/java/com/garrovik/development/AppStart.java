/*
 * Prints the class of each screen the app shows, from the launcher until one starts no other
 * screen, and checks nothing. The loop ends because follow consumes each started intent and
 * returns null once the current screen has started nothing new.
 */
package com.garrovik.development;

import android.app.Activity;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start (README: mvn -q test -Dtest=AppStart): opens the manifest's launcher in
 * Robolectric, lets the splash run its five seconds, and follows each screen that opens the next
 * until one stays open, saying which.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		Activity screen = AppRun.launch();
		System.out.println("Started " + screen.getClass().getSimpleName() + " (launcher)");
		AppRun.wait(Duration.ofSeconds(5));
		// follow is always asked of the newest screen, so the chain advances one started intent at
		// a time.
		for (Activity next = AppRun.follow(screen); next != null; next = AppRun.follow(screen)) {
			screen = next;
			System.out.println("Opened " + screen.getClass().getSimpleName());
		}
		System.out.println("Reached " + screen.getClass().getSimpleName());
	}
}
