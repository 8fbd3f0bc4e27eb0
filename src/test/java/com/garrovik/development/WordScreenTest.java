/*
 * Robolectric tests drive WordScreen through the child selection screen, its settings screens and
 * the Select Words dialog, then check the shown word and sentence, the star, the clips and the
 * layout against the app's database and resources. Each test sets the selection field first, and
 * the helpers build on it: wordScreen opens the practice screen, while onlyPrePrimerWithoutA and
 * learnAndAway change the first child's words beforehand. The AppRun.wait calls advance time by
 * one clip length, so that whatever is playing finishes before the next tap or check.
 */
package com.garrovik.development;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.pm.ActivityInfo;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Practising on WordScreen, marking words learned, and hearing them. */
@RunWith(RobolectricTestRunner.class)
public class WordScreenTest {

	/**
	 * Set by each test from AppRun.childSelection with the children's names in row order, so every
	 * helper below needs it assigned first; row 1 of ("Ann", "Ben") is Ben, whom the tests query
	 * as childid=2.
	 */
	private Activity selection;

	/**
	 * Chooses the child on row {@code position} and a Select Words option, each once its prompt
	 * has played, and opens WordScreen.
	 */
	private Activity wordScreen(int position, int choice) throws Exception {
		AppRun.wait(Duration.ofMillis(AppRun.CLIP_MS));
		AppRun.tap(((ListView) selection.findViewById(R.id.childselectionlist)).getChildAt(position));
		AppRun.wait(Duration.ofMillis(AppRun.CLIP_MS));
		// The Select Words options are found on the most recent dialog, so the row tap before it
		// must be what opened that dialog.
		Dialog select = ShadowDialog.getLatestDialog();
		AppRun.tap(select.findViewById(choice));
		AppRun.tap(select.findViewById(R.id.alertebuttonsave3));
		return AppRun.follow(selection);
	}

	private Activity settings() throws ClassNotFoundException {
		return AppRun.press(selection, R.id.imbt);
	}

	/** Leaves only the first child's pre-primer words on, less the word "a". */
	private void onlyPrePrimerWithoutA() throws Exception {
		// Walks settings, then child settings, then categories, and picks row 0 of list2, the
		// first child, to reach the words list whose category checkboxes are switched off below.
		Activity wordsList = AppRun.pick(AppRun.press(AppRun.press(settings(), R.id.childsettings), R.id.cat), R.id.list2, 0);
		for (int box : new int[] {R.id.primerCheck, R.id.firstCheck, R.id.secondCheck, R.id.thirdCheck, R.id.nounCheck}) {
			((CheckBox) wordsList.findViewById(box)).setChecked(false);
		}
		// Row 0 of the pre-primer list is the word "a", so unchecking it leaves the 39 other
		// pre-primer words selected.
		ListView words = AppRun.press(wordsList, R.id.prePrimerText).findViewById(R.id.list1);
		((CheckBox) words.getChildAt(0).findViewById(R.id.check)).setChecked(false);
	}

	/**
	 * Marks the first child's pre-primer words "and" and "away" learned in its progress list,
	 * which lists its selected words: "a" is off.
	 */
	private void learnAndAway() throws Exception {
		// The progress list shows only selected words, so rows 0 and 1 are "and" and "away" only
		// after onlyPrePrimerWithoutA has removed "a"; calling this first would mark other words.
		Activity progress = AppRun.pick(AppRun.press(settings(), R.id.Childprogress), R.id.list3, 0);
		ListView words = AppRun.press(progress, R.id.progress1).findViewById(R.id.progresslist);
		((CheckBox) words.getChildAt(0).findViewById(R.id.listcheck)).setChecked(true);
		((CheckBox) words.getChildAt(1).findViewById(R.id.listcheck)).setChecked(true);
	}

	private static String word(Activity screen) {
		return ((TextView) screen.findViewById(R.id.word_text1)).getText().toString();
	}

	private static String sentence(Activity screen) {
		return ((TextView) screen.findViewById(R.id.word_text2)).getText().toString();
	}

	/** The words of one whole round: the first word and each drawn by next until all are shown. */
	private static Set<String> round(Activity screen, int size) {
		// A set catches repeats: add returns false for a word already shown, which fails the
		// assertion. With size equal to the selected count, size distinct words means every
		// selected word appeared exactly once.
		Set<String> shown = new HashSet<>();
		shown.add(word(screen));
		for (int i = 1; i < size; i++) {
			AppRun.tap(screen.findViewById(R.id.word_img3));
			assertTrue("shown twice: " + word(screen), shown.add(word(screen)));
		}
		return shown;
	}

	private static int clip(String word, String kind) throws ReflectiveOperationException {
		// Builds the raw resource field name from the lowercased word and a suffix, so "and" with
		// "word" reads and_word; a word with no clip throws NoSuchFieldException.
		return R.raw.class.getField(word.toLowerCase() + "_" + kind).getInt(null);
	}

