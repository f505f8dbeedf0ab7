/*
 * Hosts the app's single screen: it applies the saved theme, orientation and fullscreen settings,
 * then builds a toolbar and a navigation drawer whose icons Glide downloads, and wires each drawer
 * row to a fragment, a pager page, a share intent or a store page. Settings come from the private
 * preferences file APPSETTING, which onCreate opens before onPostCreate reads the saved playlist
 * from it. Static fields (appContext, toolbar, playlistText, nowPlay, exitDialog) expose this
 * instance to other classes, so they are only meaningful after onCreate has run. The bottom bar's
 * title and link arrive later from an XML feed fetched with Volley. A WebView shows an inline page
 * whose link taps are intercepted and turned into intents.
 */
package com.seldedor.quranabdullahalibasfar;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.github.fernandodev.easyratingdialog.library.EasyRatingDialog;
import com.google.android.gms.plus.PlusOneButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.seldedor.quranabdullahalibasfar.util.NetworkUtils;
import com.seldedor.quranabdullahalibasfar.util.VolleySingleton;
import com.seldedor.quranabdullahalibasfar.util.XmlParser;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Lifecycle order matters here: onCreate opens prefs and builds every view, onPostCreate then
 * picks the first screen from the launching intent, and onStart and onResume forward to the rating
 * dialog and the +1 button that onCreate created.
 */
public class MainActivity extends AppCompatActivity {

	/**
	 * Created in onCreate; its own onDrawerClosed override calls syncState on this same field.
	 */
	ActionBarDrawerToggle drawerToggle;
	/**
	 * Static so the drawer's playlist label can be reached without an instance; it is only looked
	 * up when a saved playlist existed at startup, and otherwise stays null.
	 */
	static TextView playlistText;
	PlusOneButton plusOneButton;
	/**
	 * Copied in onPostCreate from the launching intent's nowPlay extra, 0 when the extra is
	 * absent; only the value 1 selects the playlist-aware start path.
	 */
	static int nowPlay;
	/**
	 * True for 3000 ms after a first back press on the root screen; a second press inside that
	 * window lets the activity close.
	 */
	boolean backPressedOnce = false;
	/**
	 * The APPSETTING preferences, opened at the top of onCreate; every read of theme, orientation,
	 * playlist or browser choice goes through this instance, so nothing may use it before
	 * onCreate.
	 */
	SharedPreferences prefs;
	/**
	 * Static so the Yes and No listeners, which are created before the dialog exists, can reach it
	 * when clicked; each tap on the exit row replaces it with a new dialog.
	 */
	static AlertDialog exitDialog;
	/**
	 * Keys are successive powers of 1000, from 1_000 up to 1_000_000_000_000_000_000, each paired
	 * with a one-letter suffix, and the TreeMap keeps them in ascending order; the largest key,
	 * 10^18, still fits below the long maximum of about 9.22 × 10^18.
	 */
	private static final NavigableMap<Long, String> unitSuffixes = new TreeMap<>();
	/**
	 * Set to this activity in onCreate; startPlayerService and several click handlers go through
	 * it, so they fail if used before onCreate has run.
	 */
	static Context appContext;
	/**
	 * Null until the bar's feed response has been parsed; when the feed has several items, the
	 * last one's link is kept.
	 */
	String bottomBarLink;
	EasyRatingDialog ratingDialog;

	static {
		unitSuffixes.put(1_000L, "k");
		unitSuffixes.put(1_000_000L, "M");
		unitSuffixes.put(1_000_000_000L, "G");
		unitSuffixes.put(1_000_000_000_000L, "T");
		unitSuffixes.put(1_000_000_000_000_000L, "P");
		unitSuffixes.put(1_000_000_000_000_000_000L, "E");
	}

	/**
	 * Static reference to the toolbar inflated in onCreate; the same view is also handed to
	 * setSupportActionBar and to the drawer toggle.
	 */
	static Toolbar toolbar;

	@Override
	protected void attachBaseContext(Context newBase) {
		// Wrapping the base context lets Calligraphy substitute fonts in every view this activity
		// inflates; this has to happen here, before any layout is inflated.
		super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
	}

	public final void enableFullScreen() {
		// Adds the fullscreen window flag; onCreate calls this before setContentView, so the first
		// layout pass already runs without the status bar.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Runs after onCreate, so prefs is already open. Any value other than 1, including a
		// missing extra read as 0, goes straight to the reciter screen.
		nowPlay = this.getIntent().getIntExtra("nowPlay", 0);

		if (nowPlay == 1) {

			// With nowPlay equal to 1, the reciter screen is still used while
			// MyPlaylistFragment.resumed is false; the home screen with the saved playlist comes
			// up only when it is true.
			if (MyPlaylistFragment.resumed == false) {
				ReciterFragment reciterFragment = ReciterFragment
						.newInstance();
				c().a().a().a(reciterFragment).c();

			} else {
				// The playlist is stored as a JSON array of string-to-string maps; an absent key
				// counts as having no playlist.
				String json1 = prefs.getString("myPlaylist", null);

				if (json1 != null) {

					Type type1 = new TypeToken<List<Map<String, String>>>() {
					}.getType();
					List<Map<String, String>> playlist = new Gson()
							.fromJson(json1, type1);

					// HomeFragment.pageCount is set before newInstance so the new fragment sees
					// it: a stored list with, say, 3 entries gives 9, and an empty or missing list
					// gives 1. The drawer's playlist handler repeats this rule, so the two must
					// change together.
					if (playlist.size() > 0) {
						HomeFragment.pageCount = 9;
					} else {
						HomeFragment.pageCount = 1;
					}

				} else {
					HomeFragment.pageCount = 1;
				}

				HomeFragment hm = HomeFragment.newInstance();
				// Unlike the reciter branches, this chain has a b() step before the final c().
				c().a().a().a(hm).b().c();
			}

		} else {
			ReciterFragment reciterFragment = ReciterFragment.newInstance();
			c().a().a().a(reciterFragment).c();

		}
	}

	public static void startPlayerService() {
		// Relies on appContext, so it only works once onCreate has run; the action string is
		// passed as the intent's action for PlayerService to read.
		Intent startIntent = new Intent(appContext, PlayerService.class);
		startIntent
				.setAction("com.marothiatechs.customnotification.action.startforeground");
		appContext.startService(startIntent);
	}

