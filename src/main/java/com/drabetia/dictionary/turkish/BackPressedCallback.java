/*
 * Handles the system back press for many screens from one callback, choosing the behaviour by the
 * screen id given at construction and casting the owner to the matching activity type, so the id
 * and the owner's class must agree or the cast throws. Ids 0 to 12 each map to one activity, and
 * any other id is treated as Settings. Each activity registers its own instance with its
 * back-press dispatcher. To actually leave a screen, the callback disables itself and dispatches
 * the press again, so it falls through to the next enabled callback or the default finish. Several
 * branches read flags such as ready and slide, which the activities and ScreenTransitionListener
 * set, and these decide whether a press does anything.
 */
package com.drabetia.dictionary.turkish;

import android.content.Intent;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedCallback;

final class BackPressedCallback extends OnBackPressedCallback {
    /**
     * screenId picks the branch in handleOnBackPressed; owner is the activity whose fields are
     * read and whose dispatcher is invoked again.
     */
    public final int screenId; final androidx.activity.ComponentActivity owner;

    public BackPressedCallback(androidx.activity.ComponentActivity owner, int screenId) {
        // Starts enabled so it intercepts presses as soon as it is added; nothing here turns it
        // back on once it has disabled itself.
        super(true);

        this.screenId = screenId; this.owner = owner;
    }