	private static int image(Activity screen, int id) {
		// Gives the drawable resource the image view was loaded from, which lets a test tell star
		// from star1.
		return shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	private static Set<String> prePrimer(String... less) {
		Set<String> words = new HashSet<>(Arrays.asList(RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.WORDS_PREPRIMER)));
		// Words that are not in the array are ignored, so this only ever shrinks the set.
		words.removeAll(Arrays.asList(less));
		return words;
	}

	@Test
	public void theChosenChildsWordsShowWithTheirOwnSentences() throws Exception {
		selection = AppRun.childSelection("Ann", "Ben");
		Activity words = wordScreen(1, R.id.rb33);
		for (int i = 0; i < 3; i++) {
			// Position 1 picks the second child, so each of three shown words must match exactly
			// one stored row for childid 2 with the same sentence.
			assertEquals(1, AppRun.words("childid=2 AND word=? AND sentence=?", word(words), sentence(words)));
			AppRun.tap(words.findViewById(R.id.word_img3));
		}
	}

	@Test
	public void wordsKeepTheirSentenceAndFlagWhicheverCategoryIsStoredFirst() throws Exception {
		selection = AppRun.childSelection("Ann");
		SQLiteDatabase db = new EventDataSQLHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
		// Clears every stored category choice so only the two rows inserted below are selected,
		// stored in the order 6 then 1.
		db.delete("selectedcategory", null, null);
		for (int category : new int[] {6, 1}) {
			ContentValues row = new ContentValues();
			row.put("childid", 1);
			row.put("category", category);
			row.put("SELECTED", 1);
			db.insert("selectedcategory", null, row);
		}
		// Closed before the screen opens, so the rows are in the database by the time WordScreen
		// loads its words.
		db.close();
		Activity words = wordScreen(0, R.id.rb33);
		for (int i = 0; i < 3; i++) {
			assertEquals(1, AppRun.words("word=? AND sentence=?", word(words), sentence(words)));
			AppRun.tap(words.findViewById(R.id.word_img3));
		}
		AppRun.tap(words.findViewById(R.id.wordStar));
		// Exactly one row is flagged, even though two categories are selected for the child.
		assertEquals(1, AppRun.words("learned=1 AND word=?", word(words)));
	}

	@Test
	public void aRoundShowsEachSelectedWordOnceAndNoWordSwitchedOff() throws Exception {
		selection = AppRun.childSelection("Ann");
		onlyPrePrimerWithoutA();
		Activity words = wordScreen(0, R.id.rb33);
		// Every one of the 39 selected words appears once and "a" never does; the tap after the
		// full round must still draw from the same 39 words.
		assertEquals(prePrimer("a"), round(words, 39));
		AppRun.tap(words.findViewById(R.id.word_img3));
		assertTrue(prePrimer("a").contains(word(words)));
	}

	@Test
	public void backWalksTheShownWordsNewestFirst() throws Exception {
		selection = AppRun.childSelection("Ann");
		Activity words = wordScreen(0, R.id.rb33);
		List<String> shown = new ArrayList<>();
		shown.add(word(words));
		for (int i = 0; i < 2; i++) {
			AppRun.tap(words.findViewById(R.id.word_img3));
			shown.add(word(words));
		}
		List<String> back = new ArrayList<>();
		for (int i = 0; i < 4; i++) {
			AppRun.tap(words.findViewById(R.id.word_img1));
			back.add(word(words));
		}
		// Three words were shown, w0 to w2. Four back taps give w2, w1, w0, then w2 again: back
		// starts at the word now on screen and wraps to the newest once past the oldest.
		assertEquals(Arrays.asList(shown.get(2), shown.get(1), shown.get(0), shown.get(2)), back);
	}

	@Test
	public void newLearnedAndBothPickTheirWords() throws Exception {
		selection = AppRun.childSelection("Ann");
		onlyPrePrimerWithoutA();
		Activity none = wordScreen(0, R.id.rb32);
		// With no word learned yet, the learned-only option rb32 closes the screen at once with a
		// toast.
		assertTrue(none.isFinishing());
		assertEquals("No words", ShadowToast.getTextOfLatestToast());

		learnAndAway();
		// After two words are learned, rb32 gives exactly those 2, rb31 gives the other 37 of the
		// 39 selected, and rb33 gives all 39.
		assertEquals(new HashSet<>(Arrays.asList("and", "away")), round(wordScreen(0, R.id.rb32), 2));
		assertEquals(prePrimer("a", "and", "away"), round(wordScreen(0, R.id.rb31), 37));
		assertEquals(prePrimer("a"), round(wordScreen(0, R.id.rb33), 39));
	}

