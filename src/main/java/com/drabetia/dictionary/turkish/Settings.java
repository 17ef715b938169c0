/*
 * Settings screen activity. onCreate wires each row of the setting layout to a listener, mostly
 * SettingsItemClickListener with an action code, and onResume fills the row values from the
 * default SharedPreferences. The listeners read and write this activity's package-private fields
 * (sharedPrefs, the value TextViews, the cached dialogs, the voice arrays and maps) and save
 * choices themselves. When the user is not pro, a BillingController and a Settings$CheckPriceTask
 * fill in the remove-ads price, and the row is hidden once SharedClass.pro is set. The share,
 * about and feedback rows open context menus chosen by each view's tag and handled by item id.
 */
package com.drabetia.dictionary.turkish;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;

import com.drabetia.dictionary.turkish.util.Base64;
import com.drabetia.dictionary.turkish.util.Base64DecoderException;

import java.util.HashMap;

public class Settings extends ActivityClass
{
	public static final int BASE_CODE = 0;
	private LayoutInflater inflater;
	private View setting_voice;
	private View setting_font;
	private View setting_other;
	private View setting_about;
	private View setting_help;
	private View setting_item;
	private View remove_ads;
	private SeekBar voice_bar;
	TextView font_value;
	TextView voice_value;
	TextView def_value;
	TextView price_value;
	SharedPreferences sharedPrefs;
	AlertDialog voice_dialog1;
	AlertDialog font_dialog;
	AlertDialog def_dialog;
	/**
	 * Voice codes stored under the voice1 preference; voice1_str holds their display labels at the
	 * same indices.
	 */
	String[] voice1;
	String[] voice1_str;
	String[] def_str;
	private HashMap<Integer,String> voice1_id;
	/**
	 * Maps a voice code to its index in voice1; SettingsItemClickListener fills it when it builds
	 * the voice dialog.
	 */
	HashMap<String,Integer> voice1_id2;
	/**
	 * Maps a voice code to its label; built in onCreate and read to show the current voice.
	 */
	HashMap<String,String> voice1_map;
	/**
	 * Set true at the end of the one-time view setup in onCreate. onResume refreshes rows only
	 * after that, and Settings$CheckPriceTask treats it as a sign that the price row exists.
	 */
	boolean init = false;
	private View remove_ads_spacer;
	/**
	 * Created only while the user is not pro; otherwise null, and null again after onDestroy.
	 * Listeners check it for null before use.
	 */
	BillingController biller;
	/**
	 * Shared by the purchase and restore buttons; kind 0 shows the purchase result and then
	 * refreshes this screen through onResume.
	 */
	final Handler purchaseresult_timeHandler = new SettingsResultHandler(this, 0);
	final Handler make_survey_timeHandler = new SettingsResultHandler(this, 1);
	/**
	 * Each new price task is started only after the previous one is cancelled, so at most one
	 * runs.
	 */
	Settings$CheckPriceTask price_task = null;

	@Override
	public final void onActivityResult(final int requestCode, final int resultCode, final Intent data)
	{

		// Only request code 7 is handled: it shows the rate result message with an OK button.
		// Other codes do nothing, and dialog errors are swallowed.
		switch(requestCode)
		{
			case 7:
				try
				{
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setTitle(R.string.rate_result);
					String msg = getString(R.string.rate_result_msg);
					builder.setMessage(msg);
					builder.setNeutralButton(getResources().getString(R.string.ok), new CloseDialogListener(15));
					builder.create().show();
				}
				catch(Exception e){ }
				break;
		}
	}

