/*
 * Hosts a DetailsFragment set up for related-word display of a word named by the intent extras id,
 * word and index. onCreate passes these to the fragment and calls setRelated, and the first
 * onResume after creation builds the fragment's title when slide is set. onActivityResult passes a
 * returned home request on to this activity's caller while index is positive, and it passes
 * text-to-speech check results to the fragment. On a fresh, shared launch on a non-large screen,
 * slide transitions are set on the window.
 */
package com.drabetia.dictionary.turkish;

import android.content.Intent;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.transition.Slide;
import android.transition.Transition;
import android.view.Gravity;
import android.view.MenuItem;

import androidx.activity.OnBackPressedCallback;

public class RelatedWords extends DialogActivityClass
{
  /**
   * True from onCreate until the next onResume, so title set-up runs at most once per creation.
   */
  boolean create = false;
  String word;
  DetailsFragment detailsFragment;
  /**
   * index is the page index from the intent, 1 by default, and also gates home forwarding. word_id
   * defaults to 0.
   */
  int index = 1, word_id;
  /**
   * Becomes true once onResume has built the fragment's title.
   */
  boolean ready = false;
  
  @Override
  public final void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    // A child result with home=true is passed on with the same extra while index is positive, and
    // Back is then triggered so this activity closes as well.
    if (resultCode == RESULT_OK && data != null && data.getBooleanExtra("home", false) && index > 0)
    {
      Intent intent = new Intent();
      intent.putExtra("home", true);
      setResult(RESULT_OK, intent);
      getOnBackPressedDispatcher().onBackPressed();
    }
    else
      switch (requestCode)
      {
        case ACTIVITY_TTS:
          switch (resultCode)
          {
            case TextToSpeech.Engine.CHECK_VOICE_DATA_PASS:
              DetailsFragment detailsFragment = (DetailsFragment)getSupportFragmentManager().findFragmentById(R.id.details_fragment);
              if (detailsFragment != null && detailsFragment.isInLayout())
                detailsFragment.setTTS(true);
              break;
            case TextToSpeech.Engine.CHECK_VOICE_DATA_FAIL:
            case TextToSpeech.Engine.CHECK_VOICE_DATA_BAD_DATA:
            case TextToSpeech.Engine.CHECK_VOICE_DATA_MISSING_DATA:
            case TextToSpeech.Engine.CHECK_VOICE_DATA_MISSING_VOLUME:
              detailsFragment = (DetailsFragment)getSupportFragmentManager().findFragmentById(R.id.details_fragment);
              if (detailsFragment != null && detailsFragment.isInLayout())
                detailsFragment.setTTS(false);
              break;
          }
          break;
        case ACTIVITY_RELATED:
        case COLLOCATIONS:
        case RELATED_WORDS:
        default:
          if (resultCode == RESULT_OK)
          {
            String searchWord = data.getStringExtra("searchWord");
          }
          break;
      }
  }
  
  @Override
  public final void onCreate(Bundle savedInstanceState)
  {
    Intent intent = getIntent();
    boolean shared = intent.getBooleanExtra("shared", false);
    index = intent.getIntExtra("index", 1);
    super.onCreate(savedInstanceState);
    OnBackPressedCallback callback = new BackPressedCallback(this, 8);
    getOnBackPressedDispatcher().addCallback(this, callback);
    // Slide transitions are used only for a fresh, shared launch on a non-large screen. Every
    // other launch sets slide at once.
    if (!isLarge && shared && savedInstanceState == null)
    {
      if (savedInstanceState == null)
        initTransition();
      else
        slide = true;
      Transition slideExit = new Slide(Gravity.LEFT);
      slideExit.setDuration(200L);
      slideExit.excludeTarget(android.R.id.statusBarBackground, true);
      slideExit.excludeTarget(android.R.id.navigationBarBackground, true);
      getWindow().setExitTransition(slideExit);
    }
    else
      slide = true;
    // After recreation from saved state, the shared set-up is repeated before the database is
    // opened.
    if (savedInstanceState != null)
    {
      SharedClass.checkPro(this);
      SharedClass.initDB(this);
      SharedClass.loadAndApplyPreferences(this);
    }
    create = true;
    if (SharedClass.openDB() < 0)
      finish();
    setContentView(R.layout.details_fragment);
    detailsFragment = (DetailsFragment)getSupportFragmentManager().findFragmentById(R.id.details_fragment);
    word_id = intent.getIntExtra("id", 0);
    word = intent.getStringExtra("word");
    if (word == null)
      word = "";
    // The fragment's fields are filled before setRelated, so it works on this word, id and page.
    detailsFragment.id = word_id;
    detailsFragment.word = word;
    detailsFragment.page_index = index;
    detailsFragment.setRelated();
  }
  
  @Override
  public final void onDestroy()
  {
    detailsFragment = null;
    super.onDestroy();
  }
  
  @Override
  public final void onResume()
  {
    super.onResume();
    if (create)
    {
      // initTitle runs only when slide is already true. create is cleared either way.
      if (slide)
      {
        detailsFragment.initTitle();
        ready = true;
      }
    }
    create = false;
    pause = false;
  }
  
  @Override
  public final boolean onOptionsItemSelected(MenuItem item)
  {
    // The Up button goes through the back dispatcher, so the registered callback handles it the
    // same way as Back.
    if (item.getItemId() == android.R.id.home)
    {
      getOnBackPressedDispatcher().onBackPressed();
      return true;
    }
    else
      return super.onOptionsItemSelected(item);
  }
  
  private void initTransition()
  {
    Transition slideEnter = new Slide(Gravity.RIGHT);
    slideEnter.setDuration(200L);
    slideEnter.excludeTarget(android.R.id.statusBarBackground, true);
    slideEnter.excludeTarget(android.R.id.navigationBarBackground, true);
    slideEnter.addListener(new ScreenTransitionListener(this, 2));
    getWindow().setEnterTransition(slideEnter);
  }
  
  
  /**
   * Request codes matched in onActivityResult. Only ACTIVITY_TTS has its own handling, and the
   * rest fall into the default branch.
   */
  private static final int ACTIVITY_RELATED = 1;
  private static final int ACTIVITY_TTS = 4;
  private static final int COLLOCATIONS = 5;
  private static final int RELATED_WORDS = 6;
}
