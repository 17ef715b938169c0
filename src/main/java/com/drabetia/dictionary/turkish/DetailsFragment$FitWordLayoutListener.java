/*
 * Shrinks a row's word TextView to its text width once, after the first layout, when the measured
 * text fits the space left beside the row's other parts. Each variant removes this listener before
 * measuring, so it runs a single time per registration. Measurement compares the text paint's
 * bounds against the row width less the widths of sibling views, scaled by a margin factor. When
 * the text fits, the word's LinearLayout params change to wrap content with no weight; otherwise
 * the layout is left as it is.
 */
package com.drabetia.dictionary.turkish;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

final class DetailsFragment$FitWordLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
    final View defView;
    /**
     * Picks the siblings subtracted and the margin: 0 uses bullet, btn_speak and a visible
     * btn_example at 0.9, 1 uses btn_speak at 0.9, and any other value uses title and btn_speak at
     * 0.95.
     */
    public final int layoutVariant;

    public DetailsFragment$FitWordLayoutListener(final View defView, final int layoutVariant) {
        this.layoutVariant = layoutVariant;
        this.defView = defView;
    }
    
    @Override
    public void onGlobalLayout() {
        switch (this.layoutVariant) {
            default: {
                final View defView = this.defView;
                if (defView != null) {
                    try {
                        // The listener detaches itself first, falling back to the older
                        // removeGlobalOnLayoutListener name when the newer method is missing or
                        // throws.
                        defView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                    catch (NoSuchMethodError noSuchMethodError) {
                        defView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                    catch (Exception ex2) {
                        defView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                    // Any missing view or non-LinearLayout params throws inside this block and is
                    // ignored, leaving the word's layout unchanged.
                    try {
                        final TextView textView = defView.findViewById(R.id.word);
                        final Rect bounds = new Rect();
                        // getTextBounds gives the pixel box of the whole string as drawn by this
                        // view's paint, independent of the view's current width.
                        textView.getPaint().getTextBounds(textView.getText().toString(), 0, textView.getText().length(), bounds);
                        // Example: a 1000 px row with a 200 px title and a 100 px speak button
                        // leaves 700, times 0.95 is 665; a 600 px word fits and is set to wrap.
                        if (bounds.width() < (defView.getWidth() - defView.findViewById(R.id.title).getWidth() - defView.findViewById(R.id.btn_speak).getWidth()) * 0.95f) {
                            final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)textView.getLayoutParams();
                            // -2 is WRAP_CONTENT, and a zero weight stops the word from stretching
                            // over the leftover space.
                            layoutParams.width = -2;
                            layoutParams.weight = 0.0f;
                            textView.setLayoutParams(layoutParams);
                        }
                    }
                    catch (Exception ex) {}
                }
                return;
            }
            case 1: {
                final View defView2 = this.defView;
                if (defView2 != null) {
                    try {
                        defView2.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                    catch (NoSuchMethodError noSuchMethodError2) {
                        defView2.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                    catch (Exception ex4) {
                        defView2.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                    try {
                        final TextView textView2 = (TextView)defView2.findViewById(R.id.word);
                        final Rect bounds2 = new Rect();
                        textView2.getPaint().getTextBounds(textView2.getText().toString(), 0, textView2.getText().length(), bounds2);
                        // Only the speak button is subtracted here, at a 0.9 margin: a 1000 px row
                        // with a 100 px button allows text under 810 px.
                        if (bounds2.width() < (defView2.getWidth() - defView2.findViewById(R.id.btn_speak).getWidth()) * 0.9f) {
                            final LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams)textView2.getLayoutParams();
                            layoutParams3.width = -2;
                            layoutParams3.weight = 0.0f;
                            textView2.setLayoutParams(layoutParams3);
                        }
                    }
                    catch (Exception ex3) {}
                }
                return;
            }
            case 0: {
                final View defView3 = this.defView;
                if (defView3 != null) {
                    try {
                        defView3.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                    catch (NoSuchMethodError noSuchMethodError3) {
                        defView3.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                    catch (Exception ex6) {
                        defView3.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                    try {
                        final TextView textView3 = (TextView)defView3.findViewById(R.id.word);
                        final Rect bounds3 = new Rect();
                        textView3.getPaint().getTextBounds(textView3.getText().toString(), 0, textView3.getText().length(), bounds3);
                        // 0 is View.VISIBLE; the example button's width is subtracted only when it
                        // shows, so a hidden button leaves more room for the word.
                        if (defView3.findViewById(R.id.btn_example).getVisibility() == 0) {
                            if (bounds3.width() < (defView3.getWidth() - defView3.findViewById(R.id.bullet).getWidth() - defView3.findViewById(R.id.btn_speak).getWidth() - defView3.findViewById(R.id.btn_example).getWidth()) * 0.9f) {
                                final LinearLayout.LayoutParams layoutParams4 = (LinearLayout.LayoutParams)textView3.getLayoutParams();
                                layoutParams4.width = -2;
                                layoutParams4.weight = 0.0f;
                                textView3.setLayoutParams(layoutParams4);
                            }
                        }
                        else if (bounds3.width() < (defView3.getWidth() - defView3.findViewById(R.id.bullet).getWidth() - defView3.findViewById(R.id.btn_speak).getWidth()) * 0.9f) {
                            final LinearLayout.LayoutParams layoutParams5 = (LinearLayout.LayoutParams)textView3.getLayoutParams();
                            layoutParams5.width = -2;
                            layoutParams5.weight = 0.0f;
                            textView3.setLayoutParams(layoutParams5);
                        }
                    }
                    catch (Exception ex5) {}
                }
                return;
            }
        }
    }
}
