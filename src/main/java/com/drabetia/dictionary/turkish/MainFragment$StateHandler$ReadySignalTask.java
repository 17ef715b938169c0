package com.drabetia.dictionary.turkish;

import java.util.TimerTask;

/**
 * Runs on the Timer's background thread after the scheduled delay and sends readyHandler an
 * empty message.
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
    parent.owner.readyHandler.sendEmptyMessage(0);
  }
}
