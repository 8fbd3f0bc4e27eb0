/*
 * Each test stores children through AppRun on an empty database, then restarts into
 * ChildSelection. From there it drives the child rows, the settings button and their dialogs. It
 * checks row text and drawables, the intents that are started, the stored preferences and the
 * clips playing.
 */
package com.garrovik.development;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Choosing a child, entering settings, and choosing which words to practise. */
@RunWith(RobolectricTestRunner.class)
public class ChildSelectionTest {

	/**
	 * position is an index among the rows now laid out, which matches the adapter position only
	 * before any scroll.
	 */
	private static View row(Activity selection, int position) {
		return ((ListView) selection.findViewById(R.id.childselectionlist)).getChildAt(position);
	}

	@Test
	public void childrenShowOnAlternatingRibbonsWithTheSpokenPrompt() throws Exception {
		Activity selection = AppRun.childSelection("Ann", "Ben", "Cal");
		assertEquals(ChildSelection.class, selection.getClass());
		assertFalse(selection.isFinishing());
		for (int i = 0; i < 3; i++) {
			TextView row = row(selection, i).findViewById(R.id.selectiontext);
			assertEquals(new String[] {"Ann", "Ben", "Cal"}[i], row.getText().toString());
			// Rows alternate by even and odd position: Ann at 0 has the yellow ribbon with black
			// text, Ben at 1 the blue one with white text.
			assertEquals(i % 2 == 0 ? R.drawable.yellow_ribon : R.drawable.blue_riban, shadowOf(row.getBackground()).getCreatedFromResId());
			assertEquals(i % 2 == 0 ? Color.BLACK : Color.WHITE, row.getCurrentTextColor());
		}
		// Right after the screen opens, only the name prompt is playing.
		assertEquals(Collections.singletonList(R.raw.choosenamevocal), AppRun.playing());
	}

	@Test
	public void rowsScrolledIntoViewShowAndOpenTheirOwnChild() throws Exception {
		String[] names = {"Ann", "Ben", "Cal", "Dot", "Eve", "Fay", "Gus", "Hal", "Ivy", "Jo"};
		Activity selection = AppRun.childSelection(names);
		ListView list = selection.findViewById(R.id.childselectionlist);
		// Going to the end, back to the top, then near the end again makes the list reuse row
		// views, so each row must rebind its own child.
		for (int position : new int[] {9, 0, 8}) {
			View row = AppRun.scroll(list, position);
			assertEquals(names[position], ((TextView) row.findViewById(R.id.selectiontext)).getText().toString());
			AppRun.tap(row);
			// Saving the word-choice dialog is what starts the child's word screen.
			AppRun.tap(ShadowDialog.getLatestDialog().findViewById(R.id.alertebuttonsave3));
			// Ids follow the order of adding starting at 1, so position 9 opens child "10".
			assertEquals(String.valueOf(position + 1), AppRun.follow(selection).getIntent().getStringExtra("childId"));
		}
	}

	@Test
	public void soundOffSilencesThePromptsAndTheCheer() throws Exception {
		Activity selection = AppRun.childSelection("Ann");
		// With no password set, imbt opens settings at once, and rb2 switches Animation Sound off.
		AppRun.choose(AppRun.press(selection, R.id.imbt), R.id.animation_sound, R.id.rb2);
		// Restarting gives a fresh ChildSelection that reads the stored sound setting.
		selection = AppRun.restart();
		AppRun.tap(row(selection, 0));
		AppRun.tap(ShadowDialog.getLatestDialog().findViewById(R.id.alertebuttonsave3));
		// Tapping the star marks the shown word learned, which the count below confirms.
		AppRun.tap(AppRun.follow(selection).findViewById(R.id.wordStar));
		assertEquals(1, AppRun.words("learned=1"));
		// An empty list means neither the name prompt nor the cheer started.
		assertEquals(Collections.emptyList(), AppRun.playing());
	}

