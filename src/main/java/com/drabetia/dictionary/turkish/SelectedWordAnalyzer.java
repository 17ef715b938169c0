/*
 * Shows the component words passed in by the caller as a list of cards. onCreate checks the intent
 * extras and reopens the database. It then dedupes component_list into component_word_list, with
 * matching ids in component_id_list2. Finally it prepares the RecyclerView and starts a background
 * job with this activity. index, read from the launching intent, controls the home menu item and
 * whether a "home" result is passed back to the caller. onDestroy empties and drops every list and
 * the adapter's data.
 */
package com.drabetia.dictionary.turkish;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.OnBackPressedDispatcher;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.ActionBar;

import java.util.ArrayList;

import androidx.recyclerview.widget.DefaultItemAnimator;

public class SelectedWordAnalyzer extends DialogActivityClass {
	/**
	 * Read from the "index" extra in onCreate, defaulting to 1; above 1 it shows the home menu
	 * item, above 0 it passes "home" results back.
	 */
	int index = 1;
	
	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        
        // When a child returns OK with "home" set, the same result is set here before a back press
        // is dispatched, so the request reaches this activity's caller once it finishes. An index
        // of 1 still forwards, although its home item is hidden.
        if(resultCode == Activity.RESULT_OK && data != null && data.getBooleanExtra("home", false) && index > 0){
			Intent intent = new Intent();
			intent.putExtra("home", true);
			setResult(Activity.RESULT_OK, intent);
			getOnBackPressedDispatcher().onBackPressed();
			return;
		}
		
