/*
 * Runs one-shot header sizing after layout, with listenerIndex choosing the job. Index 0 records
 * the action bar height in SharedClass, index 1 arranges the two entries of pinyin_wrapper2, and
 * any other index limits the word_scroll height using that recorded height and the fragment's
 * screen_h. Each job first removes this listener from the observer of parent_view, pinyin_wrapper2
 * or word_wrapper, so it runs once per registration, and then swallows any exception from its
 * adjustments.
 */
package com.drabetia.dictionary.turkish;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

final class DetailsFragment$HeaderLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * 0, 1 or any other value; it also selects which view's tree observer the listener is removed
     * from.
     */
    public final int listenerIndex;
    final com.drabetia.dictionary.turkish.DetailsFragment outer;
    public DetailsFragment$HeaderLayoutListener(com.drabetia.dictionary.turkish.DetailsFragment fragment, int index) {
        super();
        this.listenerIndex = index;
        this.outer = fragment;
    }

    @Override
    public final void onGlobalLayout() {
        switch (this.listenerIndex) {
            case 0: {
                // Needs the activity for its theme; without a view or an activity nothing is
                // removed or stored.
                if((this.outer.parent_view != null) && (this.outer.getActivity() != null)) {
                    try {
                        // The newer removal name is tried first, with the older
                        // removeGlobalOnLayoutListener used where it is missing or fails.
                        this.outer.parent_view.getViewTreeObserver().removeOnGlobalLayoutListener(((ViewTreeObserver.OnGlobalLayoutListener)this));
                    }
                    catch(java.lang.NoSuchMethodError | Exception e) {
                        this.outer.parent_view.getViewTreeObserver().removeGlobalOnLayoutListener(((ViewTreeObserver.OnGlobalLayoutListener)this));
                    }

                    try
                    {
                        TypedValue tv = new TypedValue();
                        // resolveAttribute fills tv from the theme's actionBarSize;
                        // complexToDimensionPixelSize turns that dimension into whole pixels for
                        // this display.
                        if(this.outer.getActivity().getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
                            SharedClass.action_bar_height = TypedValue.complexToDimensionPixelSize(tv.data, this.outer.getResources().getDisplayMetrics());
                        }
                        else
                        {
                            // Fallback when the theme lacks the attribute: the app's own
                            // action_bar_height dimension, which getDimension returns in pixels.
                            SharedClass.action_bar_height = this.outer.getResources().getDimension(R.dimen.action_bar_height);
                        }

                    }
                    catch (Exception e)
                    {

                    }
                }
            }
            break;

            case 1: {
                FragmentClass fc = this.outer;
                // Skipped when the wrapper is absent from this layout.
                if(fc.parent_view != null && fc.parent_view.findViewById(R.id.pinyin_wrapper2) != null) {
                    try {
                        fc.parent_view.findViewById(R.id.pinyin_wrapper2).getViewTreeObserver().removeOnGlobalLayoutListener(((ViewTreeObserver.OnGlobalLayoutListener)this));
                    }
                    catch(java.lang.NoSuchMethodError | Exception e) {
                        fc.parent_view.findViewById(R.id.pinyin_wrapper2).getViewTreeObserver().removeGlobalOnLayoutListener(((ViewTreeObserver.OnGlobalLayoutListener)this));
                    }

                    try {
                        View second = ((ViewGroup)fc.parent_view.findViewById(R.id.pinyin_wrapper2)).getChildAt(1);
                        View first = ((ViewGroup)fc.parent_view.findViewById(R.id.pinyin_wrapper2)).getChildAt(0);
                        // With a single child there is nothing to arrange. When both exist, each
                        // text is held to one line ending in an ellipsis, whether or not the
                        // wrapper went vertical.
                        if(second != null) {
                            // Stack the two entries vertically when their heights differ
                            if(first.getHeight() != second.getHeight()) {
                                ((LinearLayout)fc.parent_view.findViewById(R.id.pinyin_wrapper2)).setOrientation(LinearLayout.VERTICAL);
                            }
                            ((TextView)second.findViewById(R.id.text)).setSingleLine(true);
                            ((TextView)second.findViewById(R.id.text)).setEllipsize(TextUtils.TruncateAt.END);
                            ((TextView)first.findViewById(R.id.text)).setSingleLine(true);
                            ((TextView)first.findViewById(R.id.text)).setEllipsize(TextUtils.TruncateAt.END);
                        }
                    }
                    catch(Exception e) {
                    }
                }
            }
            break;

            default: {
                FragmentClass fc = this.outer;
                if(fc.parent_view != null) {
                    try {
                        fc.parent_view.findViewById(R.id.word_wrapper).getViewTreeObserver().removeOnGlobalLayoutListener(((ViewTreeObserver.OnGlobalLayoutListener)this));
                    }
                    catch(java.lang.NoSuchMethodError | Exception e) {
                        fc.parent_view.findViewById(R.id.word_wrapper).getViewTreeObserver().removeGlobalOnLayoutListener(((ViewTreeObserver.OnGlobalLayoutListener)this));
                    }

                    try {
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)fc.parent_view.findViewById(R.id.word_scroll).getLayoutParams();
                        // Example: screen_h 1600 gives a 1200 limit; a 1100 px word_wrapper plus a
                        // 150 px action bar is 1250, so word_scroll is capped at 800, otherwise it
                        // wraps its content (-2).
                        if((((double)(fc.parent_view.findViewById(R.id.word_wrapper).getHeight() + SharedClass.action_bar_height))) > (((double)fc.screen_h)) * 0.75) {
                            layoutParams.height = (int)(fc.screen_h * 0.5F);
                        }
                        else {
                            layoutParams.height = -2;
                        }

                        // Setting the params back requests a layout with the new height.
                        fc.parent_view.findViewById(R.id.word_scroll).setLayoutParams(layoutParams);
                    }
                    catch(Exception e) {
                    }
                }
            }
            break;
        }

    }
}
