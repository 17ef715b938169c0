/*
 * Hosts a DetailsFragment for the word named by the intent extras id and word. A search word
 * returned by an activity started from here is forwarded to this activity's caller, which finishes
 * this screen. Text-to-speech check results switch speech on or off in the fragment. On a fresh
 * shared launch, slide transitions are set on the window before super.onCreate. The first onResume
 * after creation builds the fragment's title when slide is set.
 */
package com.drabetia.dictionary.turkish;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.speech.tts.TextToSpeech.Engine;
import android.transition.Slide;
import android.transition.Transition;
import android.view.Gravity;

import androidx.activity.OnBackPressedCallback;

public class ResultDetails extends ActivityClass {
	DetailsFragment detailsFragment;
	/**
	 * True from onCreate until the next onResume, so the title is built at most once per creation.
	 */
	boolean create;
	String word;
	int word_id;
	boolean ready = false;

	public ResultDetails() {
		new AdsFragment$MessageHandler(3, this);
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Voice-data check results turn speech on or off in the details fragment, but only when
		// that fragment is in the layout.
		switch (requestCode) {
		case ACTIVITY_TTS:
			switch (resultCode) {
			case Engine.CHECK_VOICE_DATA_PASS:
				DetailsFragment detailsFragment = (DetailsFragment) this
						.getSupportFragmentManager().findFragmentById(
								R.id.details_fragment);
				if (detailsFragment != null && detailsFragment.isInLayout())
					detailsFragment.setTTS(true);
				break;
			case Engine.CHECK_VOICE_DATA_FAIL:
			case Engine.CHECK_VOICE_DATA_BAD_DATA:
			case Engine.CHECK_VOICE_DATA_MISSING_DATA:
			case Engine.CHECK_VOICE_DATA_MISSING_VOLUME:
				detailsFragment = (DetailsFragment) this
						.getSupportFragmentManager().findFragmentById(
								R.id.details_fragment);
				if (detailsFragment != null && detailsFragment.isInLayout())
					detailsFragment.setTTS(false);
				break;
			}
			break;
		case ACTIVITY_RELATED:
		case COLLOCATIONS:
		case RELATED_WORDS:
		default:
			// A returned searchWord is repackaged in a bundle for this activity's caller, and the
			// activity finishes. Results without it change nothing.
			if (resultCode == RESULT_OK && data != null) {
				String searchWord = data.getStringExtra("searchWord");
				if (searchWord != null) {
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putString("searchWord", searchWord);
					intent.putExtras(bundle);
					setResult(RESULT_OK, intent);
					finish();
				}
			}
			break;
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		Intent intent = getIntent();
		boolean shared = intent.getBooleanExtra("shared", false);
		// Window transitions are set before super.onCreate. A non-shared launch or a recreation
		// skips them and sets slide at once.
		if (!shared || savedInstanceState != null)
			slide = true;
		else {
			if (savedInstanceState == null) {
				Transition slideEnter = new Slide(Gravity.RIGHT);
				slideEnter.setDuration(200L);
				slideEnter.excludeTarget(android.R.id.statusBarBackground, true);
				slideEnter.excludeTarget(android.R.id.navigationBarBackground, true);
				slideEnter.addListener(new ScreenTransitionListener(this, 3));
				getWindow().setEnterTransition(slideEnter);
			} else
				slide = true;
			Transition slideExit = new Slide(Gravity.LEFT);
			slideExit.setDuration(200L);
			slideExit.excludeTarget(android.R.id.statusBarBackground, true);
			slideExit.excludeTarget(android.R.id.navigationBarBackground, true);
			getWindow().setExitTransition(slideExit);
		}
		super.onCreate(savedInstanceState);
		OnBackPressedCallback callback = new BackPressedCallback(this, 9);
		this.getOnBackPressedDispatcher().addCallback(this, callback);

		// On large screens the orientation follows the user's rotation setting.
		if (isLarge)
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
		if (savedInstanceState != null) {
			SharedClass.checkPro(this);
			SharedClass.initDB(this);
			SharedClass.loadAndApplyPreferences(this);
		}
		create = true;
		if (SharedClass.openDB() < 0)
			finish();
		this.setContentView(R.layout.details_fragment);
		this.detailsFragment = (DetailsFragment) this
				.getSupportFragmentManager()
				.findFragmentById(R.id.details_fragment);
		this.word_id = intent.getIntExtra("id", 0);
		this.word = intent.getStringExtra("word");
		if (this.word == null)
			this.word = "";
		this.detailsFragment.id = this.word_id;
		this.detailsFragment.word = this.word;
		// A shared biller that holds a billing object is cleared each time this activity is
		// created.
		if (SharedClass.biller != null)
			if (SharedClass.biller.getBiller() != null)
				SharedClass.biller.clear();

		// billing is disabled in this build
		if (false) {
			SharedClass.biller = new BillingController(this);
			SharedClass.biller.init();
		}
	}

	@Override
	public final void onDestroy() {
		if (SharedClass.biller != null && false) {
			if (SharedClass.biller.getBiller() != null)
				SharedClass.biller.clear();
			SharedClass.biller = null;
		}
		this.detailsFragment = null;
		super.onDestroy();
	}

	@Override
	public final void onResume() {
		if (SharedClass.biller == null && false && pause) {
			SharedClass.biller = new BillingController(this);
			SharedClass.biller.init(this);
		}
		super.onResume();
		// The fragment's title is built only on the first resume after creation, and only when
		// slide is true.
		if (create && slide) {
			this.detailsFragment.initTitle();
			ready = true;
		}
		create = false;
		pause = false;
	}

	@Override
	public final void onNewIntent(Intent newIntent) {
		super.onNewIntent(newIntent);
		setIntent(newIntent);
	}

	/**
	 * Request codes matched in onActivityResult. Only ACTIVITY_TTS has its own branch, and the
	 * others share the default branch.
	 */
	private static final int ACTIVITY_TTS = 4;
	private static final int ACTIVITY_RELATED = 1;
	private static final int COLLOCATIONS = 5;
	private static final int RELATED_WORDS = 6;
}
