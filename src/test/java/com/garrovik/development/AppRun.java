/*
 * Drives the app under Robolectric the way a user and a device would, so tests can walk from
 * screen to screen. Every activity goes through open, which keeps its controller in a shared map
 * so that back and leave can later move it through pause, stop, restart or destroy. MediaPlayer
 * creation is watched from tellMediaPlayerOfClips on, which feeds the players list that playing
 * reads, so that call must come before the app makes any player. Nothing posted to the main looper
 * runs until idle or wait is called. count and words read the app's database directly to check
 * what the screens stored.
 */
package com.garrovik.development;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Runs the app in Robolectric as a device would: starts the manifest's launcher, opens each
 * activity that a screen starts, and tells Robolectric's MediaPlayer of the app's raw clips, as
 * a device plays the raw files.
 */
final class AppRun {

	/** The six word tables, in category order 1 to 6. */
	static final String[] TABLES = {"preprimerword", "primerword", "firstword", "secondword", "thirdword", "nounword"};

	/** How long each clip plays, in milliseconds. */
	static final int CLIP_MS = 500;

	/**
	 * Holds the controller of every activity that open has opened, so that back and leave can
	 * drive its lifecycle later. Only settingScreen clears it, so entries build up across calls
	 * within a test.
	 */
	private static final Map<Activity, ActivityController<? extends Activity>> controllers = new HashMap<>();
	/**
	 * Holds the shadows of the MediaPlayers created since the last tellMediaPlayerOfClips, in
	 * order of creation.
	 */
	private static final List<ShadowMediaPlayer> players = new ArrayList<>();

	private AppRun() {}

	/**
	 * Registers every R.raw clip as 500 ms of media with no preparation delay, under the same
	 * android.resource URI that is built from the package name and resource id. A player the app
	 * points at one of these clips can then prepare and play.
	 */
	static void tellMediaPlayerOfClips() throws IllegalAccessException {
		Context context = RuntimeEnvironment.getApplication();
		// Clearing the list here drops players from an earlier launch, so playing reports only the
		// current run.
		players.clear();
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		for (Field clip : R.raw.class.getFields()) {
			// Each R.raw field is a static int, so getInt(null) reads the clip's resource id
			// without an instance.
			ShadowMediaPlayer.addMediaInfo(
					DataSource.toDataSource("android.resource://" + context.getPackageName() + "/" + clip.getInt(null)),
					new ShadowMediaPlayer.MediaInfo(CLIP_MS, 0));
		}
	}

	/** Starts the activity that the manifest names as MAIN/LAUNCHER. */
	static Activity launch() throws Exception {
		// This must run before the launcher's onCreate, because that may already create a
		// MediaPlayer.
		tellMediaPlayerOfClips();
		Context context = RuntimeEnvironment.getApplication();
		return open(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
	}

	/**
	 * Opens the activity that an intent names. An activity that finishes in onCreate goes no
	 * further, as on a device.
	 */
	static Activity open(Intent intent) throws ClassNotFoundException {
		// The intent must name its component explicitly, because the activity class is loaded from
		// that name.
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).create();
		// An activity that called finish during create only gets create, so its onStart and
		// onResume never run.
		if (!controller.get().isFinishing()) {
			controller.start().postCreate(null).resume().visible();
		}
		// Runs whatever the new screen posted while starting before the caller looks at it.
		idle();
		// The controller is stored even for a finishing activity, so leave can still find it.
		controllers.put(controller.get(), controller);
		return controller.get();
	}

	/** Presses Back on a screen, then resumes the screen under it, as the user returns there. */
	static void back(Activity screen, Activity under) {
		pressBack(screen);
		// The screen underneath is only paused and stopped here, as it would have been when the
		// new screen covered it, and then it is restarted. The controller needs stop to come
		// before restart. under must have come from open, or the lookup returns null.
		controllers.get(under).pause().stop().restart().start().resume().visible();
		idle();
	}

	/** Presses Back on a screen that has nothing under it, which closes it. */
	static void leave(Activity screen) {
		pressBack(screen);
		controllers.get(screen).pause().stop().destroy();
	}