	@Test
	public void aChildAddedFromSettingsIsTheOneItsRowOpens() throws Exception {
		Activity selection = AppRun.childSelection("Ann");
		Activity settings = AppRun.press(selection, R.id.imbt);
		AppRun.addChild(AppRun.press(settings, R.id.childsettings), "Ben");
		// Returning resumes the selection, which must reload its list for Ben's row to exist.
		AppRun.back(settings, selection);
		AppRun.tap(row(selection, 1));
		AppRun.tap(ShadowDialog.getLatestDialog().findViewById(R.id.alertebuttonsave3));
		Activity words = AppRun.follow(selection);
		assertEquals("Ben", words.getIntent().getStringExtra("childName"));
		assertEquals("2", words.getIntent().getStringExtra("childId"));
	}

	@Test
	public void settingsOpenAtOnceWithoutAPasswordAndAfterTheRightOneWithIt() throws Exception {
		Activity selection = AppRun.childSelection("Ann");
		Activity settings = AppRun.press(selection, R.id.imbt);
		assertEquals(SettingScreen.class, settings.getClass());
		AppRun.tap(AppRun.press(settings, R.id.advancedsetting).findViewById(R.id.parent_password));
		Dialog password = ShadowDialog.getLatestDialog();
		// rdb1 switches the password on, which is what makes the two fields count.
		AppRun.tap(password.findViewById(R.id.rdb1));
		((EditText) password.findViewById(R.id.alertedittext02)).setText("owl");
		((EditText) password.findViewById(R.id.alertedittext03)).setText("owl");
		AppRun.tap(password.findViewById(R.id.alertebuttonsave));
		// After the return, imbt must ask for the password instead of opening settings.
		AppRun.back(settings, selection);

		AppRun.tap(selection.findViewById(R.id.imbt));
		Dialog login = ShadowDialog.getLatestDialog();
		assertEquals("Login Screen", ((TextView) login.findViewById(R.id.myTitle4)).getText().toString());
		// The same login dialog is used for an empty try, a wrong try and the right one, in that
		// order.
		for (String typed : new String[] {"", "cat", "owl"}) {
			((EditText) login.findViewById(R.id.editpass)).setText(typed);
			AppRun.tap(login.findViewById(R.id.alertbuttonsave));
			// only the right password closes the dialog; a wrong one is cleared for another try
			assertEquals(!typed.equals("owl"), login.isShowing());
			if (typed.equals("owl")) {
				assertEquals(SettingScreen.class, AppRun.follow(selection).getClass());
			} else {
				assertEquals(typed.isEmpty() ? "Please Enter Password" : "Invalid Password", ShadowToast.getTextOfLatestToast());
				assertEquals("", ((EditText) login.findViewById(R.id.editpass)).getText().toString());
				assertEquals(null, shadowOf(selection).getNextStartedActivity());
			}
		}
	}

	@Test
	public void selectWordsStoresTheChoiceAndOpensTheChildsWordScreen() throws Exception {
		Activity selection = AppRun.childSelection("Ann", "Ben");
		for (int choice = 0; choice < 3; choice++) {
			// Waiting one clip length lets the previous prompt finish, so only the select-words
			// clip counts as playing.
			AppRun.wait(Duration.ofMillis(AppRun.CLIP_MS));
			AppRun.tap(row(selection, 1));
			Dialog select = ShadowDialog.getLatestDialog();
			assertEquals("Select Words", ((TextView) select.findViewById(R.id.myTitle3)).getText().toString());
			assertEquals(Collections.singletonList(R.raw.learnappvocals), AppRun.playing());
			int[] radios = {R.id.rb31, R.id.rb32, R.id.rb33};
			assertEquals(Arrays.asList("New Words", "Learned Words", "Both").get(choice), ((RadioButton) select.findViewById(radios[choice])).getText().toString());
			AppRun.tap(select.findViewById(radios[choice]));
			AppRun.tap(select.findViewById(R.id.alertebuttonsave3));
			// isLearn stores the radio index: 0 new, 1 learned, 2 both.
			assertEquals(choice, PreferenceManager.getDefaultSharedPreferences(selection).getInt("isLearn", -1));
			Activity words = AppRun.follow(selection);
			assertEquals(WordScreen.class, words.getClass());
			assertEquals("2", words.getIntent().getStringExtra("childId"));
			// No word has been learned yet, so only Learned Words has nothing to show and its
			// screen finishes at once.
			assertTrue(words.isFinishing() == (choice == 1));
		}
	}
}
