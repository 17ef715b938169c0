/*
 * Base fragment that gathers screen facts and shared helpers for its subclasses. Once an activity
 * is attached, onActivityCreated sets the tablet flags isLarge and isLarge2 and records the screen
 * size and density; later helpers read these, e.g. sendScreenView tags tablet screens. Several
 * helpers check getActivity() first and return quietly when detached, and setActionBar also needs
 * parent_view to hold a view with R.id.toolbar. The rest wraps the keyboard, analytics logging and
 * edge-to-edge colouring on API 35+.
 */
package com.drabetia.dictionary.turkish;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.firebase.analytics.FirebaseAnalytics;

import listeners.ConsentErrorListener;

public class FragmentClass extends Fragment
{
	/**
	 * Screen size in pixels and density factor, filled by onActivityCreated; checkScreenWidth2
	 * refreshes only the width.
	 */
	protected float screen_w;
	protected float screen_h;
	protected float screenDensity;

	protected boolean isLarge;
	protected boolean isLarge2;

	/**
	 * Root view that setActionBar searches for the toolbar and onDestroy hands to
	 * SharedClass.unbindDrawables before nulling.
	 */
	protected View parent_view;

	/**
	 * False from onCreate, true after the first onPause; nothing in this class sets it back.
	 */
	protected boolean pause;

	@Override
	public void onCreate(Bundle onSavedInstanceState)
	{
		super.onCreate(onSavedInstanceState);

		isLarge = false;
		isLarge2 = false;
		pause = false;
	}

	@Override
	public void onDestroy()
	{
		SharedClass.unbindDrawables(parent_view);

		parent_view = null;

		System.gc();
		Runtime.getRuntime().gc();

		super.onDestroy();
	}