		if(requestCode == 1 || requestCode == 5 || requestCode == 6){
			if(resultCode == Activity.RESULT_OK){
				String searchWord = data.getStringExtra("searchWord");
			}
		} else {
			if(resultCode == Activity.RESULT_OK){
				String searchWord = data.getStringExtra("searchWord");
			}
		}
    }
	
	@Override
	public final void onDestroy(){
		// Teardown empties and releases each list the activity holds before the adapter's own
		// data, and super.onDestroy() runs last.
		if(component_list != null){
			component_list.clear();
		}
		component_list = null;
		
		if(component_id_list != null){
			component_id_list.clear();
		}
		component_id_list = null;
		
		if(component_id_list2 != null){
			component_id_list2.clear();
		}
		component_id_list2 = null;
		
		if(component_pinyin_list != null){
			component_pinyin_list.clear();
		}
		component_pinyin_list = null;
		
		if(component_word_list != null){
			component_word_list.clear();
		}
		component_word_list = null;
		
		listView = null;
		if(adapter != null){
			adapter.clear();
			adapter.notifyDataSetChanged();
		}
		
		super.onDestroy();
	}

	boolean ready = false;
	
	ArrayList<String> component_list;
	ArrayList<Integer> component_id_list;
	ArrayList<Integer> component_id_list2;
	ArrayList<String> component_pinyin_list;
	ArrayList<String> component_word_list;
	
	boolean transiting = false;
	
	@Override
    public final void onResume(){
		super.onResume();
		pause = false;
		transiting = false;
		
	}
	
	SelectedWordAnalyzer$WordListAdapter adapter;
	
	RecyclerView listView;
	
    /**
     * Both handlers are SelectedWordAnalyzer$UiHandler instances bound to this activity, told
     * apart by the second argument, 0 and 1.
     */
    final Handler scrollHandler = new SelectedWordAnalyzer$UiHandler(this, 0);
    
    final Handler defHandler = new SelectedWordAnalyzer$UiHandler(this, 1);
	  
    @Override
    public final void onCreate(Bundle savedInstanceState) {
    	Intent intent = getIntent(); 
	    boolean shared = intent.getBooleanExtra("shared", false);

        // When the extra is absent, index keeps its default of 1; it is set before super.onCreate
        // runs.
        index = intent.getIntExtra("index", 1);
    	
        super.onCreate(savedInstanceState);

		OnBackPressedDispatcher dispatcher = getOnBackPressedDispatcher();
		dispatcher.addCallback(this, new BackPressedCallback(this, 12));

	    slide = true;
	    // When recreated from saved state, the SharedClass setup calls run again before the
	    // database is opened.
	    if (savedInstanceState != null) {
	    	SharedClass.checkPro(this);

	    	SharedClass.initDB(this);

	    	SharedClass.loadAndApplyPreferences(this);
	    }

        // A negative result from openDB ends the activity before any layout is set.
        if(SharedClass.openDB() < 0){
        	finish();
        	return;
    	}
			    
	    setContentView(R.layout.analyzer2);
	    setActionBar();
	    
	    ActionBar supportActionBar = getSupportActionBar();
	    supportActionBar.setDisplayHomeAsUpEnabled(true);
	    supportActionBar.setHomeButtonEnabled(true);
	    
		View wrapper = (View) findViewById(R.id.content_area).getParent();
		applyEdgeToEdge((CoordinatorLayout) wrapper, findViewById(R.id.content_area));
		
    	component_word_list = new ArrayList<String>();
    	component_id_list2 = new ArrayList<Integer>();
    	component_list = intent.getStringArrayListExtra("component_list");
	    component_pinyin_list = intent.getStringArrayListExtra("component_pinyin_list");
	    component_id_list = intent.getIntegerArrayListExtra("component_id_list");

	    // All three list extras are required, and a missing one finishes the activity before the
	    // list is prepared.
	    if(component_list == null){
    		finish();
    		return;
    	}
	    
	    if(component_pinyin_list == null){
    		finish();
    		return;
    	}
	    
	    if(component_id_list == null){
    		finish();
    		return;
    	}
	    
	    {
	    	// mutate() on a fresh copy of the drawable's constant state gives this ProgressBar its
	    	// own drawable, so changes to it do not reach other views sharing that state.
	    	Drawable doubleBounceDrawable = ((ProgressBar) findViewById(R.id.loading)).getIndeterminateDrawable().getConstantState().newDrawable().mutate();
	        ((ProgressBar) findViewById(R.id.loading)).setIndeterminateDrawable(doubleBounceDrawable);
	    }
	        
	     ((TextView) findViewById(R.id.first_title).findViewById(R.id.title)).setText(R.string.analyzed_selected_word);
	     int padding = (int) getResources().getDimension(R.dimen.content_margin_half);
	     findViewById(R.id.first_title).setPadding(padding, 0, padding, 0);
	     SharedClass.resizeTextView(findViewById(R.id.first_title).findViewById(R.id.title), this);
	     SharedClass.resizePadding(findViewById(R.id.first_title));

        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new MainFragment$OneShotLayoutListener(4, this));
	        
	     // Keep each distinct component word that has a valid id
	     for(int j=0; j < component_list.size(); j++){
  	    	String each_word = component_list.get(j);
  	    	// The first occurrence with a positive id wins. For component_list [a, b, a, c] with
  	    	// ids [3, 0, 5, 7], component_word_list becomes [a, c] and component_id_list2 becomes
  	    	// [3, 7]. component_id_list must be at least as long as component_list.
  	    	if(!component_word_list.contains(each_word) && component_id_list.get(j) > 0){
  	    		component_word_list.add(each_word);
  	    		component_id_list2.add(component_id_list.get(j));
  	    	}
         }
	     
	    listView = ((RecyclerView) findViewById(R.id.content_wrapper));

        // Tells RecyclerView that changes to its content do not change its own size.
        listView.setHasFixedSize(true);
        listView.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        listView.setLayoutManager(linearLayoutManager);

        // The job runs on a new thread, not the UI thread, with this activity passed to it.
        DetailsFragment$JobRunnable runnable = new DetailsFragment$JobRunnable(2, this);
        new Thread(runnable).start();
  	  }
    
    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
    	getMenuInflater().inflate(R.menu.details_options, menu);
    	
    	// The home item is shown only when index exceeds 1, so not for the default index.
    	if(index > 1){
    		menu.findItem(R.id.home_option).setVisible(true);
    	} else {
    		menu.findItem(R.id.home_option).setVisible(false);
    	}
    	
   		return true;
    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
    	// Returning true keeps the menu displayed each time it opens.
    	return true;
    }
    
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
           case R.id.home_option:
        	   // "last" names the screen to return to and is compared with four fixed names. Any
        	   // other value starts nothing, though the item is still reported as handled.
        	   if(getIntent().getStringExtra("last") != null){
				   Intent intent = null;

				   if (getIntent().getStringExtra("last").equals("ResultDetails")) {
					   intent = new Intent(this, ResultDetails.class);
				   } else if (getIntent().getStringExtra("last").equals("History")) {
					   intent = new Intent(this, History.class);
				   } else if (getIntent().getStringExtra("last").equals("SearchActivity")) {
					   intent = new Intent(this, SearchActivity.class);
				   } else if (getIntent().getStringExtra("last").equals("Analyzer")) {
					   intent = new Intent(this, Analyzer.class);
				   }

				   if (intent != null) {
					   // Passes back the "suggestion" flag from this activity's intent, defaulting
					   // to false.
					   intent.putExtra("suggestion", getIntent().getBooleanExtra("suggestion", false));
					   // CLEAR_TOP with SINGLE_TOP returns to the existing instance when it is in
					   // the task, closing the activities above it, this one included.
					   intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
					   startActivity(intent);

					   SharedClass.slideOutTransition(this, false);
				   }
			   }
			   return true;
            case android.R.id.home:
			    // The toolbar Up button is handled exactly like a back press.
			    getOnBackPressedDispatcher().onBackPressed();
        	    return true;
        	   	default:
        	   		return super.onOptionsItemSelected(item);
        }
    }
}