	public final void openParentActivity() {
		// makeRestartActivityTask builds an intent that clears the task and relaunches this
		// activity's component as its root.
		startActivity(Intent.makeRestartActivityTask(getComponentName()));
	}

	@Override
	public void onBackPressed() {

		// Back handling in priority order: an open drawer is closed first; otherwise the
		// double-press rule applies when c().d() returns 0, and any other value calls c().b()
		// instead of leaving.
		DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);

		if (drawer != null && drawer.isDrawerOpen(Gravity.START)) {

			drawer.closeDrawers();

		} else {

			if (c().d() == 0) {

				// Worked timing: a press at t=0 shows the toast and sets the flag; a press at t=2
				// s finds it true and closes the activity; a press at t=4 s finds it already reset
				// by the handler and starts over.
				if (backPressedOnce == true) {
					super.onBackPressed();
				} else {
					backPressedOnce = true;
					Toast.makeText(this, "Press back again to exit app!",
							Toast.LENGTH_SHORT).show();
					// The Handler is created on the main thread, so the reset runs on the same
					// thread as onBackPressed and needs no locking.
					new Handler().postDelayed(new Runnable() {

						public void run() {
							backPressedOnce = false;
						}
					}, 3000);
				}

			} else {

				c().b();

			}

		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		/* APP SETTING */

		prefs = getSharedPreferences("APPSETTING", MODE_PRIVATE);

		// The theme has to be set before setContentView below so the layout inflates with it. Ids
		// 0 to 35 each pick one style; any other stored value leaves the activity's existing theme
		// in place.
		int themeId = prefs.getInt("themeId", 0);

		if (themeId == 0) {
			setTheme(R.style.AppTheme_NoActionBar);
		} else if (themeId == 1) {
			setTheme(R.style.AppTheme_D9007E_NoActionBar);
		} else if (themeId == 2) {
			setTheme(R.style.AppTheme_E00047_NoActionBar);
		} else if (themeId == 3) {
			setTheme(R.style.AppTheme_0000FF_NoActionBar);
		} else if (themeId == 4) {
			setTheme(R.style.AppTheme_F02475_NoActionBar);
		} else if (themeId == 5) {
			setTheme(R.style.AppTheme_8A2BE2_NoActionBar);
		} else if (themeId == 6) {
			setTheme(R.style.AppTheme_0064FF_NoActionBar);
		} else if (themeId == 7) {
			setTheme(R.style.AppTheme_A52A2A_NoActionBar);
		} else if (themeId == 8) {
			setTheme(R.style.AppTheme_5F9EA0_NoActionBar);
		} else if (themeId == 9) {
			setTheme(R.style.AppTheme_6495ED_NoActionBar);
		} else if (themeId == 10) {
			setTheme(R.style.AppTheme_025D8C_NoActionBar);
		} else if (themeId == 11) {
			setTheme(R.style.AppTheme_DC143C_NoActionBar);
		} else if (themeId == 12) {
			setTheme(R.style.AppTheme_00008B_NoActionBar);
		} else if (themeId == 13) {
			setTheme(R.style.AppTheme_008B8B_NoActionBar);
		} else if (themeId == 14) {
			setTheme(R.style.AppTheme_006400_NoActionBar);
		} else if (themeId == 15) {
			setTheme(R.style.AppTheme_8B008B_NoActionBar);
		} else if (themeId == 16) {
			setTheme(R.style.AppTheme_8B0000_NoActionBar);
		} else if (themeId == 17) {
			setTheme(R.style.AppTheme_2F4F4F_NoActionBar);
		} else if (themeId == 18) {
			setTheme(R.style.AppTheme_FF1493_NoActionBar);
		} else if (themeId == 19) {
			setTheme(R.style.AppTheme_B22222_NoActionBar);
		} else if (themeId == 20) {
			setTheme(R.style.AppTheme_008000_NoActionBar);
		} else if (themeId == 21) {
			setTheme(R.style.AppTheme_800000_NoActionBar);
		} else if (themeId == 22) {
			setTheme(R.style.AppTheme_FF4500_NoActionBar);
		} else if (themeId == 23) {
			setTheme(R.style.AppTheme_800080_NoActionBar);
		} else if (themeId == 24) {
			setTheme(R.style.AppTheme_FF0000_NoActionBar);
		} else if (themeId == 25) {
			setTheme(R.style.AppTheme_2E8B57_NoActionBar);
		} else if (themeId == 26) {
			setTheme(R.style.AppTheme_708090_NoActionBar);
		} else if (themeId == 27) {
			setTheme(R.style.AppTheme_008080_NoActionBar);
		} else if (themeId == 28) {
			setTheme(R.style.AppTheme_FF6347_NoActionBar);
		} else if (themeId == 29) {
			setTheme(R.style.AppTheme_DC143C_NoActionBar);
		} else if (themeId == 30) {
			setTheme(R.style.AppTheme_4682B4_NoActionBar);
		} else if (themeId == 31) {
			setTheme(R.style.AppTheme_E1002D_NoActionBar);
		} else if (themeId == 32) {
			setTheme(R.style.AppTheme_F91543_NoActionBar);
		} else if (themeId == 33) {
			setTheme(R.style.AppTheme_E13A5B_NoActionBar);
		} else if (themeId == 34) {
			setTheme(R.style.AppTheme_FF026C_NoActionBar);
		} else if (themeId == 35) {
			setTheme(R.style.AppTheme_0099CC_NoActionBar);
		}

		// Defaults to true, so a fresh install is locked to portrait; false hands rotation over to
		// the user's system setting.
		boolean isPortrait = prefs.getBoolean("isPortrait", true);

		if (isPortrait) {

			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		} else {

			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);

		}

		// When this preference is true the window switches to fullscreen; the default, false,
		// leaves the window as it is.
		boolean showStatusBar = prefs.getBoolean("showstatusbar", false);

		if (showStatusBar) {

			enableFullScreen();

		}

		/* END */

		setContentView(R.layout.activity_main);

		// Created here because onStart and onResume, which both run after onCreate, call into it.
		ratingDialog = new EasyRatingDialog(this);

