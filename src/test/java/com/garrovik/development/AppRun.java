package com.garrovik.development;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import java.lang.reflect.Field;
import java.time.Duration;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Runs the app in Robolectric as a device would: starts the manifest's launcher, opens each
 * activity that a screen starts, and tells Robolectric's MediaPlayer of the app's raw clips, as
 * a device plays the raw files.
 */
final class AppRun {

	/** How long each clip plays, in milliseconds. */
	static final int CLIP_MS = 500;

	private AppRun() {}

	static void tellMediaPlayerOfClips() throws IllegalAccessException {
		Context context = RuntimeEnvironment.getApplication();
		for (Field clip : R.raw.class.getFields()) {
			ShadowMediaPlayer.addMediaInfo(
					DataSource.toDataSource("android.resource://" + context.getPackageName() + "/" + clip.getInt(null)),
					new ShadowMediaPlayer.MediaInfo(CLIP_MS, 0));
		}
	}

	/** Starts the activity that the manifest names as MAIN/LAUNCHER. */
	static Activity launch() throws Exception {
		tellMediaPlayerOfClips();
		Context context = RuntimeEnvironment.getApplication();
		return open(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
	}

	/**
	 * Opens the activity that an intent names. An activity that finishes in onCreate goes no
	 * further, as on a device.
	 */
	static Activity open(Intent intent) throws ClassNotFoundException {
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).create();
		if (!controller.get().isFinishing()) {
			controller.start().postCreate(null).resume().visible();
		}
		idle();
		return controller.get();
	}

	/** Opens the activity that a screen started last, or returns null when it started none. */
	static Activity follow(Activity from) throws ClassNotFoundException {
		Intent next = shadowOf(from).getNextStartedActivity();
		return next == null ? null : open(next);
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void wait(Duration duration) {
		shadowOf(Looper.getMainLooper()).idleFor(duration);
	}
}
