/*
 * Builds children through ChildSetting on an empty database, then works the checklist, the
 * per-child category screen and the word lists. Every tick or untick is checked in the database
 * straight away through AppRun.count, with no save step. Checks after scrolling make sure recycled
 * rows show stored state, not state left in a reused view.
 */
package com.garrovik.development;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The settings hub, adding and removing children, categories and words. */
@RunWith(RobolectricTestRunner.class)
public class ChildrenTest {

	@Test
	public void settingScreenStoresTheDefaultsAndOpensItsThreeScreens() throws Exception {
		Activity settings = AppRun.settingScreen();
		// isAppNew is written as false by the time the empty app reaches settings. The default of
		// true proves the key was stored.
		assertFalse(PreferenceManager.getDefaultSharedPreferences(settings).getBoolean("isAppNew", true));
		assertEquals(ChildSetting.class, AppRun.press(settings, R.id.childsettings).getClass());
		assertEquals(AdvancedSetting.class, AppRun.press(settings, R.id.advancedsetting).getClass());
		assertEquals(ChildListProgress.class, AppRun.press(settings, R.id.Childprogress).getClass());
	}

	@Test
	public void addingChildrenStoresEachWithAllWordsAndCategories() throws Exception {
		Activity childSetting = AppRun.childSetting("Ann", "Ben");
		assertEquals(2, AppRun.count("childdetail", null));
		for (String child : new String[] {"1", "2"}) {
			int words = 0;
			for (int category = 1; category <= 6; category++) {
				// Each child needs all its words selected and unlearned under their own category
				// number: 40 + 52 + 41 + 46 + 41 + 95 = 315.
				words += AppRun.count(AppRun.TABLES[category - 1], "childid=? AND category=? AND selected=1 AND learned=0", child, String.valueOf(category));
			}
			assertEquals(315, words);
			// Each child gets one selected row per category, six in all.
			assertEquals(6, AppRun.count("selectedcategory", "childid=? AND SELECTED=1", child));
		}
	}

	@Test
	public void anEmptyNameStoresNothing() throws Exception {
		AppRun.childSetting("");
		assertEquals("Please enter Child Name", ShadowToast.getTextOfLatestToast());
		assertEquals(0, AppRun.count("childdetail", null));
		// With no child stored, no word rows are stored either.
		assertEquals(0, AppRun.count("preprimerword", null));
	}

	@Test
	public void checklistRemovesTheTickedChildren() throws Exception {
		Activity childSetting = AppRun.childSetting("Ann", "Ben", "Cal");
		Activity checklist = AppRun.press(childSetting, R.id.Remove_child_details);
		ListView list = checklist.findViewById(R.id.list);
		((CheckBox) list.getChildAt(0).findViewById(R.id.check)).setChecked(true);
		((CheckBox) list.getChildAt(2).findViewById(R.id.check)).setChecked(true);
		// Rows 0 and 2 were ticked, so Ann and Cal go and only Ben stays.
		AppRun.tap(checklist.findViewById(R.id.remove));
		assertEquals(1, AppRun.count("childdetail", "name=?", "Ben"));
		assertEquals(1, AppRun.count("childdetail", null));
		// The list is refreshed at once, with Ben moved to the top row.
		assertEquals("Ben", ((TextView) list.getChildAt(0).findViewById(R.id.text)).getText().toString());

		// Cancel starts ChildSetting and finishes the checklist.
		assertEquals(ChildSetting.class, AppRun.press(checklist, R.id.cancel).getClass());
		assertTrue(checklist.isFinishing());
	}

	@Test
	public void checklistRemoveWithNothingTickedRemovesNothing() throws Exception {
		Activity childSetting = AppRun.childSetting("Ann");
		AppRun.tap(AppRun.press(childSetting, R.id.Remove_child_details).findViewById(R.id.remove));
		assertEquals("No item is selected", ShadowToast.getTextOfLatestToast());
		assertEquals(1, AppRun.count("childdetail", null));
	}

	@Test
	public void wordsListStoresACategorySwitchedOffOnItsWordsToo() throws Exception {
		Activity childSetting = AppRun.childSetting("Ann", "Ben");
		// Row 1 of the category screen's child list is Ben, the second child added.
		Activity wordsList = AppRun.pick(AppRun.press(childSetting, R.id.cat), R.id.list2, 1);
		assertEquals("Ben", ((TextView) wordsList.findViewById(R.id.child_edit)).getText().toString());
		CheckBox primer = wordsList.findViewById(R.id.primerCheck);
		assertTrue(primer.isChecked());
		// Unticking a category writes at once: its selectedcategory row and all 52 primer words of
		// child 2, and none of child 1's.
		primer.setChecked(false);
		assertEquals(1, AppRun.count("selectedcategory", "childid=2 AND category=2 AND SELECTED=0"));
		assertEquals(52, AppRun.count("primerword", "childid=2 AND selected=0"));
		assertEquals(0, AppRun.count("primerword", "childid=1 AND selected=0"));
		// Ticking the category again selects all its words again.
		primer.setChecked(true);
		assertEquals(0, AppRun.count("primerword", "selected=0"));
	}

