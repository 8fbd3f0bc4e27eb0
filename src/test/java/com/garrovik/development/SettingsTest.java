/*
 * open builds the settings screen once per test on an empty database, opens AdvancedSetting and
 * keeps it with its preferences. Later calls only tap a button there and return the dialog it
 * shows. password() fills and saves the password dialog. The tests check toasts, field visibility
 * and the keys stored in the preferences.
 */
package com.garrovik.development;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The parent password and the word screen settings of AdvancedSetting. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	private Activity advanced;
	private SharedPreferences prefs;

	private Dialog open(int button) throws Exception {
		// Only the first call in a test builds the screens, so later dialogs come from the same
		// AdvancedSetting.
		if (advanced == null) {
			advanced = AppRun.press(AppRun.settingScreen(), R.id.advancedsetting);
			prefs = PreferenceManager.getDefaultSharedPreferences(advanced);
		}
		AppRun.tap(advanced.findViewById(button));
		return ShadowDialog.getLatestDialog();
	}

	private Dialog password(String typed, String confirmed) throws Exception {
		Dialog dialog = open(R.id.parent_password);
		// rdb1 switches the password on, which shows the two fields.
		AppRun.tap(dialog.findViewById(R.id.rdb1));
		((EditText) dialog.findViewById(R.id.alertedittext02)).setText(typed);
		((EditText) dialog.findViewById(R.id.alertedittext03)).setText(confirmed);
		AppRun.tap(dialog.findViewById(R.id.alertebuttonsave));
		return dialog;
	}

	@Test
	public void parentPasswordTypedTwiceIsStoredAndSwitchedOn() throws Exception {
		Dialog dialog = password("", "");
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.alertedittext02).getVisibility());
		// An empty password leaves the dialog open and stores nothing.
		assertTrue(dialog.isShowing());
		assertEquals("Please Enter Password", ShadowToast.getTextOfLatestToast());
		assertFalse(prefs.contains("newPass"));

		// "owl" and "Owl" differ only in case, and that alone fails the match.
		dialog = password("owl", "Owl");
		assertEquals("Password doesn't match . Please try again.", ShadowToast.getTextOfLatestToast());
		assertTrue(dialog.isShowing());
		assertFalse(prefs.contains("newPass"));

		assertFalse(password("owl", "owl").isShowing());
		assertEquals("owl", prefs.getString("newPass", null));
		assertTrue(prefs.getBoolean("isPassword", false));
		// Reopening the dialog shows the stored choice.
		assertTrue(((RadioButton) open(R.id.parent_password).findViewById(R.id.rdb1)).isChecked());
	}

	@Test
	public void parentPasswordSwitchedOffIsStoredWithoutTheHiddenFields() throws Exception {
		password("owl", "owl");
		Dialog dialog = open(R.id.parent_password);
		AppRun.tap(dialog.findViewById(R.id.rdb2));
		// rdb2 hides the fields, and saving then stores only the switch.
		assertEquals(View.GONE, dialog.findViewById(R.id.alertedittext02).getVisibility());
		AppRun.tap(dialog.findViewById(R.id.alertebuttonsave));
		assertFalse(dialog.isShowing());
		// The default of true proves that false was actually written.
		assertFalse(prefs.getBoolean("isPassword", true));
		assertTrue(((RadioButton) open(R.id.parent_password).findViewById(R.id.rdb2)).isChecked());
	}

	@Test
	public void eachWordScreenSettingStoresItsChoiceAndShowsItAgain() throws Exception {
		int[] buttons = {R.id.word_sentences, R.id.animation_sound, R.id.automatic_speech, R.id.word_screen};
		String[] titles = {"Word Sentences", "Animation Sound", "Automatic Speech", "Word Screen"};
		String[] keys = {"isSentence", "isSound", "isSpeech", "isScreen"};
		for (int i = 0; i < 4; i++) {
			Dialog dialog = open(buttons[i]);
			assertEquals(titles[i], ((TextView) dialog.findViewById(R.id.myTitle)).getText().toString());
			// Automatic Speech starts off; the others start on
			assertEquals(i != 2, ((RadioButton) dialog.findViewById(R.id.rb1)).isChecked());
			// Each setting is flipped from its default: Automatic Speech is switched on, the
			// others off.
			AppRun.tap(dialog.findViewById(i == 2 ? R.id.rb1 : R.id.rb2));
			AppRun.tap(dialog.findViewById(R.id.alertebuttonsave1));
			// The default is the opposite of the expected value, so this passes only if the key
			// was stored.
			assertEquals(i == 2, prefs.getBoolean(keys[i], i != 2));
			assertEquals(i == 2, ((RadioButton) open(buttons[i]).findViewById(R.id.rb1)).isChecked());
		}
		// The last dialog opened is Word Screen's, whose second choice is Landscape.
		assertEquals("Landscape", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.rb2)).getText().toString());
	}
}
