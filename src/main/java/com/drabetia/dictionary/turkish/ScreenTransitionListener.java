/*
 * Finishes a screen's setup once its slide-in enter transition ends, choosing what to do by the
 * screen id given at construction and casting the owner to that activity. Ids 0 to 4 call
 * initTitle on the screen's DetailsFragment and then set ready, which BackPressedCallback checks
 * before letting back leave. Any other id is treated as SearchActivity, which allows search only
 * when its result is 0. These ids have their own numbering, apart from BackPressedCallback's:
 * Examples is 1 here but 5 there.
 */
package com.drabetia.dictionary.turkish;

import android.transition.Transition;

import androidx.activity.ComponentActivity;

final class ScreenTransitionListener implements android.transition.Transition.TransitionListener {
    public final int screenId; final androidx.activity.ComponentActivity owner;

    public ScreenTransitionListener(androidx.activity.ComponentActivity owner, int screenId) {
        this.screenId = screenId; this.owner = owner;
    }

    @Override
    public void onTransitionStart(android.transition.Transition transition) {
    }

    @Override
    public void onTransitionEnd(android.transition.Transition transition) {
        switch(screenId) {
            case 0:
                EngDef engDef = (EngDef) owner;

                // The title is set up before ready, so back handling is allowed only once the
                // title is in place.
                engDef.detailsFragment.initTitle();

                engDef.ready = true;

                break;

            case 1:
                Examples examples = (Examples) owner;

                examples.detailsFragment.initTitle();

                examples.ready = true;

                break;

            case 2:
                RelatedWords relatedWords = (RelatedWords) owner;

                relatedWords.detailsFragment.initTitle();

                relatedWords.ready = true;

                break;

            case 3:
                ResultDetails resultDetails = (ResultDetails) owner;

                resultDetails.detailsFragment.initTitle();

                resultDetails.ready = true;

                break;

            case 4:
                ResultDetailsSub resultDetailsSub = (ResultDetailsSub) owner;

                resultDetailsSub.detailsFragment.initTitle();

                resultDetailsSub.ready = true;

                break;

            // Every id other than 0 to 4 lands here, so the owner must then be a SearchActivity.
            default:
                SearchActivity searchActivity = (SearchActivity) owner;

                if(searchActivity.result==0) searchActivity.searchFragment.setAllowSearch(true);
                else searchActivity.searchFragment.setAllowSearch(false);

                break;
        }
    }

    @Override
    public void onTransitionCancel(android.transition.Transition transition) {
    }

    @Override
    public void onTransitionPause(android.transition.Transition transition) {
    }

    @Override
    public void onTransitionResume(android.transition.Transition transition) {
    }
}
