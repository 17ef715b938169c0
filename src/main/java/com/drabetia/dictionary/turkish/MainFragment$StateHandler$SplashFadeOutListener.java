/*
 * Hides the static splash view once its fade-out ends, so it no longer takes layout space; start
 * and repeat events are ignored.
 */
package com.drabetia.dictionary.turkish;

import android.view.View;
import android.view.animation.Animation;

final class MainFragment$StateHandler$SplashFadeOutListener implements Animation.AnimationListener {
  public MainFragment$StateHandler$SplashFadeOutListener(){
  }

  @Override
  public final void onAnimationEnd(Animation animation){
    if(BravoDict.splash != null) BravoDict.splash.setVisibility(View.GONE);
  }

  @Override
  public final void onAnimationRepeat(Animation animation){
  }

  @Override
  public final void onAnimationStart(Animation animation){
  }
}