	private static void pressBack(Activity screen) {
		// Both key events are sent, because Activity acts on Back only when the up event follows a
		// tracked down event.
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	/** Opens the activity that a screen started last, or returns null when it started none. */
	static Activity follow(Activity from) throws ClassNotFoundException {
		// getNextStartedActivity removes the intent it returns, so a second follow with no new
		// start in between gets null.
		Intent next = shadowOf(from).getNextStartedActivity();
		return next == null ? null : open(next);
	}

	/** Starts the app on an empty database and returns the SettingScreen that it reaches. */
	static Activity settingScreen() throws Exception {
		// Clearing the map gives each test a fresh set of controllers.
		controllers.clear();
		// On an empty database, restart returns ChildSelection, which finishes and starts
		// SettingScreen, and follow then opens that.
		return follow(restart());
	}

	/** Starts the app on an empty database and adds children in the ChildSetting that it returns. */
	static Activity childSetting(String... names) throws Exception {
		Activity childSetting = press(settingScreen(), R.id.childsettings);
		for (String name : names) {
			addChild(childSetting, name);
		}
		return childSetting;
	}

	/**
	 * Adds children through the app's settings on an empty database, then starts the app again
	 * and returns the ChildSelection that lists them.
	 */
	static Activity childSelection(String... names) throws Exception {
		childSetting(names);
		// Relaunching from the splash makes ChildSelection load the children that childSetting
		// stored.
		return restart();
	}

	/** Starts the app again and returns the screen that the splash opens. */
	static Activity restart() throws Exception {
		Activity splash = launch();
		// Five seconds of looper time lets the splash's delayed start fire, since SplashScreenTest
		// shows it fires at 5000 ms.
		wait(Duration.ofSeconds(5));
		return follow(splash);
	}

	/** Sets one of AdvancedSetting's two-choice settings through its dialog. */
	static void choose(Activity settingScreen, int setting, int choice) throws ClassNotFoundException {
		tap(press(settingScreen, R.id.advancedsetting).findViewById(setting));
		// The tap just before showed this dialog, so it is the latest one.
		Dialog dialog = ShadowDialog.getLatestDialog();
		tap(dialog.findViewById(choice));
		tap(dialog.findViewById(R.id.alertebuttonsave1));
	}

	/** The raw clips that are playing now. */
	static List<Integer> playing() {
		List<Integer> clips = new ArrayList<>();
		for (ShadowMediaPlayer player : players) {
			// Only players in STARTED state count. Since each clip lasts CLIP_MS, a clip drops out
			// once wait has moved the clock 500 ms past its start.
			if (player.getState() == ShadowMediaPlayer.State.STARTED) {
				clips.add(player.getSourceResId());
			}
		}
		return clips;
	}

	/** Taps a button of a screen and opens the screen that it starts. */
	static Activity press(Activity screen, int button) throws ClassNotFoundException {
		tap(screen.findViewById(button));
		return follow(screen);
	}

	/** Taps row {@code position} of a screen's list and opens the screen that it starts. */
	static Activity pick(Activity screen, int list, int position) throws ClassNotFoundException {
		ListView listView = screen.findViewById(list);
		// getChildAt takes an index among the rows now laid out, so position must be visible and
		// counted from the top row. That holds before any scroll.
		listView.performItemClick(listView.getChildAt(position), position, listView.getItemIdAtPosition(position));
		idle();
		return follow(screen);
	}

	/**
	 * Scrolls a list until row {@code position} shows at its top, as a swipe does, and returns that
	 * row's view, which the list may have recycled from a row scrolled away.
	 */
	static View scroll(ListView list, int position) {
		list.setSelection(position);
		// Lets the list run the layout that setSelection posted.
		wait(Duration.ofMillis(100));
		// Turns the adapter position into a child index. For example, asking for position 11 in a
		// list whose end stops scrolling at first row 7 gives child 4.
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	/** Taps a view of a screen or dialog and lets the main thread run what that posts. */
	static void tap(View view) {
		view.performClick();
		idle();
	}

	/**
	 * Adds a child through ChildSetting's own dialog and waits for its AsyncTask to finish, which
	 * closes the dialog.
	 */
	static void addChild(Activity childSetting, String name) throws InterruptedException {
		tap(childSetting.findViewById(R.id.add_child_details));
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.alertedittext1)).setText(name);
		// OK starts the insert on an AsyncTask, whose completion is what dismisses the dialog.
		tap(dialog.findViewById(R.id.alertebuttonok));
		// Polls at most 1000 times at 5 ms each, about five seconds, running main-thread work each
		// time so the task's result can close the dialog. It returns quietly if the dialog is
		// still showing.
		for (int tries = 0; dialog.isShowing() && tries < 1000; tries++) {
			Thread.sleep(5);
			idle();
		}
	}

	/** Counts the rows of a table that match a condition, whose ? take the values given. */
	static int count(String table, String where, String... values) {
		SQLiteDatabase db = new EventDataSQLHelper(RuntimeEnvironment.getApplication()).getReadableDatabase();
		// With a null condition the whole table is counted, and the values bind to the ? marks in
		// order.
		try (Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM " + table + (where == null ? "" : " WHERE " + where), values)) {
			// COUNT(*) always returns exactly one row, even for an empty table.
			cursor.moveToFirst();
			return cursor.getInt(0);
		} finally {
			// The database is closed after try-with-resources has already closed the cursor.
			db.close();
		}
	}

	/** Counts the rows of all six word tables that match a condition. */
	static int words(String where, String... values) {
		int rows = 0;
		// Sums the same condition over categories 1 to 6. For example, "learned=1" gives every
		// learned word of every child.
		for (String table : TABLES) {
			rows += count(table, where, values);
		}
		return rows;
	}

	static void idle() {
		// Runs only the tasks already due, without moving the looper clock.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void wait(Duration duration) {
		// Moves the looper clock forward by the given duration and runs each delayed task when its
		// time comes.
		shadowOf(Looper.getMainLooper()).idleFor(duration);
	}
}