	@Test
	public void theStarFlipsTheWordsLearnedFlagAndCheersWhenLearned() throws Exception {
		selection = AppRun.childSelection("Ann", "Ben");
		Activity words = wordScreen(1, R.id.rb31);
		String word = word(words);
		assertEquals(R.drawable.star, image(words, R.id.wordStar));
		// Lets the opening clip end, so the playing list holds only what the star tap starts.
		AppRun.wait(Duration.ofMillis(AppRun.CLIP_MS));

		AppRun.tap(words.findViewById(R.id.wordStar));
		assertEquals(R.drawable.star1, image(words, R.id.wordStar));
		assertEquals(Collections.singletonList(R.raw.congratsappvocal), AppRun.playing());
		assertEquals(1, AppRun.words("learned=1 AND childid=2 AND word=?", word));
		// Marking the word learned must not flag any other row in the table.
		assertEquals(1, AppRun.words("learned=1"));

		AppRun.wait(Duration.ofMillis(AppRun.CLIP_MS));
		AppRun.tap(words.findViewById(R.id.wordStar));
		assertEquals(R.drawable.star, image(words, R.id.wordStar));
		// Unmarking plays no clip, and the learned count falls back to 0.
		assertEquals(Collections.emptyList(), AppRun.playing());
		assertEquals(0, AppRun.words("learned=1"));
	}

	@Test
	public void girlAndBookPlayTheWordsOwnClips() throws Exception {
		selection = AppRun.childSelection("Ann");
		Activity words = wordScreen(0, R.id.rb33);
		AppRun.tap(words.findViewById(R.id.word_img3));
		AppRun.tap(words.findViewById(R.id.girl));
		assertEquals(Collections.singletonList(clip(word(words), "word")), AppRun.playing());
		// The book stays disabled while the word clip plays and is enabled again once one clip
		// length has passed.
		assertFalse(words.findViewById(R.id.book).isEnabled());
		AppRun.wait(Duration.ofMillis(AppRun.CLIP_MS));
		assertTrue(words.findViewById(R.id.book).isEnabled());
		AppRun.tap(words.findViewById(R.id.book));
		assertEquals(Collections.singletonList(clip(word(words), "sentence")), AppRun.playing());
	}

	@Test
	public void automaticSpeechPlaysEachNewWordThenItsSentence() throws Exception {
		selection = AppRun.childSelection("Ann");
		// Turns automatic speech on with option rb1 before the screen opens, so every new word
		// starts the chain.
		AppRun.choose(settings(), R.id.automatic_speech, R.id.rb1);
		Activity words = wordScreen(0, R.id.rb33);
		for (int i = 0; i < 2; i++) {
			String word = word(words);
			assertEquals(Collections.singletonList(clip(word, "word")), AppRun.playing());
			// Next stays disabled until both the word clip and the sentence clip have ended.
			assertFalse(words.findViewById(R.id.word_img3).isEnabled());
			AppRun.wait(Duration.ofMillis(AppRun.CLIP_MS));
			assertEquals(Collections.singletonList(clip(word, "sentence")), AppRun.playing());
			AppRun.wait(Duration.ofMillis(AppRun.CLIP_MS));
			assertEquals(Collections.emptyList(), AppRun.playing());
			assertTrue(words.findViewById(R.id.word_img3).isEnabled());
			AppRun.tap(words.findViewById(R.id.word_img3));
		}
	}

	@Test
	public void sentencesOffHideTheSentenceAndTheBookAndStopTheChainAtTheWord() throws Exception {
		selection = AppRun.childSelection("Ann");
		Activity settings = settings();
		AppRun.choose(settings, R.id.word_sentences, R.id.rb2);
		AppRun.choose(settings, R.id.automatic_speech, R.id.rb1);
		Activity words = wordScreen(0, R.id.rb33);
		// With sentences off (rb2), the sentence view holds a single space and the book is hidden;
		// the automatic chain then stops after the word clip.
		assertEquals(" ", sentence(words));
		assertEquals(View.INVISIBLE, words.findViewById(R.id.book).getVisibility());
		assertEquals(Collections.singletonList(clip(word(words), "word")), AppRun.playing());
		AppRun.wait(Duration.ofMillis(AppRun.CLIP_MS));
		assertEquals(Collections.emptyList(), AppRun.playing());
		AppRun.tap(words.findViewById(R.id.word_img3));
		assertEquals(" ", sentence(words));
	}

	@Test
	public void wordScreenSetToLandscapeOpensTheLandscapeLayout() throws Exception {
		selection = AppRun.childSelection("Ann");
		Activity portrait = wordScreen(0, R.id.rb33);
		// The first screen opens in portrait, as nothing has been changed in settings yet.
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, portrait.getRequestedOrientation());
		AppRun.choose(settings(), R.id.word_screen, R.id.rb2);
		Activity landscape = wordScreen(0, R.id.rb33);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, landscape.getRequestedOrientation());
		LinearLayout root = (LinearLayout) ((ViewGroup) landscape.findViewById(android.R.id.content)).getChildAt(0);
		// The landscape option also swaps in a layout whose root LinearLayout lays its children
		// out horizontally.
		assertEquals(LinearLayout.HORIZONTAL, root.getOrientation());
	}
}
