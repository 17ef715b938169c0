/*
 * Hosts the SearchFragment, opens the shared database and lets searching proceed only when openDB
 * returned 0 and no enter slide is pending at creation. On large screens a "shared" launch gets
 * slide enter and exit transitions; other launches count the slide as finished straight away. On
 * the first start after a fresh creation, onStart opens the word named by the "id" and "word"
 * extras, either inside the fragment on large screens (counting taps in preferences) or through
 * SharedClass.openWord. onActivityResult dispatches on request code to open a word, refresh the
 * list, turn speech on or off, or run a search with a returned word.
 */
package com.drabetia.dictionary.turkish;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.transition.Slide;
import android.transition.Transition;
import android.view.Gravity;
import android.view.WindowManager;

import androidx.activity.OnBackPressedCallback;

public class SearchActivity extends ActivityClass 
{	
	@Override 
	public final void onCreate(Bundle savedInstanceState) 
	{				
		Intent intent = getIntent();
		boolean shared = intent.getBooleanExtra("shared", false);
		
		super.onCreate(savedInstanceState);				
		
		getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
		    @Override
		    public void handleOnBackPressed() {
		        finish();
		    }
		});

		// recreate becomes true only when the activity is restored from saved state; onStart then
		// skips reopening the word from the intent.
		recreate = false;		
		
		// Any exception during setup closes the activity.
		try {

			// Slide transitions are used only on large screens.
			if (isLarge)
			{
				if (shared && savedInstanceState == null) 
				{
					// create transition
					if (savedInstanceState == null) 
					{
						Transition transition = new Slide(Gravity.RIGHT);
						transition.setDuration(200L);
						transition.excludeTarget(android.R.id.statusBarBackground, true);
						transition.excludeTarget(android.R.id.navigationBarBackground, true);
						transition.addListener(new Transition.TransitionListener() 
						{

			                @Override
			                public void onTransitionStart(Transition transition)
			                {

			                }

			                @Override
			                public void onTransitionEnd(Transition transition)
			                {
			                	// Marks the enter slide as finished.
			                	slide = true;
			                }

			                @Override
			                public void onTransitionCancel(Transition transition)
			                {

			                }

			                @Override
			                public void onTransitionPause(Transition transition)
			                {

			                }

			                @Override
			                public void onTransitionResume(Transition transition)
			                {

			                }
			            });
								
						getWindow().setEnterTransition(transition);
					}
					else
					{
						slide = true;
					}
					
					Transition transition = new Slide(Gravity.LEFT);
					transition.setDuration(200L);
					transition.excludeTarget(android.R.id.statusBarBackground, true);
					transition.excludeTarget(android.R.id.navigationBarBackground, true);
					
					getWindow().setExitTransition(transition);
					
				}
				else
				{
					slide = true;
				}
			}
			else
			{
				slide = true;
			}
									
			if (isLarge)
			{
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
			}
			
			setContentView(R.layout.search_fragment);
							
			if(savedInstanceState != null)
			{
				recreate = true;
				SharedClass.checkPro(this);
				SharedClass.initDB(this);
				SharedClass.loadAndApplyPreferences(this);
			}
								
			// openDB's return value is kept in result, where 0 means success; the check at the end
			// of onCreate reads it.
			result = SharedClass.openDB();
			
			// On small screens the window resizes for the keyboard only when it is taller than
			// five action bars; for example, with a 168 px bar the threshold is 840 px, so a 1920
			// px screen resizes.
			if (screen_h > (5 * getResources().getDimension(R.dimen.action_bar_height)))
			{
				if (!isLarge) getWindow().setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			}
								
			searchFragment = (SearchFragment) getSupportFragmentManager().findFragmentById(R.id.search_fragment);
			
			create = true;	
			
			// Searching is enabled only when openDB returned 0, and only if the slide already
			// counts as finished at this point.
			if (slide)
			{
				if (result == 0)
				{
					searchFragment.setAllowSearch(true);
				}
				else
				{
					searchFragment.setAllowSearch(false);
				}
			}
		
		} catch (Exception e) {
			finish();
		}
	}	
	
	/**
	 * True from onCreate until the first onResume.
	 */
	boolean create;
	boolean recreate;
	
	@Override
	public final void onNewIntent(Intent intent) 
	{
	    super.onNewIntent(intent);
		setIntent(intent);
	}
		
	@Override
	public final void onResume()
	{
		super.onResume();
		
		// Clearing create keeps later restarts from opening the intent's word again.
		create = false;
	}
	
	/**
	 * Holds -1 until openDB assigns it in onCreate.
	 */
	int result = -1;
	
	@Override
	public final void onStart() 
	{
		super.onStart();		
		
		if (searchFragment != null)
		{
			if (create && !recreate)
			{
				// Both extras must be present, and "id" is read as a string.
				if (getIntent().getStringExtra("word") != null
						&& getIntent().getStringExtra("id") != null)
				{
					if (isLarge)
					{
						// A negative tap_count turns counting off; otherwise it is incremented and
						// saved at once with commit.
						if (SharedClass.tap_count >= 0)
						{
							SharedClass.tap_count = SharedClass.tap_count + 1;
						
							SharedPreferences.Editor editor = PreferenceManager
									.getDefaultSharedPreferences(this).edit();
						
							editor.putInt("tap_count", SharedClass.tap_count);
						
							editor.commit();
						}
						
						// On large screens the fragment shows the result itself; on small screens
						// SharedClass.openWord opens it instead.
						searchFragment.handleResultClick(getIntent().getStringExtra("id"),
								getIntent().getStringExtra("word"), null);
					}
					else
					{
						SharedClass.openWord(getIntent().getStringExtra("id"), 5, this,
								getIntent().getStringExtra("word"));
					}
				}
			}
		}
	}
	
	@Override
	public final void onDestroy() 
	{
		
		searchFragment = null;
		
	    super.onDestroy();
	}
	
	SearchFragment searchFragment;	
			
	@Override
	public final void onActivityResult(
			int requestCode, int resultCode, Intent data) 
	{			
		super.onActivityResult(requestCode, resultCode, data);
		
		switch(requestCode) 
		{
			case 0:
			{	
				if (!isLarge && false)
				{
					if (searchFragment != null)
					{
						searchFragment.getNativeAds();
					}
				}
				
				// Request 0: a returned "id" opens that word.
				if (resultCode == Activity.RESULT_OK && data != null && data.getStringExtra("id") != null) 
				{
					SharedClass.openWord(data.getStringExtra("id"), 5, this,
							data.getStringExtra("word"));
				}
			}
			break;
			case 3:
			{
				if (!isLarge && false)
				{
					if (searchFragment != null)
					{
						searchFragment.getNativeAds();
					}
				}
				
				// Request 3: only large screens refresh the fragment.
				if (searchFragment != null)
				{
					if (isLarge) searchFragment.refresh();
				}					
			}
			break;
			case 4:
			{
				int return_code = resultCode;
				
				
				// Speech changes go to the details fragment held by the search fragment; when that
				// is null, nothing happens.
				DetailsFragment detailsFragment = searchFragment.detailsFragment;
				
				// Result 1 turns speech on; every other code, including 2 and 3, which fall
				// through to default, turns it off.
				switch(return_code)
				{
					case -3:
					{
						if (detailsFragment != null) detailsFragment.setTTS(false);
					}
					break;
					case -2:
					{
						if (detailsFragment != null) detailsFragment.setTTS(false);
					}
					break;
					case -1:
					{
						if (detailsFragment != null) detailsFragment.setTTS(false);
					}
					break;
					case 0:
					{
						if (detailsFragment != null) detailsFragment.setTTS(false);
					}
					break;
					case 1:
					{									
						if (detailsFragment != null) detailsFragment.setTTS(true);
					}
					break;
					case 2:
					{
						
					}
					case 3:
					{
						
					}
					default:
					{
						if (detailsFragment != null) detailsFragment.setTTS(false);
					}
					break;
				}
			}
			break;
			case 5:
			{
				if (!isLarge && false)
				{
					if (searchFragment != null)
					{
						searchFragment.getNativeAds();
					}
				}
				
				// Request 5: a returned "searchWord" runs a new search in the fragment.
				if (resultCode == Activity.RESULT_OK && data != null) 
				{
					String result = data.getStringExtra("searchWord");
					
					if (result != null) 
					{
						if (searchFragment != null) 
						{
							searchFragment.performSearchOutside(result);
						}
					}
				}
			}
			break;
			case 6:
			{
				
				// Request 6: searches with the returned word and then finishes, whatever the
				// result.
				if (resultCode == Activity.RESULT_OK && data != null) 
				{
					String result = data.getStringExtra("searchWord");
					
					searchFragment.performSearchOutside(result);
				}
				
				finish();
			}
			break; 
			case 8:
			{
				if (!isLarge && false)
				{
					if (searchFragment != null)
					{
						searchFragment.getNativeAds();
					}
				}
			}
			default:
			break;
		}
		
		if (resultCode == Activity.RESULT_OK && data != null) 
		{
			String result = data.getStringExtra("searchWord");
			
			return;		
		}		
	}
}
