/*
 * Runs UI scenarios apart from playback: web pages on the reciter and My Playlist pagers, the
 * contact and feedback mail forms, the feed bar, offline warnings, the rating prompt and the
 * drawer's like box. Each test starts with Host.start and launch, acts through taps, drags and
 * direct WebViewClient calls, and reads Robolectric's records of started activities, shown dialogs
 * and loaded URLs. next() consumes one recorded start per call, so when an action starts several
 * activities the order of the checks matters.
 */
package com.seldedor.quranabdullahalibasfar;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPackageManager;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PagesAndFormsTest {
    /**
     * The like box's opt-in link, passed in exactly as this encoded string.
     */
    static final String OPTIN = "https://m.facebook.com/dialog/plugin.optin?app_id=YOUR_FACEBOOK_PLUGIN_APP_ID&secure=true&social_plugin=like&return_params=%7B%22href%22%3A%22https%3A%2F%2Fwww.facebook.com%2Fsamplepublisher%22%2C%22width%22%3A%2233%22%2C%22layout%22%3A%22button_count%22%2C%22action%22%3A%22like%22%2C%22show_faces%22%3A%22false%22%2C%22share%22%3A%22true%22%2C%22height%22%3A%2221%22%2C%22appId%22%3A%22YOUR_FACEBOOK_APP_ID%22%2C%22ret%22%3A%22optin%22%2C%22act%22%3A%22connect%22%7D&login_params=%7B%22nux%22%3Afalse%2C%22social_plugin_action%22%3A%22like%22%7D";
    /**
     * Title of the no-connection dialog, which dialogs and shown match against.
     */
    static final String NO_NET = "Unable to connect";
    ActivityController<MainActivity> ctl;
    MainActivity a;

    @Before
    public void setUp() throws Exception {
        Host.start();
    }

    private void launch() throws Exception {
        ctl = Robolectric.buildActivity(MainActivity.class).setup();
        a = ctl.get();
        // Waits a fixed 300 ms instead of for the listing, since these scenarios do not read list
        // rows.
        Host.run(300);
    }

    private String title() {
        return ((TextView) a.findViewById(R.id.title)).getText().toString();
    }

    private void tap(View v) throws Exception {
        v.performClick();
        Host.run(200);
    }

    private Intent next() {
        // Removes and returns a recorded activity start, or null when none is left, so each start
        // can be read only once.
        return shadowOf(a).getNextStartedActivity();
    }

    // Opens the drawer with the toolbar's menu button.
    private DrawerLayout openDrawer() throws Exception {
        ArrayList<View> menu = new ArrayList<>();
        // The toolbar's navigation button is found through its "Menu" content description.
        a.findViewById(R.id.toolbar).findViewsWithText(menu, "Menu", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        tap(menu.get(0));
        return a.findViewById(R.id.drawer_layout);
    }

    private void drawer(int id) throws Exception {
        tap(openDrawer().findViewById(id));
    }

    private void drag(View v, float dx, float dy) throws Exception {
        long t = SystemClock.uptimeMillis();
        // Starts at mid-width, a quarter of the way down; four even moves 10 ms apart and an up at
        // 50 ms make one steady drag of dx and dy.
        float x = v.getWidth() / 2f, y = v.getHeight() / 4f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 4; i++)
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x + dx * i / 4, y + dy * i / 4, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        Host.run(200);
    }

    private void swipe() throws Exception {
        View p = ReciterFragment.pager;
        // Drags left by 60% of the width, turning the reciter pager one page forward.
        drag(p, -p.getWidth() * 0.6f, 0);
    }

    private void pull(WebView w) throws Exception {
        // A 300 px downward drag on the WebView's parent is the pull that asks for a reload.
        drag((View) w.getParent(), 0, 300);
    }

    // The WebView of the pager's page p.
    private static WebView page(ViewGroup pager, int p) {
        // Pages sit side by side, so page p is the child whose left edge is p widths in; returns
        // null when that page is not attached.
        for (int i = 0; i < pager.getChildCount(); i++)
            if (pager.getChildAt(i).getLeft() == p * pager.getWidth())
                return pager.getChildAt(i).findViewById(R.id.webview);
        return null;
    }

    private static WebView page() {
        return page(ReciterFragment.pager, ReciterFragment.pager.getCurrentItem());
    }

    private String data() {
        Intent i = next();
        return i == null ? null : i.getDataString();
    }

    private static WebResourceRequest request(String url) {
        // A dynamic proxy whose every method returns the parsed Uri, so only getUrl gives a
        // meaningful answer.
        return (WebResourceRequest) Proxy.newProxyInstance(PagesAndFormsTest.class.getClassLoader(),
                new Class<?>[] {WebResourceRequest.class}, (p, m, args) -> Uri.parse(url));
    }

    private void contactForm() throws Exception {
        tap(a.findViewById(R.id.action_settings));
        // Settings is the fragment tagged "appsettings", and its contactus row opens the contact
        // form.
        tap(a.getFragmentManager().findFragmentByTag("appsettings").getView().findViewById(R.id.contactus));
    }

    private String url(WebView w) {
        return shadowOf(w).getLastLoadedUrl();
    }

    private static WebViewClient client(WebView w) {
        return shadowOf(w).getWebViewClient();
    }

    // Fills the shown form's name, email, subject and details and taps submit.
    private void fill(String... v) throws Exception {
        // The form is whatever fragment fills content_frame; v gives name, email, subject and
        // details in that order.
        View f = a.getFragmentManager().findFragmentById(R.id.content_frame).getView();
        int[] ids = {R.id.name, R.id.email, R.id.subject, R.id.details};
        for (int i = 0; i < 4; i++)
            ((EditText) f.findViewById(ids[i])).setText(v[i]);
        tap(f.findViewById(R.id.submit));
    }

    // Checks the mail chooser started for a filled form.
    private void assertMail(String to, String subject, String body) {
        Intent chooser = next();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Send mail...", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", mail.getType());
        // EXTRA_EMAIL is a one-element array holding the recipient.
        assertArrayEquals(new String[] {to}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals(subject, mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(body, mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    private static void offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Marks every known network as disconnected, so connectivity checks made afterwards find
        // no connection.
        for (NetworkInfo n : cm.getAllNetworkInfo())
            shadowOf(cm).setNetworkInfo(n.getType(), ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                    n.getType(), 0, true, NetworkInfo.State.DISCONNECTED));
    }

    // Checks that more than n no-connection notices have been shown; gives their count.
    private static int warned(int n) {
        // More than n means a new warning appeared since the last count; for example, warned(0)
        // after the first swipe returns the total used in the next call.
        assertTrue(shown(NO_NET) > n);
        return shown(NO_NET);
    }

    // The dialogs titled t shown so far.
    private static List<AlertDialog> dialogs(String t) {
        List<AlertDialog> l = new ArrayList<>();
        // Counts every dialog shown so far in the test, open or closed, so the counts only grow.
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d instanceof AlertDialog && t.equals(String.valueOf(shadowOf((AlertDialog) d).getTitle())))
                l.add((AlertDialog) d);
        return l;
    }

    private static int shown(String t) {
        return dialogs(t).size();
    }

    // Installs an app in pkg that views links of the scheme, or (scheme null) takes shared text.
    private void handles(String scheme, String pkg) throws Exception {
        ComponentName c = new ComponentName(pkg, "Handler");
        ShadowPackageManager pm = shadowOf(a.getPackageManager());
        pm.addActivityIfNotPresent(c);
        // A null scheme gives an ACTION_SEND filter for text/plain, otherwise a VIEW filter on
        // that scheme; CATEGORY_DEFAULT is needed for an implicit startActivity to match.
        IntentFilter f = scheme == null ? new IntentFilter(Intent.ACTION_SEND, "text/plain") : new IntentFilter(Intent.ACTION_VIEW);
        f.addCategory(Intent.CATEGORY_DEFAULT);
        if (scheme != null)
            f.addDataScheme(scheme);
        pm.addIntentFilterForActivity(c, f);
    }

    // Job 9: pages 3-8 load their urls under their titles (swiped to or picked in the drawer); a pull reloads; a web link opens outside.
    @Test
    public void webPagesLoadTheirUrlsWithTitles() throws Exception {
        launch();
        String[][] pages = {{"Your Free Course", "http://www.appform.vendor.example/"},
                {"Our Courses & Books", "http://courses.vendor.example/"}, {"Our Apps", "http://www.allapps.vendor.example/"},
                {"Download Quran PDF", "http://www.quran.vendor.example/"}, {"About the Author", "http://www.author.vendor.example"},
                {"Questions & Answers", "http://faqs.vendor.example/quranapp/"}};
        // 0 means reach the page by swiping, otherwise the drawer row that jumps to it; the two
        // swipes before the loop reach page 2, so the loop's first swipe lands on page 3.
        int[] rows = {0, R.id.learnarabicfree, 0, R.id.downloadpdf, R.id.ourteam, R.id.faq};
        swipe();
        swipe();
        for (int p = 3; p <= 8; p++) {
            if (rows[p - 3] == 0)
                swipe();
            else
                drawer(rows[p - 3]);
            assertEquals(p, ReciterFragment.pager.getCurrentItem());
            assertEquals(pages[p - 3][0], title());
            assertEquals(pages[p - 3][1], url(page()));
        }
        WebView w = page();
        pull(w);
        // A pull on the last page reloads its WebView once.
        assertEquals(1, shadowOf(w).getReloadInvocations());
        // true tells the WebView the client took the link, which then leaves as a VIEW intent.
        assertTrue(client(w).shouldOverrideUrlLoading(w, "https://www.other.example/a"));
        Intent view = next();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://www.other.example/a", view.getDataString());
    }

    // Job 10: filled contact (from settings) and feedback (from the drawer) forms start a mail chooser to support.
    @Test
    public void contactAndFeedbackFormsSendMail() throws Exception {
        launch();
        String app = a.getString(R.string.app_name);
        contactForm();
        assertEquals("Contact Us", title());
        // The subject gets the app name in parentheses, and the body lists the four fields
        // separated by blank lines.
        fill("Ann", "ann@x.example", "Hello", "Some words");
        assertMail("support@vendor.example", "Hello (" + app + " App)", "Name: Ann\n\nEmail: ann@x.example\n\nSubject: Hello ("
                + app + " App)\n\nDetails: Some words");
        // Feedback mail goes to a different address than the contact form's.
        drawer(R.id.sendfeedback);
        assertEquals("Send Feedback", title());
        fill("Bob", "bob@x.example", "Idea", "More");
        assertMail("support@mail.example", "Idea (" + app + " App)", "Name: Bob\n\nEmail: bob@x.example\n\nSubject: Idea ("
                + app + " App)\n\nDetails: More");
    }

    // Job 11: the feed's title shows in bold; a tap opens its link in a viewer, or in the app when "inappbrowser" is set.
    @Test
    public void bottomBarOpensTheFeedLink() throws Exception {
        launch();
        TextView bar = a.findViewById(R.id.titleBottom);
        assertEquals("Free Arabic Course", bar.getText().toString());
        // The feed title's typeface must be bold.
        assertEquals(Typeface.BOLD, bar.getTypeface().getStyle());
        tap(a.findViewById(R.id.bottom_bar));
        Intent view = next();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://www.free.sample-publisher.example/", view.getDataString());
        // With inappbrowser set, the same tap loads the link in a WebViewFragment in content_frame
        // and starts no activity, so next() is null.
        a.getSharedPreferences("APPSETTING", 0).edit().putBoolean("inappbrowser", true).commit();
        tap(a.findViewById(R.id.bottom_bar));
        assertNull(next());
        assertEquals("Free Arabic Course", title());
        WebViewFragment f = (WebViewFragment) a.getFragmentManager().findFragmentById(R.id.content_frame);
        assertEquals("http://www.free.sample-publisher.example/", url(f.getView().findViewById(R.id.webview)));
    }

    // Job 12: offline, the app says it cannot connect; Settings opens the wireless settings, Cancel closes; a tap on the bottom bar, with no link yet, does nothing.
    @Test
    public void offlineShowsUnableToConnect() throws Exception {
        // The network is cut before launch, so the first screens find no connection.
        offline();
        launch();
        List<AlertDialog> l = dialogs(NO_NET);
        // Two warnings are up at launch; the first one's Settings and the second one's Cancel are
        // tested.
        AlertDialog d = l.get(0), d2 = l.get(1);
        assertTrue(d.isShowing() && d2.isShowing());
        assertEquals("Please turn on mobile network or Wi-Fi.", shadowOf(d).getMessage().toString());
        // Not cancelable, so only its buttons dismiss it.
        assertFalse(shadowOf(d).isCancelable());
        Button settings = d.getButton(AlertDialog.BUTTON_POSITIVE), cancel = d2.getButton(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("Settings", settings.getText().toString());
        tap(settings);
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, next().getAction());
        assertFalse(d.isShowing());
        assertEquals("Cancel", cancel.getText().toString());
        tap(cancel);
        assertFalse(d2.isShowing());
        // Offline, no feed link is known, so the bar starts nothing.
        tap(a.findViewById(R.id.bottom_bar));
        assertNull(next());
    }

    // Job 13: the rating prompt comes once at the fifth launch; the +1 button shows; the like box's opt-in link opens the page.
    @Test
    public void ratingPromptAndDrawerWidgets() throws Exception {
        launch();
        // Each loop is one more launch through stop and restart: the prompt count is 0 for
        // launches 2 to 4 and stays 1 from launch 5, so the prompt shows exactly once.
        for (int i = 2; i <= 7; i++) {
            ctl.pause().stop().restart().resume();
            Host.run(100);
            assertEquals(i < 5 ? 0 : 1, shown("Rate this app"));
        }
        DrawerLayout drawer = openDrawer();
        View plus = drawer.findViewById(R.id.plus_one_button);
        assertTrue(plus.isShown() && plus.isEnabled());
        WebView like = drawer.findViewById(R.id.webview);
        // The client takes the opt-in link, opens the page through an app-scheme page link and
        // closes the drawer.
        assertTrue(client(like).shouldOverrideUrlLoading(like, OPTIN));
        assertEquals("fb://page/YOUR_FACEBOOK_PAGE_ID", data());
        assertFalse(drawer.isDrawerOpen(Gravity.START));
    }

    // Only http(s) links leave a page, through both callbacks; a pull while refreshing waits for the page to finish.
    @Test
    public void pageLinksAndRefreshFollowTheirRules() throws Exception {
        launch();
        // Three swipes reach page 3, the first web page.
        for (int i = 0; i < 3; i++)
            swipe();
        WebView w = page();
        WebViewClient c = client(w);
        // The string and request callbacks must agree: http and https links are taken and leave as
        // a VIEW intent, while mailto and market links stay with the WebView and start nothing.
        for (String u : new String[] {"http://a.example/", "https://b.example/", "mailto:x@y.example", "market://details?id=z"}) {
            boolean web = u.startsWith("http");
            assertEquals(web, c.shouldOverrideUrlLoading(w, u));
            assertEquals(web ? u : null, data());
            assertEquals(web, c.shouldOverrideUrlLoading(w, request(u)));
            assertEquals(web ? u : null, data());
        }
        View spinner = ((View) w.getParent().getParent()).findViewById(R.id.avloadingIndicatorView);
        // The spinner is visible while the page loads, and a second pull during loading must not
        // reload, so the reload count stays at 1.
        assertEquals(View.VISIBLE, spinner.getVisibility());
        pull(w);
        pull(w);
        assertEquals(1, shadowOf(w).getReloadInvocations());
        // Finishing the page hides the spinner and lets the next pull reload, bringing the count
        // to 2.
        c.onPageFinished(w, url(w));
        assertEquals(View.GONE, spinner.getVisibility());
        pull(w);
        assertEquals(2, shadowOf(w).getReloadInvocations());
    }

    // The drawer's page rows turn the my-playlist pager when it shows, stay on its only page when the list is empty, and do nothing elsewhere.
    @Test
    public void drawerPageRowsTurnWhicheverPagerShows() throws Exception {
        launch();
        // Home returns to the reciter pager, where the ourteam row turns it to page 7.
        tap(a.findViewById(R.id.action_home));
        drawer(R.id.ourteam);
        assertEquals(7, ReciterFragment.pager.getCurrentItem());
        SharedPreferences prefs = a.getSharedPreferences("APPSETTING", 0);
        // One saved entry gives My Playlist its full pager, so the faq row turns that pager to
        // page 8 and loads the page's URL.
        prefs.edit().putString("myPlaylist", "[{\"title\":\"001.mp3\",\"url\":\"http://x.example/001.mp3\"}]").commit();
        drawer(R.id.myplaylist);
        drawer(R.id.faq);
        assertEquals(8, HomeFragment.pager.getCurrentItem());
        assertEquals("Questions & Answers", title());
        assertEquals("http://faqs.vendor.example/quranapp/", url(page(HomeFragment.pager, 8)));
        // With an empty list the pager has only page 0, so the downloadpdf row leaves it there.
        prefs.edit().putString("myPlaylist", "[]").commit();
        drawer(R.id.myplaylist);
        drawer(R.id.downloadpdf);
        assertEquals(0, HomeFragment.pager.getCurrentItem());
        // On the settings screen a page row changes neither the fragment nor the title.
        drawer(R.id.appsetting);
        String t = title();
        drawer(R.id.learnarabicfree);
        assertTrue(a.getFragmentManager().findFragmentById(R.id.content_frame) instanceof AppSettingFragment);
        assertEquals(t, title());
    }

    // An empty name, email, subject or details field brings the "Empty Field" notice instead of mail.
    @Test
    public void formsRefuseEmptyFields() throws Exception {
        launch();
        for (int form = 0; form < 2; form++) {
            if (form == 0)
                contactForm();
            else
                drawer(R.id.sendfeedback);
            // Blanks one field at a time; each case shows the Empty Field dialog with its buy
            // button hidden, Ok closes it and no mail starts.
            for (int empty = 0; empty < 4; empty++) {
                String[] v = {"N", "e@x.example", "S", "D"};
                v[empty] = "";
                fill(v);
                Dialog d = ShadowDialog.getLatestDialog();
                assertTrue(d.isShowing());
                assertEquals("Empty Field", ((TextView) d.findViewById(R.id.title)).getText().toString());
                assertEquals("Please fill in the mandatory field.", ((TextView) d.findViewById(R.id.desc)).getText().toString());
                assertEquals(View.GONE, d.findViewById(R.id.buy).getVisibility());
                Button ok = d.findViewById(R.id.cancel);
                assertEquals("Ok", ok.getText().toString());
                tap(ok);
                assertFalse(d.isShowing());
                assertNull(next());
            }
        }
    }

    // When the network drops, each screen built afterwards (list pages, web page, settings, contact, feedback, back to the pager) warns again; pages still load, the form still sends.
    @Test
    public void screensWarnWhenTheNetworkDropsButStillWork() throws Exception {
        launch();
        // No warning while online; every screen built after offline() must add at least one, which
        // warned tracks.
        assertEquals(0, shown(NO_NET));
        offline();
        swipe();
        int n = warned(0);
        swipe();
        n = warned(n);
        assertEquals("http://www.appform.vendor.example/", url(page(ReciterFragment.pager, 3)));
        // A rightward drag turns the pager back a page, which must warn again.
        drag(ReciterFragment.pager, ReciterFragment.pager.getWidth() * 0.6f, 0);
        n = warned(n);
        contactForm();
        n = warned(n);
        // Offline, the form still starts the mail chooser.
        fill("N", "e@x.example", "S", "D");
        assertEquals(Intent.ACTION_CHOOSER, next().getAction());
        drawer(R.id.sendfeedback);
        n = warned(n);
        // Three backs return through feedback and contact to the reciter pager, which warns again
        // when rebuilt.
        for (int i = 0; i < 3; i++) {
            a.onBackPressed();
            Host.run(200);
        }
        assertTrue(a.getFragmentManager().findFragmentById(R.id.content_frame) instanceof ReciterFragment);
        warned(n);
    }

    // The like box's opt-in link falls back to the web page; other links share to the app, else its store page in the store, else on the web; no link stays.
    @Test
    public void likeBoxFallsBackWhenAppsAreMissing() throws Exception {
        launch();
        // checkActivities(true) makes startActivity throw when no installed activity matches, so
        // each fallback depends on the handlers installed through handles.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // With only an https viewer installed, the opt-in link opens its plain web page.
        handles("https", "viewer.https");
        WebView like = a.findViewById(R.id.webview);
        WebViewClient c = client(like);
        assertTrue(c.shouldOverrideUrlLoading(like, OPTIN));
        assertEquals("https://www.facebook.com/samplepublisher", data());
        String link = "https://www.facebook.com/plugins/like/connect";
        // With no market viewer and no sharing app, the other link falls back to the store page
        // over https.
        c.shouldOverrideUrlLoading(like, link);
        assertEquals("https://play.google.com/store/apps/details?id=com.facebook.katana", data());
        // Once a market viewer exists, the store link uses the market scheme.
        handles("market", "viewer.market");
        c.shouldOverrideUrlLoading(like, link);
        assertEquals("market://details?id=com.facebook.katana", data());
        // Once that package accepts shared text, the link becomes an ACTION_SEND addressed to it,
        // carrying a text with this app's store id.
        handles(null, "com.facebook.katana");
        assertTrue(c.shouldOverrideUrlLoading(like, link));
        Intent send = next();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.facebook.katana", send.getPackage());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=" + a.getPackageName()));
        // A null link is not taken and starts nothing.
        assertFalse(c.shouldOverrideUrlLoading(like, (String) null));
        assertNull(next());
    }
}