	@Override
	public void onActivityCreated(Bundle onSavedInstanceState)
	{
		super.onActivityCreated(onSavedInstanceState);

		try
		{
			// Each flag is true when its layout resource can be inflated for the current
			// configuration; an exception leaves it false.
			if (getActivity().getLayoutInflater().inflate(R.layout.large, null) != null)
				isLarge = true;
		}
		catch (Exception e)
		{
		}

		try
		{
			if (getActivity().getLayoutInflater().inflate(R.layout.large2, null) != null)
				isLarge2 = true;
		}
		catch (Exception e)
		{
		}

        android.util.DisplayMetrics dm = new android.util.DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        screen_w = 1.0f * dm.widthPixels;
        screen_h = 1.0f * dm.heightPixels;

        screenDensity = dm.density;

        // Query the services availability status
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(getActivity(), GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE) != 3 &&
        	GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(getActivity(), GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE) != 9)
        	GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(getActivity(), GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE);
	}

	/**
	 * Writes nothing to the bundle and does not call the superclass.
	 */
	@Override
	public void onSaveInstanceState(Bundle bundle)
	{
	}

	@Override
	public void onStop()
	{
		super.onStop();
	}

	@Override
	public void onPause()
	{
		super.onPause();

		pause = true;
	}

	public boolean isLandscape()
	{
		// Returns false when detached, before getResources() is reached.
		if (getActivity() == null)
			return false;

		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
			return true;

		return false;
	}

	public boolean checkInternetConnection()
	{
		return SharedClass.checkInternetConnection(getActivity());
	}

	public void checkScreenWidth2()
	{
		if (getActivity() == null)
			return;

	    android.util.DisplayMetrics dm = new android.util.DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        screen_w = 1.0f * dm.widthPixels;
	}

	public void setActionBar()
	{
		if (getActivity() == null)
			return;

		if (parent_view == null)
			return;

		if (parent_view.findViewById(R.id.toolbar) == null)
			return;

		Toolbar toolbar = parent_view.findViewById(R.id.toolbar);

		if (getActivity() == null || parent_view == null)
			return;

		((AppCompatActivity)getActivity()).setSupportActionBar(toolbar);

		if (getActivity() == null)
			return;

		// The toolbar is now the support action bar; its current title is copied to the activity
		// and back onto the toolbar so both show the same text.
		ActionBar actionBar = ((AppCompatActivity)getActivity()).getSupportActionBar();

		if (actionBar == null)
			return;

		String title = actionBar.getTitle().toString();

		if (parent_view == null || getActivity() == null)
			return;

		getActivity().setTitle(title);

		if (parent_view.findViewById(R.id.toolbar) != null)
		{
			((Toolbar) parent_view.findViewById(R.id.toolbar)).setTitle(title);
		}
	}

	public void hideKeyboard(View v)
	{
		if (v == null)
			return;

		if (getActivity() == null)
			return;

		InputMethodManager imm = (InputMethodManager)  getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

		// Hides the keyboard using the focused view's window token, or v's when nothing has focus,
		// and clears focus from that same view.
		if (getActivity().getCurrentFocus() == null)
		{
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			v.clearFocus();
		}
		else
		{
			imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
			getActivity().getCurrentFocus().clearFocus();
		}
	}

	/**
	 * Focuses v and asks for the soft keyboard. Returns quietly for a null view or when detached.
	 */
	public void openKeyboard(View v)
	{
		showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
	}

	/**
	 * As openKeyboard, but forces the keyboard open even where the system would not show it.
	 */
	public void openKeyboard2(View v)
	{
		showSoftInput(v, InputMethodManager.SHOW_FORCED);
	}

	private void showSoftInput(View v, int flags)
	{
		if (v == null || getActivity() == null)
			return;

		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

		// Focus is requested first because the input method shows only for the view that has
		// focus.
		v.requestFocus();
		imm.showSoftInput(v, flags);
	}

	/**
	 * Logs this fragment's class name as the screen view.
	 */
	public void sendScreenView()
	{
		sendScreenView(getClass().getSimpleName());
	}

	public void sendScreenView(String screen_name)
   	{
    	try
    	{
    		// Tablet screens get a suffix, e.g. "Search" becomes "Search_Tablet".
    		if (isLarge)
    			screen_name += "_Tablet";

    		Bundle bundle = new Bundle();
    		bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "screen");
    		bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, screen_name);
    		FirebaseAnalytics.getInstance(getActivity()).logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);
	   	}
    	catch (Exception e)
    	{
    		// Ignored
    	}
   	}

    /**
     * Logs a custom event named "event" carrying the category, action, label and points under
     * generic keys; any exception is ignored.
     */
    public void sendTrackerEvent(long points, String event_category, String event_action, String event_name)
    {
    	try
    	{
    		Bundle bundle = new Bundle();
    		bundle.putString("category", event_category);
    		bundle.putString("action", event_action);
    		bundle.putString("label", event_name);
    		bundle.putLong("value", points);
    		FirebaseAnalytics.getInstance(getActivity()).logEvent("event", bundle);
    	}
    	catch (Exception e)
    	{
    		// Ignored
    	}
    }

    /**
     * Ends the app-indexing view of a word: the end is logged as an "App Indexing" event whose
     * action is "End " plus the title and whose label is the word.
     */
    public void endAppIndexing(String word, String title)
    {
    	sendTrackerEvent(1L, "App Indexing", "End " + title, word);
    }

    public void applyEdgeToEdge(CoordinatorLayout box, View container)
    {
		// Does nothing below API 35. Otherwise the container takes over the coordinator's own
		// colour when that is a plain colour, else background_color2; the coordinator then gets
		// theme_color4 and an insets listener.
		if (Build.VERSION.SDK_INT < 35)
			return;

		if (box.getBackground() instanceof ColorDrawable)
			container.setBackgroundColor(((ColorDrawable) box.getBackground()).getColor());
		else
			container.setBackgroundColor(getContext().getColor(R.color.background_color2));

		box.setBackgroundColor(getContext().getColor(R.color.theme_color4));

		ViewCompat.setOnApplyWindowInsetsListener(box, new ConsentErrorListener(6));
    }
}
