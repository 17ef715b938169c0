/*
 * Shows the details of one dictionary entry in a dialog-style activity whose DetailsFragment is
 * filled from the launch intent's "id", "word", "title" and "index" extras. A launch with "shared"
 * and no saved state installs slide enter and exit transitions, and the fragment's title setup
 * waits until both the enter slide has ended and onResume has run. The fields slide, create and
 * ready coordinate those two callbacks so that whichever comes last calls initTitle. Results from
 * child activities are either passed upward (a search word, or a request to go home) or turned
 * into speech on/off calls on the fragment.
 */
package com.drabetia.dictionary.turkish;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.transition.Slide;
import android.transition.Transition;
import android.view.Gravity;

import androidx.activity.OnBackPressedCallback;

public class ResultDetailsSub extends DialogActivityClass 
{ 	
	/**
	 * Page position taken from the "index" extra and given to the fragment as page_index; a
	 * returned "home" request is passed upward only when this is above 0.
	 */
	int index = 1;
	@Override
	public final void onCreate(Bundle savedInstanceState) 
	{
		// The extras are read and the window transitions are set before super.onCreate and
		// setContentView run.
		Intent intent = getIntent();
		boolean shared = intent.getBooleanExtra("shared", false);	
		index = intent.getIntExtra("index", 1);
		
		if (shared && savedInstanceState == null) 
		{
			// create transition
			if (savedInstanceState == null) 
			{
				// Enter animation: content slides in from the right edge over 200 ms, while the
				// status and navigation bar backgrounds stay still.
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
	                	slide = true;
	                	// create is still true if onResume has not run yet; in that case onResume
	                	// calls initTitle instead, and ready keeps the call from happening twice.
	                	if (!create && !ready && detailsFragment != null)
	                	{
	                		detailsFragment.initTitle();
	                		ready = true;
	                	}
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
			
			// Exit animation used when this activity starts another: the same 200 ms slide, toward
			// the left edge.
			Transition transition = new Slide(Gravity.LEFT);
			transition.setDuration(200L);
			transition.excludeTarget(android.R.id.statusBarBackground, true);
			transition.excludeTarget(android.R.id.navigationBarBackground, true);
			
			getWindow().setExitTransition(transition);
			
		}
		else
		{
			// With no animation to wait for, the slide counts as finished, so the first onResume
			// sets up the title straight away.
			slide = true;
		}
		
		super.onCreate(savedInstanceState);
		
		getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
		    @Override
		    public void handleOnBackPressed() {
		    	// The custom code -3 is neither RESULT_OK (-1) nor RESULT_CANCELED (0), so the
		    	// caller can tell that the user pressed back.
		    	setResult(-3);
		        finish();
		    }
		});
		
		if (isLarge) setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
		
		// A restored instance runs the shared pro-status, database and preference setup again
		// before openDB is called below.
		if(savedInstanceState != null)
		{			
			SharedClass.checkPro(this);
			SharedClass.initDB(this);
			SharedClass.loadAndApplyPreferences(this);		
		}
			
		// Marks the first resume after creation; onResume clears it, so a later resume does not
		// call initTitle again.
		create = true;
						
		// A negative result from openDB closes the activity.
		if (SharedClass.openDB() < 0)
		{
			finish();
		}
		
		setContentView(R.layout.details_fragment);
		
		// The fragment is declared in the layout, so it can be found as soon as setContentView has
		// returned.
		detailsFragment = (DetailsFragment) getSupportFragmentManager().findFragmentById(R.id.details_fragment);
			
		// A missing "id" gives 0, and a missing "word" is replaced with the empty string.
		word_id = intent.getIntExtra("id", 0);
		
		word = intent.getStringExtra("word");
		
		if (word == null) word = "";
		
		String title = intent.getStringExtra("title");
		
		// A title replaces the activity's default title only when it is present and not empty.
		if (title != null)
		{
			if (title.length() > 0) setTitle(title);
		}
			
		detailsFragment.id = word_id;
		detailsFragment.word = word;
		detailsFragment.page_index = index;
						
		// An existing billing controller is cleared only when it holds an underlying biller.
		if (SharedClass.biller != null)
		{
			if (SharedClass.biller.getBiller() != null) SharedClass.biller.clear();
		}
		
