/*
 * Robolectric tests that drive MainActivity through its toolbar, drawer, settings screen and
 * dialogs, then check stored preferences, started intents, toasts and screen titles. The helpers
 * tap and back perform a click or a back press and then call Host.run, so every assertion reads
 * state only after Host has run. start() builds a fresh activity. Tests share the "APPSETTING"
 * preferences, which they read and also write before start() to steer start-up, and the static
 * ReciterFragment.pager. eachShare and handles combine the share tables with the package manager
 * shadow to walk every share route.
 */
package com.seldedor.quranabdullahalibasfar;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.widget.DrawerLayout;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BiConsumer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsSharingNavigationTest {
    /**
     * PKG appended to STORE gives the web store link expected in share texts and in fallbacks.
     * MORE is the store-app search for more apps and MORE_WEB is its web counterpart.
     */
    static final String PKG = "com.seldedor.quranabdullahalibasfar", STORE = "https://play.google.com/store/apps/details?id=";
    static final String MORE = "market://search?q=pub:Sample Publisher", MORE_WEB = "http://play.google.com/store/search?q=pub:Sample Publisher";
    /**
     * DRAWER, SCREEN and APPS line up by index, so entry i names the same target in each. APPS[i]
     * is the package that target's intent must carry, and null at index 0 marks the generic share.
     * DRAWER has no seventh row, so the line target is checked only on the pager and in settings.
     */
    static final int[] DRAWER = {R.id.shareapp, R.id.whatsappfriend, R.id.viber, R.id.facebook, R.id.twitter, R.id.googleplus};
    static final int[] SCREEN = {R.id.share, R.id.whatsapp, R.id.viber, R.id.facebook, R.id.twitter, R.id.googleplus, R.id.line};
    static final String[] APPS = {null, "com.whatsapp", "com.viber.voip", "com.facebook.katana", "com.twitter.android",
            "com.google.android.apps.plus", "jp.naver.line.android"};
    /**
     * Replaced by every start(), so helpers always act on the activity built last.
     */
    MainActivity act;
    SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        Host.start();
        // Private mode (0) on the same store the app reads, so values written before start() apply
        // at start-up.
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("APPSETTING", 0);
    }

    private void start() throws Exception {
        // setup() runs create, start and resume, so the views exist once this returns.
        act = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.run(200);
    }

    /**
     * Returns the view so callers can cast and inspect it after the click, as the fullscreen test
     * does with the CheckedTextView.
     */
    private View tap(View v) throws Exception {
        v.performClick();
        Host.run(100);
        return v;
    }

    private void back() throws Exception {
        act.onBackPressed();
        Host.run(100);
    }

    private String title() {
        return ((TextView) act.findViewById(R.id.title)).getText().toString();
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /**
     * The fragment in content_frame is the current screen, so tests check its type to learn which
     * screen shows.
     */
    private Object content() {
        return act.getFragmentManager().findFragmentById(R.id.content_frame);
    }

    /**
     * Robolectric removes each intent it returns here, so every call sees only activities started
     * since the previous call, and null means none was started.
     */
    private Intent next() {
        return shadowOf(act).getNextStartedActivity();
    }

    /**
     * Opens settings from the toolbar item and returns the view of the fragment tagged
     * "appsettings". Callers that need settings again call this anew, because a back press
     * rebuilds the fragment.
     */
    private View settings() throws Exception {
        tap(act.findViewById(R.id.action_settings));
        return act.getFragmentManager().findFragmentByTag("appsettings").getView();
    }

    // Opens the drawer with the toolbar's menu button.
    private DrawerLayout menu() throws Exception {
        DrawerLayout layout = (DrawerLayout) act.findViewById(R.id.drawer_layout);
        // Tapping only when the drawer is closed makes repeated calls harmless, since a second tap
        // on the toggle would close it again.
        if (!layout.isDrawerOpen(Gravity.START)) {
            ArrayList<View> menu = new ArrayList<>();
            // The toggle has no id to look up, so it is found by its content description "Menu".
            act.findViewById(R.id.toolbar).findViewsWithText(menu, "Menu", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
            tap(menu.get(0));
        }
        return layout;
    }

    private void drawer(int id) throws Exception {
        // Child 1 of the DrawerLayout is the drawer panel, so row ids are looked up inside it.
        tap(menu().getChildAt(1).findViewById(id));
    }

    private static int primary(Activity a) {
        TypedValue v = new TypedValue();
        // Resolves colorPrimary from the activity theme. v.data then holds the ARGB colour, for
        // example 0xFF009688 for the default theme.
        a.getTheme().resolveAttribute(android.R.attr.colorPrimary, v, true);
        return v.data;
    }

    private static boolean fullscreen(Activity a) {
        return (a.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }

    // Taps the share rows from index 'from' on in the drawer, the player page and settings; hands each started intent to check with the app it targets.
    private void eachShare(int from, BiConsumer<String, Intent> check) throws Exception {
        for (int i = from; i < DRAWER.length; i++) {
            drawer(DRAWER[i]);
            check.accept(APPS[i], next());
        }
        // Page 1 of the pager holds the buttons listed in SCREEN.
        ReciterFragment.pager.setCurrentItem(1);
        Host.run(100);
        // Pass s=0 taps the pager's buttons. Pass s=1 opens settings and taps the same ids there.
        for (int s = 0; s < 2; s++) {
            View root = s == 0 ? ReciterFragment.pager : settings();
            for (int i = from; i < SCREEN.length; i++) {
                tap(root.findViewById(SCREEN[i]));
                check.accept(APPS[i], next());
            }
        }
        // Leaves the settings screen so the caller is back on the pager.
        back();
    }

    /**
     * Registers a stand-alone activity that takes ACTION_VIEW for the given scheme. Once
     * checkActivities is on, only view intents for registered schemes resolve.
     */
    private void handles(String scheme) throws Exception {
        ComponentName c = new ComponentName("viewer." + scheme, "Viewer");
        ShadowPackageManager pm = shadowOf(act.getPackageManager());
        pm.addActivityIfNotPresent(c);
        IntentFilter f = new IntentFilter(Intent.ACTION_VIEW);
        f.addCategory(Intent.CATEGORY_DEFAULT);
        f.addDataScheme(scheme);
        pm.addIntentFilterForActivity(c, f);
    }

    // Job 14: Settings from the toolbar marks the current theme; another colour is stored and the app restarts in it.
    @Test
    public void settingsScreenChangesTheTheme() throws Exception {
        start();
        View s = settings();
        assertEquals("App. Setting", title());
        tap(s.findViewById(R.id.themecolor));
        Dialog d = ShadowDialog.getLatestDialog();
        // The checkdefault mark shows on the default tile and is hidden on the others, so the
        // picker marks the theme in use.
        assertEquals(View.VISIBLE, d.findViewById(R.id.checkdefault).getVisibility());
        assertEquals(View.GONE, d.findViewById(R.id.checkd9007e).getVisibility());
        tap(d.findViewById(R.id.themed9007e));
        assertFalse(d.isShowing());
        // Tapping themed9007e stores theme id 1.
        assertEquals(1, prefs.getInt("themeId", 0));
        Intent restart = next();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // Starting an activity from the restart intent reads the stored id, so its primary colour
        // must be the chosen one.
        assertEquals(0xFFD9007E, primary(Robolectric.buildActivity(MainActivity.class, restart).setup().get()));
    }

    // Job 15: every share button sends the text/plain message with the app's store link, to its app or through a chooser.
    @Test
    public void sharingSendsTheStoreLink() throws Exception {
        start();
        List<Intent> sent = new ArrayList<>();
        // For the generic share (app null), the started intent is a chooser; the intent inside it
        // carries the subject and no package. Every other button must target its package directly.
        BiConsumer<String, Intent> check = (app, i) -> {
            if (app == null) {
                assertEquals(Intent.ACTION_CHOOSER, i.getAction());
                i = i.getParcelableExtra(Intent.EXTRA_INTENT);
                assertEquals("Quran Recitations App", i.getStringExtra(Intent.EXTRA_SUBJECT));
            }
            assertEquals(app, i.getPackage());
            sent.add(i);
        };
        tap(act.findViewById(R.id.action_share));
        check.accept(null, next());
        eachShare(0, check);
        // 21 = 1 toolbar share + 6 drawer rows + 7 pager buttons + 7 settings rows.
        assertEquals(21, sent.size());
        for (Intent i : sent) {
            assertEquals(Intent.ACTION_SEND, i.getAction());
            assertEquals("text/plain", i.getType());
            // The store link must be followed by a newline inside the shared text.
            assertTrue(i.getStringExtra(Intent.EXTRA_TEXT).contains(STORE + PKG + "\n"));
        }
    }

    // Job 16: rate and more apps in the drawer and in settings open the store app.
    @Test
    public void rateAndMoreAppsOpenTheStore() throws Exception {
        start();
        drawer(R.id.rateapp);
        // checkActivities is off here, so the intent is recorded even with no store app, and this
        // checks that the market URI is the first choice.
        assertEquals("market://details?id=" + PKG, next().getDataString());
        drawer(R.id.moreapp);
        assertEquals(MORE, next().getDataString());
        View s = settings();
        tap(s.findViewById(R.id.rateit));
        assertEquals("market://details?id=" + PKG, next().getDataString());
        tap(s.findViewById(R.id.moreapp));
        assertEquals(MORE, next().getDataString());
    }

    // Job 17: back walks back through the screens, then asks once and closes the app on the second press.
    @Test
    public void navigationGoesBackAndExits() throws Exception {
        start();
        // Opening settings and then contact us stacks two screens for back to undo.
        tap(settings().findViewById(R.id.contactus));
        assertEquals("Contact Us", title());
        back();
        assertEquals("App. Setting", title());
        back();
        assertTrue(content() instanceof ReciterFragment);
        back();
        // The first back on the home screen only shows this toast and keeps the activity open.
        assertEquals("Press back again to exit app!", ShadowToast.getTextOfLatestToast());
        assertFalse(act.isFinishing());
        back();
        assertTrue(act.isFinishing());
    }

    // Job 18: the stored theme, orientation and fullscreen apply at start-up; unset they give the default theme, portrait, with status bar.
    @Test
    public void startupAppliesStoredSettings() throws Exception {
        start();
        assertEquals(0xFF009688, primary(act));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, act.getRequestedOrientation());
        assertFalse(fullscreen(act));
        // themeId 5 must give 0xFF8A2BE2, isPortrait false gives SCREEN_ORIENTATION_USER, and
        // "showstatusbar" true turns fullscreen on.
        prefs.edit().putInt("themeId", 5).putBoolean("isPortrait", false).putBoolean("showstatusbar", true).commit();
        start();
        assertEquals(0xFF8A2BE2, primary(act));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_USER, act.getRequestedOrientation());
        assertTrue(fullscreen(act));
    }

    // Each tile stores its own id and the app restarts in the tile's colour; reopened, the picker marks that tile alone and tapping it does nothing.
    @Test
    public void everyThemeTileIsMarkedAndAppliedOnce() throws Exception {
        start();
        View s = settings();
        Set<Integer> ids = new HashSet<>();
        for (int t = 0; t < 36; t++) {
            // Storing -1 before each pick leaves no tile marked, so tapping tile t always stores
            // its id. ids.add then fails if two tiles share an id.
            prefs.edit().putInt("themeId", -1).commit();
            // Plain performClick without Host.run, so the dialog must appear without Host running.
            s.findViewById(R.id.themecolor).performClick();
            FrameLayout tile = tiles(ShadowDialog.getLatestDialog().getWindow().getDecorView()).get(t);
            tile.performClick();
            int id = prefs.getInt("themeId", -1);
            assertTrue(ids.add(id));
            assertNotNull(next());
            int colour = ((ColorDrawable) tile.getBackground()).getColor();
            // A freshly created activity reads the stored id, and its primary colour must equal
            // the tile's background.
            assertEquals(colour, primary(Robolectric.buildActivity(MainActivity.class).create().get()));
            s.findViewById(R.id.themecolor).performClick();
            Dialog d = ShadowDialog.getLatestDialog();
            List<FrameLayout> again = tiles(d.getWindow().getDecorView());
            for (int u = 0; u < 36; u++)
                assertEquals(u == t ? View.VISIBLE : View.GONE, again.get(u).getChildAt(0).getVisibility());
            // Tapping the already-marked tile must leave the dialog open, start nothing and keep
            // the stored id.
            again.get(t).performClick();
            assertTrue(d.isShowing());
            assertNull(next());
            assertEquals(id, prefs.getInt("themeId", -1));
            // Dismissing the picker makes getLatestDialog return the new picker on the next pass.
            d.dismiss();
        }
    }

    /**
     * Depth-first walk that collects FrameLayouts whose resource entry name starts with "theme",
     * in layout order, so index t names the same tile in every dialog. It does not look inside a
     * tile once it matches.
     */
    private static List<FrameLayout> tiles(View v) {
        List<FrameLayout> out = new ArrayList<>();
        if (v instanceof FrameLayout && v.getId() != View.NO_ID
                && v.getResources().getResourceEntryName(v.getId()).startsWith("theme"))
            out.add((FrameLayout) v);
        else if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                out.addAll(tiles(((ViewGroup) v).getChildAt(i)));
        return out;
    }

    // The fullscreen box sets and clears the window flag and the stored setting, and shows the stored state when settings reopen.
    @Test
    public void fullscreenBoxTogglesWindowAndSetting() throws Exception {
        start();
        // One tap checks the box, sets the window flag and stores true under "showstatusbar".
        CheckedTextView box = (CheckedTextView) tap(settings().findViewById(R.id.showstatusbar));
        assertTrue(box.isChecked());
        assertTrue(fullscreen(act));
        assertTrue(prefs.getBoolean("showstatusbar", false));
        // Closing settings and opening it again makes the box reflect the stored value rather than
        // the tapped view.
        back();
        box = (CheckedTextView) settings().findViewById(R.id.showstatusbar);
        assertTrue(box.isChecked());
        tap(box);
        assertFalse(box.isChecked());
        assertFalse(fullscreen(act));
        assertFalse(prefs.getBoolean("showstatusbar", true));
    }

    // Reset asks first: No keeps the settings; Yes clears them all, says so and restarts the app.
    @Test
    public void resetAsksThenClearsAndRestarts() throws Exception {
        // Values are stored before start so the test can see both No keeping them and Yes clearing
        // them.
        prefs.edit().putInt("themeId", 3).putBoolean("inappbrowser", true).commit();
        start();
        View s = settings();
        tap(s.findViewById(R.id.resetapp));
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("Reset App.", text(d, R.id.title));
        assertEquals("Are you sure?", text(d, R.id.desc));
        // In this dialog, cancel is the No button and buy is the Yes button.
        tap(d.findViewById(R.id.cancel));
        assertFalse(d.isShowing());
        assertEquals(3, prefs.getInt("themeId", 0));
        assertNull(next());
        tap(s.findViewById(R.id.resetapp));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.buy));
        // Every key must be gone, not only the ones this test wrote.
        assertTrue(prefs.getAll().isEmpty());
        assertEquals("App reset successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
    }

    // Sign-up, terms and privacy open in a viewer, or in the app with their titles when "inappbrowser" is set; contact us always opens in the app.
    @Test
    public void linksOpenInViewerOrInApp() throws Exception {
        int[] rows = {R.id.signup, R.id.termsofuse, R.id.privacypolicy};
        String[] urls = {"http://www.course.publisher.example", "http://apps.publisher.example/terms-of-use/", "http://apps.publisher.example/privacy/"};
        String[] titles = {"Get your free arabic lessons", "Terms of Use", "Privacy Policy"};
        start();
        View s = settings();
        for (int i = 0; i < 3; i++) {
            tap(s.findViewById(rows[i]));
            Intent view = next();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(urls[i], view.getDataString());
        }
        // Set while settings is open, so the rows must read the flag at tap time.
        prefs.edit().putBoolean("inappbrowser", true).commit();
        for (int i = 0; i < 4; i++) {
            // The fragment is fetched on each pass because back rebuilds the settings view.
            tap(act.getFragmentManager().findFragmentByTag("appsettings").getView()
                    .findViewById(i < 3 ? rows[i] : R.id.contactus));
            assertEquals(i < 3 ? titles[i] : "Contact Us", title());
            if (i < 3)
                assertEquals(urls[i], ((WebViewFragment) content()).url);
            else
                assertTrue(content() instanceof ContactFragment);
            // Routes that open inside the app must start no activity.
            assertNull(next());
            back();
        }
    }

    // A missing app opens its store page in the store app, or on the web when that is missing too; rate and more apps fall back to the web.
    @Test
    public void missingAppFallsBackToStoreThenWeb() throws Exception {
        start();
        // With checkActivities on, Robolectric throws for intents no registered activity handles,
        // so the app's fallback routes run.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        handles("https");
        handles("http");
        // Index 1 skips the generic share. With only http and https handled, every app button must
        // land on its web store page.
        eachShare(1, (app, i) -> assertEquals(STORE + app, i.getDataString()));
        drawer(R.id.rateapp);
        assertEquals(STORE + PKG, next().getDataString());
        drawer(R.id.moreapp);
        assertEquals(MORE_WEB, next().getDataString());
        View s = settings();
        tap(s.findViewById(R.id.rateit));
        assertEquals(STORE + PKG, next().getDataString());
        tap(s.findViewById(R.id.moreapp));
        assertEquals(MORE_WEB, next().getDataString());
        // Leaves settings so eachShare starts from the home screen.
        back();
        // Once market links resolve, the same buttons must use the store app instead of the web.
        handles("market");
        eachShare(1, (app, i) -> assertEquals("market://details?id=" + app, i.getDataString()));
    }

    // The toolbar's home button and the drawer's home row bring back the reciter pager.
    @Test
    public void homeButtonsShowTheReciterPager() throws Exception {
        start();
        settings();
        tap(act.findViewById(R.id.action_home));
        assertTrue(content() instanceof ReciterFragment);
        assertNotNull(ReciterFragment.pager);
        drawer(R.id.appsetting);
        assertTrue(content() instanceof AppSettingFragment);
        drawer(R.id.homepage);
        assertTrue(content() instanceof ReciterFragment);
        assertFalse(((DrawerLayout) act.findViewById(R.id.drawer_layout)).isDrawerOpen(Gravity.START));
    }

    // Back closes an open drawer first; a second back after 3 s asks again; Exit asks, No keeps the app, Yes closes it.
    @Test
    public void backAndExitAskBeforeClosing() throws Exception {
        start();
        DrawerLayout drawer = menu();
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        back();
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        // Closing the drawer with back must not show the exit toast.
        assertNull(ShadowToast.getTextOfLatestToast());
        back();
        // Waiting 3100, past the 3 s window, makes the next back show the toast again instead of
        // exiting, which gives two toasts in all.
        Host.run(3100);
        back();
        assertFalse(act.isFinishing());
        assertEquals(2, ShadowToast.shownToastCount());
        drawer(R.id.exitapp);
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("Exit Quran Recitations App", text(d, R.id.title));
        assertEquals("Are you sure?", text(d, R.id.desc));
        tap(d.findViewById(R.id.cancel));
        assertFalse(d.isShowing());
        assertFalse(act.isFinishing());
        drawer(R.id.exitapp);
        // Yes in the exit dialog must finish the activity.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.buy));
        assertTrue(act.isFinishing());
    }
}
