/*
 * Shows a child one word at a time from the word categories selected for that child, with its
 * sentence, a learned star and recorded audio. onCreate reads the display and speech preferences
 * and queries the word table of each selected category. It fills parallel lists that share one
 * index per word, then maps each word to raw audio resources by name. It draws a random first word
 * and wires the buttons: next draws a new word through getRandom, back walks the words already
 * drawn, the star flips the learned flag in the database and in memory, and the girl and book
 * icons replay the word and sentence audio. Every listener reads the shared openInd, and the
 * buttons are disabled while a clip plays and re-enabled when the last clip of the chain
 * completes.
 */
package com.garrovik.development;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Random;

public class WordScreen extends Activity {
	/**
	 * img1 acts as the back button and img3 as the next button, while imgGirl plays the word audio
	 * and imgBook the sentence audio, as wired in onCreate.
	 */
	ImageView imgStar,imgGirl,imgBook,img1,img3;
	TextView txt1,txt2;
	/**
	 * animation holds the "isSound" preference and gates the congratulation clip, automatic holds
	 * "isSpeech" and makes each newly shown word play on its own, and screen chooses the portrait
	 * layout when true.
	 */
	boolean isSentence ,animation,automatic, enabled2 = true,enb = false,enabled3 = true,enabled1 = false,screen;
	/**
	 * All five are read from getDefaultSharedPreferences(this), so they point at one preference
	 * store under different field names.
	 */
	SharedPreferences learnWords, wordSentences,sound,speach,orientation;
	Cursor c;
	EventDataSQLHelper eventsData;
	SQLiteDatabase dbx;
	SQLiteDatabase rdbx;
	/**
	 * Words of categories 1 to 6 are kept apart here so that wordList can be built in category
	 * order once every table has been read.
	 */
	ArrayList<String> w1, w2, w3, w4, w5, w6;
	/**
	 * wordLearned, wordId, categoryId and sentenceList are parallel to wordList, so entry i of
	 * each describes the same word; learned flags are kept as the strings "0" and "1".
	 */
	ArrayList<String> wordLearned, wordList, wordId, categoryId, sentenceList;
	/**
	 * Indexes drawn by getRandom in the current round, in draw order; the back button reads them
	 * from the end and getRandom clears them once every word has been drawn.
	 */
	ArrayList<Integer> openedIndexes;
	boolean enabled;
	MediaController mc;
	/**
	 * openInd indexes the word on screen, and curBackInd is the position in openedIndexes used by
	 * the back button; -1 means start from the newest.
	 */
	int openInd = -1, curBackInd = -1;
	Random rand;
	String[] s = { "category" };
	/**
	 * These describe the word at openInd; the star listener builds its database update from
	 * curCatId, curWordId and curisLearned, so they must be refreshed whenever openInd changes.
	 */
	String curWord, child_name, child_id, curWordId, curCatId, curisLearned;
    /**
     * wordAudioId and sentenceAudioId hold raw resource ids indexed like wordList, and rawListId
     * and rawListName are parallel lists of every raw resource found by reflection.
     */
    ArrayList<Integer> wordAudioId,rawListId,sentenceAudioId;
    SharedPreferences saveWord;
    ArrayList<String> rawListName;
	ArrayList<String> ring;
	boolean enbb=true,sw;
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title feature has to be requested before setContentView, otherwise Android throws
		// when the feature is requested.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		wordLearned = new ArrayList<String>();
		w1 = new ArrayList<String>();
		w2 = new ArrayList<String>();
		w3 = new ArrayList<String>();
		w4 = new ArrayList<String>();
		w5 = new ArrayList<String>();
		w6 = new ArrayList<String>();
		wordList = new ArrayList<String>();
		rawListId = new ArrayList<Integer>();
		rawListName = new ArrayList<String>(); 
		openedIndexes = new ArrayList<Integer>();
		ring = new ArrayList<String>();
		wordId = new ArrayList<String>();
		categoryId = new ArrayList<String>();
		sentenceList = new ArrayList<String>();
		sound = PreferenceManager.getDefaultSharedPreferences(this);
		// The congratulation sound defaults to on because enbb starts true.
		animation = sound.getBoolean("isSound", enbb);
		saveWord = PreferenceManager.getDefaultSharedPreferences(this);
		speach = PreferenceManager.getDefaultSharedPreferences(this);
		orientation=PreferenceManager.getDefaultSharedPreferences(this);
		learnWords = PreferenceManager.getDefaultSharedPreferences(this);
		wordSentences = PreferenceManager.getDefaultSharedPreferences(this);
		// Automatic speech defaults to off (enabled1 is false), and the portrait layout is the
		// default because enabled3 is true.
		automatic = speach.getBoolean("isSpeech", enabled1);
		screen=orientation.getBoolean("isScreen", enabled3);
		if(screen==true){
		setContentView(R.layout.wordscreen);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}else{
			setContentView(R.layout.wordscreen_land);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		imgBook = (ImageView) findViewById(R.id.book);
		imgGirl = (ImageView) findViewById(R.id.girl);
		txt1 = (TextView) findViewById(R.id.word_text1);
		txt2 = (TextView) findViewById(R.id.word_text2);
		
		// With ScrollingMovementMethod a long sentence scrolls inside txt2 instead of being cut
		// off.
		txt2.setMovementMethod(new ScrollingMovementMethod());
		img1 = (ImageView) findViewById(R.id.word_img1);
		img3 = (ImageView) findViewById(R.id.word_img3);
		imgStar = (ImageView) findViewById(R.id.wordStar);
		eventsData = new EventDataSQLHelper(this);
		rand = new Random();
		Intent myIntent = getIntent();
		Bundle b = myIntent.getExtras();
		// Without extras, child_name and child_id stay null, and child_id is concatenated as text
		// into every query below.
		if (b != null) {
			child_name = b.getString("childName");
			child_id = b.getString("childId");
		}
		rdbx =eventsData.getReadableDatabase();
		
		// isLearn selects which words load: 0 keeps only unlearned words, 1 keeps only learned
		// words and any other value keeps every selected word; with 1 the star also starts filled.
		int learn = learnWords.getInt("isLearn", 0);
		if (learn == 1)imgStar.setImageResource(R.drawable.star1);
		else imgStar.setImageResource(R.drawable.star);
		// isSentence defaults to true. It controls the sentence text, the book button and the
		// chained sentence audio.
		isSentence =wordSentences.getBoolean("isSentence", enabled3);
		if (isSentence == true)imgBook.setImageResource(R.drawable.book);
		else imgBook.setVisibility(View.INVISIBLE);
		// Each selected category row for this child picks a word table. The values "1" to "5" map
		// to their own tables, and any other value reads nounword with category 6. The rows come in
		// category order, so that the per-row lists below follow the order of wordList.
		c = rdbx.query("selectedcategory", null, "childid" + "=" + child_id+ " AND " + "SELECTED" + "=1", null, null, null, "category");
		c.moveToFirst();
		while (c.isAfterLast() == false) {
			if (c.getString(c.getColumnIndex("category")).equals("1")) {
				
				// Each branch opens its own readable handle, reads every row of its table and
				// closes both cursor and handle before the next category row is handled.
				SQLiteDatabase dbx = eventsData.getReadableDatabase();
				Cursor cs;
				// The three queries differ only in the learned filter, chosen by the isLearn value
				// read above.
				if (learn == 0)
					cs = dbx.query("preprimerword", null, "childid" + "=" + child_id + " AND " + "category" + "=1 AND "+"SELECTED"+"=1 AND " + "learned" + "=0", null, null, null, null);
				else if(learn==1)cs = dbx.query("preprimerword", null, "childid" + "=" + child_id + " AND " + "category" + "=1 AND "+"SELECTED"+"=1 AND " + "learned" + "=1", null, null, null, null);
					else cs = dbx.query("preprimerword", null, "childid" + "=" + child_id + " AND " + "category" +"=1 AND "+"SELECTED"+"=1", null, null, null, null);
				cs.moveToFirst();
				while (cs.isAfterLast() == false) {
					int index = cs.getColumnIndex("word");
					// Rows with an empty word are skipped as a whole, so the five lists grow only
					// together and their entries stay aligned.
					if (cs.getString(index).length() > 0) {
						wordLearned.add(cs.getString(cs.getColumnIndex("learned")));
						categoryId.add(cs.getString(cs.getColumnIndex("category")));
						wordId.add(cs.getString(cs.getColumnIndex("id")));
						w1.add(cs.getString(cs.getColumnIndex("word")));
						sentenceList.add(cs.getString(cs.getColumnIndex("sentence")));
					}
				    cs.moveToNext();
				}
				cs.close();
				dbx.close();
			} 
			else if (c.getString(c.getColumnIndex("category")).equals("2")) {
				
				SQLiteDatabase dbx = eventsData.getReadableDatabase();
				Cursor cs;
				if (learn == 0)
					cs = dbx.query("primerword", null, "childid" + "=" + child_id + " AND " + "category" + "=2 AND "+"SELECTED"+"=1 AND " + "learned" + "=0", null, null, null, null);
				else if(learn==1)cs = dbx.query("primerword", null, "childid" + "=" + child_id + " AND " + "category" + "=2 AND "+"SELECTED"+"=1 AND " + "learned" + "=1", null, null, null, null);
				else cs = dbx.query("primerword", null, "childid" + "=" + child_id + " AND " + "category" +"=2 AND "+"SELECTED"+"=1", null, null, null, null);
				cs.moveToFirst();
				while (cs.isAfterLast() == false) {
					// Unlike the other categories, this branch keeps a row whenever its word is
					// non-null, so an empty word from primerword is added too.
					if (cs.getString(cs.getColumnIndex("word")) != null) {
						wordLearned.add(cs.getString(cs.getColumnIndex("learned")));
						categoryId.add(cs.getString(cs.getColumnIndex("category")));
						wordId.add(cs.getString(cs.getColumnIndex("id")));
						w2.add(cs.getString(cs.getColumnIndex("word")));
						sentenceList.add(cs.getString(cs.getColumnIndex("sentence")));
					}
					cs.moveToNext();
				}
				cs.close();
				dbx.close();
			} else if (c.getString(c.getColumnIndex("category")).equals("3")) {
				SQLiteDatabase dbx = eventsData.getReadableDatabase();
				Cursor cs;
				if (learn == 0)
					cs = dbx.query("firstword", null, "childid" + "=" + child_id + " AND " + "category" + "=3 AND "+"SELECTED"+"=1 AND " + "learned" + "=0", null, null, null, null);
				else if(learn==1)cs = dbx.query("firstword", null, "childid" + "=" + child_id + " AND " + "category" + "=3 AND "+"SELECTED"+"=1 AND " + "learned" + "=1", null, null, null, null);
				else cs = dbx.query("firstword", null, "childid" + "=" + child_id + " AND " + "category" + "=3 AND "+"SELECTED"+"=1", null, null, null, null);
				cs.moveToFirst();
				while (cs.isAfterLast() == false) {
					if (cs.getString(cs.getColumnIndex("word")).length() > 0) {
						wordLearned.add(cs.getString(cs.getColumnIndex("learned")));
						categoryId.add(cs.getString(cs.getColumnIndex("category")));
						wordId.add(cs.getString(cs.getColumnIndex("id")));
						w3.add(cs.getString(cs.getColumnIndex("word")));
						sentenceList.add(cs.getString(cs.getColumnIndex("sentence")));
					}
					cs.moveToNext();
				}
				cs.close();
				dbx.close();
			} else if(c.getString(c.getColumnIndex("category")).equals("4")){
				SQLiteDatabase dbx = eventsData.getReadableDatabase();
				Cursor cs;
				if (learn == 0)
					cs = dbx.query ("secondword", null, "childid" + "=" + child_id + " AND " + "category" + "=4 AND "+"SELECTED"+"=1 AND " + "learned" + "=0", null, null, null, null);
				else if(learn==1)cs = dbx.query("secondword", null, "childid" + "=" + child_id + " AND " + "category" + "=4 AND "+"SELECTED"+"=1 AND " + "learned" + "=1", null, null, null, null);
				else cs = dbx.query("secondword", null, "childid" + "=" + child_id + " AND " + "category" + "=4 AND "+"SELECTED"+"=1", null, null, null, null);
				cs.moveToFirst();
				while (cs.isAfterLast() == false) {
					if (cs.getString(cs.getColumnIndex("word")).length() > 0) {
						wordLearned.add(cs.getString(cs.getColumnIndex("learned")));
						categoryId.add(cs.getString(cs.getColumnIndex("category")));
						wordId.add(cs.getString(cs.getColumnIndex("id")));
						w4.add(cs.getString(cs.getColumnIndex("word")));
						sentenceList.add(cs.getString(cs.getColumnIndex("sentence")));
					}
					cs.moveToNext();
				}
				cs.close();
				dbx.close();
			} else if (c.getString(c.getColumnIndex("category")).equals("5")) {
				SQLiteDatabase dbx = eventsData.getReadableDatabase();
				Cursor cs;
				if (learn == 0)
					cs = dbx.query("thirdword", null, "childid" + "=" + child_id + " AND " + "category" + "=5 AND "+"SELECTED"+"=1 AND " + "learned" + "=0", null, null, null, null);
				else if(learn==1)cs = dbx.query("thirdword", null, "childid" + "=" + child_id + " AND " + "category" + "=5 AND "+"SELECTED"+"=1 AND " + "learned" + "=1", null, null, null, null);
				else cs = dbx.query("thirdword", null, "childid" + "=" + child_id + " AND " + "category" + "=5 AND "+"SELECTED"+"=1", null, null, null, null);
				cs.moveToFirst();
				while (cs.isAfterLast() == false) {
					if(cs != null){
						if (cs.getString(cs.getColumnIndex("word")).length() > 0) {
							wordLearned.add(cs.getString(cs.getColumnIndex("learned")));
							categoryId.add(cs.getString(cs.getColumnIndex("category")));
							wordId.add(cs.getString(cs.getColumnIndex("id")));
							w5.add(cs.getString(cs.getColumnIndex("word")));
							sentenceList.add(cs.getString(cs.getColumnIndex("sentence")));
						}
					cs.moveToNext();
					}
				}
				cs.close();
				dbx.close();
			} 
			else{ 
				SQLiteDatabase dbx = eventsData.getReadableDatabase();
				Cursor cs;
				if (learn == 0)
					cs = dbx.query("nounword", null, "childid" + "=" + child_id + " AND " + "category" + "=6 AND "+"SELECTED"+"=1 AND " + "learned" + "=0", null, null, null, null);
				else if(learn==1)cs = dbx.query("nounword", null, "childid" + "=" + child_id + " AND " + "category" + "=6 AND "+"SELECTED"+"=1 AND " + "learned" + "=1", null, null, null, null);
				else cs = dbx.query("nounword", null, "childid" + "=" + child_id + " AND " + "category" + "=6 AND "+"SELECTED"+"=1", null, null, null, null);
				cs.moveToFirst();
				while (cs.isAfterLast() == false) {
					if (cs.getString(cs.getColumnIndex("word")).length() > 0) {
						wordLearned.add(cs.getString(cs.getColumnIndex("learned")));
						categoryId.add(cs.getString(cs.getColumnIndex("category")));
						wordId.add(cs.getString(cs.getColumnIndex("id")));
						w6.add(cs.getString(cs.getColumnIndex("word")));
						sentenceList.add(cs.getString(cs.getColumnIndex("sentence")));
					}
					cs.moveToNext();
				}
				cs.close();
				dbx.close();
			}
			c.moveToNext();
		}
		// wordList is ordered by category 1 through 6, as the selected categories came back, so
		// that it shares its indexes with the other per-row lists.
		wordList.addAll(w1);
		wordList.addAll(w2);
		wordList.addAll(w3);
		wordList.addAll(w4);
		wordList.addAll(w5);
		wordList.addAll(w6);
		c.close();
		// All of the setup below needs at least one word; with none, the activity closes instead.
		if (wordList.size() > 0) {
			// Collect all raw resources by name so the audio for each word can be looked up
			final Class<R.raw> rawClass = R.raw.class;
		    final Field[] fields = rawClass.getFields();
		    for(final Field field : fields) {
		      try {
		    	  final String rawName = field.getName();
		    	  if(rawName.length()>0){
		    		  rawListId.add(field.getInt(null));
		    		  rawListName.add(rawName);
		    	  }
		      } catch (IllegalArgumentException ex) {
		      } catch (IllegalAccessException e) {
		      }
		    }
		    // add(i, …) inserts at position i, which matches wordList only while every earlier
		    // word has found its audio; 315 is only the starting capacity. Example: words ["cat",
		    // "dog"] with resources cat_word and dog_word give [id of cat_word, id of dog_word].
		    wordAudioId = new ArrayList<>(315);
		    sentenceAudioId = new ArrayList<>();
		    for ( int i = 0; i < wordList.size(); i++){
		    	if(wordList.get(i)!=null){
		    		for(int j = 0; j < rawListName.size(); j++){
		    			if(rawListName.get(j)!=null && rawListId.get(j)!=null){
		    				// Names are compared ignoring case against the word plus "_word";
		    				// setting j past the end stops the inner loop, so the first matching
		    				// resource in field order wins.
		    				if(rawListName.get(j).equalsIgnoreCase(wordList.get(i)+"_word")){
		    					wordAudioId.add(i,rawListId.get(j));
		    					j=rawListName.size()+2;
		    				}
		    			}
		    		}
		    	}
		    }
		    // A sentence clip matches either the word's own name or the word plus "_sentence",
		    // whichever comes first in field order; for the word "Cat" both "cat" and
		    // "cat_sentence" would qualify.
		    for ( int i = 0; i < sentenceList.size(); i++){
		    	if(wordList.get(i)!=null){
		    		for(int j = 0; j < rawListName.size(); j++){
		    			if(rawListName.get(j).equalsIgnoreCase(wordList.get(i))||
		    					rawListName.get(j).equalsIgnoreCase(wordList.get(i)+"_sentence"))
		    			{
		    					sentenceAudioId.add(i,rawListId.get(j));
		    					j=rawListName.size()+2;
		    				}
		    			}
		    		}
		    	}
		    
			// getRandom also records the first index in openedIndexes, so the back button can
			// return to it later.
			openInd = getRandom();
			// Only the first word is trimmed before display; the next and back listeners show the
			// stored text as it is.
			final String wd = wordList.get(openInd).trim();
			txt1.setText(wd);
			try{
				if(automatic){
				// With automatic speech the word clip starts at once, and the four buttons stay
				// disabled so that no press can start another player or move openInd while the
				// chain runs.
				MediaPlayer mp = MediaPlayer.create(WordScreen.this,wordAudioId.get(openInd));
				mp.setLooping(false);
				mp.start();
				img1.setEnabled(false);
				img3.setEnabled(false);
				imgBook.setEnabled(false);
				imgGirl.setEnabled(false);
				mp.setOnCompletionListener(new OnCompletionListener() {
					// The word player is released first; if sentences are on, the sentence clip
					// for the same openInd is chained, and the buttons come back only when that
					// clip finishes.
					public void onCompletion(MediaPlayer mp) {
						mp.stop();
						mp.release();
						if (automatic && isSentence){
							mp = MediaPlayer.create(WordScreen.this, sentenceAudioId.get(openInd));
							mp.setLooping(false);
							try {
								// An IllegalStateException or IOException from prepare is only
								// printed, and start still runs afterwards.
								mp.prepare();
							} catch (IllegalStateException e) {
								e.printStackTrace();
							} catch (IOException e) {
								e.printStackTrace();
							}
							mp.start();
							mp.setOnCompletionListener(new OnCompletionListener(){
								@Override
								public void onCompletion(MediaPlayer mp) {
									mp.stop();
									mp.release();
									img1.setEnabled(true);
									img3.setEnabled(true);
									imgBook.setEnabled(true);
									imgGirl.setEnabled(true);
								}
							});
						}
						else{
							img1.setEnabled(true);
							img3.setEnabled(true);
							imgBook.setEnabled(true);
							imgGirl.setEnabled(true);
						}
					}
				});
			}
			}catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
			// When sentences are off, txt2 is set to a single space rather than left with old
			// text.
			if (isSentence == true)
				txt2.setText(sentenceList.get(openInd));
			else
				txt2.setText(" ");
			img1.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Back does nothing until a word has been drawn; after onCreate, openedIndexes
					// already holds the first word, so the check passes from then on.
					if (openedIndexes.size() > 0) {
						
						// curBackInd walks openedIndexes from newest to oldest, and -1 restarts at
						// the newest entry. With openedIndexes [4, 1, 7], repeated presses show 7,
						// 1, 4, 7, and so on.
						if(curBackInd==-1){
							curBackInd = openedIndexes.size()-1;
							openInd = openedIndexes.get(curBackInd);
							curBackInd--;
						}	
						else{
						openInd = openedIndexes.get(curBackInd);
						curBackInd--;
						}
						// Going back re-shows a word without adding to openedIndexes, so the
						// round's progress toward a reset does not change.
						curWord = wordList.get(openInd);
						curWordId = wordId.get(openInd);
						curCatId = categoryId.get(openInd);
						curisLearned = wordLearned.get(openInd);
						txt1.setText(wordList.get(openInd));
						if (isSentence == true) txt2.setText(sentenceList.get(openInd));
						else txt2.setText(" ");
						// The star shows the learned flag held in memory for this word, which the
						// star listener keeps in step with the database.
						if (curisLearned.equals("1")) imgStar.setImageResource(R.drawable.star1);
						else imgStar.setImageResource(R.drawable.star);
						// This mirrors the automatic chain used for the first word: word clip,
						// then sentence clip if enabled, then the buttons are re-enabled.
						try{
							if(automatic){
						    MediaPlayer mp = MediaPlayer.create(WordScreen.this, wordAudioId.get(openInd));
							mp.setLooping(false);
							mp.start();
							img1.setEnabled(false);
							img3.setEnabled(false);
							imgBook.setEnabled(false);
							imgGirl.setEnabled(false);
							mp.setOnCompletionListener(new OnCompletionListener() {
								public void onCompletion(MediaPlayer mp) {
									mp.stop();
									mp.release();
									if (automatic && isSentence){
										mp = MediaPlayer.create(WordScreen.this, sentenceAudioId.get(openInd));
										mp.setLooping(false);
										try {
											mp.prepare();
										} catch (IllegalStateException e) {
											e.printStackTrace();
										} catch (IOException e) {
											e.printStackTrace();
										}
										mp.start();
										mp.setOnCompletionListener(new OnCompletionListener(){
											@Override
											public void onCompletion(MediaPlayer mp) {
												mp.stop();
												mp.release();
												img1.setEnabled(true);
												img3.setEnabled(true);
												imgBook.setEnabled(true);
												imgGirl.setEnabled(true);
											}
										});
									}
									else{
										img1.setEnabled(true);
										img3.setEnabled(true);
										imgBook.setEnabled(true);
										imgGirl.setEnabled(true);
									}
								}
							});
						}
						}catch (IllegalArgumentException e) {
							e.printStackTrace();
						}catch (IllegalStateException e){
							e.printStackTrace();
						}
					}
				}
			});
			img3.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					openInd = getRandom();
					// After a new draw, the back cursor points at the newest entry of
					// openedIndexes, which is the word just drawn.
					curBackInd = openedIndexes.size()-1;
					// The cur fields are refreshed here so that a later star press updates the
					// newly drawn word and not the previous one.
					curWord = wordList.get(openInd);
					curWordId = wordId.get(openInd);
					curCatId = categoryId.get(openInd);
					curisLearned = wordLearned.get(openInd);
					txt1.setText(wordList.get(openInd));
					if (isSentence == true) txt2.setText(sentenceList.get(openInd));
					else txt2.setText(" ");
					if (curisLearned.equals("1")) imgStar.setImageResource(R.drawable.star1);
					else imgStar.setImageResource(R.drawable.star);
					try{
					if(automatic){
					    MediaPlayer mp = MediaPlayer.create(WordScreen.this,wordAudioId.get(openInd));
						mp.setLooping(false);
						mp.start();
						img1.setEnabled(false);
						img3.setEnabled(false);
						imgBook.setEnabled(false);
						imgGirl.setEnabled(false);
						mp.setOnCompletionListener(new OnCompletionListener() {
							public void onCompletion(MediaPlayer mp) {
								mp.stop();
								mp.release();
								if (automatic && isSentence){
									mp = MediaPlayer.create(WordScreen.this, sentenceAudioId.get(openInd));
									mp.setLooping(false);
									try {
										mp.prepare();
									} catch (IllegalStateException e) {
										e.printStackTrace();
									} catch (IOException e) {
										e.printStackTrace();
									}
									mp.start();
									mp.setOnCompletionListener(new OnCompletionListener(){
										@Override
										public void onCompletion(MediaPlayer mp) {
											mp.stop();
											mp.release();
											img1.setEnabled(true);
											img3.setEnabled(true);
											imgBook.setEnabled(true);
											imgGirl.setEnabled(true);
										}
									});
								}
								else{
									img1.setEnabled(true);
									img3.setEnabled(true);
									imgBook.setEnabled(true);
									imgGirl.setEnabled(true);
								}
							}
						});
					}
					}catch (IllegalArgumentException e) {
						e.printStackTrace();
					}catch (IllegalStateException e){
						e.printStackTrace();
					}
				}
			});
			// The first word's cur fields are set here, before any click can reach the star
			// listener that reads them.
			curWord = wordList.get(openInd);
			curWordId = wordId.get(openInd);
			curCatId = categoryId.get(openInd);
			curisLearned = wordLearned.get(openInd);
			imgStar.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// A writable handle is fetched on every star press and kept in the dbx field.
					dbx =eventsData.getWritableDatabase();
					// curCatId selects the table with the same mapping used for loading, and only
					// the row matching the child, category and id is updated. Example: curCatId
					// "3" with curisLearned "0" sets learned to 1 in firstword.
					if (curCatId.equals("1")) {
						ContentValues cv1 = new ContentValues();
						if (curisLearned.equals("1")) cv1.put("learned", 0);
						else cv1.put("learned", 1);
						dbx.update("preprimerword", cv1, "childid" + "=" + child_id + " AND " + "category" + "="+ curCatId + " AND " + "id" + "=" + curWordId, null);
					}
					if (curCatId.equals("2")) {
						ContentValues cv2 = new ContentValues();
						if (curisLearned.equals("1")) cv2.put("learned", 0);
						else cv2.put("learned", 1);
						dbx.update("primerword", cv2, "childid" + "=" + child_id + " AND " + "category" + "="+ curCatId + " AND " + "id" + "=" + curWordId, null);
					}
					if (curCatId.equals("3")) {
						ContentValues cv3 = new ContentValues();
						if (curisLearned.equals("1"))cv3.put("learned", 0);
						else cv3.put("learned", 1);
						dbx.update("firstword", cv3, "childid" + "="+ child_id + " AND " + "category" + "=" + curCatId + " AND " + "id" + "=" + curWordId, null);
					}
					if (curCatId.equals("4")) {
						ContentValues cv4 = new ContentValues();
						if (curisLearned.equals("1")) cv4.put("learned", 0);
						else cv4.put("learned", 1);
						dbx.update("secondword", cv4, "childid" + "="+ child_id + " AND " + "category" + "=" + curCatId + " AND " + "id" + "=" + curWordId, null);
					}
					if (curCatId.equals("5")) {
						ContentValues cv5 = new ContentValues();
						if (curisLearned.equals("1")) cv5.put("learned", 0);
						else cv5.put("learned", 1);
						dbx.update("thirdword", cv5, "childid" + "="+ child_id + " AND " + "category" + "=" + curCatId + " AND "+ "id" + "=" + curWordId, null);
					}
					if (curCatId.equals("6")) {
						ContentValues cv6 = new ContentValues();
						if (curisLearned.equals("1")) cv6.put("learned", 0);
						else cv6.put("learned", 1);
						dbx.update("nounword", cv6, "childid" + "="+ child_id + " AND " + "category" + "=" + curCatId + " AND " + "id" + "=" + curWordId, null);
					}
					// The in-memory flag flips with the database, so repeated presses alternate.
					// The word stays in wordList even when it no longer matches the isLearn filter
					// it was loaded under.
					if (curisLearned.equals("1")) {
						imgStar.setImageResource(R.drawable.star);
						wordLearned.set(openInd, "0");
						curisLearned = "0";
					} else {
						imgStar.setImageResource(R.drawable.star1);
						wordLearned.set(openInd, "1");
						curisLearned = "1";
						// The congratulation clip plays only when a word becomes learned and the
						// "isSound" preference is on.
						if (animation){
							MediaPlayer mp = MediaPlayer.create(WordScreen.this, R.raw.congratsappvocal);
							mp.setLooping(false);
							mp.start();
							imgBook.setEnabled(false);
							imgGirl.setEnabled(false);
							img1.setEnabled(false);
							img3.setEnabled(false);
							mp.setOnCompletionListener(new OnCompletionListener() {
								public void onCompletion(MediaPlayer mp) {
									mp.stop();
									mp.release();
									imgBook.setEnabled(true);
									imgGirl.setEnabled(true);
									img1.setEnabled(true);
									img3.setEnabled(true);
								}
							});
						}
					}
				}
			});
		} else {
			// With no words the activity finishes and a toast reports it; the listeners below are
			// still attached while the activity closes.
			finish();
			Toast.makeText(this, "No words", Toast.LENGTH_LONG).show();
		}
		// The girl icon always replays the current word's clip, whether or not automatic speech is
		// on.
		imgGirl.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				MediaPlayer mp = MediaPlayer.create(WordScreen.this, wordAudioId.get(openInd));
				mp.setLooping(false);
				mp.start();
				imgBook.setEnabled(false);
				imgGirl.setEnabled(false);
				img1.setEnabled(false);
				img3.setEnabled(false);
				mp.setOnCompletionListener(new OnCompletionListener() {
					public void onCompletion(MediaPlayer mp) {
						mp.stop();
						mp.release();
						imgBook.setEnabled(true);
						imgGirl.setEnabled(true);
						img1.setEnabled(true);
						img3.setEnabled(true);
					}
				});
			}
		});

		imgBook.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The book icon plays the sentence clip only when sentences are enabled; otherwise
				// the icon was made invisible during setup.
				if (isSentence == true) {
					MediaPlayer mp = MediaPlayer.create(WordScreen.this, sentenceAudioId.get(openInd));
					mp.setLooping(false);
					mp.start();
					imgBook.setEnabled(false);
					imgGirl.setEnabled(false);
					img1.setEnabled(false);
					img3.setEnabled(false);
					mp.setOnCompletionListener(new OnCompletionListener() {
						public void onCompletion(MediaPlayer mp) {
							mp.stop();
							mp.release();
							imgBook.setEnabled(true);
							imgGirl.setEnabled(true);
							img1.setEnabled(true);
							img3.setEnabled(true);
						}
					});
				}
			}
		});
		// The static dialog held by MyCustomDialog3 is dismissed once setup has finished.
		MyCustomDialog3.dialog.dismiss();

	}

	/** Picks a random word index not yet shown in this round and different from the current one. */
	public int getRandom() {
		// Draws indexes uniformly from 0 to wordList.size() minus 1 until one is found that is
		// neither in openedIndexes nor equal to openInd. A list of one word may repeat its only
		// index. The accepted index is appended to openedIndexes before it is returned.
		int open = -1;
		// Once every index has been drawn, the round restarts and the back cursor goes back to -1.
		// Example: with 3 words and openedIndexes [2, 0, 1], the list is cleared, and since
		// openInd is 1 the next draw returns 0 or 2.
		if(openedIndexes.size()>0 && openedIndexes.size()==wordList.size()){
			openedIndexes.clear();
			curBackInd=-1;
		}
		while (open == -1) {
			// The caller must make sure wordList is not empty, because nextInt throws on a bound
			// of zero; onCreate and the next button reach here only after that check.
			open = rand.nextInt(wordList.size());
			if (openedIndexes != null) {
				if (!openedIndexes.contains(open) && (openInd != open || wordList.size() == 1)) openedIndexes.add(open);
				else open = -1;
			}
		}
		return open;
	}
}