		/* ACTION BAR */

		toolbar = (Toolbar) findViewById(R.id.toolbar);

		// Each toolbar button gets its click handler first and its icon from the network
		// afterwards; until Glide delivers, the button shows whatever image its layout sets.
		ImageButton ib = (ImageButton) toolbar.findViewById(R.id.action_home);

		ib.setOnClickListener(new OnClickListener() {

			public void onClick(View view) {

				ReciterFragment reciterFragment = new ReciterFragment();

				// Builds the reciter screen with the constructor rather than newInstance, and runs
				// the c().a() chain without the b() step.
				MainActivity.this.c().a().a().a(reciterFragment).c();

			}
		});

		// DiskCacheStrategy.NONE keeps the downloaded image out of Glide's disk cache, so a fresh
		// process fetches it again; without a network the button keeps its layout image.
		Glide
				.with(this)
				.load("http://apps.sample-publisher.example/quran/reciters/abdullah-basfar/app-icons/home-top-bar-2.png")
				.diskCacheStrategy(DiskCacheStrategy.NONE).into(ib);

		ImageButton ib2 = (ImageButton) toolbar
				.findViewById(R.id.action_share);

		ib2.setOnClickListener(new OnClickListener() {

			public void onClick(View view) {

				Intent sendIntent = new Intent();
				sendIntent.setAction(Intent.ACTION_SEND);
				sendIntent
						.setType("text/plain");

				// The share text embeds this app's own package name, so the store link always
				// matches the installed package id.
				String data = "Hi,"
						+ "\n\n"
						+ "I came across this App and I think it is useful."
						+ "\n\n"
						+ "Here are the links:"
						+ "\n\n"
						+ "Android link:"
						+ "\n\n"
						+ "https://play.google.com/store/apps/details?id="
						+ getPackageName()
						+ "\n\n"
						+ "Free Arabic Course"
						+ "\n\n"
						+ "http://www.free.sample-publisher.example/"
						+ "\n\n"
						+ "Regards,";

				sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name) + " App");
				sendIntent.putExtra(Intent.EXTRA_TEXT, data);
				// createChooser shows the picker on every share, so no default target is
				// remembered.
				startActivity(Intent.createChooser(sendIntent, "Share via"));
			}
		});

		Glide
				.with(this)
				.load("http://apps.sample-publisher.example/quran/reciters/abdullah-basfar/app-icons/sharing-top-bar.png")
				.diskCacheStrategy(DiskCacheStrategy.NONE).into(ib2);

		ImageButton ib3 = (ImageButton) toolbar
				.findViewById(R.id.action_settings);

		ib3.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				SettingsFragment settingsFragment = new SettingsFragment();

				// Settings opened from the toolbar use the b() step, the same as the drawer's
				// settings row.
				MainActivity.this.c().a().a().a(settingsFragment).b().c();

			}
		});

		Glide
				.with(this)
				.load("http://apps.sample-publisher.example/quran/reciters/abdullah-basfar/app-icons/settings-top.png")
				.diskCacheStrategy(DiskCacheStrategy.NONE).into(ib3);

		// setSupportActionBar has to run before getSupportActionBar below, or there is no action
		// bar to configure.
		setSupportActionBar(toolbar);

		// From here on, static callers such as startPlayerService can use this activity.
		appContext = this;

		/* DRAWER */

		final ActionBar actionBar = getSupportActionBar();
		// Both calls run only when an action bar exists; the toggle's overrides reuse this same
		// actionBar reference, which is why it is declared final.
		if (actionBar != null) {
			actionBar.a();

			actionBar.b();
		}

		DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);

		// A transparent scrim leaves the content undimmed while the drawer is open, so only the
		// start-edge shadow drawable marks the drawer's edge.
		drawer.setScrimColor(Color.TRANSPARENT);

		Drawable shadow = drawer.getContext().getDrawable(
				R.drawable.drawer_shadow);

		drawer.setDrawerShadow(shadow, Gravity.START);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// setElevation is only available from API 21, hence the version guard; zero elevation
			// stops the drawer from casting the platform shadow over the custom one.
			drawer.setElevation(0);
		}

		drawerToggle = new ActionBarDrawerToggle(this, drawer, toolbar) {

			public final void onDrawerOpened(View drawerView) {
				// Both drawer callbacks invalidate the options menu, which makes
				// onCreateOptionsMenu run again.
				actionBar.a(true);
				MainActivity.this.invalidateOptionsMenu();
			}

			public final void onDrawerClosed(View drawerView) {
				actionBar.a(false);
				MainActivity.this.invalidateOptionsMenu();
				// Calling syncState after closing brings the toggle's icon back in step with the
				// drawer's state.
				drawerToggle.syncState();
			}

			public final void onDrawerSlide(View view, float v) {

				// Moves the app bar sideways with the drawer: with a 300 px drawer at slide offset
				// 0.5 the bar shifts 150 px, and at offset 1 it sits fully beside the open drawer.
				MainActivity.this.findViewById(R.id.app_bar_main)
						.setTranslationX(view.getWidth() * v);

				// Forces a new layout pass on every slide step so the shifted bar is laid out
				// again.
				drawer.requestLayout();

			}

		};

		if (drawer != null) {
			// Registering the toggle as the drawer listener is what makes the overrides above fire
			// at all.
			drawer.setDrawerListener(drawerToggle);
		}

		// Brings the toggle icon in line with the drawer's state as it stands after setup.
		drawerToggle.syncState();

		/* END */

		/* IS NETWORK AVAILABLE OR NOT */

		if (NetworkUtils.isNetworkAvailable(this) == false) {

			// Offline at startup: the reciter screen is shown through appContext, cast back to
			// AppCompatActivity, and the no-connection dialog is raised; onPostCreate still makes
			// its own start-screen choice afterwards.
			ReciterFragment reciterFragment = ReciterFragment.newInstance();

			((AppCompatActivity) appContext).c().a().a().a(reciterFragment).c();

			NetworkUtils.showNoConnectionDialog(this);

		}

		/* END */

		ImageView homeIcon = (ImageView) findViewById(R.id.home);
		ImageView myplaylistIcon = (ImageView) findViewById(R.id.myplaylist_icon);
		ImageView faqIcon = (ImageView) findViewById(R.id.faq_icon);
		ImageView toplogo = (ImageView) findViewById(R.id.toplogo);
		ImageView feddbackIcon = (ImageView) findViewById(R.id.feedback);
		ImageView ourteam = (ImageView) findViewById(R.id.our_team);
		ImageView whatsapp = (ImageView) findViewById(R.id.whatsapp);
		ImageView viber = (ImageView) findViewById(R.id.viber_2);
		ImageView facebook = (ImageView) findViewById(R.id.facebook_icon);
		ImageView twitter = (ImageView) findViewById(R.id.twitter_icon);
		ImageView googleplus = (ImageView) findViewById(R.id.google_plus);
		ImageView settings = (ImageView) findViewById(R.id.settings);
		ImageView rate = (ImageView) findViewById(R.id.ratestar);
		ImageView more = (ImageView) findViewById(R.id.more);
		ImageView share = (ImageView) findViewById(R.id.share_symbol);
		ImageView exit = (ImageView) findViewById(R.id.exit);
		ImageView downloadpdf = (ImageView) findViewById(R.id.downloadpdf_icon);

		// Side Bar

		Glide
				.with(this)
				.load("http://apps.sample-publisher.example/quran/reciters/abdullah-basfar/app-icons/Sidebar-home.png")
				.diskCacheStrategy(DiskCacheStrategy.NONE).into(homeIcon);

		// The side-bar icons follow the toolbar's pattern: nothing goes to the disk cache, so a
		// fresh process downloads them again, and a failed load leaves the layout image.
		Glide
				.with(this)
				.load("http://apps.sample-publisher.example/quran/reciters/abdullah-basfar/app-icons/Sidebar-Playlist.png")
				.diskCacheStrategy(DiskCacheStrategy.NONE).into(myplaylistIcon);

		Glide
				.with(this)
				.load("http://apps.sample-publisher.example/quran/reciters/abdullah-basfar/app-icons/Sidebar-FAQ.png")
				.diskCacheStrategy(DiskCacheStrategy.NONE).into(faqIcon);

		Glide
				.with(this)
				.load("http://apps.sample-publisher.example/quran/reciters/abdullah-basfar/app-icons/Sidebar-feedback.png")
				.diskCacheStrategy(DiskCacheStrategy.NONE).into(feddbackIcon);

		Glide
				.with(this)
				.load("http://apps.sample-publisher.example/quran/reciters/abdullah-basfar/app-icons/Sidebar-our-team.png")
				.diskCacheStrategy(DiskCacheStrategy.NONE).into(ourteam);

		Glide
				.with(this)
				.load("http://apps.sample-publisher.example/quran/reciters/abdullah-basfar/app-icons/whatsapp-icon.png")
				.diskCacheStrategy(DiskCacheStrategy.NONE).into(whatsapp);

		Glide
				.with(this)
				.load("http://apps.sample-publisher.example/quran/reciters/abdullah-basfar/app-icons/Sidebar-viber-icon.png")
				.diskCacheStrategy(DiskCacheStrategy.NONE).into(viber);

		Glide
				.with(this)
				.load("http://apps.sample-publisher.example/quran/reciters/abdullah-basfar/app-icons/facebook-icon.png")
				.diskCacheStrategy(DiskCacheStrategy.NONE).into(facebook);

		Glide
				.with(this)
				.load("http://apps.sample-publisher.example/quran/reciters/abdullah-basfar/app-icons/twitter-icon.png")
				.diskCacheStrategy(DiskCacheStrategy.NONE).into(twitter);

		Glide
				.with(this)
				.load("http://apps.sample-publisher.example/quran/reciters/abdullah-basfar/app-icons/google-plus-icon.png")
				.diskCacheStrategy(DiskCacheStrategy.NONE).into(googleplus);

		Glide
				.with(this)
				.load("http://apps.sample-publisher.example/quran/reciters/abdullah-basfar/app-icons/Sidebar-settings.png")
				.diskCacheStrategy(DiskCacheStrategy.NONE).into(settings);

		Glide
				.with(this)
				.load("http://apps.sample-publisher.example/quran/reciters/abdullah-basfar/app-icons/Sidebar-Rate.png")
				.diskCacheStrategy(DiskCacheStrategy.NONE).into(rate);

		Glide
				.with(this)
				.load("http://apps.sample-publisher.example/quran/reciters/abdullah-basfar/app-icons/more-apps-icon.png")
				.diskCacheStrategy(DiskCacheStrategy.NONE).into(more);

		Glide
				.with(this)
				.load("http://apps.sample-publisher.example/quran/reciters/abdullah-basfar/app-icons/Sidebar-Share.png")
				.diskCacheStrategy(DiskCacheStrategy.NONE).into(share);

		Glide
				.with(this)
				.load("http://apps.sample-publisher.example/quran/reciters/abdullah-basfar/app-icons/Sidebar-EXIT-App-.png")
				.diskCacheStrategy(DiskCacheStrategy.NONE).into(exit);

		Glide
				.with(this)
				.load("http://apps.sample-publisher.example/quran/reciters/abdullah-basfar/app-icons/Side-top-logo-2.png")
				.diskCacheStrategy(DiskCacheStrategy.NONE).into(toplogo);
		Glide
				.with(this)
				.load("http://apps.sample-publisher.example/quran/reciters/abdullah-basfar/app-icons/side-bar-pdf.png")
				.diskCacheStrategy(DiskCacheStrategy.NONE)
				.into(downloadpdf);

		// Tapping the drawer's top logo opens an external page with ACTION_VIEW; the drawer stays
		// as it is.
		toplogo.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse("http://www.sample-publisher.example/")));
			}
		});

		LinearLayout homepage = (LinearLayout) findViewById(R.id.homepage);
		// Drawer rows are looked up by id and wired only if the layout contains them, so a layout
		// without a given row simply skips it.
		if (homepage != null) {

			homepage.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {

					// Each handler looks the drawer up again rather than capturing the local from
					// onCreate, and closes it before navigating.
					DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);

					if (drawer != null) {

						drawer.closeDrawers();

					}

					ReciterFragment reciterFragment = ReciterFragment
							.newInstance();

					((AppCompatActivity) appContext).c()
							.a().a().a(reciterFragment).c();

				}
			});

		}

		// The playlist label shows the stored list's size: a stored array of 3 maps reads "My
		// Surahs (3)". With no stored playlist the label keeps its layout text and playlistText
		// stays null.
		String json = prefs.getString("myPlaylist", null);

		if (json != null) {

			Type type = new TypeToken<List<Map<String, String>>>() {
			}.getType();
			List<Map<String, String>> list = new Gson().fromJson(
					json, type);

			playlistText = (TextView) findViewById(R.id.myplaylisttv);

			if (playlistText != null) {
				// The closing parenthesis is appended inside valueOf, which produces the same text
				// as appending it outside.
				playlistText.setText("My Surahs ("
						+ String.valueOf(list.size() + ")"));

			}

		}

		LinearLayout myplaylist = (LinearLayout) findViewById(R.id.myplaylist);
		if (myplaylist != null) {

			myplaylist.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {

					DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);

					if (drawer != null) {

						drawer.closeDrawers();

					}

					// PlayerService.currentIndex is reset to -1 before the home screen is rebuilt.
					PlayerService.currentIndex = -1;

					String json = prefs.getString("myPlaylist", null);

					if (json != null) {

						Type type = new TypeToken<List<Map<String, String>>>() {
						}.getType();
						List<Map<String, String>> playlist = new Gson()
								.fromJson(json, type);

						// Same 9-or-1 rule as in onPostCreate, recomputed from the stored list on
						// every tap, so entries added since startup are counted.
						if (playlist.size() > 0) {
							HomeFragment.pageCount = 9;
						} else {
							HomeFragment.pageCount = 1;
						}

					} else {
						HomeFragment.pageCount = 1;
					}

					HomeFragment hm = HomeFragment.newInstance();
					MainActivity.this.c().a().a().a(hm).b().c();

				}
			});

		}

		LinearLayout faq = (LinearLayout) findViewById(R.id.faq);
		if (faq != null) {

			faq.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {

					DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);

					if (drawer != null) {

						drawer.closeDrawers();

					}

					// Jumps to page 8 of whichever static pager exists, preferring the reciter
					// screen's; when neither is set, the tap only closes the drawer. The page
					// numbers used by these rows (8, 7, 6 and 4) must match the pagers' page
					// order.
					if (ReciterFragment.pager != null) {

						ReciterFragment.pager.setCurrentItem(8);

					} else if (HomeFragment.pager != null) {

						HomeFragment.pager.setCurrentItem(8);

					}

				}
			});

		}

		LinearLayout ourteamLayout = (LinearLayout) findViewById(R.id.ourteam);
		if (ourteamLayout != null) {

			ourteamLayout.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {

					DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);

					if (drawer != null) {

						drawer.closeDrawers();

					}

					if (ReciterFragment.pager != null) {

						ReciterFragment.pager.setCurrentItem(7);

					} else if (HomeFragment.pager != null) {

						HomeFragment.pager.setCurrentItem(7);

					}

				}
			});

		}

		LinearLayout pdf = (LinearLayout) findViewById(R.id.downloadpdf);
		if (pdf != null) {

			pdf.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {

					DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);

					if (drawer != null) {

						drawer.closeDrawers();

					}

					if (ReciterFragment.pager != null) {

						ReciterFragment.pager.setCurrentItem(6);

					} else if (HomeFragment.pager != null) {

						HomeFragment.pager.setCurrentItem(6);

					}

				}
			});

		}

		LinearLayout whatsappfriend = (LinearLayout) findViewById(R.id.whatsappfriend);
		if (whatsappfriend != null) {

			whatsappfriend.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {

					DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);

					if (drawer != null) {

						drawer.closeDrawers();

					}

					// Sends the text straight to one fixed package. ActivityNotFoundException,
					// raised when that package cannot take the intent, leads to its store page
					// through the market scheme, and if nothing handles that either, to the same
					// page over https; a failure of that last intent is not caught.
					try {
						Intent sendIntent = new Intent();
						sendIntent.setAction(Intent.ACTION_SEND);
						sendIntent
								.putExtra(
										Intent.EXTRA_TEXT,
										"Hi,"
												+ "\n\n"
												+ "I came across this App and I think it is useful."
												+ "\n\n" + "Here are the links:"
												+ "\n\n" + "Android link:"
												+ "\n\n"
												+ "https://play.google.com/store/apps/details?id="
												+ getPackageName()
												+ "\n\n"
												+ "Free Arabic Course" + "\n\n"
												+ "http://www.free.sample-publisher.example/"
												+ "\n\n" + "Regards,");
						sendIntent.setType("text/plain");
						sendIntent.setPackage("com.whatsapp");
						startActivity(sendIntent);
					} catch (android.content.ActivityNotFoundException ex) {
						try {
							startActivity(new Intent(Intent.ACTION_VIEW, Uri
									.parse("market://details?id="
											+ "com.whatsapp")));

						} catch (android.content.ActivityNotFoundException ex2) {
							startActivity(new Intent(Intent.ACTION_VIEW,

							Uri.parse("https://play.google.com/store/apps/details?id="
									+ "com.whatsapp")));

						}
					}
				}
			});

		}

		LinearLayout viber_2 = (LinearLayout) findViewById(R.id.viber);
		if (viber_2 != null) {

			viber_2.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					// Same three-step fallback as the row above, aimed at a different fixed
					// package.
					try {
						Intent sendIntent = new Intent();
						sendIntent.setAction(Intent.ACTION_SEND);
						sendIntent
								.putExtra(
										Intent.EXTRA_TEXT,
										"Hi,"
												+ "\n\n"
												+ "I came across this App and I think it is useful."
												+ "\n\n" + "Here are the links:"
												+ "\n\n" + "Android link:"
												+ "\n\n"
												+ "https://play.google.com/store/apps/details?id="
												+ getPackageName()
												+ "\n\n"
												+ "Free Arabic Course" + "\n\n"
												+ "http://www.free.sample-publisher.example/"
												+ "\n\n" + "Regards,");
						sendIntent.setType("text/plain");
						sendIntent.setPackage("com.viber.voip");
						startActivity(sendIntent);
					} catch (android.content.ActivityNotFoundException ex) {
						try {
							startActivity(new Intent(Intent.ACTION_VIEW, Uri
									.parse("market://details?id="
											+ "com.viber.voip")));

						} catch (android.content.ActivityNotFoundException ex2) {
							startActivity(new Intent(Intent.ACTION_VIEW,
									Uri.parse("https://play.google.com/store/apps/details?id="
											+ "com.viber.voip")));

						}
					}
				}
			});

		}

		LinearLayout sendfeddback = (LinearLayout) findViewById(R.id.sendfeedback);
		if (sendfeddback != null) {

			sendfeddback.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {

					DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);

					if (drawer != null) {

						drawer.closeDrawers();

					}

					FeedbackFragment feedbackFragment = FeedbackFragment
							.newInstance();

					// The feedback screen uses the b() step in the chain.
					MainActivity.this
							.c().a().a().a(feedbackFragment).b().c();

				}
			});

		}

		LinearLayout appsetting = (LinearLayout) findViewById(R.id.appsetting);
		if (appsetting != null) {

			appsetting.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {

					DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);

					if (drawer != null) {

						drawer.closeDrawers();

					}

					SettingsFragment settingsFragment = new SettingsFragment();
					MainActivity.this
							.c().a().a().a(settingsFragment).b().c();

				}
			});

		}

		LinearLayout rateapp = (LinearLayout) findViewById(R.id.rateapp);
		if (rateapp != null) {
			rateapp.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {

					DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);

					if (drawer != null) {

						drawer.closeDrawers();

					}

					// Rating goes to this app's own store entry; if nothing handles the market
					// scheme, the https page is opened instead.
					try {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri
								.parse("market://details?id=" + getPackageName())));

					} catch (android.content.ActivityNotFoundException anfe) {
						startActivity(new Intent(Intent.ACTION_VIEW,
								Uri.parse("https://play.google.com/store/apps/details?id="
										+ getPackageName())));
					}

				}
			});

		}

		LinearLayout moreapp = (LinearLayout) findViewById(R.id.moreapp);
		if (moreapp != null) {

			moreapp.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {

					DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);

					if (drawer != null) {

						drawer.closeDrawers();

					}

					// Searches the store by publisher, with an http fallback when the market
					// scheme has no handler.
					try {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri
								.parse("market://search?q=pub:Sample Publisher")));

					} catch (android.content.ActivityNotFoundException anfe) {
						startActivity(new Intent(Intent.ACTION_VIEW,
								Uri.parse("http://play.google.com/store/search?q=pub:Sample Publisher")));
					}

				}
			});

		}

		LinearLayout start = (LinearLayout) findViewById(R.id.learnarabicfree);
		if (start != null) {

			start.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {

					DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);

					if (drawer != null) {

						drawer.closeDrawers();

					}

					// Page 4 follows the same preference order as the other pager rows: reciter
					// pager first, home pager second.
					if (ReciterFragment.pager != null) {

						ReciterFragment.pager.setCurrentItem(4);

					} else if (HomeFragment.pager != null) {

						HomeFragment.pager.setCurrentItem(4);

					}

				}
			});

		}

		LinearLayout facebookLL = (LinearLayout) findViewById(R.id.facebook);
		if (facebookLL != null) {

			facebookLL.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {

					DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);

					if (drawer != null) {

						drawer.closeDrawers();

					}

					// Same send-then-store-fallback sequence, aimed at another fixed package.
					try {
						Intent sendIntent = new Intent();
						sendIntent.setAction(Intent.ACTION_SEND);
						sendIntent
								.putExtra(
										Intent.EXTRA_TEXT,
										"Hi,"
												+ "\n\n"
												+ "I came across this App and I think it is useful."
												+ "\n\n" + "Here are the links:"
												+ "\n\n" + "Android link:"
												+ "\n\n"
												+ "https://play.google.com/store/apps/details?id="
												+ getPackageName()
												+ "\n\n"
												+ "Free Arabic Course" + "\n\n"
												+ "http://www.free.sample-publisher.example/"
												+ "\n\n" + "Regards,");
						sendIntent.setType("text/plain");
						sendIntent.setPackage("com.facebook.katana");
						startActivity(sendIntent);
					} catch (android.content.ActivityNotFoundException ex) {
						try {
							startActivity(new Intent(Intent.ACTION_VIEW, Uri
									.parse("market://details?id="
											+ "com.facebook.katana")));

						} catch (android.content.ActivityNotFoundException ex2) {
							startActivity(new Intent(Intent.ACTION_VIEW,
									Uri.parse("https://play.google.com/store/apps/details?id="
											+ "com.facebook.katana")));

						}
					}
				}
			});

		}

		LinearLayout twitterLL = (LinearLayout) findViewById(R.id.twitter);
		if (twitterLL != null) {

			twitterLL.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {

					DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);

					if (drawer != null) {

						drawer.closeDrawers();

					}

					try {
						Intent sendIntent = new Intent();
						sendIntent.setAction(Intent.ACTION_SEND);
						sendIntent
								.putExtra(
										Intent.EXTRA_TEXT,
										"Hi,"
												+ "\n\n"
												+ "I came across this App and I think it is useful."
												+ "\n\n" + "Here are the links:"
												+ "\n\n" + "Android link:"
												+ "\n\n"
												+ "https://play.google.com/store/apps/details?id="
												+ getPackageName()
												+ "\n\n"
												+ "IOS lnk:"
												+ "\n\n"
												+ "Free Arabic Course"
												+ "\n\n"
												+ "http://www.free.sample-publisher.example/"
												+ "\n\n" + "Regards,");
						sendIntent.setType("text/plain");
						sendIntent.setPackage("com.twitter.android");
						startActivity(sendIntent);
					} catch (android.content.ActivityNotFoundException ex) {
						try {
							startActivity(new Intent(Intent.ACTION_VIEW, Uri
									.parse("market://details?id="
											+ "com.twitter.android")));

						} catch (android.content.ActivityNotFoundException ex2) {
							startActivity(new Intent(Intent.ACTION_VIEW,
									Uri.parse("https://play.google.com/store/apps/details?id="
											+ "com.twitter.android")));

						}
					}
				}
			});

		}

		LinearLayout googleplusLL = (LinearLayout) findViewById(R.id.googleplus);
		if (googleplusLL != null) {

			googleplusLL.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {

					DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);

					if (drawer != null) {

						drawer.closeDrawers();

					}

					try {
						Intent sendIntent = new Intent();
						sendIntent.setAction(Intent.ACTION_SEND);
						sendIntent
								.putExtra(
										Intent.EXTRA_TEXT,
										"Hi,"
												+ "\n\n"
												+ "I came across this App and I think it is useful."
												+ "\n\n" + "Here are the links:"
												+ "\n\n" + "Android link:"
												+ "\n\n"
												+ "https://play.google.com/store/apps/details?id="
												+ getPackageName()
												+ "\n\n"
												+ "Free Arabic Course" + "\n\n"
												+ "http://www.free.sample-publisher.example/"
												+ "\n\n" + "Regards,");
						sendIntent.setType("text/plain");
						sendIntent.setPackage("com.google.android.apps.plus");
						startActivity(sendIntent);
					} catch (android.content.ActivityNotFoundException ex) {
						try {
							startActivity(new Intent(Intent.ACTION_VIEW, Uri
									.parse("market://details?id="
											+ "com.google.android.apps.plus")));

						} catch (android.content.ActivityNotFoundException ex2) {
							startActivity(new Intent(
									Intent.ACTION_VIEW,
									Uri.parse("https://play.google.com/store/apps/details?id="
											+ "com.google.android.apps.plus")));

						}
					}
				}
			});

		}

		LinearLayout exitapp = (LinearLayout) findViewById(R.id.exitapp);
		if (exitapp != null) {

			exitapp.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {

					// Reuses the buynow_dialog layout: its title and description are rewritten,
					// and its buy and cancel buttons become Yes and No.
					AlertDialog.Builder builder = new AlertDialog.Builder(
							MainActivity.this);

					View view1 = getLayoutInflater().inflate(
							R.layout.buynow_dialog, null);

					builder.setView(view1);

					TextView title = (TextView) view1.findViewById(R.id.title);
					title.setText("Exit "
							+ getString(R.string.app_name) + " App");

					TextView desc = (TextView) view1.findViewById(R.id.desc);

					desc.setText("Are you sure?");

					Button buy = (Button) view1.findViewById(R.id.buy);
					buy.setText("Yes");
					buy.setOnClickListener(new OnClickListener() {
						public void onClick(View view) {
							// exitDialog is read at click time, and it was assigned before show(),
							// so by then it refers to this dialog.
							exitDialog.dismiss();
							MainActivity.this.finish();
						}
					});

					Button cancel_2 = (Button) view1.findViewById(R.id.cancel);
					cancel_2.setText("No");
					cancel_2.setOnClickListener(new OnClickListener() {
						public void onClick(View view) {
							exitDialog.dismiss();
						}
					});

					// Built only after both buttons have listeners, and kept in the static field
					// so those listeners can dismiss it.
					exitDialog = builder.create();

					// A transparent window background lets the inflated layout's own shape show
					// instead of the default dialog frame.
					exitDialog.getWindow().setBackgroundDrawableResource(
							android.R.color.transparent);

					exitDialog.show();

				}
			});

		}

		/* UNIVERSAL STICKY BAR */

		if (NetworkUtils.isNetworkAvailable(this) == false) {

			NetworkUtils.showNoConnectionDialog(this);

		} else {

			// Fetched only when a network is reported; the listeners below update the bottom bar
			// when the answer arrives.
			Request<String> strReq = new StringRequest(

			"http://www.sample-publisher.example/universalbar.xml",

			new Response.Listener<String>() {

				public void onResponse(String response) {

					// Volley delivers responses on the main thread, so the views can be updated
					// directly in this callback.
					Document doc = XmlParser.parse(response);

					try {
						// If parsing gave no document, this call throws and the catch below
						// absorbs it, leaving the bar unchanged.
						NodeList nl = doc.getElementsByTagName("item");

						// looping through all item nodes
						for (int i = 0; i < nl.getLength(); i++) {
							// Every item overwrites the same title view and link, so with three
							// items the bar ends up showing the third one's title and opening its
							// link.
							Element e = (Element) nl.item(i);

							TextView titleBottom = (TextView) findViewById(R.id.titleBottom);
							titleBottom.setText(XmlParser.getValue(e, "title"));

							titleBottom.setTypeface(null, Typeface.BOLD);

							bottomBarLink = XmlParser.getValue(e, "link");

						}
					} catch (Exception e) {

						e.printStackTrace();

					}

				}

			}, new Response.ErrorListener() {

				// Errors are ignored: the bar keeps its layout text and bottomBarLink stays null,
				// so taps on it do nothing.
				public void onErrorResponse(VolleyError error) {
				}
			});

			// A 15000 ms initial timeout with one retry; Volley grows the timeout by the backoff
			// multiplier, so with the default multiplier of 1 the retry waits up to 30000 ms,
			// about 45 s in the worst case.
			strReq.setRetryPolicy(new DefaultRetryPolicy(15000,
					1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
			// Adding request to request queue
			VolleySingleton.getInstance(this).addToRequestQueue(strReq);

		}

		FrameLayout bottombar = (FrameLayout) findViewById(R.id.bottom_bar);

		if (bottombar != null) {

			bottombar.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {

					// There is no link until the bar's feed has answered.
					if (bottomBarLink == null)
						return;

					// inappbrowser defaults to false, so the link goes to an external viewer; when
					// true, it opens in WebViewFragment, titled with the bar's current text.
					if (prefs.getBoolean("inappbrowser", false) == false) {

						Intent i = new Intent(Intent.ACTION_VIEW);
						i.setData(Uri.parse(bottomBarLink));
						startActivity(i);

					} else {

						WebViewFragment webviewFragment = WebViewFragment
								.newInstance(bottomBarLink, ((TextView) findViewById(
										R.id.titleBottom)).getText().toString());
						MainActivity.this.c().a().a().a(webviewFragment).b().c();

					}

				}

			});

		}

		LinearLayout shareapp = (LinearLayout) findViewById(R.id.shareapp);
		if (shareapp != null) {
			// Same share text, subject and chooser as the toolbar's share button.
			shareapp.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					Intent sendIntent = new Intent();
					sendIntent.setAction(Intent.ACTION_SEND);
					sendIntent
							.setType("text/plain");

					String data = "Hi,"
							+ "\n\n"
							+ "I came across this App and I think it is useful."
							+ "\n\n"
							+ "Here are the links:"
							+ "\n\n"
							+ "Android link:"
							+ "\n\n"
							+ "https://play.google.com/store/apps/details?id="
							+ getPackageName()
							+ "\n\n"
							+ "Free Arabic Course"
							+ "\n\n"
							+ "http://www.free.sample-publisher.example/"
							+ "\n\n"
							+ "Regards,";

					sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name) + " App");

					sendIntent.putExtra(Intent.EXTRA_TEXT, data);
					startActivity(Intent.createChooser(sendIntent, "Share via"));
				}
			});

		}

		/* END */

		/* PLUS ONE BUTTON */

		plusOneButton = (PlusOneButton) findViewById(R.id.plus_one_button);

		WebView webview = (WebView) findViewById(R.id.webview);

		// JavaScript is enabled so the embedded social button in the inline page can run; the
		// transparent background lets the drawer show through.
		webview.getSettings().setJavaScriptEnabled(true);

		webview.setBackgroundColor(0x00000000);

		// The page is supplied inline with loadData, so every link tapped inside it comes back
		// through shouldOverrideUrlLoading below.
		webview.loadData(
				"<html><body>"
						+

						"<div style=\"width: 150px;height: 21px;position: absolute;top:0;bottom: 0;left: 0;right: 0;margin: auto;\">"
						+

						"<iframe src=\"https://www.facebook.com/plugins/like.php?href=https%3A%2F%2Fwww.facebook.com%2Fsamplepublisher&amp;width=33&amp;layout=button_count&amp;action=like&amp;show_faces=false&amp;share=true&amp;height=21&amp;appId=YOUR_FACEBOOK_APP_ID\" scrolling=\"no\" frameborder=\"0\" style=\"border:none; overflow:hidden; width:150px; height:21px;\" allowTransparency=\"true\"></iframe>"
						+ "</div>" +

						"</body></html>", "text/html", "utf-8");

		webview.setWebViewClient(new WebViewClient() {

			// Every navigation attempt from the inline page closes the drawer first. Returning
			// true stops the WebView from loading the link itself; only a null link returns false.
			public boolean shouldOverrideUrlLoading(WebView view, String link) {

				DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);

				if (drawer != null) {

					drawer.closeDrawers();

				}

				// A case-insensitive match against one fixed URL opens the page in its app through
				// a custom scheme; any exception there falls back to the https page.
				if (link != null && link
						.equalsIgnoreCase("https://m.facebook.com/dialog/plugin.optin?app_id=YOUR_FACEBOOK_PLUGIN_APP_ID&secure=true&social_plugin=like&return_params=%7B%22href%22%3A%22https%3A%2F%2Fwww.facebook.com%2Fsamplepublisher%22%2C%22width%22%3A%2233%22%2C%22layout%22%3A%22button_count%22%2C%22action%22%3A%22like%22%2C%22show_faces%22%3A%22false%22%2C%22share%22%3A%22true%22%2C%22height%22%3A%2221%22%2C%22appId%22%3A%22YOUR_FACEBOOK_APP_ID%22%2C%22ret%22%3A%22optin%22%2C%22act%22%3A%22connect%22%7D&login_params=%7B%22nux%22%3Afalse%2C%22social_plugin_action%22%3A%22like%22%7D")) {

					try {

						startActivity(new Intent(Intent.ACTION_VIEW, Uri
								.parse("fb://page/YOUR_FACEBOOK_PAGE_ID")));

					} catch (Exception e) {

						startActivity(new Intent(Intent.ACTION_VIEW, Uri
								.parse("https://www.facebook.com/samplepublisher")));

					}

				} else {

					// Any other link is answered with a share intent to a fixed package, with the
					// same store fallbacks as the drawer's share rows.
					if (link != null) {

						try {
							Intent sendIntent_2 = new Intent();
							sendIntent_2.setAction(Intent.ACTION_SEND);
							sendIntent_2
									.putExtra(
											Intent.EXTRA_TEXT,
											"Hi,"
													+ "\n\n"
													+ "I came across this App and I think it is useful."
													+ "\n\n"
													+ "Here are the links:"
													+ "\n\n"
													+ "Android link:"
													+ "\n\n"
													+ "https://play.google.com/store/apps/details?id="
													+ getPackageName()
													+ "\n\n"
													+ "Free Arabic Course"
													+ "\n\n"
													+ "http://www.free.sample-publisher.example/"
													+ "\n\n" + "Regards,");
							sendIntent_2.setType("text/plain");
							sendIntent_2.setPackage("com.facebook.katana");
							startActivity(sendIntent_2);
						} catch (android.content.ActivityNotFoundException ex) {
							try {
								startActivity(new Intent(Intent.ACTION_VIEW,
										Uri.parse("market://details?id="
												+ "com.facebook.katana")));

							} catch (android.content.ActivityNotFoundException ex2) {
								startActivity(new Intent(
										Intent.ACTION_VIEW,
										Uri.parse("https://play.google.com/store/apps/details?id="
												+ "com.facebook.katana")));

							}
						}

					} else {

						return false;

					}

				}

				return true;

			}

		});

		/* END */

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without inflating anything, so the toolbar shows no menu items; the drawer
		// callbacks' invalidateOptionsMenu calls end up here.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		int id = item.getItemId();

		// All selections are left to the superclass.
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onResume() {

		super.onResume();

		// The +1 button is initialized on every resume with a fixed URL and request code 0; it was
		// found in onCreate, which always runs first.
		plusOneButton.initialize("http://www.sample-publisher.example/free/", 0);

		// Whether the rating dialog actually appears is left to the dialog; this call only asks
		// it.
		ratingDialog.showIfNeeded();

	}

	@Override
	protected void onStart() {
		super.onStart();

		// Forwards onStart to the rating dialog created in onCreate.
		ratingDialog.onStart();
	}

}
