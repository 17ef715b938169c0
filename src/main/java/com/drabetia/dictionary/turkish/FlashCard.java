/*
 * Shows one word from the intent as a full-screen flash card whose text size the user changes with
 * a seek bar or a two-finger pinch. onCreate sets the size range, transitions and action bar. It
 * then waits for the first global layout, when the window has real dimensions, to shrink the text
 * from the largest size until it fits. current_size is the shared state: the fit, the bar's
 * listener and the pinch handler each update it, and the bar's progress is kept at current_size
 * minus min_font_size.
 */
package com.drabetia.dictionary.turkish;

import callbacks.ConsentCallback;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.transition.Explode;
import android.transition.Transition;
import android.util.Log;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

public class FlashCard extends ActivityClass
{
	SeekBar size_bar;

	/**
	 * Size range in dip; onCreate resets it to 12..320, or to 36..960 on large screens.
	 */
	int max_font_size = 320;
	int min_font_size = 12;
	int current_size = 12;

	String word;

	/**
	 * Touch points in the word's parent view: the first finger's down position and the midpoint
	 * between two fingers.
	 */
	final PointF start = new PointF();
	final PointF mid = new PointF();
	float oldDist = 1.0f;
	// Font size when the current pinch started.
	int pinchStartSize = 12;
	// 0: idle, 1: dragging, 2: pinch zooming
	int mode = 0;
	public static final int idleMode = 0;
	int last_orientation;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// flash_card and slide are set before super.onCreate so they already hold when the
		// superclass's onCreate runs.
		flash_card = true;

		Intent i = getIntent();
		last_orientation = i.getIntExtra("orientation", getResources().getConfiguration().orientation);
		boolean shared = i.getBooleanExtra("shared", false);

		// Explode transitions of 200 ms are used only for a shared entry on API 21+ on a non-large
		// screen; any other case uses slide.
		if (Build.VERSION.SDK_INT >= 21 && shared && !isLarge)
		{
			Transition transition = new Explode();
			transition.setDuration(200);
			transition.excludeTarget(android.R.id.statusBarBackground, true);
			transition.excludeTarget(android.R.id.navigationBarBackground, true);
			getWindow().setEnterTransition(transition);

			transition = new Explode();
			transition.setDuration(200);
			transition.excludeTarget(android.R.id.statusBarBackground, true);
			transition.excludeTarget(android.R.id.navigationBarBackground, true);
			getWindow().setExitTransition(transition);
		}
		else
			slide = true;

		super.onCreate(savedInstanceState);

		getOnBackPressedDispatcher().addCallback(this, new BackPressedCallback(this, 6));

		max_font_size = 320;
		min_font_size = 12;

		if (isLarge)
		{
			max_font_size = 960;
			min_font_size = 36;
		}

		setContentView(R.layout.flashcard);

		setActionBar();
		getSupportActionBar().setBackgroundDrawable(getDrawable(R.color.transparency));
		setTitle("");
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setElevation(0);

		if (Build.VERSION.SDK_INT >= 35)
		{
			View container = findViewById(R.id.scrollview);
			CoordinatorLayout box = (CoordinatorLayout) (container.getParent());

			ViewCompat.setOnApplyWindowInsetsListener(box, new ConsentCallback(7, this));
		}

		size_bar = findViewById(R.id.size_bar);

		// Progress runs 0..max-min, e.g. 0..308 on phones; adding min_font_size turns it back into
		// a size.
		size_bar.setMax(max_font_size - min_font_size);

		word = getIntent().getStringExtra("word");
		((TextView) findViewById(R.id.word)).setText(word);
		((TextView) findViewById(R.id.word)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, max_font_size);

		getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(
			new ViewTreeObserver.OnGlobalLayoutListener()
			{
				@Override
				@SuppressWarnings("deprecation")
				public void onGlobalLayout()
				{
					// Removed first so the fit runs once, on the first layout, when the decor view
					// has its real size.
					getWindow().getDecorView().getViewTreeObserver().removeGlobalOnLayoutListener(this);

					try
					{
						TextView textView = findViewById(R.id.word);
						Rect bounds = new Rect();
						Paint textPaint = textView.getPaint();
						textPaint.getTextBounds(
							textView.getText().toString(), 0, textView.getText().length(), bounds
						);

						// Usable area is 85% of the decor view minus a content margin on each
						// side, in pixels: a 1000 px wide window with a 50 px margin gives (1000 -
						// 100) * 0.85 = 765.
						float width_of_screen = (getWindow().getDecorView().getWidth()
												 - getResources().getDimension(R.dimen.content_margin)*2) * 0.85f;
						float height_of_screen = (getWindow().getDecorView().getHeight()
												  - getResources().getDimension(R.dimen.content_margin)*2) * 0.85f;

						int width = bounds.width();
						int height = bounds.height();

						for (int i = max_font_size; i >= min_font_size; i--)
						{
							textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, i);

							textPaint.getTextBounds(
								textView.getText().toString(), 0, textView.getText().length(), bounds
							);

							width = bounds.width();
							height = bounds.height();
							int lines_in_height = (int) (height_of_screen / height);

							if (height > height_of_screen)
								lines_in_height = 1;

							int lines_in_width = (int) (width / width_of_screen) + 1;

							if (width < width_of_screen)
								lines_in_width = 1;

							current_size = i;

							// Stops at the first size whose text is no wider than the usable
							// width, or where more lines fit in the height than the width would
							// need. With 765 by 1530 px usable, text 2000 by 400 px needs 2000/765
							// + 1 = 3 lines while 3 fit, so shrinking goes on; at 1500 by 300 it
							// needs 2 and 5 fit, so it stops. An empty word has zero width and
							// stops at the largest size.
							if (width <= width_of_screen || lines_in_height > lines_in_width)
								break;
						}

						// Set before the listener is attached, so this initial progress does not
						// run it.
						size_bar.setProgress(current_size - min_font_size);
						size_bar.setOnSeekBarChangeListener(
							new SeekBar.OnSeekBarChangeListener()
							{
								public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
								{
									current_size = progress + min_font_size;

									textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, current_size);
								}

								public void onStartTrackingTouch(SeekBar seekBar)
								{
								}

								public void onStopTrackingTouch(SeekBar seekBar)
								{
								}
							}
						);

						RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) findViewById(R.id.wrapper).getLayoutParams();
						lp.height = findViewById(R.id.scrollview).getHeight();
						findViewById(R.id.wrapper).setLayoutParams(lp);

						((View) textView.getParent()).setOnTouchListener(
							new View.OnTouchListener()
							{
								public boolean onTouch(View v, MotionEvent event)
								{
									// Handle touch events here...
									switch (event.getAction() & MotionEvent.ACTION_MASK) 
									{
										case MotionEvent.ACTION_DOWN:
											start.set(event.getX(), event.getY());
											mode = 1;
											break;
										case MotionEvent.ACTION_POINTER_DOWN:
											oldDist = 
												spacing(event);
											Log.d("ec-dict", "oldDist=" + oldDist);
											// A second finger starts a pinch only when it is more
											// than 10 px from the first; the size at that moment
											// is the base that every later move scales.
											if (oldDist > 10f) 
											{
												midPoint(mid, event);
												pinchStartSize = current_size;
												mode = 2;
											}
											break;
										case MotionEvent.ACTION_UP:
										case MotionEvent.ACTION_POINTER_UP:
											// Lifting any finger ends the pinch, even while
											// another stays down.
											mode = idleMode;
											break;
										case MotionEvent.ACTION_MOVE:

											if (mode == 2)
											{
												float newDist = spacing(event);
												if (newDist > 10f)
												{
													// Relative change in finger spacing since the pinch
													// began; growth is damped to 30% and shrinking
													// amplified to 120%. From a 100 dip base, spacing
													// 200 to 300 gives d = 0.5, dd = 1.15, 115 dip; 200
													// to 20 gives d = -0.9, dd = -0.08, a negative size
													// the clamp below raises to min_font_size.
													float d = (newDist - oldDist)/oldDist;
													float dd = 1f;
													if (d > 0) dd += d*0.3f;
													else dd += d*1.2f;

													int new_size = (int) (pinchStartSize * dd);
													current_size = new_size;

													if (current_size > max_font_size)
													{
														textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, max_font_size);
														current_size = max_font_size;
													}
													else if (current_size < min_font_size)
													{
														textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, min_font_size);
														current_size = min_font_size;
													}
													else
														textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, current_size);

													size_bar.setProgress(current_size - min_font_size);
												}
											}
											break;
										}
									return true;
								}

								private float spacing(MotionEvent event) 
								{
									float x = event.getX(0) - event.getX(1);
									float y = event.getY(0) - event.getY(1);
									return (float) Math.sqrt((x * x) + (y * y));
								}

								private void midPoint(PointF point, MotionEvent event) 
								{
									float x = event.getX(0) + event.getX(1);
									float y = event.getY(0) + event.getY(1);
									point.set(x / 2, y / 2);
								}
							}
						);
					}
					catch (Exception e)
					{
						// Do nothing
					}
				}
			}
		);
	}

	@Override
	public void onDestroy()
	{
		size_bar = null;
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item)
	{
		switch (item.getItemId())
		{
			case android.R.id.home:
			{
				// Sends the home button through the back dispatcher so it is handled like the back
				// key, including the callback registered in onCreate.
				getOnBackPressedDispatcher().onBackPressed();

				return true;
			}
			default:
			{
				return super.onOptionsItemSelected(item);
			}
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		// Adds a fixed key/value pair to the saved state before the superclass writes its own.
		outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
		super.onSaveInstanceState(outState);
	}
}
