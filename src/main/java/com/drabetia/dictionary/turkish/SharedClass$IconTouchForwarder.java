/*
 * Copies each touch on a view to the ImageView iv, so iv receives the same gestures; returning
 * false leaves the touched view to handle the event too.
 */
package com.drabetia.dictionary.turkish;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

final class SharedClass$IconTouchForwarder implements View.OnTouchListener {
   final ImageView iv;

   public SharedClass$IconTouchForwarder(ImageView iv) {
      this.iv = iv;
   }

   public final boolean onTouch(View view, MotionEvent event) {
      this.iv.dispatchTouchEvent(event);
      return false;
   }
}
