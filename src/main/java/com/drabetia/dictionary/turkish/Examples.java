/*
 * Shows usage examples for a word in DetailsFragment, passing it the word id, the word text, the
 * strings from the def extra, the page index and an explain_order value. It works like the
 * definition page, but it extends DialogActivityClass and uses its own ids: BackPressedCallback
 * gets 5 and the enter transition's ScreenTransitionListener gets 1. Either onResume or that
 * listener calls initTitle and sets ready, and only then does back leave. A home=true result from
 * a child is passed upward when index is above 0.
 */
package com.drabetia.dictionary.turkish;

import android.content.Intent;
import android.os.Bundle;
import android.transition.Slide;
import android.view.Gravity;
import android.view.MenuItem;

import java.util.ArrayList;

public class Examples extends DialogActivityClass {
    DetailsFragment detailsFragment;
    int word_id;
    String word;
    int index = 1;
    /**
     * Definition strings from the def extra, handed to setExamples and cleared in onDestroy.
     */
    ArrayList<String> def_list;
    /**
     * True between onCreate and the next onResume, so title setup happens once per creation.
     */
    boolean create = false;
    boolean ready = false;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A home=true result is passed on by setting the same result and backing out; with index
        // at 0 or below, it falls through to the switch.
        if(resultCode==RESULT_OK && data!=null && data.getBooleanExtra("home",false)) {

            if(index>0) {

                Intent intent = new Intent();
                intent.putExtra("home",true);
                setResult(RESULT_OK,intent);
                getOnBackPressedDispatcher().onBackPressed();

                return;

            }

        }

        switch (requestCode) {
            case 1:
            case 5:
            case 6:

                if(resultCode==RESULT_OK) {
                    String searchWord = data.getStringExtra("searchWord");
                }

                break;

            case 4:

                // Result of the text-to-speech voice data check
                switch(resultCode) {
                    // Code 1 enables speech in the fragment, codes 0, -3, -1 and -2 disable it,
                    // and other codes change nothing; the fragment must be declared in the layout.
                    case 1:

                        DetailsFragment detailsFragment = (DetailsFragment) this.getSupportFragmentManager()
                                .findFragmentById(R.id.details_fragment);
                        if (detailsFragment != null && detailsFragment.isInLayout())
                            detailsFragment.setTTS(true);

                        break;

                    case 0:

                        detailsFragment = (DetailsFragment) this.getSupportFragmentManager()
                                .findFragmentById(R.id.details_fragment);
                        if (detailsFragment != null && detailsFragment.isInLayout())
                            detailsFragment.setTTS(false);

                        break;

                    case -3:

                        detailsFragment = (DetailsFragment) this.getSupportFragmentManager()
                                .findFragmentById(R.id.details_fragment);
                        if (detailsFragment != null && detailsFragment.isInLayout())
                            detailsFragment.setTTS(false);

                        break;

                    case -1:

                        detailsFragment = (DetailsFragment) this.getSupportFragmentManager()
                                .findFragmentById(R.id.details_fragment);
                        if (detailsFragment != null && detailsFragment.isInLayout())
                            detailsFragment.setTTS(false);

                        break;

                    case -2:

                        detailsFragment = (DetailsFragment) this.getSupportFragmentManager()
                                .findFragmentById(R.id.details_fragment);
                        if (detailsFragment != null && detailsFragment.isInLayout())
                            detailsFragment.setTTS(false);

                        break;

                    default:
                        break;

                }

                break;

            default:
                if(resultCode==RESULT_OK) {
                    String searchWord = data.getStringExtra("searchWord");
                }

                break;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();

        boolean shared = intent.getBooleanExtra("shared", false);
        index = intent.getIntExtra("index", 1);

        super.onCreate(savedInstanceState);

        // Id 5 selects the examples branch of BackPressedCallback, which waits for ready before
        // leaving.
        getOnBackPressedDispatcher().addCallback(this,new BackPressedCallback(this,5));

        // Only a fresh, non-large launch with shared=true slides in; the listener's id 1 makes it
        // finish the title setup for this class when the slide ends.
        if(!isLarge && shared && savedInstanceState==null) {

            if(savedInstanceState==null) {
                // Enters from the right and exits to the left over 200 ms each, leaving out the
                // system bar backgrounds.
                Slide slide = new Slide(Gravity.RIGHT);
                slide.setDuration(200);
                slide.excludeTarget(android.R.id.statusBarBackground, true);
                slide.excludeTarget(android.R.id.navigationBarBackground, true);
                slide.addListener(new ScreenTransitionListener(this,1));
                getWindow().setEnterTransition(slide);
            }
            else this.slide = true;

            Slide slide_out = new Slide(Gravity.LEFT);
            slide_out.setDuration(200);
            slide_out.excludeTarget(android.R.id.statusBarBackground, true);
            slide_out.excludeTarget(android.R.id.navigationBarBackground, true);
            getWindow().setExitTransition(slide_out);

        }
        else this.slide = true;

        // After a restore, the pro check, the database and the preferences are set up again before
        // openDB is called.
        if(savedInstanceState!=null) {
            SharedClass.checkPro(this); SharedClass.initDB(this);
            SharedClass.loadAndApplyPreferences(this);
        }

        create = true;

        // A negative openDB result finishes the activity.
        if(SharedClass.openDB()<0) finish();

        setContentView(R.layout.details_fragment);

        detailsFragment = (DetailsFragment) this.getSupportFragmentManager()
                .findFragmentById(R.id.details_fragment);

        word_id = intent.getIntExtra("id", 0);
        word = intent.getStringExtra("word");
        def_list = intent.getStringArrayListExtra("def");

        // A missing word becomes an empty string; the id defaults to 0 and explain_order to 0.
        if(word==null) word = "";

        detailsFragment.id = word_id;
        detailsFragment.word = word;
        detailsFragment.setExamples(def_list);
        detailsFragment.page_index = index;
        detailsFragment.explain_order = intent.getIntExtra("explain_order",0);

    }

    @Override
    public final void onDestroy() {

        detailsFragment = null;

        def_list.clear(); def_list = null;

        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up button reuses the back-press path, so the same ready gate applies.
                getOnBackPressedDispatcher().onBackPressed();
                return true;

        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        super.onResume();

        // The first resume after creation finishes the title setup only when slide is true;
        // otherwise it waits for the enter transition to end.
        if(create) {
            if(slide) {
                detailsFragment.initTitle();
                ready = true;
            }

        }

        create = false;
        this.pause = false;
    }

}
