/*
 * Drives a dictionary search screen: text typed into a SearchView in the options menu is handed to
 * background threads that query SharedClass.dbConnect. Each result comes back as a
 * SearchListAdapter posted to searchHandler, which installs it in the RecyclerView on the main
 * thread only while the query text still matches; an empty query shows search history instead. On
 * large layouts (isLarge) the fragment also hosts a child DetailsFragment inside an overlay
 * search_container and opens a chosen word in place through handleResultClick, while on phones a
 * submit opens it through SharedClass.openWord. The flags allowSearch, auto_run, search_last,
 * recreate and hide_keyboard tie the state restored from onSaveInstanceState to the order in which
 * the menu, readyHandler and the ad callbacks fire.
 */
package com.drabetia.dictionary.turkish;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteException;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * parent_view, isLarge, adView_wrapper, screen_w, screenDensity, pause, the banner and native
 * callbacks and the keyboard helpers are not declared here; they are reached through the
 * AdsFragment superclass.
 */
public class SearchFragment extends AdsFragment {
	private RecyclerView mRecyclerView;
	private RecyclerView.LayoutManager mLayoutManager;
	SearchListAdapter mAdapter;
	/**
	 * Last searched text, or null when there is none. It is saved and restored with the instance
	 * state, cleared when the typed word differs, and set again by the search thread once results
	 * arrive for the current query.
	 */
	String keyword;
	/**
	 * Static, so one value is shared by every instance; onCreate clears whatever a previous
	 * instance left, and it is dropped whenever keyword changes.
	 */
	public static String chosen_translate;
	SearchView editInput;
	DetailsFragment detailsFragment;
	FragmentManager child_fm;
	Menu menu;
	MenuItem search_item;
	/**
	 * -1 means no word is open in the details pane; handleResultClick clamps ids to at least 0, so
	 * refresh and readyHandler test for greater than -1.
	 */
	int word_id = -1;
	String click_word = "";
	/**
	 * Set by handleResultClick and cleared by detailsFinishUpdate; while it is true, further
	 * result clicks are ignored.
	 */
	boolean details_loading = false;
	/**
	 * On large layouts, records whether the search overlay was hidden when state was saved, so a
	 * recreated screen can decide whether to reopen it.
	 */
	boolean hide_keyboard = false;
	private int start_time;
	private int search_count;
	/**
	 * -1 by default; passed to performSearch as lang, and any other value makes the search run
	 * even while allowSearch is on.
	 */
	int use_lang;
	private boolean show = false;
	/**
	 * True only when onCreate received saved state; cleared by the first restore step that acts on
	 * it (readyHandler, an ad callback or detailsFinishUpdate).
	 */
	private boolean recreate = false;
	/**
	 * Our own belief about whether the soft keyboard is open; showKeyboard only asks to open it
	 * when this is false.
	 */
	private boolean keyboard = true;
	/**
	 * search_last and auto_run are set when a keyword is restored; while either is true,
	 * onQueryTextChange ignores text changes, so putting the restored text back into the
	 * SearchView does not start a second search. setAdapter clears both.
	 */
	boolean search_last = false;
	private boolean clear_word = true;
	boolean auto_run = false;
	/**
	 * Non-empty while an app-indexing session is open; it is ended when the query is emptied, or
	 * in onStop when the activity finishes.
	 */
	String app_index_title = "";
	private String app_index_word = "";
	/**
	 * Gates the text listener. Callers set it false around setQuery("") so clearing the box skips
	 * the history path, then restore it so the following setQuery(text) fires a search even when
	 * the text is unchanged.
	 */
	boolean allowSearch = false;