    @Override
    public void handleOnBackPressed() {
        switch(screenId) {
            case 0:
                EngDef engDef = (EngDef) owner;

                // Until ready is set, the press is consumed and ignored, because the callback
                // stays enabled and nothing is dispatched; ready is set by onResume or when the
                // enter transition ends.
                if(engDef.ready) {
                    // A screen that entered with the slide transition has slide false, and it
                    // blanks its title before leaving.
                    if(!engDef.slide) engDef.setTitle("");

                    // Disabling must come before the dispatch, or the repeated press would reach
                    // this same callback again instead of the default handling.
                    setEnabled(false);

                    engDef.getOnBackPressedDispatcher().onBackPressed();
                }

                break;

            case 1:
                ActivityClass activityClass = (ActivityClass) owner;

                // Any exception from the dispatch is swallowed, so the slide-out transition below
                // still runs.
                try {
                    setEnabled(false);

                    activityClass.getOnBackPressedDispatcher().onBackPressed();
                }
                catch(Exception e) { }

                if (activityClass.slide) {
                    // flash_card only chooses the boolean handed to slideOutTransition: true when
                    // set, false when not.
                    if (!activityClass.flash_card) {
                        SharedClass.slideOutTransition(activityClass, false);
                    } else {
                        SharedClass.slideOutTransition(activityClass, true);
                    }
                }


                break;

            case 2:
                Analyzer analyzer = (Analyzer) owner;

                // slide is cleared before leaving, and the slide-out transition is applied after
                // the dispatch.
                analyzer.slide = false;

                setEnabled(false);

                analyzer.getOnBackPressedDispatcher().onBackPressed();

                SharedClass.slideOutTransition(analyzer,true);

                break;

            case 3:
                BravoDict bravoDict = (BravoDict) owner;

                // Releasing the biller on exit is switched off
                boolean releaseBiller = false;

                // When a splash view exists, back leaves only once the splash is no longer
                // visible, and while it shows the press is consumed. When there is no splash, the
                // screen leaves at once.
                if(BravoDict.splash!=null) {
                    if(BravoDict.splash.getVisibility()!= View.VISIBLE) {
                        if(releaseBiller) {
                            if(SharedClass.biller!=null) {
                                if(SharedClass.biller.getBiller()!=null) SharedClass.biller.clear();
                                SharedClass.biller=null;
                                bravoDict.initBiller = false;
                            }
                        }

                        setEnabled(false);

                        bravoDict.getOnBackPressedDispatcher().onBackPressed();
                    }
                }
                else {
                    if(releaseBiller) {
                        if(SharedClass.biller!=null) {
                            if(SharedClass.biller.getBiller()!=null) SharedClass.biller.clear();
                            SharedClass.biller=null;
                            bravoDict.initBiller = false;
                        }
                    }

                    setEnabled(false);

                    bravoDict.getOnBackPressedDispatcher().onBackPressed();
                }

                break;

            case 4:
                DialogActivityClass dialogActivityClass = (DialogActivityClass) owner;

                try {
                    setEnabled(false);

                    dialogActivityClass.getOnBackPressedDispatcher().onBackPressed();
                }
                catch(Exception e) { }

                if(dialogActivityClass.slide) SharedClass.slideOutTransition(dialogActivityClass,false);

                break;

            case 5:
                Examples examples = (Examples) owner;

                if(examples.ready) {
                    if(!examples.slide) examples.setTitle("");

                    setEnabled(false);

                    examples.getOnBackPressedDispatcher().onBackPressed();
                }

                break;

            case 6:
                FlashCard flashCard = (FlashCard) owner;

                // On large layouts, if the current orientation differs from last_orientation, that
                // saved orientation is requested again before the screen is left.
                if(flashCard.isLarge) {
                    if (flashCard.last_orientation!=flashCard.getResources().getConfiguration().orientation)
                        flashCard.setRequestedOrientation(flashCard.last_orientation);
                }

                setEnabled(false);

                flashCard.getOnBackPressedDispatcher().onBackPressed();

                break;

            case 7:
                History history = (History) owner;

                history.slide = false;

                setEnabled(false);

                history.getOnBackPressedDispatcher().onBackPressed();

                SharedClass.slideOutTransition(history,true);

                break;

            case 8:
                RelatedWords relatedWords = (RelatedWords) owner;

                if(relatedWords.ready) {
                    if(!relatedWords.slide) relatedWords.setTitle("");

                    setEnabled(false);

                    relatedWords.getOnBackPressedDispatcher().onBackPressed();
                }

                break;

            case 9:
                ResultDetails resultDetails = (ResultDetails) owner;

                if(resultDetails.ready) {
                    // Details opened from a suggestion go back by starting SearchActivity with
                    // shared=false and finishing, not by popping the stack; the callback stays
                    // enabled on this path.
                    if(resultDetails.getIntent().getBooleanExtra("suggestion", false)) {
                        Intent intent = new Intent(resultDetails, SearchActivity.class);
                        intent.putExtra("shared", false);

                        resultDetails.startActivity(intent);

                        resultDetails.finish();

                        SharedClass.slideOutTransition(resultDetails, false);
                    }
                    else {
                        setEnabled(false);

                        resultDetails.getOnBackPressedDispatcher().onBackPressed();
                    }
                }

                break;

            case 10:
                ResultDetailsSub resultDetailsSub = (ResultDetailsSub) owner;

                if(resultDetailsSub.ready) {
                    if(false) {
                        if (SharedClass.biller!=null) {
                            if (SharedClass.biller.getBiller()!=null) SharedClass.biller.clear();

                            SharedClass.biller = null;
                        }
                    }

                    setEnabled(false);

                    resultDetailsSub.getOnBackPressedDispatcher().onBackPressed();
                }

                break;

            case 11:
                SearchActivity searchActivity = (SearchActivity) owner;

                // On large layouts the first press closes an open search in the fragment and keeps
                // the screen; only a press made with no search showing leaves.
                if(!searchActivity.isLarge) {
                    setEnabled(false);

                    searchActivity.getOnBackPressedDispatcher().onBackPressed();
                }
                else {
                    if(searchActivity.searchFragment.checkSearch()) {
                        searchActivity.searchFragment.hideSearch();
                    }
                    else {
                        setEnabled(false);

                        searchActivity.getOnBackPressedDispatcher().onBackPressed();
                    }
                }

                break;

            case 12:
                SelectedWordAnalyzer selectedWordAnalyzer = (SelectedWordAnalyzer) owner;

                // Leaving is blocked until ready is set, and presses before that are consumed.
                if(selectedWordAnalyzer.ready) {
                    setEnabled(false);

                    selectedWordAnalyzer.getOnBackPressedDispatcher().onBackPressed();
                }

                break;

            default:
                // Every id outside 0 to 12 lands here, so the owner must then be a Settings
                // activity.
                Settings settings = (Settings) owner;

                settings.slide = false;

                setEnabled(false);

                settings.getOnBackPressedDispatcher().onBackPressed();

                SharedClass.slideOutTransition(settings,true);

                break;
        }
    }
}
