/*
 * Tints an ImageView while it is touched: click_color while it is pressed or moving, normal_color
 * once the touch is released or cancelled.
 */
package com.drabetia.dictionary.turkish;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

final class SharedClass$PressTintTouchListener implements View.OnTouchListener {
   /**
    * Both colors are resource ids, resolved through context on every touch event.
    */
   final int normal_color;
   final int click_color;
   final Context context;

   public SharedClass$PressTintTouchListener(int normalColor, int clickColor, Context context) {
      this.context = context;
      this.normal_color = normalColor;
      this.click_color = clickColor;
   }

   public final boolean onTouch(View view, MotionEvent event) {
      // Action 1 is MotionEvent.ACTION_UP and 3 is ACTION_CANCEL; any other action, such as down
      // or move, applies the pressed color.
      if(event.getAction() == 1 || event.getAction() == 3) {
         // The view must be an ImageView, or this cast throws.
         ImageView releasedView = (ImageView)view;
         releasedView.clearColorFilter();
         releasedView.setColorFilter(this.context.getResources().getColor(this.normal_color), PorterDuff.Mode.SRC_IN);
      } else {
         ImageView pressedView = (ImageView)view;
         pressedView.clearColorFilter();
         pressedView.setColorFilter(this.context.getResources().getColor(this.click_color), PorterDuff.Mode.SRC_IN);
      }

      // false leaves the event unconsumed, so the view's own touch and click handling still runs.
      return false;
   }
}
