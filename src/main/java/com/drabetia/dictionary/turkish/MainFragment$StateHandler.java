/*
 * A Handler tied to MainFragment, where kind sets its role. Kind 0 handles readiness: it dismisses
 * the splash, shows the suggestion pane when searching is allowed, reports launch time, and
 * replays pending intent data. Kind 1 shows or hides the floating button. Any other kind reads
 * msg.what as a database state code. Each of the codes −4, −1, −2 and 0 sets allowSearch and then,
 * after a 100 ms Timer, signals readyHandler. Because allowSearch is set first, the ready handling
 * sees the new value.
 */
package com.drabetia.dictionary.turkish;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.Timer;
import java.util.TimerTask;

final class MainFragment$StateHandler extends Handler {
  public final int kind;
  final MainFragment owner;

  public MainFragment$StateHandler(MainFragment fragment, int kind){
    this.kind = kind;
    owner = fragment;
  }

  @Override
  public final void handleMessage(Message msg) {
    MainFragment fragment = owner;
    switch (kind) {
      case 0: {
        // database ready: hide the splash and show the suggestions
        Handler fab_handler = fragment.fab_handler;
        // Returns if the fragment is detached, has no live activity or has no view.
        if(!fragment.isAdded() || fragment.getActivity() == null || fragment.getActivity().isFinishing() || fragment.parent_view == null){
          return;
        }
        if(fragment.allowSearch){
        }
        if(BravoDict.splash != null){
          // Below API 31 the splash fades out and the listener sets it to GONE when the animation
          // ends; otherwise, or when it is already not visible, it is hidden at once.
          if(BravoDict.splash.getVisibility() == View.VISIBLE && Build.VERSION.SDK_INT < 31){
            Animation animation = AnimationUtils.loadAnimation(fragment.getActivity(), R.anim.anim_tran_out);
            animation.setFillAfter(false);
            animation.setAnimationListener(new MainFragment$StateHandler$SplashFadeOutListener());
            BravoDict.splash.startAnimation(animation);
          }else{
            BravoDict.splash.setVisibility(View.GONE);
          }
        }

        DisplayMetrics metrics = new DisplayMetrics();
        fragment.getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // The pane is hidden first and shown again only when allowSearch is true, so a failed
        // database state leaves it hidden.
        fragment.parent_view.findViewById(R.id.fragment_suggest).setVisibility(View.INVISIBLE);
        String frag_name;
        FragmentManager child_fm = fragment.child_fm;
        if(child_fm != null){
          Fragment child = child_fm.findFragmentById(R.id.fragment_suggest);
          // An empty container counts as "MainFragment", which selects the animated reveal path.
          frag_name = child != null ? child.getClass().getSimpleName() : "MainFragment";
        }else{
          frag_name = fragment.getClass().getSimpleName();
        }

        if(frag_name.equals("MainFragment")){
          if(fragment.allowSearch){
            fab_handler.sendEmptyMessage(0);
            if(Build.VERSION.SDK_INT < 31){
              Animation anim = AnimationUtils.loadAnimation(fragment.getActivity(), R.anim.anim_tran_in);
              anim.setFillAfter(false);
              anim.setDuration(500L);
              anim.setAnimationListener(new HistoryAnimationListener(this, 1));
              fragment.parent_view.findViewById(R.id.fragment_suggest).startAnimation(anim);
            }else{
              fragment.parent_view.findViewById(R.id.fragment_suggest).setVisibility(View.VISIBLE);
              if(fragment.suggestion_f != null) fragment.suggestion_f.refresh();
            }
          }
        }else if(fragment.allowSearch){
          fab_handler.sendEmptyMessage(0);
          fragment.parent_view.findViewById(R.id.fragment_suggest).setVisibility(View.VISIBLE);
          if(fragment.suggestion_f != null) fragment.suggestion_f.refresh();
        }

        if(SharedClass.isFullTracker){
          String manufacturer = Build.MANUFACTURER;
          String model = Build.MODEL;
          // A model name that already starts with the manufacturer is only capitalized; otherwise
          // the capitalized manufacturer is put in front.
          if(model.startsWith(manufacturer)){
            model = SharedClass.capitalize(model);
          }else{
            model = SharedClass.capitalize(manufacturer) + " " + model;
          }
          // Elapsed time since start_time, in seconds with one decimal; for example, 2345 ms gives
          // "2.3". The decimal separator follows the default locale.
          String val = String.format("%.1f", (System.currentTimeMillis() - fragment.start_time) / 1000.0f);
          val = val + "";
          fragment.sendTrackerEvent(Build.VERSION.SDK_INT, "App launching time in second", model, val);
        }

        // Replays the intent extras that BravoDict.handleIntentData put off, or the word that
        // setAppIndexingWord stored, before the database was ready.
        if(fragment.allowSearch && fragment.app_index){
          ((BravoDict) fragment.getActivity()).handleIntentData();
        }
        super.handleMessage(msg);
        return;
      }
      case 1: {
        // show or hide the floating search button
        if(!fragment.isAdded() || fragment.getActivity() == null || fragment.getActivity().isFinishing() || fragment.parent_view == null){
          return;
        }
        // what == −1 hides the button and any other value shows it; each call happens only when
        // visibility would change.
        if(msg.what == -1){
          if(fragment.fab.getVisibility() == View.VISIBLE){
            fragment.fab.hide();
          }
        }else{
          if(fragment.fab.getVisibility() != View.VISIBLE){
            fragment.fab.show();
          }
        }
        super.handleMessage(msg);
        return;
      }
      default:
        break;
    }

    // database state messages
    if(fragment.getActivity() == null || fragment.getActivity().isFinishing() || fragment.isRemoving()){
      return;
    }
    Bundle bundle = msg.getData();
    // The delay in milliseconds before ReadySignalTask sends readyHandler its empty message.
    long delay = 100;
    switch (msg.what) {
      case -4: {
        fragment.allowSearch = false;
        try{
          Timer timer = new Timer();
          MainFragment$StateHandler$ReadySignalTask task = new MainFragment$StateHandler$ReadySignalTask(this, 0);
          timer.schedule(task, delay);
        }catch(Exception e){
        }

        DisplayMetrics metrics = new DisplayMetrics();
        fragment.getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // On large screens the orientation is left to the user even when the database failed.
        if(fragment.isLarge){
          fragment.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
        }

        bundle.getString("error");
        if(fragment.getActivity() != null && !fragment.getActivity().isFinishing() && !fragment.isRemoving()){
          try{
            LayoutInflater inflater = (LayoutInflater) fragment.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            AlertDialog.Builder dialog = new AlertDialog.Builder(fragment.getActivity());
            dialog.setTitle(R.string.sorry);
            // The no-space case always shows a fixed resource message, not the bundle text.
            String message = "" + fragment.getActivity().getResources().getString(R.string.db_no_space2);
            dialog.setMessage(message);
            dialog.setNeutralButton(fragment.getActivity().getResources().getString(R.string.close), new CloseDialogListener(11));
            dialog.create().show();
          }catch(Exception e){
          }
        }

        boolean show_ad = true;
        if(show_ad){
          fragment.hideAds();
        }
        break;
      }

      case -1: {
        fragment.allowSearch = false;
        try{
          Timer timer = new Timer();
          MainFragment$StateHandler$ReadySignalTask task = new MainFragment$StateHandler$ReadySignalTask(this, 2);
          timer.schedule(task, delay);
        }catch(Exception e){
        }

        DisplayMetrics metrics = new DisplayMetrics();
        fragment.getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        if(fragment.isLarge){
          fragment.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
        }

        // The error dialog appears only when the message bundle carries an "error" string.
        if(bundle != null && bundle.getString("error") != null){
          String message = bundle.getString("error");
          if(fragment.getActivity() != null && !fragment.getActivity().isFinishing() && !fragment.isRemoving()){
            try{
              LayoutInflater inflater = (LayoutInflater) fragment.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
              AlertDialog.Builder dialog = new AlertDialog.Builder(fragment.getActivity());
              dialog.setTitle(R.string.sorry);
              dialog.setMessage(message);
              dialog.setNeutralButton(fragment.getActivity().getResources().getString(R.string.close), new CloseDialogListener(13));
              dialog.create().show();
            }catch(Exception e){
            }
          }
        }

        boolean show_ad = true;
        if(show_ad){
          fragment.hideAds();
        }
        break;
      }

      case 0: {
        // Set before the timer is scheduled, so the ready handling sees search as allowed.
        fragment.allowSearch = true;
        try{
          final Timer timer = new Timer();
          final MainFragment$StateHandler$ReadySignalTask task = new MainFragment$StateHandler$ReadySignalTask(this, 3);
          // The wrapper cancels the Timer after the task runs, so its background thread ends.
          timer.schedule(new TimerTask(){
            @Override
            public void run(){
              try{
                task.run();
              }finally{
                timer.cancel();
              }
            }
          }, delay);
        }catch(Exception e){
        }
        if(fragment.getActivity() != null){
          DisplayMetrics metrics = new DisplayMetrics();
          fragment.getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
          // Large screens follow the user's orientation; other screens are locked to portrait.
          if(fragment.isLarge){
            fragment.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
          }else{
            fragment.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
          }
        }
        // sale_view must have a BottomSheetBehavior, or from() throws IllegalArgumentException and
        // the rest of this case is skipped.
        final BottomSheetBehavior behavior = BottomSheetBehavior.from(fragment.parent_view.findViewById(R.id.sale_view));
        // A crosssaleLimit of −1 leaves the sheet and the FAB spacing untouched.
        if(SharedClass.crosssaleLimit != -1){
          final String crossell_lang = fragment.getString(R.string.unidict_package);
          // hide the cross-sell sheet when UniDict is installed
          if(SharedClass.isExist(fragment.getActivity(), crossell_lang)){
            if(behavior.getState() != BottomSheetBehavior.STATE_HIDDEN){
              behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            }
            // These spacing values match the ones SheetSlideCallback uses for the hidden and
            // collapsed states.
            fragment.updateFABSpace((int) fragment.getResources().getDimension(R.dimen.content_margin));
          }else{
            if(behavior.getState() != BottomSheetBehavior.STATE_COLLAPSED){
              behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
            fragment.updateFABSpace(
                (int) fragment.getResources().getDimension(R.dimen.content_margin) + (int) fragment.getResources().getDimension(R.dimen.action_bar_height));
          }
        }
        break;
      }

      case -3: {
        if(fragment.getActivity() != null){
          fragment.getActivity().isFinishing();
        }
        break;
      }
      case -2: {
        // The database was not found: searching is disabled and a fixed resource message is shown.
        fragment.allowSearch = false;
        try{
          Timer timer = new Timer();
          MainFragment$StateHandler$ReadySignalTask task = new MainFragment$StateHandler$ReadySignalTask(this, 1);
          timer.schedule(task, delay);
        }catch(Exception e){
        }
        if(fragment.getActivity() != null && !fragment.getActivity().isFinishing() && !fragment.isRemoving()){
          if(fragment.isLarge){
            fragment.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
          }
          try{
            AlertDialog.Builder dialog = new AlertDialog.Builder(fragment.getActivity());
            dialog.setTitle(R.string.sorry);
            dialog.setMessage(R.string.db_notfound);
            dialog.setNeutralButton(fragment.getActivity().getResources().getString(R.string.close), new CloseDialogListener(12));
            dialog.create().show();
          }catch(Exception e){
          }
        }
        break;
      }
      default:
        break;
    }
    // Reached after every database state code, including unknown ones and −3.
    super.handleMessage(msg);
  }
}