	/**
	 * Main-thread receiver for search results. Messages with negative what (-2 after an SQLite
	 * error, -3 for no results or a failure) are left unhandled. lang -2 marks a history list,
	 * installed without checks; any other result is installed only if its word equals the current
	 * trimmed query, e.g. a result for "ev" arriving after the box already reads "evi" has its
	 * adapter cleared and thrown away.
	 */
	Handler searchHandler = new Handler() {
		public void handleMessage(Message msg) {
			// The posting threads do not follow the fragment lifecycle, so these guards drop
			// messages that arrive after the fragment is detached, its activity is finishing or
			// its view is gone.
			if(!isAdded()) return;
			if(getActivity()==null) return;
			if(getActivity().isFinishing()) return;
			if(parent_view==null) return;
			Bundle b=msg.getData();
			if(msg.what>=0) {
				if(b.getInt("lang")==-2) {
					if(msg.obj != null) setAdapter((SearchListAdapter)msg.obj);
				} else {
					if(b.get("word").toString().trim().equals(editInput.getQuery().toString().trim())) {
						SharedClass.appendLog(b.get("word").toString()+" DONE");
						if(msg.obj != null) setAdapter((SearchListAdapter)msg.obj);
					} else {
						if(msg.obj != null) ((SearchListAdapter)msg.obj).clear();
					}
				}
			}
			super.handleMessage(msg);
		}
	};
	/**
	 * Posted once by initSearchbar after the search view is expanded, to pick the first content.
	 * On large layouts a restored clicked word is reopened (after re-running its keyword search),
	 * otherwise the keyword is searched again, otherwise history is shown. Phones skip the word
	 * step. Every branch that acts clears recreate except reopening a word, which leaves it for
	 * detailsFinishUpdate or the ad callbacks.
	 */
	Handler readyHandler = new Handler() {
		public void handleMessage(Message msg) {
			if(!isAdded()) return;
			if(getActivity()==null) return;
			if(getActivity().isFinishing()) return;
			if(parent_view==null) return;
			if(isLarge) {
				if(click_word.trim().length()>0 && word_id>-1) {
					if(keyword != null && keyword.trim().length()>0) performSearchOutside(keyword,-1);
					handleResultClick(""+word_id,click_word,null);
					// After a recreation where the overlay was open, non-pro users get the overlay
					// and keyboard back here; for pro users detailsFinishUpdate does this instead.
					if(recreate && !hide_keyboard && !SharedClass.pro) {
						parent_view.findViewById(R.id.search_container).setVisibility(View.VISIBLE);
						showSearchEffect();
						showKeyboard();
					}
				} else if(keyword!=null && keyword.trim().length()>0) {
					performSearchOutside(keyword,-1);
					hideKeyboard();
					recreate=false;
				} else if(SharedClass.historyDB != null && SharedClass.historyDB.checkHistoryNum() > 0) {
					showHistory(search_last);
					recreate=false;
				} else if(search_last) {
					hideKeyboard();
					recreate=false;
				}
			} else {
				if(keyword!=null && keyword.trim().length()>0) {
					performSearchOutside(keyword,-1);
					recreate=false;
				} else if(SharedClass.historyDB!=null && SharedClass.historyDB.checkHistoryNum()>0) {
					showHistory(search_last);
					recreate=false;
				} else if(search_last) recreate=false;
			}
			super.handleMessage(msg);
		}
	};
	/**
	 * Posted from onResume on phones; opens the keyboard through openKeyboard2 and selects the
	 * whole query so new typing replaces it.
	 */
	Handler forceSearchHandler = new Handler() {
		public void handleMessage(Message msg) {
			if(!isAdded()) return;
			if(getActivity()==null) return;
			if(getActivity().isFinishing()) return;
			if(parent_view==null) return;
			if(editInput==null) return;
			showKeyboard2();

			((AutoCompleteTextView)editInput.findViewById(R.id.search_src_text)).selectAll();
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Every flag is reset first, so nothing carries over from an earlier instance. clear_word
		// starts false here, so onResume only re-runs the keyword search after settingsClick has
		// set it.
		super.onCreate(savedInstanceState);
		keyword = null;
		chosen_translate = null;
		hide_keyboard = false;
		clear_word = false;
		search_last = false;
		auto_run = false;
		allowSearch = false;
		use_lang = -1;
		has_search_ads = false;
		pause = false;
		pausing = false;
		app_index_word="";
		recreate=false;
		isLight=true;

		SharedClass.appendLog("TF onCreate");
		// A restored keyword sets search_last and auto_run, so the text listener ignores the text
		// coming back into the SearchView and the saved search is replayed once.
		if(savedInstanceState != null) {
			recreate=true;
			keyword = savedInstanceState.getString("keyword");
			chosen_translate = savedInstanceState.getString("translate");
			use_lang = savedInstanceState.getInt("lang",-1);
			if(keyword != null) {
				SharedClass.appendLog("get keyword " + keyword);
				search_last = true;
				auto_run = true;
			}
			if(chosen_translate != null) {
				SharedClass.appendLog("get translate " + chosen_translate);
			}
			SharedClass.appendLog("get lang " + use_lang);
			hide_keyboard = savedInstanceState.getBoolean("hide_keyboard",false);
		}
		// Called with what above 0 once a banner has loaded: on phones the list gets a footer as
		// tall as the banner and the wrapper's margins and padding are zeroed; otherwise the
		// footer goes back to 0.
		banner_callback = new Handler() {
			public void handleMessage(Message msg) {
				if(getActivity() == null) return;
				if(parent_view==null) return;
				if(isLarge) return;
				if(msg.what>0) {
					if(mAdapter != null && !isLarge) {
						mAdapter.setFooter(AdsController.getAdsHeight(getActivity(),screen_w));
						mAdapter.notifyDataSetChanged();

						FrameLayout.LayoutParams p = (FrameLayout.LayoutParams)adView_wrapper.getLayoutParams();
						p.setMargins(0,0,0,0);
						adView_wrapper.setLayoutParams(p);
						adView_wrapper.setPadding(0,0,0,0);
					} else if(isLarge && parent_view.findViewById(R.id.wrapper)!=null) {
						parent_view.findViewById(R.id.wrapper).setPadding(0,0,0,AdsController.getAdsHeight(getActivity(),screen_w));
					}
				} else {
					if(mAdapter != null && !isLarge) {
						mAdapter.setFooter(0);
						mAdapter.notifyDataSetChanged();
					} else if(isLarge && parent_view.findViewById(R.id.wrapper)!=null) {
						parent_view.findViewById(R.id.wrapper).setPadding(0,0,0,0);
					}
				}
				if(isLarge) {
					if(hide_keyboard && recreate) hideSearch();
					hide_keyboard = false;
					recreate=false;
				}
			}
		};

		// Native ad callback. The wrapper is kept INVISIBLE until the next layout pass, when the
		// list footer becomes the native banner dimension plus one density pixel, e.g. 2 extra px
		// at density 2.0, matching the top padding set below.
		native_callback = new Handler() {
			public void handleMessage(Message msg) {
				if(getActivity() == null) return;
				if(parent_view==null) return;
				if(adView_wrapper == null) return;
				if(isLarge) return;
				if(msg.what>0) {
					if(mAdapter != null && !isLarge) {
						if(adView_wrapper.getChildCount()>0) {
							try {
								SharedClass.appendLog("native h "+adView_wrapper.getChildAt(0).getHeight());
								FrameLayout.LayoutParams p = (FrameLayout.LayoutParams)adView_wrapper.getLayoutParams();
								adView_wrapper.setPadding(0,(int)(1.0f*screenDensity),0,0);
								adView_wrapper.setLayoutParams(p);
							} catch(Exception e) {}
						}
					} else if(isLarge && parent_view.findViewById(R.id.wrapper)!=null) {
						parent_view.findViewById(R.id.wrapper).setPadding(0,0,0,(int)getResources().getDimension(R.dimen.native_banner_size));
					}

					adView_wrapper.setVisibility(View.INVISIBLE);
					// The listener removes itself on its first call, so the footer is set once per
					// load; removeOnGlobalLayoutListener exists only from API 16, so older devices
					// use the deprecated name.
					parent_view.getViewTreeObserver().addOnGlobalLayoutListener(
							new ViewTreeObserver.OnGlobalLayoutListener() {
								@Override
								public void onGlobalLayout() {
									if(parent_view==null) return;
									try {
										if(Build.VERSION.SDK_INT >= 16)
											parent_view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
										else parent_view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
									} catch(NoSuchMethodError | Exception e) {
										parent_view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
									}

									if(adView_wrapper==null) return;
									if(adView_wrapper.getChildCount()==0) return;
									try {
										if(adView_wrapper.getChildAt(0)!=null) {
											mAdapter.setFooter((int)getResources().getDimension(R.dimen.native_banner_size)+(int)(1.0f*screenDensity));
											mAdapter.notifyDataSetChanged();
										}
											// Showing the wrapper is posted through a new
											// main-thread Handler, so it happens only after the
											// current layout callback returns and the new footer
											// is in place.
											new Handler() {
												public void handleMessage(Message msg) {
													if(getActivity() == null) return;
													if(parent_view==null) return;
													if(adView_wrapper == null) return;
													adView_wrapper.setVisibility(View.VISIBLE);
												}
											}.sendMessage(new Message());

									} catch(Exception e) {}
								}
							});
				} else {
					if(mAdapter != null && !isLarge) {
						mAdapter.setFooter(0);
						mAdapter.notifyDataSetChanged();
					} else if(isLarge && parent_view.findViewById(R.id.wrapper)!=null) {
						parent_view.findViewById(R.id.wrapper).setPadding(0,0,0,0);
					}
				}
				if(isLarge) {
					if(hide_keyboard && recreate) hideSearch();
					hide_keyboard = false;
					recreate=false;
				}
			}
		};
	}
	
	public static SearchFragment newInstance() {
		return new SearchFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		parent_view = inflater.inflate(R.layout.search, container ,false);
		mRecyclerView = (RecyclerView) parent_view.findViewById(R.id.result_list);
		// On large layouts a tap outside the content acts as Back once, when the finger lifts, and
		// the events are consumed. On phones it only hides the keyboard.
		parent_view.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				SharedClass.appendLog("tF OnTouchListener");
				if(!isLarge) {
					hideKeyboard();
					return false;
				}
				if(event.getAction()==MotionEvent.ACTION_UP) getActivity().onBackPressed();
				return true;
			}
		});
		// Touching the list only hides the keyboard; returning false lets scrolling and item
		// clicks still receive the event.
		mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				SharedClass.appendLog("tF OnTouchListener2");
				hideKeyboard();
				return false;
			}
		});

		adView_wrapper = (ViewGroup)parent_view.findViewById(R.id.adView);
		// The ad container starts GONE; native_callback later makes it INVISIBLE and then VISIBLE.
		adView_wrapper.setVisibility(View.GONE);
		return parent_view;
	}

	@Override
	public void onDestroy() {
		mRecyclerView = null;
		if(mAdapter!=null) {
			mAdapter.clear();
			mAdapter.notifyDataSetChanged();
		}
		mAdapter = null;
		editInput = null;
		search_item = null;
		menu = null;
		if(isLarge) {
			child_fm = null;
			detailsFragment = null;
		}
		super.onDestroy();
	}

	private void handleAds() {
		if(isLarge) generateAds();
	}

	/**
	 * Removes the tint only when the overlay is already hidden, and showSearchEffect tints only
	 * when it is visible; so visibility must be changed before calling them, as hideSearch does by
	 * calling clearSearch first.
	 */
	private void hideSearchEffect() {
		if(!checkSearch()) {
			adView_wrapper.setBackgroundColor(getResources().getColor(R.color.transparency));
			parent_view.findViewById(R.id.search_container)
					.setBackgroundColor(getResources().getColor(R.color.transparency));
		}
	}

	private void showSearchEffect() {
		if(checkSearch()) {
			adView_wrapper.setBackgroundColor(getResources().getColor(R.color.click_effect));
			parent_view.findViewById(R.id.search_container)
					.setBackgroundColor(getResources().getColor(R.color.click_effect));
		}
	}

	/**
	 * Opens History with request code 0; the matching result handling lives with the host
	 * activity.
	 */
	private void historyClick() {
		hideKeyboard();
		Intent myIntent = new Intent(getActivity(), History.class);
		myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		getActivity().startActivityForResult(myIntent, 0);
		SharedClass.slideInTransition(getActivity(), true);
	}

	/**
	 * Sets clear_word so that on return onResume replays the current keyword search; Settings uses
	 * request code 3.
	 */
	private void settingsClick() {
		hideKeyboard();
		clear_word=true;
		Intent myIntent = new Intent(getActivity(), Settings.class);
		getActivity().startActivityForResult(myIntent, 3);
		SharedClass.slideInTransition(getActivity(), true);
	}

	void showHistory() { showHistory(false); }

	/**
	 * Builds a list from the open history database and wraps it as a SearchResults with id -2. It
	 * is posted with lang -2 so searchHandler installs it without comparing it to the query,
	 * behind the same lifecycle guards as search results. With select, the adapter's selected view
	 * is marked when a DetailsFragment is in the layout.
	 */
	private void showHistory(boolean select) {
		if(SharedClass.historyDB!=null && SharedClass.historyDB.isOpen()) {
			ArrayList<SearchResultList> list = SharedClass.historyDB.query(true);
			SearchResults[] searchResults = {new SearchResults(-2,"history",list)};
			SearchListAdapter r = new SearchListAdapter(getActivity(), searchResults, this, "");
			Message m = new Message();
			Bundle b = new Bundle();
			b.putString("word","");
			b.putInt("lang",-2);
			m.what = 3;
			if(select && r.getSelectedView()!=null) {
				DetailsFragment f = (DetailsFragment)getActivity().getSupportFragmentManager()
						.findFragmentById(R.id.details_fragment);
				if(f!=null && f.isInLayout()) r.getSelectedView().setSelected(true);
			}
			m.setData(b);
			m.obj = r;
			searchHandler.sendMessage(m);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// On large layouts Home first closes a visible search overlay and only acts as Back when
		// the overlay is already hidden. History does nothing but hide the keyboard when no
		// history database exists.
		switch(item.getItemId()) {
			case android.R.id.home:
				if(!isLarge) getActivity().onBackPressed();
				else {
					SharedClass.appendLog("searchF sonBackPressed() ");
					if(parent_view.findViewById(R.id.search_container).getVisibility() ==  View.VISIBLE) {
						hideKeyboard();
						parent_view.findViewById(R.id.search_container).setVisibility(View.GONE);
						hideSearchEffect();
					} else getActivity().onBackPressed();
				}
				return true;
			case R.id.analyzer_option:
				SharedClass.openAnalyzer(getActivity());
				return true;
			case R.id.history_option:
				if(SharedClass.historyDB==null) {
					hideKeyboard();
					return true;
				}
				historyClick();
				return true;
			case R.id.phrasebook_option:
				SharedClass.openPhrasebook(getActivity());
				return true;
			case R.id.setting_option:
				settingsClick();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);

		// The loop starts at 1, so the first menu item keeps its own settings; each later item
		// goes to the overflow and is made visible.
		for(int i=1; i<menu.size();i++) {
			if(!isLarge) menu.getItem(i).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
			else menu.getItem(i).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
			menu.getItem(i).setVisible(true);
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		this.menu = menu;
		inflater.inflate(R.menu.main_options, menu);
		search_item = menu.findItem(R.id.search_option);
		// The SearchView and its listeners are set up only once; a later menu creation keeps the
		// existing editInput and does not call initSearchbar again.
		if(editInput == null) {
			editInput = (SearchView) search_item.getActionView();
			initSearchbar();
		}
		SharedClass.appendLog("onCreateOptions");
		super.onCreateOptionsMenu(menu, inflater);
	}

	private void initSearchbar() {
		if(!isAdded()) return;
		if(getActivity()==null) return;
		if(getActivity().isFinishing()) return;
		if(parent_view==null) return;
		editInput.setQueryHint(getString(R.string.search_hint));

		// Collapsing the search view acts as Back in both layouts; phones return true to allow the
		// collapse, large layouts return false to keep it expanded.
		search_item.setOnActionExpandListener(new android.view.MenuItem.OnActionExpandListener() {
			public boolean onMenuItemActionCollapse(MenuItem item) {
				SharedClass.appendLog("onMenuItemActionCollapse ");
				if (!isLarge) {
					try {getActivity().onBackPressed();} catch(Exception e) {}
					return true;
				} else {
					try {getActivity().onBackPressed();} catch(Exception e) {}
					return false;
				}
			}
			public boolean onMenuItemActionExpand(MenuItem item) {
				SharedClass.appendLog("onMenuItemActionExpand ");
				return true;
			}
		});

		editInput.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
			@Override
			public boolean onQueryTextSubmit(String query) {
				SharedClass.appendLog("onQueryTextSubmit");
				if(query.trim().length() > 0) {
					hideKeyboard();
					if(mAdapter!=null && mAdapter.getItemCount() > 1 && mAdapter.getItem(1)!=null) {
						SearchResultList r = mAdapter.getItem(1);
						if(isLarge) {
							if(SharedClass.tap_count>=0) {
								SharedClass.tap_count++;
								SharedPreferences myPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
								SharedPreferences.Editor editor = myPrefs.edit();
								editor.putInt("tap_count", SharedClass.tap_count);
								editor.commit();
							}

							handleResultClick(""+r.getId(), r.getDisplayWord(), null);
						} else {
							SharedClass.openWord(""+r.getId(),5,getActivity(),r.getDisplayWord());
						}
					}
				} return true;
			}
			@Override
			public boolean onQueryTextChange(String query) {
				SharedClass.appendLog("onQueryTextChange");
				if(!allowSearch) return true;
				if(auto_run || search_last) return true;
				// An empty box ends any open app-indexing session, forgets the keyword and shows
				// history, reopening the keyboard if the search view is expanded.
				if(query.equals("")) {
					SharedClass.appendLog("query null "+ MenuItemCompat.isActionViewExpanded(search_item)+" ");
					if(app_index_title.length()>0) endAppIndexing(app_index_word,app_index_title);
					app_index_title="";
					app_index_word="";
					keyword = null;
					chosen_translate = null;
					if(MenuItemCompat.isActionViewExpanded(search_item)) showKeyboard();
					showHistory();
				} else if(query.equalsIgnoreCase(getString(R.string.pro_key))) {
					SharedClass.unLock(getActivity(),true);
				} else {
					// Input is capped at 80 trimmed characters. setQuery with the shorter text
					// fires this listener again, and that second call does the search; e.g. an
					// 85-character paste is cut to its first 80.
					if(query.trim().length() > 80) {
						editInput.setQuery(query.trim().substring(0,80),false);
						return true;
					}
					final String word = query.trim();
					SharedClass.appendLog("bar "+word);
					if(keyword != null) SharedClass.appendLog("keyword " + keyword);
					if(!word.equals("") && !auto_run) {
						use_lang = -1;

						if(chosen_translate != null) SharedClass.appendLog("text watcher translate 1 "+chosen_translate);
						// A keyword left from an earlier search is kept only if it equals the new
						// word; otherwise keyword and translate are dropped until this search
						// finishes.
						if(keyword!=null) {
							if(!word.equals(keyword)) {
								keyword = null;
								chosen_translate = null;
							}
							if(chosen_translate != null) SharedClass.appendLog("text watcher before search translate "+chosen_translate);
						}
						// The database query runs off the main thread. The word is compared to the
						// live query before and after building the adapter, so results for
						// outdated text are never posted. An SQLiteException posts -2, and because
						// the results stay null, -3 is posted as well.
						Thread searchT = new Thread() {
							public void run() {
								super.run();
								Message m;
								SearchResults[] searchResults = null;
								try {
									searchResults = SharedClass.dbConnect.searchForSuggestions(word);
								} catch(SQLiteException e) {
									SharedClass.appendLog(e);
									m = new Message();
									m.what = -2;
									searchHandler.sendMessage(m);
								} catch(Exception e) {
									SharedClass.appendLog(e);
								}
								if(editInput==null) return;
								try {
									if(searchResults != null) {
										if(!word.equals(editInput.getQuery().toString().trim())) return;
										if(!word.equals(keyword)) keyword = word;
										if(searchResults.length>=0) {
											m = new Message();
											Bundle b = new Bundle();
											b.putString("word",word);
											b.putInt("lang",-1);
											SharedClass.appendLog("text watcher search " + word + " " + searchResults.length + " " + editInput.getQuery().toString().trim());
											try {
												SearchListAdapter r = new SearchListAdapter(getActivity(), searchResults, SearchFragment.this, word);
												m.what = 3;
												m.obj = r;
												m.setData(b);
												if(word.equals(editInput.getQuery().toString().trim())) searchHandler.sendMessage(m);
											} catch(Exception e) {
												SharedClass.appendLog(e);
											}
										}
									} else {
										if(word.equals(editInput.getQuery().toString().trim()) && !word.equals(keyword)) keyword = word;
										m = new Message();
										m.what = -3;
										searchHandler.sendMessage(m);
									}
								} catch(Exception e) {
									SharedClass.appendLog(e);
								}
							}
						};
						searchT.start();
					}
				}
				return true;
			}
		});
		// With search allowed the view is expanded, and readyHandler is reached through a thread,
		// so its work runs as a later main-thread message after this setup.
		if(allowSearch) {
			MenuItemCompat.expandActionView(search_item);
			if(isLarge) editInput.setMaxWidth((int)screen_w);
			Thread n0 = new Thread() {
				public void run() {
					super.run();
					if(getActivity() == null) return;
					if(getActivity().isFinishing()) return;
					if(getActivity()==null || getActivity().isFinishing() || isRemoving()) return;
					Message m = new Message();
					readyHandler.sendMessage(m);
				}
			}; n0.start();
		}
	}

	/**
	 * Hides the search app bar and removes the top margin it needed; showBar restores a margin
	 * equal to SharedClass.action_bar_height.
	 */
	public void hideBar() {
		CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams)parent_view.findViewById(R.id.content_wrapper)
				.getLayoutParams();
		params.setMargins(params.leftMargin, 0, params.rightMargin, params.bottomMargin);
		parent_view.findViewById(R.id.content_wrapper).setLayoutParams(params);
		parent_view.findViewById(R.id.appbar_search).setVisibility(View.GONE);
	}

	public void showBar() {
		CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams)parent_view.findViewById(R.id.content_wrapper)
				.getLayoutParams();
		params.setMargins(params.leftMargin, (int)SharedClass.action_bar_height, params.rightMargin, params.bottomMargin);
		parent_view.findViewById(R.id.content_wrapper).setLayoutParams(params);
		parent_view.findViewById(R.id.appbar_search).setVisibility(View.VISIBLE);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if(getActivity().isFinishing()) return;
		// The action bar height is worked out once, into static SharedClass state, on the first
		// layout pass: the theme's actionBarSize is used when it resolves, otherwise the
		// action_bar_height dimension.
		if(SharedClass.action_bar_height == 0.0f) {
			parent_view.getViewTreeObserver().addOnGlobalLayoutListener(
					new ViewTreeObserver.OnGlobalLayoutListener() {
						@Override
						public void onGlobalLayout() {
							if(parent_view==null) return;
							if(getActivity()==null) return;
							try {
								if(Build.VERSION.SDK_INT >= 16)
									parent_view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
								else parent_view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
							} catch(NoSuchMethodError | Exception e) {
								parent_view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
							}
							try {
								TypedValue tv = new TypedValue();
								if(getActivity().getTheme().resolveAttribute(R.attr.actionBarSize, tv, true))
									SharedClass.action_bar_height =
											TypedValue.complexToDimensionPixelSize(tv.data,getResources().getDisplayMetrics());
								else SharedClass.action_bar_height = getResources().getDimension(R.dimen.action_bar_height);
							} catch(Exception r){}
						}
					});
		}
		setActionBar();
		((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowHomeEnabled(true);
		if(isLarge) {
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
				parent_view.findViewById(R.id.toolbar).setTransitionName("TransitionView");
			child_fm = getChildFragmentManager();
			// After recreation the child FragmentManager has already restored the DetailsFragment,
			// so it is found by tag and only added on a fresh start, which avoids a second copy.
			if(savedInstanceState != null) {
				detailsFragment = (DetailsFragment) child_fm.findFragmentByTag("DetailsFragment");
				click_word = savedInstanceState.getString("click_word");
				if(click_word == null) click_word = "";
				word_id = savedInstanceState.getInt("word_id",-1);
			}

			if(detailsFragment == null) detailsFragment = new DetailsFragment();
			if(savedInstanceState==null) {
				FragmentTransaction transaction = child_fm.beginTransaction();
				transaction.add(R.id.details_fragment, detailsFragment, "DetailsFragment");
				transaction.commit();
			}
			if(isLarge) {
				// On large layouts, touching the overlay outside its content hides the search and
				// consumes the event.
				parent_view.findViewById(R.id.search_container).setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						SharedClass.appendLog("tF OnTouchListener");
						if(!isLarge) {
							hideKeyboard();
							return false;
						}
						hideSearch();
						return true;
					}
				});
			}
		}

		checkScreenWidth2();
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		mRecyclerView.setHasFixedSize(true);
		mRecyclerView.setItemAnimator(new DefaultItemAnimator());
		if(!isLarge) mLayoutManager = new LinearLayoutManager(getActivity());
		else {
			// Large layouts cap the list at 400 dp, e.g. 800 px at density 2.0.
			mLayoutManager = new DynamicLinearLayoutManager(getActivity());
			((DynamicLinearLayoutManager) mLayoutManager).setMaxHeight(400*dm.density);
		}
		mRecyclerView.setLayoutManager(mLayoutManager);

		show = true;
		SharedClass.appendLog("sf onActivityCreated "+allowSearch);

	    setHasOptionsMenu(true);

		// Native ads are requested only for non-pro users on phones, as wide as the screen.
		if(!SharedClass.pro && !isLarge) {
			ads_width = screen_w;
			SharedClass.appendLog("onactivity getNative");
			getNativeAds();
		}
		sendScreenView();
	}

	@Override
	public void onSaveInstanceState(Bundle data) {
		boolean save_clear = clear_word;

		data.putString("keyword", keyword);
		data.putInt("lang", use_lang);
		if(keyword != null) SharedClass.appendLog("save keyword " + keyword);
		data.putString("translate", chosen_translate);
		if(chosen_translate != null) SharedClass.appendLog("save translate " + chosen_translate);
		SharedClass.appendLog("save lang " + use_lang);

		SharedClass.appendLog("save int " +50);
		// On large layouts the open word and whether the overlay was hidden are saved too;
		// hide_keyboard is updated to the same value.
		if(isLarge) {
			data.putString("click_word", click_word);
			data.putInt("word_id", word_id);
			hide_keyboard = !checkSearch();
			data.putBoolean("hide_keyboard", !checkSearch());
		}
		super.onSaveInstanceState(data);
	}


	public DetailsFragment getDetailsF() {
		return detailsFragment;
	}

	/**
	 * Precondition: detailsFragment is set, which happens only on large layouts. The id must parse
	 * as an int or Integer.parseInt throws, and negative ids become 0. details_loading blocks
	 * repeated clicks until detailsFinishUpdate runs.
	 */
	public void handleResultClick(String id, String click_word, View v) {
		if(details_loading) return;
		details_loading = true;
		detailsFragment.setSearchFragment(this);
		word_id = Integer.parseInt(id);
		if(word_id<0) word_id=0;
		this.click_word=click_word;
		detailsFragment.setId(word_id);
		detailsFragment.setWord(this.click_word);
		detailsFragment.refreshView();
		detailsFragment.init();
		detailsFragment.initTitle();
		parent_view.findViewById(R.id.details_container).setVisibility(View.VISIBLE);
		hideSearch();
	}

	/**
	 * After a recreation, pro users get the saved overlay state back here, since no ad callback
	 * runs for them. Otherwise a finished load hides the search opened for it. details_loading is
	 * cleared on every path.
	 */
	public void detailsFinishUpdate() {
		SharedClass.appendLog("finish LOAD "+hide_keyboard + " " + recreate);
		if(recreate) {
			if(SharedClass.pro) {
				if(hide_keyboard) {
					hideSearch();
				} else {
					parent_view.findViewById(R.id.search_container).setVisibility(View.VISIBLE);
					showSearchEffect();
					showKeyboard();
				}
				hide_keyboard = false;
				recreate=false;
			}
		} else if(details_loading) hideSearch();
		details_loading = false;
	}
	
	public boolean checkSearch()  {
		return parent_view.findViewById(R.id.search_container).getVisibility() ==  View.VISIBLE;
	}

	public void clearSearch()  {
		SharedClass.appendLog("clearSearch");
		if(!checkSearch()) return;
		parent_view.findViewById(R.id.search_container).setVisibility(View.GONE);
	}

	/**
	 * With allowSearch on, setting an empty query runs the listener's empty path, which shows
	 * history.
	 */
	public void resetSearch() {	keyword = null; chosen_translate = null; editInput.setQuery("", false); }
	public void setAllowSearch(boolean new_allowSearch) { allowSearch = new_allowSearch; }
	
	public void hideSearch() { hideSearch(true); }
	/**
	 * allowSearch is turned off while the overlay, tint, keyboard and focus are cleared, so the
	 * focus and text listeners ignore those changes, and it is then set to the caller's value.
	 * When it is true, a focus listener is installed that reopens the overlay the next time the
	 * expanded SearchView gains focus; it removes itself after one use.
	 */
	public void hideSearch(boolean new_allowSearch) {
		allowSearch = false;
		clearSearch();
		hideSearchEffect();
		hideKeyboard();
		if(editInput!=null) editInput.clearFocus();
		allowSearch = new_allowSearch;
		if(allowSearch && editInput!=null)
			editInput.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View view, boolean hasFocus) {
					SharedClass.appendLog("onFocusChange "+hasFocus+" "
							+MenuItemCompat.isActionViewExpanded(search_item)+" "+details_loading);
					// Focus changes are ignored while the fragment is paused, and while a details
					// load is running with search turned off.
					if(!allowSearch && details_loading) return;
					if(pause) return;
					if(hasFocus && MenuItemCompat.isActionViewExpanded(search_item)) {
						if(!checkSearch()) {
							parent_view.findViewById(R.id.search_container).setVisibility(View.VISIBLE);
							editInput.setOnQueryTextFocusChangeListener(null);
							if(editInput.getQuery().toString().length()>0) {
								if(mRecyclerView.getAdapter()!=null) mRecyclerView.scrollToPosition(0);
								showSearchEffect();
							} else showHistory(true);
						}
					}
				}
			});
	}
	
	/**
	 * Clearing the box with allowSearch off and then putting the same text back fires the text
	 * listener for that text, which re-runs its search; e.g. "kitap" is searched again.
	 */
	public void focusSearch()  {
		showKeyboard();
		String q = editInput.getQuery().toString().trim();
		if(allowSearch) {
			allowSearch = false;
			editInput.setQuery("", false);
			allowSearch = true;
		}
		editInput.setQuery(q,false);
	}
	
	public boolean getKeyboard()  {
		return keyboard;
	}

	public void forceShowKeyboard() {
		showKeyboard();
		try {
			if(editInput != null && editInput.findViewById(R.id.search_src_text)!=null)
				((AutoCompleteTextView)editInput.findViewById(R.id.search_src_text)).selectAll();
		} catch(Exception r) {}
	}
	
	void showKeyboard() {
		if(editInput==null) return;
		if(!keyboard) openKeyboard(editInput.findViewById(R.id.search_src_text));
		keyboard = true;
	}

	/**
	 * Same as showKeyboard except that it opens the keyboard through openKeyboard2.
	 */
	private void showKeyboard2() {
		if(editInput==null) return;
		if(!keyboard) openKeyboard2(editInput.findViewById(R.id.search_src_text));
		keyboard = true;
	}
	
	public void hideKeyboard() {
		if(editInput==null) return;
		try {
			hideKeyboard(editInput.findViewById(R.id.search_src_text));
		} catch(Exception e) {}
		// The flag becomes false even when hiding throws, so the next showKeyboard will always try
		// to open it.
		keyboard = false;
	}
	
	public void setAdapter(SearchListAdapter new_adapter) {
		// New results are dropped on large layouts while paused. The old adapter is detached and
		// emptied before the new one is attached.
		if(isLarge && pause) return;
		mRecyclerView.setVisibility(View.INVISIBLE);
		mRecyclerView.setAdapter(null);
		if(mRecyclerView.getAdapter()!=null) mRecyclerView.scrollToPosition(0);
		if(mAdapter!=null) {
			mAdapter.clear();
			mAdapter.notifyDataSetChanged();
		} mAdapter = new_adapter;
		mRecyclerView.setAdapter(mAdapter);
		mRecyclerView.setVisibility(View.VISIBLE);
		// For a restored search this reduces to: on large layouts, hide the overlay if it was
		// hidden when state was saved.
		if(search_last && !(recreate && !hide_keyboard && isLarge)) {
			if(hide_keyboard && isLarge) hideSearch();
		}
		if(isLarge) showSearchEffect();
		// Clearing these lets later typing start searches again.
		search_last = false;
		auto_run = false;
	}
	
	private void performSearch() {
		hideKeyboard();
		performSearch(editInput.getQuery().toString());
	}

	public void performSearchOutside() {
		if(editInput==null) return;
		performSearch(editInput.getQuery().toString());
	}

	/**
	 * Without a SearchView the text is only stored as keyword for readyHandler or onResume to
	 * replay. Otherwise the box is emptied and refilled, so the listener fires even when the text
	 * is unchanged.
	 */
	public void performSearchOutside(String text){
		if(editInput==null) {
			use_lang = -1;
			this.keyword = text;
			return;
		}
		this.keyword = text;
		if(allowSearch)	{
			allowSearch = false;
			editInput.setQuery("", false);
			allowSearch = true;
		} editInput.setQuery(text,false);
		performSearch(text);
	}
	
	/**
	 * The isLarge parameter hides the field of the same name; large callers take the text-listener
	 * path of performSearchOutside(text).
	 */
	public void performSearchOutside(String text, boolean isLarge){
		if(editInput==null) {
			use_lang = -1;
			this.keyword = text;
			return;
		}
		this.keyword = text;
		if(isLarge) performSearchOutside(text);
		else {
			if(allowSearch)	{
				allowSearch = false;
				editInput.setQuery("", false);
				allowSearch = true;
			} editInput.setQuery(text,false);
			performSearch(text, -1);
		}
	}

	public void performSearchOutside(String text, String yt_id){
		this.keyword = text;
		if(allowSearch)	{
			allowSearch = false;
			editInput.setQuery("", false);
			allowSearch = true;
		} editInput.setQuery(text,false);
		performSearch(text, -1);
	}

	/**
	 * Unlike the other overloads, a lang other than -1 makes performSearch start its thread even
	 * while allowSearch is on.
	 */
	public void performSearchOutside(String text, int lang) {
		if(editInput==null) {
			use_lang = lang;
			keyword = text;
			return;
		}
		keyword = text;
		if(allowSearch)	{
			allowSearch = false;
			editInput.setQuery("", false);
			allowSearch = true;
		} editInput.setQuery(text,false);
		performSearch(text,lang);
	}
	
		
	public void performSearch(String text) { performSearch(text, -1); }
	
	/**
	 * The thread posts -3 when the database returns null or something fails, and -2 on an SQLite
	 * error. The adapter gets the current query text as its key, except when the query is empty or
	 * lang is given, when the trimmed search text is used.
	 */
	public void performSearch(String text, final int lang) {
		final String hWord = text.trim();
		Thread searchT = new Thread() {
			public void run() {
				super.run();
				try {
					SearchResults[] searchResults = null;
					searchResults = SharedClass.dbConnect.searchForSuggestions(hWord);
					if(searchResults == null) {
						Message m = new Message();
						m.what = -3;
						searchHandler.sendMessage(m);
					} else {
						SharedClass.appendLog("search size "+searchResults.length);
						String last_key = editInput.getQuery().toString();
						if(last_key==null || last_key.trim().length()==0 || lang != -1) last_key = hWord;
						SearchListAdapter r = new SearchListAdapter(getActivity(), searchResults, SearchFragment.this, last_key);
						Message m = new Message();
						m.what = 3;
						m.obj = r;
						Bundle b = new Bundle();
						b.putString("word",hWord);
						b.putInt("lang",lang);
						m.setData(b);
						m.obj = r;
						searchHandler.sendMessage(m);
					}
				} catch(SQLiteException e) {
					SharedClass.appendLog(e);
					Message m = new Message();
					m.what = -2;
					searchHandler.sendMessage(m);
				} catch(Exception e) {
					SharedClass.appendLog(e);
					Message m = new Message();
					m.what = -3;
					searchHandler.sendMessage(m);
					SharedClass.appendLog(e);
				}
			}
		};
		// while searching is allowed, the query text listener runs this search itself
		if(lang == -1 && !auto_run && allowSearch) return;
		searchT.start();
	}
	
	public String getInputText() {
	    return editInput.getQuery().toString().trim();
	}
	
	public void openKeyboard () {
		if(editInput==null) return;
		openKeyboard(editInput.findViewById(R.id.search_src_text));
		keyboard = true;
	}
	
	public boolean isShow() {
		return show;
	}

	@Override
	public void onResume () {
		super.onResume();
		pausing = false;
		SharedClass.appendLog("on resume");
		// Phones replay the keyword after returning from Settings (clear_word), with auto_run set
		// so the listener ignores the refilled text, show history when there is no keyword, and
		// then focus and select the box. Large layouts do this only while the overlay is visible,
		// and turn search on first.
		if(editInput!=null) {
			if(!isLarge) {
				if(clear_word && keyword != null && !keyword.equals("")) {
					auto_run = true;
					performSearchOutside(keyword, use_lang);
				}
				SharedClass.appendLog("on start "+keyword);
				if(keyword == null || keyword.equals("")) showHistory(true);
				Message m = new Message();
				forceSearchHandler.sendMessage(m);
			} else {
				allowSearch = true;
				if(checkSearch()) {
					if(clear_word && keyword!=null && !keyword.equals("")) {
						auto_run = true;
						performSearchOutside(keyword, use_lang);
					}
					SharedClass.appendLog("sf on start "+keyword);
					if(keyword == null || keyword.equals("")) {
						showHistory(true);
					}
				}
			}

		} clear_word = false;
		pause = false;
	}

	@Override
	public void onStart() {
		SharedClass.appendLog("on start ");
		pausing = false;
		super.onStart();
	}

	@Override
	public void onStop() {
		SharedClass.appendLog("on stop "+getActivity().isFinishing()+" "+app_index_title);
		// App indexing is ended only when the activity is finishing, not on every stop.
		if(app_index_title.length()>0 && getActivity().isFinishing()) {
			endAppIndexing(app_index_word,app_index_title);
		}
		super.onStop();
	}

	@Override
	public void onPause () {
		super.onPause();
		if(!isLarge) hideKeyboard();
		else {
			// On large layouts a hidden overlay gets the full hideSearch, which reinstalls the
			// focus listener; a visible one only loses the keyboard.
			if(!checkSearch()) hideSearch();
			else hideKeyboard();
		} SharedClass.appendLog("on pause "+getActivity().isFinishing());
	}

	/**
	 * Reloads the details of the open word and keeps the overlay as it was: tinted and visible if
	 * it was showing, hidden otherwise.
	 */
	public void refresh() {
		if(word_id > -1 && detailsFragment!=null) {
			boolean show = parent_view.findViewById(R.id.search_container).getVisibility() ==  View.VISIBLE;
			detailsFragment.setSearchFragment(this);
			detailsFragment.refreshView();
			detailsFragment.init();
			detailsFragment.initTitle();
			parent_view.findViewById(R.id.details_container).setVisibility(View.VISIBLE);
			if(show) {
				showSearchEffect();
				parent_view.findViewById(R.id.search_container).setVisibility(View.VISIBLE);
			}
			else hideSearch();
		}
	}

	public void refreshAds() {
		if(!SharedClass.pro) getNativeAds();
	}
}