	@Override
	public final boolean onContextItemSelected(MenuItem item)
	{
		// Item ids come from onCreateContextMenu: 0 to 2 for the share menu; 3, 9, 4 and 5 for
		// about; 6, 7 and 10 for feedback. The cancel item's id -1 falls to the default branch.
		switch(item.getItemId())
		{
			// The share menu ids only close the menu and report the item as handled.
			case 0:
			case 1:
			case 2:
				break;
			case 3:
				try
				{
					Uri webpage = Uri.parse(SharedClass.homePage);
					Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
					Bundle extras = new Bundle();
					// A SESSION extra, even a null one, marks the intent for Custom Tabs, and
					// TOOLBAR_COLOR tints its toolbar with the theme color; browsers without
					// Custom Tabs open the page normally.
					extras.putBinder("android.support.customtabs.extra.SESSION", null);
					intent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR", getResources().getColor(R.color.theme_color));
					intent.putExtras(extras);
					startActivity(intent);
				}
				catch(Exception e){ }
				break;
			case 4:
				try
				{
					// If the app named by twit_name is installed, its page intent is tried first.
					// If starting it throws, the error is logged and the web page below opens
					// instead.
					if(SharedClass.isExist(this, getString(R.string.twit_name)))
					{
						try
						{
							Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(SharedClass.twitAppPage));
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(intent);

							return true;
						}
						catch(Exception e){ SharedClass.appendLog(e); }
					}

					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(SharedClass.twitPage));
					Bundle extras = new Bundle();
					extras.putBinder("android.support.customtabs.extra.SESSION", null);
					intent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR", getResources().getColor(R.color.theme_color));
					intent.putExtras(extras);
					startActivity(intent);
				}
				catch(Exception e){ SharedClass.appendLog(e); }
				break;
			case 5:
				try
				{
					// The same choice is made for the app named by fb_package. Here, though, a
					// failure to start the app skips the web page and goes to the outer catch.
					if(SharedClass.isExist(this, getString(R.string.fb_package)))
					{
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(SharedClass.fbAppPage));
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);

