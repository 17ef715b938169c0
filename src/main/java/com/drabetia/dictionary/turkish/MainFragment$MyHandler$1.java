package com.drabetia.dictionary.turkish;

import com.google.android.gms.internal.ads.bn1;

import java.util.TimerTask;

/**
 * Runs on the Timer's background thread after the scheduled delay and passes readyHandler to
 * bn1.s.
 */
final class MainFragment$MyHandler$1 extends TimerTask {
  public final int kind;
  final MainFragment$1 this$1;

  public MainFragment$MyHandler$1(MainFragment$1 handler, int kind){
    this.kind = kind;
    this$1 = handler;
  }

  @Override
  public final void run() {
    bn1.s(this$1.this$0.readyHandler);
  }
}