	@Test
	public void eachWordsListLabelOpensItsWordsAndABoxStoresOneWord() throws Exception {
		Activity childSetting = AppRun.childSetting("Ann");
		Activity wordsList = AppRun.pick(AppRun.press(childSetting, R.id.cat), R.id.list2, 0);
		int[] labels = {R.id.prePrimerText, R.id.primerText, R.id.firstText, R.id.secondText, R.id.thirdText, R.id.nounText};
		Class<?>[] screens = {PrePrimerWordList.class, PrimerWordList.class, FirstWordList.class, SecondWordList.class, ThirdWordList.class, NounWordList.class};
		// The six category sizes, in TABLES order, add up to the 315 words per child.
		int[] sizes = {40, 52, 41, 46, 41, 95};
		for (int i = 0; i < 6; i++) {
			Activity words = AppRun.press(wordsList, labels[i]);
			assertEquals(screens[i], words.getClass());
			// Only the preprimer screen uses list1. The other five use list.
			ListView list = words.findViewById(i == 0 ? R.id.list1 : R.id.list);
			assertEquals(sizes[i], list.getAdapter().getCount());
			TextView second = list.getChildAt(1).findViewById(R.id.text);
			((CheckBox) list.getChildAt(1).findViewById(R.id.check)).setChecked(false);
			assertEquals(1, AppRun.count(AppRun.TABLES[i], "selected=0"));
			// Only the unticked row's own word is stored as unselected.
			assertEquals(1, AppRun.count(AppRun.TABLES[i], "selected=0 AND word=?", second.getText().toString()));
			// scrolled away and back, the box shows the word as it was left
			AppRun.scroll(list, sizes[i] - 1);
			assertFalse(((CheckBox) AppRun.scroll(list, 1).findViewById(R.id.check)).isChecked());
			assertEquals(1, AppRun.count(AppRun.TABLES[i], "selected=0"));
		}
	}

	@Test
	public void wordsListsEveryPreprimerRow() throws Exception {
		Activity childSetting = AppRun.childSetting("Ann");
		// Words is opened by an explicit intent, because no button here starts it.
		Activity words = AppRun.open(new Intent(childSetting, Words.class));
		ListView list = words.findViewById(R.id.list);
		assertEquals(40, list.getAdapter().getCount());
		assertEquals("a", ((TextView) list.getChildAt(0).findViewById(R.id.text)).getText().toString());
		// Row 39 is the last of the 40 preprimer words.
		assertEquals("you", ((TextView) AppRun.scroll(list, 39).findViewById(R.id.text)).getText().toString());
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/**
	 * Scrolls a list of twelve children to the last, checks that its row shows "Lu", taps it, and
	 * returns the view of the screen that opens.
	 */
	private static View pickLast(Activity screen, int list, int rowText) throws ClassNotFoundException {
		ListView listView = screen.findViewById(list);
		// Index 11 is the twelfth child, Lu, who sits below the first screenful.
		View row = AppRun.scroll(listView, 11);
		assertEquals("Lu", text(row, rowText));
		// The item id passed is 0, so the screen must pick its child by position.
		listView.performItemClick(row, 11, 0);
		return AppRun.follow(screen).getWindow().getDecorView();
	}

	@Test
	public void listsOfChildrenShowAndTakeTheChildOfEachRowScrolledIntoView() throws Exception {
		String[] names = {"Ann", "Ben", "Cal", "Dot", "Eve", "Fay", "Gus", "Hal", "Ivy", "Jo", "Kit", "Lu"};
		Activity settings = AppRun.settingScreen();
		Activity childSetting = AppRun.press(settings, R.id.childsettings);
		for (String name : names) {
			AppRun.addChild(childSetting, name);
		}
		// The category screen and the progress screen both open the child that their scrolled last
		// row shows.
		assertEquals("Lu", text(pickLast(AppRun.press(childSetting, R.id.cat), R.id.list2, R.id.text2), R.id.child_edit));
		assertEquals("Lu", text(pickLast(AppRun.press(settings, R.id.Childprogress), R.id.list3, R.id.text2), R.id.progress_edit));

		Activity checklist = AppRun.press(childSetting, R.id.Remove_child_details);
		ListView list = checklist.findViewById(R.id.list);
		View last = AppRun.scroll(list, 11);
		assertEquals("Lu", text(last, R.id.text));
		((CheckBox) last.findViewById(R.id.check)).setChecked(true);
		// Ticking Lu must not tick the row that reuses its view at the top.
		assertFalse(((CheckBox) AppRun.scroll(list, 0).findViewById(R.id.check)).isChecked());
		AppRun.tap(checklist.findViewById(R.id.remove));
		assertEquals(0, AppRun.count("childdetail", "name=?", "Lu"));
		// Only Lu was ticked, so 12 children less one leaves 11.
		assertEquals(11, AppRun.count("childdetail", null));
	}
}
