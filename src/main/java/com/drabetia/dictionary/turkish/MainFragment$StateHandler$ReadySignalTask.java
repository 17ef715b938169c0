package com.drabetia.dictionary.turkish;

import com.google.android.gms.internal.ads.bn1;

import java.util.TimerTask;

/**
 * Runs on the Timer's background thread after the scheduled delay and passes readyHandler to
 * bn1.s.
 */
final class MainFragment$StateHandler$ReadySignalTask extends TimerTask {
  public final int kind;
  final MainFragment$StateHandler parent;

  public MainFragment$StateHandler$ReadySignalTask(MainFragment$StateHandler handler, int kind){
    this.kind = kind;
    parent = handler;
  }

  @Override
  public final void run() {
    bn1.s(parent.owner.readyHandler);
  }
}
