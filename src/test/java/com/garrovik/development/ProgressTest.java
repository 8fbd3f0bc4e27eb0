/*
 * childProgress stores Ann and Ben, restarts, opens settings and then Ben's progress screen. It
 * keeps the settings screen in a field so a test can also reach child settings from it. Ticks in
 * the progress lists are checked in the database at once, and the counts are checked again after
 * returning to the progress screen.
 */
package com.garrovik.development;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A child's progress and the lists that mark words learned. */
@RunWith(RobolectricTestRunner.class)
public class ProgressTest {

	/**
	 * Set by childProgress and read by tests that need other settings screens.
	 */
	private Activity settings;

	private Activity childProgress() throws Exception {
		settings = AppRun.press(AppRun.childSelection("Ann", "Ben"), R.id.imbt);
		// Row 1 of the progress list is Ben, child id 2.
		return AppRun.pick(AppRun.press(settings, R.id.Childprogress), R.id.list3, 1);
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void aWordTickedInAProgressListRaisesItsCount() throws Exception {
		Activity progress = childProgress();
		assertEquals(ChildProgress.class, progress.getClass());
		assertEquals("Ben", text(progress, R.id.progress_edit));
		// Each count starts at zero out of its category's size.
		assertEquals("0 of 40 words learned", text(progress, R.id.progress_text1));
		assertEquals("0 of 95 words learned", text(progress, R.id.progress_text6));

		Activity list = AppRun.press(progress, R.id.progress2);
		assertEquals(ProgressPrimerList.class, list.getClass());
		ListView words = list.findViewById(R.id.progresslist);
		assertEquals(52, words.getAdapter().getCount());
		((CheckBox) words.getChildAt(0).findViewById(R.id.listcheck)).setChecked(true);
		((CheckBox) words.getChildAt(1).findViewById(R.id.listcheck)).setChecked(true);
		// The ticks are stored at once, and only for child 2.
		assertEquals(2, AppRun.count("primerword", "childid=2 AND learned=1"));
		assertEquals(0, AppRun.count("primerword", "childid=1 AND learned=1"));

		// Returning resumes the progress screen, which must recount to show the two ticks.
		AppRun.back(list, progress);
		assertTrue(list.isFinishing());
		assertEquals("2 of 52 words learned", text(progress, R.id.progress_text2));
		// 2 of 52 is 3.8 %: the bar shows the whole percentage, 3
		assertEquals(3, ((ProgressBar) progress.findViewById(R.id.progress2)).getProgress());
	}

	@Test
	public void eachBarOpensItsCategorysProgressList() throws Exception {
		Activity progress = childProgress();
		int[] bars = {R.id.progress1, R.id.progress2, R.id.progress3, R.id.progress4, R.id.progress5, R.id.progress6};
		Class<?>[] lists = {ProgressPrePrimerList.class, ProgressPrimerList.class, ProgressFirstList.class,
				ProgressSecondList.class, ProgressThirdList.class, ProgressNounList.class};
		for (int i = 0; i < 6; i++) {
			Activity list = AppRun.press(progress, bars[i]);
			assertEquals(lists[i], list.getClass());
			ListView words = list.findViewById(R.id.progresslist);
			((CheckBox) words.getChildAt(0).findViewById(R.id.listcheck)).setChecked(true);
			assertEquals(1, AppRun.count(AppRun.TABLES[i], "childid=2 AND learned=1"));
			// scrolled away and back, the box shows the word as it was left
			AppRun.scroll(words, words.getCount() - 1);
			assertTrue(((CheckBox) AppRun.scroll(words, 0).findViewById(R.id.listcheck)).isChecked());
			assertEquals(1, AppRun.count(AppRun.TABLES[i], "childid=2 AND learned=1"));
		}
	}

	@Test
	public void aCategorySwitchedOffCountsNothingAndItsBarHides() throws Exception {
		Activity progress = childProgress();
		Activity childList = AppRun.press(AppRun.press(settings, R.id.childsettings), R.id.cat);
		((CheckBox) AppRun.pick(childList, R.id.list2, 1).findViewById(R.id.thirdCheck)).setChecked(false);
		AppRun.pick(childList, R.id.list2, 1);

		// A new progress screen is opened so the counts are read after the change.
		progress = AppRun.pick(AppRun.press(settings, R.id.Childprogress), R.id.list3, 1);
		// Switched-off words are left out of both sides of the count.
		assertEquals("0 of 0 words learned", text(progress, R.id.progress_text5));
		assertEquals(0, ((ProgressBar) progress.findViewById(R.id.progress5)).getProgress());
		// Tapping the bar of a switched-off category starts no list.
		AppRun.tap(progress.findViewById(R.id.progress5));
		assertEquals(View.GONE, progress.findViewById(R.id.progress5).getVisibility());
		assertEquals(null, shadowOf(progress).getNextStartedActivity());
	}
}
