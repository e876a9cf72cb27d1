/*
 * Runs MainActivity under Robolectric and drives it the way the page and the user would: through
 * the bridge object registered as "Android", the WebViewClient, the drawer list and the back key.
 * Before each test, launch starts a fresh activity and points webView and bridge at it, and a test
 * calls it again to stand for an app restart. Checks cover the first page load, saved sign-in
 * values, drawer contents and photo, link routing, back navigation and the two error screens. A
 * local HTTP server supplies a real photo download.
 */
package com.evdevia;

import static com.evdevia.ActivityNotAvailable.*;
import static com.evdevia.Constants.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.os.Looper;
import android.webkit.*;
import android.widget.*;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.*;
import java.net.InetSocketAddress;
import java.nio.file.*;
import java.time.Duration;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    MainActivity activity;
    WebView webView;
    WebAppInterface bridge;

    @Before
    public void launch() {
        activity = Robolectric.setupActivity(MainActivity.class);
        webView = activity.findViewById(R.id.webview);
        // The same WebAppInterface instance the activity registered, so tests call it just as page
        // script would.
        bridge = (WebAppInterface) shadowOf(webView).getJavascriptInterface("Android");
    }

    /**
     * page("anna", true, "", u, 100) gives Title 'Page', User 'anna', Messages 3, Inbox true, an
     * empty Back, PhotoURL u and PhotoSize 100; Title and Messages are fixed.
     */
    static String page(String user, boolean inbox, String back, String photoUrl, int photoSize) {
        return String.format("{'Title':'Page','User':'%s','Messages':3,'Inbox':%b,'Back':'%s','PhotoURL':'%s','PhotoSize':%d}",
            user, inbox, back, photoUrl, photoSize);
    }

    static void idle(long millis) {
        // Advances the main looper's clock, running every task due by then; 0 runs only tasks
        // already queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    String loaded() {
        return shadowOf(webView).getLastLoadedUrl();
    }

    @Test
    public void start() {
        // The first URL loaded must be the home page.
        assertEquals("https://www.dating-site.example/pda/?apk=2", loaded());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertNotNull(bridge);
    }

    @Test
    public void bridge() {
        bridge.showToast("Hello");
        assertEquals("Hello", ShadowToast.getTextOfLatestToast());
        bridge.saveLastAuth("anna", "pw1");
        // The preferences must survive finishing and relaunching the activity.
        activity.finish();
        launch();
        SharedPreferences prefs = activity.getPreferences(Activity.MODE_PRIVATE);
        assertEquals("anna pw1", prefs.getString("lastMember", "") + " " + prefs.getString("lastPasswd", ""));
        bridge.setJsonData(page("", false, "", "", 0));
        // Malformed JSON must neither throw nor overwrite the title set by the valid page just
        // before it.
        bridge.setJsonData("{'Title':'Broken'");
        assertEquals("Page", activity.getTitle());
    }

    @Test
    public void drawerNavigation() {
        ListView menu = activity.findViewById(R.id.menu);
        // Rows 10 and 14 correspond to CONST_URL_SEARCH and CONST_URL_INBOX in MENU_URLS.
        menu.performItemClick(null, 10, 0);
        assertEquals(CONST_URL_SEARCH, loaded());
        menu.performItemClick(null, 14, 0);
        assertEquals(CONST_URL_INBOX, loaded());
    }

    // The resource of the icon shown, -1 for a downloaded photo
    int shown(String page) {
        bridge.setJsonData(page);
        idle(0);
        return shadowOf(((ImageView) activity.findViewById(R.id.photo)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void pageDataInDrawer() throws Exception {
        // Makes any AsyncTask run inline on the calling thread, so a download finishes before the
        // next assertion.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The downloaded bytes are the no-photo icon itself, but a downloaded image has no
        // resource id, so -1 still tells it apart from the resource.
        byte[] png = Files.readAllBytes(Paths.get("src/main/res/drawable/icon_no_photo.png"));
        // Port 0 lets the system choose a free port, which is read back for the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/photo.png", exchange -> {
            exchange.sendResponseHeaders(200, png.length);
            exchange.getResponseBody().write(png);
            exchange.close();
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort();
        String photo = page("anna", true, "", url + "/photo.png", 100);
        bridge.setJsonData(photo);
        activity.finish();  // restarted mid-download: the photo must go to the new drawer
        launch();
        ListView menu = activity.findViewById(R.id.menu);

        assertEquals(-1, shown(photo));
        assertEquals("anna", activity.textUser.getText().toString());
        assertEquals("Inbox (3)", menu.getItemAtPosition(14));
        // Only the /photo.png context exists, so this request gets an error response and the
        // default icon must show.
        assertEquals(R.drawable.icon_default, shown(page("anna", true, "", url + "/missing.png", 200)));
        assertEquals(R.drawable.icon_no_photo, shown(page("anna", false, "", url + "/photo.png", 0)));
        // Inbox false puts the plain title back.
        assertEquals("Inbox", menu.getItemAtPosition(14));
        // With no user name the default icon shows whatever the photo fields hold.
        assertEquals(R.drawable.icon_default, shown(page("", false, "", "", 0)));
        server.stop(0);
    }

    @Test
    public void links() {
        WebViewClient client = shadowOf(webView).getWebViewClient();
        assertFalse(client.shouldOverrideUrlLoading(webView, CONST_URL_TERMS));
        // A foreign host must be refused in the WebView and sent out as an ACTION_VIEW intent.
        assertTrue(client.shouldOverrideUrlLoading(webView, "http://other.example/a"));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://other.example/a", intent.getDataString());
    }

    @Test
    public void back() {
        bridge.setJsonData(page("anna", false, CONST_URL_INBOX, "", 0));
        activity.onBackPressed();
        assertEquals(CONST_URL_INBOX, loaded());
        bridge.setJsonData(page("anna", false, "", "", 0));
        // With an empty back target the first press must not be blocked before reaching the
        // default handling, which then finishes the activity.
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    // Taps the button on the screen MainActivity started and hands the result back
    void tap(Class<? extends Activity> screen, int requestCode, int button) {
        // Fails unless MainActivity's latest started-for-result screen is the expected class with
        // the expected request code.
        IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(screen.getName(), started.intent.getComponent().getClassName());
        assertEquals(requestCode, started.requestCode);
        // Builds the requested screen from the same intent, taps the button, then delivers that
        // screen's result code and intent to MainActivity's onActivityResult.
        Activity shown = Robolectric.buildActivity(screen, started.intent).setup().get();
        shown.findViewById(button).performClick();
        assertTrue(shown.isFinishing());
        shadowOf(activity).receiveResult(started.intent, shadowOf(shown).getResultCode(), shadowOf(shown).getResultIntent());
    }

    @Test
    public void siteNotAvailable() {
        WebViewClient client = shadowOf(webView).getWebViewClient();
        client.onReceivedError(webView, WebViewClient.ERROR_HOST_LOOKUP, "no host", CONST_URL_HOME);
        tap(ActivityNotAvailable.class, ACTIVITY_NA_ID, R.id.button_retry);
        // Retry must reload exactly once and keep the activity open; Close, tested next, must
        // finish it.
        assertEquals(1, shadowOf(webView).getReloadInvocations());
        assertFalse(activity.isFinishing());
        client.onReceivedError(webView, WebViewClient.ERROR_HOST_LOOKUP, "no host", CONST_URL_HOME);
        tap(ActivityNotAvailable.class, ACTIVITY_NA_ID, R.id.button_close);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void forbidden() {
        // Every method of this proxy returns whether its name is isForMainFrame, so isForMainFrame
        // answers true; the handler calls no other method of the request.
        WebResourceRequest mainPage = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[] {WebResourceRequest.class}, (proxy, method, args) -> method.getName().equals("isForMainFrame"));
        shadowOf(webView).getWebViewClient().onReceivedHttpError(webView, mainPage,
            new WebResourceResponse("text/html", "utf-8", 403, "Forbidden", null, null));
        tap(Activity403.class, Activity403.ACTIVITY_NA_403, R.id.button_close);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pullDownRetriesAfterTwoSeconds() throws Exception {
        Activity screen = Robolectric.setupActivity(ActivityNotAvailable.class);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(screen.findViewById(R.id.swipe))).onRefresh();
        // Nothing may happen before 2000 ms; one more millisecond must give RESULT_OK with the
        // retry action.
        idle(1999);
        assertFalse(screen.isFinishing());
        idle(1);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(NA_ACTION_RETRY, shadowOf(screen).getResultIntent().getIntExtra(NA_ACTION, 0));
    }
}