		if (false)
		{
			SharedClass.biller = new BillingController(this);
			SharedClass.biller.init();
		}
	}
	
	@Override
	public final void onNewIntent(Intent intent) 
	{
	    super.onNewIntent(intent);
	    // Stores the newer intent so that later getIntent calls return it instead of the launch
	    // intent.
	    setIntent(intent);
	}
	
	DetailsFragment detailsFragment;	
	
	boolean create;	
	/**
	 * Set once initTitle has run for this creation.
	 */
	boolean ready = false;
	
	@Override
	public final void onResume()
	{
		if (SharedClass.biller == null && false && pause)
		{
			SharedClass.biller = new BillingController(this);
			SharedClass.biller.init(this);
		}
				
		super.onResume();		
		
		if (create && slide)
		{						
			detailsFragment.initTitle();
			ready = true;
		}
		
		create = false;
		pause = false;
	}
	
	@Override
	public final void onDestroy() 
	{		
		// With the reference cleared, a transition callback that arrives late sees null and skips
		// initTitle.
		detailsFragment = null;	
		super.onDestroy();
	}
	
	int word_id;
	String word;
	
	public ResultDetailsSub()
	{

	}
	
	@Override
	public final void onActivityResult(
			int requestCode, int resultCode, Intent data) 
	{				
		super.onActivityResult(requestCode, resultCode, data);
		

		// A child that asked to go home with RESULT_OK makes this activity pass "home" upward and
		// finish, without checking the request code.
		if (resultCode == Activity.RESULT_OK && data != null) 
		{
		    boolean home = data.getBooleanExtra("home", false);
		    
		    if (home && index > 0) 
		    {		    			    
			    Intent output = new Intent();
			    
			    output.putExtra("home", true);
			    
			    setResult(Activity.RESULT_OK, output);
			    
			    finish();
			    
			    return;
		    }
		}

		switch(requestCode) 
		{						
			// Request 1: a returned "searchWord" is passed to the caller unchanged and this
			// activity finishes.
			case 1:
				if (resultCode == Activity.RESULT_OK && data != null) 
				{
					String result = data.getStringExtra("searchWord");

					if (result != null) 
					{
						Intent output = new Intent();

						Bundle conData = new Bundle();

						conData.putString("searchWord", result);

						output.putExtras(conData);

						setResult(Activity.RESULT_OK, output);
						finish();
					}
				}
			break;
			case 4:
				// Request 4: result 1 turns speech on, -3 to 0 turn it off, and 2, 3 or any other
				// code change nothing; each applies only to a fragment that is in the layout.
				switch(resultCode)
				{
					case -3:
					{
						DetailsFragment df1 = (DetailsFragment) getSupportFragmentManager()
						.findFragmentById(R.id.details_fragment);

						if (df1 != null)
						{
							if (df1.isInLayout()) df1.setTTS(false);				
						}
					}
					break;
					case -2:
					{
						DetailsFragment df2 = (DetailsFragment) getSupportFragmentManager()
						.findFragmentById(R.id.details_fragment);

						if (df2 != null)
						{
							if (df2.isInLayout()) df2.setTTS(false);				
						}
					}
					break;
					case -1:
					{
						DetailsFragment df3 = (DetailsFragment) getSupportFragmentManager()
						.findFragmentById(R.id.details_fragment);

						if (df3 != null)
						{
							if (df3.isInLayout()) df3.setTTS(false);				
						}
					}
					break;
					case 0:
					{
						DetailsFragment df4 = (DetailsFragment) getSupportFragmentManager()
						.findFragmentById(R.id.details_fragment);

						if (df4 != null)
						{
							if (df4.isInLayout()) df4.setTTS(false);				
						}
					}
					break;
					case 1:
					{									
						DetailsFragment df6 = (DetailsFragment) getSupportFragmentManager()
						.findFragmentById(R.id.details_fragment);

						if (df6 != null)
						{
							if (df6.isInLayout()) df6.setTTS(true);				
						}
					}
					break;
					case 2:
					{
						
					}
					case 3:
					{
						
					}
					default:
					break;
				}
			break;
			case 5:
			case 6:
			// Requests 5, 6 and any request not listed above pass "searchWord" upward in the same
			// way as request 1.
			default:
			{
				if (resultCode == Activity.RESULT_OK && data != null) 
				{
					String result = data.getStringExtra("searchWord");

					if (result != null) 
					{
						Intent output = new Intent();

						Bundle conData = new Bundle();

						conData.putString("searchWord", result);

						output.putExtras(conData);

						setResult(Activity.RESULT_OK, output);
						finish();
					}
				}
			}
			break;
		}
	}
}