						return true;
					}

					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(SharedClass.fbPage));
					Bundle extras = new Bundle();
					extras.putBinder("android.support.customtabs.extra.SESSION", null);
					intent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR", getResources().getColor(R.color.theme_color));
					intent.putExtras(extras);
					startActivity(intent);

					return true;
				}
				catch(Exception e){ }
				break;
			case 6:
				// feedback_email holds $1 and $2: $2 becomes the app name and $1 the problem
				// label. Cases 7 and 8 differ only in that label and the tracker action.
				String problemText = getString(R.string.feedback_email).replace("$2", getString(R.string.app_name)).replace("$1", getString(R.string.problem));
				SharedClass.sendFeedback(this, "" + problemText);
				sendTrackerEvent(1L, "Track rating", "Send problem via Settings", SharedClass.tap_count + "");

				return true;
			case 7:
				String suggestionText = getString(R.string.feedback_email).replace("$2", getString(R.string.app_name)).replace("$1", getString(R.string.suggestion));
				SharedClass.sendFeedback(this, "" + suggestionText);
				sendTrackerEvent(1L, "Track rating", "Send suggestion via Settings", SharedClass.tap_count + "");

				return true;
			case 8:
				String feedbackText = getString(R.string.feedback_email).replace("$2", getString(R.string.app_name)).replace("$1", getString(R.string.feedback));
				SharedClass.sendFeedback(this, "" + feedbackText);
				sendTrackerEvent(1L, "Track rating", "Send feedback via Settings", SharedClass.tap_count + "");

				return true;
			case 9:
				try
				{
					if(SharedClass.isExist(this, getString(R.string.instagram_name)))
					{
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(SharedClass.instagram_page.replace("www.instagram.com/", "www.instagram.com/_u/")));
						// setPackage limits the rewritten intent to the app named by
						// instagram_name, so no chooser appears.
						intent.setPackage(getString(R.string.instagram_name));
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);

						return true;
					}

					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(SharedClass.instagram_page));
					Bundle extras = new Bundle();
					extras.putBinder("android.support.customtabs.extra.SESSION", null);
					intent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR", getResources().getColor(R.color.theme_color));
					intent.putExtras(extras);
					startActivity(intent);

					return true;
				}
				catch(Exception e){ }
				break;
			case 10:
				// Builds the rate-experience dialog. The layout's own title, spacer and message
				// views are hidden so that the builder's title and message show, and a five-star
				// RatingBar is centred in wrapper_content.
				View dialogLayout = inflater.inflate(R.layout.center_dialog, null);
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setView(dialogLayout);
				builder.setTitle(R.string.experience_title);
				builder.setMessage(R.string.experience_msg);
				View title = dialogLayout.findViewById(R.id.dialog_title);
				title.setVisibility(View.GONE);
				View applySpacer = dialogLayout.findViewById(R.id.dialog_spacer);
				applySpacer.setVisibility(View.GONE);
				View center_view = dialogLayout.findViewById(R.id.dialog_msg);
				center_view.setVisibility(View.GONE);
				Resources rs = getResources();
				int padding_bottom = (int)rs.getDimension(R.dimen.content_margin);
				dialogLayout.findViewById(R.id.dialog_msg).setPadding(0, 0, 0, padding_bottom);
				ViewGroup wrapper_content = dialogLayout.findViewById(R.id.wrapper_content);
				builder.setNegativeButton(builder.getContext().getText(R.string.not_now), new CloseDialogListener(16));
				final AlertDialog alertDialog = builder.create();

				RatingBar ratingBar = new RatingBar(this);
				ratingBar.setNumStars(5);
				// RatingBarListener cancels this dialog as soon as a rating is set, then opens its
				// follow-up prompt.
				ratingBar.setOnRatingBarChangeListener(new RatingBarListener(this, alertDialog));
				LinearLayout starLayout = (LinearLayout)wrapper_content;
				starLayout.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
				LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				wrapper_content.addView(ratingBar, p);

				// Not cancelable, so it closes only through the not-now button or a rating.
				alertDialog.setCancelable(false);
				alertDialog.show();

				return true;
			default:
				return super.onContextItemSelected(item);
		}

		// Reached after a break: for ids 0 to 4, and for ids 5 or 9 when starting an activity
		// threw.
		return true;
	}

	@SuppressWarnings("deprecation")
	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Back presses go to BackPressedCallback; the home button in onOptionsItemSelected is
		// routed through the same dispatcher.
		getOnBackPressedDispatcher().addCallback(this, new BackPressedCallback(this, 13));

		// On large screens the user's orientation choice is allowed; otherwise the orientation set
		// elsewhere stays.
		if(isLarge)
			setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_USER);

		setContentView(R.layout.setting);
		setActionBar();
		ActionBar supportActionBar = getSupportActionBar();
		supportActionBar.setDisplayHomeAsUpEnabled(true);
		supportActionBar.setHomeButtonEnabled(true);

		// The CoordinatorLayout is taken as the direct parent of content_area, so the layout must
		// nest content_area directly inside it.
		CoordinatorLayout coordinatorLayout = (CoordinatorLayout)findViewById(R.id.content_area).getParent();
		View scrollView = findViewById(R.id.content_area);
		applyEdgeToEdge(coordinatorLayout, scrollView);

		// Only when restoring from saved state, public_key is reloaded from resources and replaced
		// by its Base64-decoded bytes as a string. A decoding error keeps the raw resource string.
		if(savedInstanceState != null)
		{

			SharedClass.public_key = getResources().getString(R.string.public_key);

			try
			{
				byte[] decoded = Base64.decode(SharedClass.public_key);
				SharedClass.public_key = new String(decoded);
			}
			catch(Base64DecoderException e){ }
		}

		// checkPro must run before the pro test below, which decides whether billing is set up at
		// all.
		SharedClass.checkPro(this);
		SharedClass.loadAndApplyPreferences(this);

		if(!SharedClass.pro)
		{
			biller = new BillingController(this);
			biller.init();

			// On a fresh instance price_task is still null; the check keeps only one price task
			// running.
			if(price_task != null && !price_task.isCancelled())
				price_task.cancel(true);

			price_task = new Settings$CheckPriceTask(this);
			price_task.execute(new BillingController[]{ biller });
		}

		inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		voice1 = getResources().getStringArray(R.array.voice_choice);
		voice1_str = getResources().getStringArray(R.array.voice_choice_str);
		voice1_id = new HashMap<Integer,String>();
		voice1_id2 = new HashMap<String,Integer>();
		voice1_map = new HashMap<String,String>();

		// voice1_str is indexed by every position of voice1, so it must have at least as many
		// entries as voice1.
		for(int i = 0; i < voice1.length; i++)
			voice1_map.put(voice1[i], voice1_str[i]);

		def_str = getResources().getStringArray(R.array.definition_str);
		TextView title = findViewById(R.id.setting_voice).findViewById(R.id.title);
		title.setText(R.string.sound);
		((View)title.getParent()).setVisibility(View.VISIBLE);
		setting_voice = findViewById(R.id.setting_voice);
		setting_font = findViewById(R.id.setting_font);
		setting_other = findViewById(R.id.setting_other);
		setting_about = findViewById(R.id.setting_about);
		setting_help = findViewById(R.id.setting_help);
		setting_help.setVisibility(View.GONE);

		// One-time view setup. init is set true at its end, which also lets onResume and the price
		// task use these views.
		if(!init)
		{
			findViewById(R.id.voice_speed).setVisibility(View.VISIBLE);
			findViewById(R.id.voice_speed_divider).setVisibility(View.VISIBLE);

			ViewGroup localViewGroupNew1 = findViewById(R.id.container_voice);
			setting_item = findViewById(R.id.voice_speed);
			setting_item.findViewById(R.id.setting_type_normal).setVisibility(View.GONE);
			setting_item.findViewById(R.id.setting_type_slide).setVisibility(View.VISIBLE);
			SharedClass.setTint(this, (ImageView)setting_item.findViewById(R.id.left_img), R.drawable.slow, R.color.word_color5, R.color.word_color5, false);
			SharedClass.setTint(this, (ImageView)setting_item.findViewById(R.id.right_img), R.drawable.fast, R.color.word_color5, R.color.word_color5, false);
			voice_bar = (SeekBar)setting_item.findViewById(R.id.slide_bar);
			// The maximum is the last index, so every progress value indexes sound_speed_values;
			// for example, 5 speeds give progress 0 to 4.
			voice_bar.setMax(SharedClass.sound_speed_values.length - 1);
			voice_bar.setOnSeekBarChangeListener(new VoiceSpeedListener(this));

			setting_item = findViewById(R.id.voice_1);
			setting_item.findViewById(R.id.icon).setVisibility(View.GONE);
			((TextView)setting_item.findViewById(R.id.name)).setText(getString(R.string.voice1_type));
			setting_item.setBackgroundResource(R.drawable.button);
			voice_value = (TextView)setting_item.findViewById(R.id.value);
			voice_value.setVisibility(View.VISIBLE);
			// Each SettingsItemClickListener action code selects one behaviour: 0 voice picker, 7
			// tips, 8 definitions, 1 share, 2 about menu, 3 feedback menu, 4 acknowledgements, 5
			// privacy page, 6 data migration.
			setting_item.setOnClickListener(new SettingsItemClickListener(this, 0));

			setting_item = findViewById(R.id.search_tips);
			setting_item.findViewById(R.id.icon).setVisibility(View.GONE);
			((TextView)setting_item.findViewById(R.id.name)).setText(getString(R.string.tips));
			setting_item.setOnClickListener(new SettingsItemClickListener(this, 7));
			setting_item.setBackgroundResource(R.drawable.button);

			ViewGroup localViewGroupNew2 = findViewById(R.id.container_font);
			setting_item = findViewById(R.id.font_size);
			setting_item.findViewById(R.id.icon).setVisibility(View.GONE);
			font_value = (TextView)setting_item.findViewById(R.id.value);
			setting_item.findViewById(R.id.value).setVisibility(View.VISIBLE);
			setting_item.setBackgroundResource(R.drawable.button);
			((TextView)setting_item.findViewById(R.id.name)).setText(R.string.font_size);
			setting_item.setOnClickListener(new FontSizeClickListener(this));

			setting_item = findViewById(R.id.def_type);
			setting_item.findViewById(R.id.icon).setVisibility(View.GONE);
			((TextView)setting_item.findViewById(R.id.name)).setText(getString(R.string.show_definitions));
			setting_item.setBackgroundResource(R.drawable.button);
			def_value = (TextView)setting_item.findViewById(R.id.value);
			def_value.setVisibility(View.VISIBLE);
			setting_item.setOnClickListener(new SettingsItemClickListener(this, 8));

			ViewGroup localViewGroupNew3 = findViewById(R.id.container_other);
			setting_item = findViewById(R.id.remove_ads);
			setting_item.findViewById(R.id.icon).setVisibility(View.GONE);
			((TextView)setting_item.findViewById(R.id.name)).setText(getString(R.string.remove_ads));
			price_value = (TextView)setting_item.findViewById(R.id.value);

			// Shows a price already known at creation; an empty price hides the value until
			// Settings$CheckPriceTask fills it in.
			if(biller != null)
			{
				if(biller.getPrice() != null)
				{
					String biller_price = biller.getPrice();

					if(biller_price.equals(""))
						price_value.setVisibility(View.GONE);
					else
					{
						price_value.setVisibility(View.VISIBLE);
						price_value.setText(biller.getPrice());
					}
				}
			}

			setting_item.setOnClickListener(new RemoveAdsClickListener(this));
			setting_item.setBackgroundResource(R.drawable.button);
			// Kept for onResume, which shows or hides this row and its spacer by pro.
			remove_ads = setting_item;
			remove_ads_spacer = findViewById(R.id.remove_ads_spacer);

			setting_item = findViewById(R.id.share);
			((TextView)setting_item.findViewById(R.id.name)).setText(getString(R.string.sharing));
			// The tag chooses the menu onCreateContextMenu builds when this row opens one; the
			// about and feedback rows are tagged the same way.
			setting_item.setTag("share");
			setting_item.setOnClickListener(new SettingsItemClickListener(this, 1));
			setting_item.setBackgroundResource(R.drawable.button);

			ViewGroup localViewGroupNew4 = findViewById(R.id.container_about);
			setting_item = findViewById(R.id.about);
			setting_item.setTag("about");
			((TextView)setting_item.findViewById(R.id.name)).setText(getString(R.string.pref_cat_3));
			setting_item.setOnClickListener(new SettingsItemClickListener(this, 2));
			setting_item.setBackgroundResource(R.drawable.button);

			setting_item = findViewById(R.id.feedback);
			setting_item.setTag("feedback");
			((TextView)setting_item.findViewById(R.id.name)).setText(getString(R.string.feedback_support));
			setting_item.setOnClickListener(new SettingsItemClickListener(this, 3));
			setting_item.setBackgroundResource(R.drawable.button);

			setting_item = findViewById(R.id.ack);
			setting_item.findViewById(R.id.icon).setVisibility(View.GONE);
			((TextView)setting_item.findViewById(R.id.name)).setText(getString(R.string.ack_title));
			setting_item.setOnClickListener(new SettingsItemClickListener(this, 4));
			setting_item.setBackgroundResource(R.drawable.button);

			setting_item = findViewById(R.id.privacy);
			setting_item.findViewById(R.id.icon).setVisibility(View.GONE);
			((TextView)setting_item.findViewById(R.id.name)).setText(getString(R.string.privacy_policy));
			setting_item.setOnClickListener(new SettingsItemClickListener(this, 5));
			setting_item.setBackgroundResource(R.drawable.button);

			try
			{
				setting_item = findViewById(R.id.version);
				// Halves the top padding and multiplies the bottom padding by four; for example,
				// 16 and 16 become 8 and 64.
				setting_item.setPadding(setting_item.getPaddingLeft(), setting_item.getPaddingTop()/2, setting_item.getPaddingRight(), setting_item.getPaddingBottom()*4);
				setting_item.findViewById(R.id.icon).setVisibility(View.GONE);
				setting_item.findViewById(R.id.name).setVisibility(View.GONE);
				setting_item.findViewById(R.id.name2).setVisibility(View.VISIBLE);
				// The label is the version string with % replaced by versionName, drawn at 0.9
				// times the name text size in pixels, so 40 px becomes 36 px. Any failure leaves
				// the row as laid out.
				String appVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
				((TextView)setting_item.findViewById(R.id.name2)).setText(getString(R.string.version).replace("%", appVersion));
				((TextView)setting_item.findViewById(R.id.name2)).setTextSize(TypedValue.COMPLEX_UNIT_PX, ((TextView)setting_item.findViewById(R.id.name)).getTextSize()*0.9F);
				((TextView)setting_item.findViewById(R.id.name2)).setTextColor(getResources().getColor(R.color.word_color5));
				setting_item.findViewById(R.id.value).setVisibility(View.GONE);
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)setting_item.findViewById(R.id.setting_type_normal).getLayoutParams();
				layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
				setting_item.findViewById(R.id.setting_type_normal).setLayoutParams(layoutParams);
				layoutParams = (LinearLayout.LayoutParams)setting_item.findViewById(R.id.name2).getLayoutParams();
				layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
				setting_item.findViewById(R.id.name2).setLayoutParams(layoutParams);
				layoutParams = (LinearLayout.LayoutParams)setting_item.findViewById(R.id.setting_first).getLayoutParams();
				layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
				setting_item.findViewById(R.id.setting_first).setLayoutParams(layoutParams);
			}
			catch(Exception e){ }

			// The visibility of this row is set in onResume from SharedClass.show_migrate.
			setting_item = findViewById(R.id.migrate);
			setting_item.findViewById(R.id.icon).setVisibility(View.GONE);
			((TextView)setting_item.findViewById(R.id.name)).setText(R.string.data_migration);
			setting_item.setOnClickListener(new SettingsItemClickListener(this, 6));
			setting_item.setBackgroundResource(R.drawable.button);
			init = true;
		}
	}

	@Override
	public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
	{
		super.onCreateContextMenu(menu, v, menuInfo);

		// Only tagged rows get a menu; an untagged view returns before even the cancel item is
		// added.
		if(v.getTag() == null)
			return;

		if(v.getTag().equals("share"))
		{
			menu.setHeaderTitle(getResources().getString(R.string.sharing));
			menu.add(0, 0, 0, getResources().getString(R.string.email));

			// The twit share item, id 1, is offered only when the app named by twit_name is
			// installed.
			if(SharedClass.isExist(this, getString(R.string.twit_name)))
				menu.add(0, 1, 0, getResources().getString(R.string.twit));

			menu.add(0, 2, 0, getResources().getString(R.string.fb_name));
		}
		else if(v.getTag().equals("about"))
		{
			menu.setHeaderTitle(getResources().getString(R.string.pref_cat_3));
			menu.add(0, 3, 0, getResources().getString(R.string.about_bravolol));
			menu.add(0, 9, 0, getResources().getString(R.string.instagram));
			menu.add(0, 4, 0, getResources().getString(R.string.twitter));
			menu.add(0, 5, 0, getResources().getString(R.string.facebook));
		}
		else if(v.getTag().equals("feedback"))
		{
			menu.setHeaderTitle(getResources().getString(R.string.feedback_support));
			menu.add(0, 6, 0, getResources().getString(R.string.report_problem));
			menu.add(0, 7, 0, getResources().getString(R.string.make_suggest));
			menu.add(0, 10, 0, getResources().getString(R.string.rate_experience));
		}

		// Every tagged view, even one with an unknown tag, gets the cancel item with id -1, which
		// onContextItemSelected passes to the superclass.
		menu.add(0, -1, 0, getResources().getString(R.string.cancel));
	}

	@Override
	public final void onDestroy()
	{
		// The price task is cancelled first, so its result is not delivered to the views cleared
		// below.
		if(price_task != null && !price_task.isCancelled())
			price_task.cancel(true);

		// A pro user's controller is left as it is. Otherwise the controller is cleared when it
		// holds a biller, then dropped, so onResume can build a new one.
		if(biller != null && !SharedClass.pro)
		{
			if(biller.getBiller() != null)
				biller.clear();

			biller = null;
		}

		// Views, dialogs and maps are dropped here; any listener that runs after this sees nulls.
		setting_help = null;
		inflater = null;
		setting_item = null;
		remove_ads = null;
		remove_ads_spacer = null;
		voice1 = null;
		voice1_str = null;
		sharedPrefs = null;
		font_value = null;
		voice_value = null;
		font_dialog = null;
		voice_dialog1 = null;

		if(voice1_id != null)
			voice1_id.clear();

		voice1_id = null;

		if(voice1_id2 != null)
			voice1_id2.clear();

		voice1_id2 = null;

		if(voice1_map != null)
			voice1_map.clear();

		voice1_map = null;
		price_value = null;
		voice_bar = null;
		def_value = null;
		def_dialog = null;
		def_str = null;
		super.onDestroy();
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item)
	{
		switch(item.getItemId()) {
			// Up goes through the back dispatcher, so it runs the same BackPressedCallback as the
			// back key.
			case android.R.id.home:
				getOnBackPressedDispatcher().onBackPressed();
				return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public final void onResume()
	{
		super.onResume();

		// Rebuilds billing and the price task when there is no controller and the user is not pro.
		// Unlike onCreate, init is given this activity.
		if(biller == null && !SharedClass.pro)
		{
			biller = new BillingController(this);
			biller.init(this);
			if(price_task != null && !price_task.isCancelled())
				price_task.cancel(true);

			price_task = new Settings$CheckPriceTask(this);
			price_task.execute(new BillingController[]{ biller });
		}

		// Row values are refreshed only after the setup in onCreate has bound these views.
		// SettingsResultHandler also calls this method to refresh after a purchase.
		if(init)
		{
			// A purchase that sets pro hides the row on the next refresh.
			if(SharedClass.pro)
			{
				remove_ads.setVisibility(View.GONE);
				remove_ads_spacer.setVisibility(View.GONE);
			}
			else
			{
				remove_ads.setVisibility(View.VISIBLE);
				remove_ads_spacer.setVisibility(View.VISIBLE);
			}

			try
			{
				String voice1_curr = sharedPrefs.getString("voice1", this.getString(R.string.default_voice1));
				voice_value.setText(voice1_map.get(voice1_curr));
				// The default 2 is the normal label; a stored value outside 0 to 4 leaves the
				// label unchanged.
				int font_size_value = sharedPrefs.getInt("font_size", 2);

				switch(font_size_value)
				{
					case 0:
						font_value.setText(this.getString(R.string.font_size_extra_small));
						break;
					case 1:
						font_value.setText(this.getString(R.string.font_size_small));
						break;
					case 2:
						font_value.setText(this.getString(R.string.font_size_normal));
						break;
					case 3:
						font_value.setText(this.getString(R.string.font_size_large));
						break;
					case 4:
						font_value.setText(this.getString(R.string.font_size_extra_large));
						break;
				}

				// The default speed index is 2; VoiceSpeedListener stores indices already clamped
				// to the bar's range.
				int sound_speed = sharedPrefs.getInt("sound_speed", 2);
				voice_bar.setProgress(sound_speed);

				// A list_mode of true, the default, shows def_str[0], and false shows def_str[1],
				// matching the index SettingsItemDialogListener handles.
				if(sharedPrefs.getBoolean("list_mode", true))
					def_value.setText(def_str[0]);
				else
					def_value.setText(def_str[1]);

				if(SharedClass.show_migrate)
					findViewById(R.id.migrate).setVisibility(View.VISIBLE);
				else
					findViewById(R.id.migrate).setVisibility(View.GONE);
			}
			catch(Exception e)
			{
				// A failure is logged, and the rows after the failing step keep their previous
				// values.
				SharedClass.appendLog(e);
			}
		}
	}
}
