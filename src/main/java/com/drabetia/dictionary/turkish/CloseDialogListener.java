/*
 * Closes the dialog it is attached to when one of its buttons is clicked, choosing between cancel
 * and dismiss from the integer fixed when the listener is built. Only closeType steers the choice;
 * the clicked button index is ignored.
 */
package com.drabetia.dictionary.turkish;

import android.content.DialogInterface;

final class CloseDialogListener implements DialogInterface.OnClickListener {
   // decides whether the dialog is dismissed or cancelled
   public final int closeType;

   /**
    * Any int is accepted. Values outside 0 to 23 fall through to the default branch and dismiss.
    */
   public CloseDialogListener(int closeType) {
      this.closeType = closeType;
   }

   /**
    * The which argument plays no part, so with closeType 9 a click on any button this listener
    * handles cancels.
    */
   @Override
   public final void onClick(DialogInterface dialog, int which) {
      switch(this.closeType) {
      case 0:
         dialog.dismiss();
         return;
      case 1:
         dialog.dismiss();
         return;
      case 2:
         dialog.dismiss();
         return;
      // On an Android Dialog, cancel also notifies its OnCancelListener, which dismiss does not.
      // Codes 3, 4, 8 to 10, 16 to 18, 22 and 23 take this path.
      case 3:
         dialog.cancel();
         return;
      case 4:
         dialog.cancel();
         return;
      case 5:
         dialog.dismiss();
         return;
      case 6:
         dialog.dismiss();
         return;
      case 7:
         dialog.dismiss();
         return;
      case 8:
         dialog.cancel();
         return;
      case 9:
         dialog.cancel();
         return;
      case 10:
         dialog.cancel();
         return;
      case 11:
         dialog.dismiss();
         return;
      case 12:
         dialog.dismiss();
         return;
      case 13:
         dialog.dismiss();
         return;
      case 14:
         dialog.dismiss();
         return;
      case 15:
         dialog.dismiss();
         return;
      case 16:
         dialog.cancel();
         return;
      case 17:
         dialog.cancel();
         return;
      case 18:
         dialog.cancel();
         return;
      case 19:
         dialog.dismiss();
         return;
      case 20:
         dialog.dismiss();
         return;
      case 21:
         dialog.dismiss();
         return;
      case 22:
         dialog.cancel();
         return;
      case 23:
         dialog.cancel();
         return;
      // Negative codes and those above 23, such as -1 or 24, land here and dismiss.
      default:
         dialog.dismiss();
         return;
      }
   }
}
