package com.evdevia;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.pkmmte.view.CircularImageView;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    MainActivity activity = Robolectric.setupActivity(MainActivity.class);
    WebView webView = activity.findViewById(R.id.webview);
    WebAppInterface bridge = (WebAppInterface) shadowOf(webView).getJavascriptInterface("Android");

    static String page(String title, String user, int messages, boolean inbox, String back, String photoUrl, int photoSize) {
        return "{\"Title\":\"" + title + "\",\"User\":\"" + user + "\",\"Messages\":" + messages + ",\"Inbox\":" + inbox
            + ",\"Back\":\"" + back + "\",\"PhotoURL\":\"" + photoUrl + "\",\"PhotoSize\":" + photoSize + "}";
    }

    @Test
    public void start() {
        assertEquals(Constants.CONST_URL_HOME, shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertNotNull(bridge);
    }

    @Test
    public void bridge() {
        bridge.showToast("Hello");
        assertEquals("Hello", ShadowToast.getTextOfLatestToast());

        bridge.saveLastAuth("anna", "pw1");
        activity.finish();
        Activity again = Robolectric.setupActivity(MainActivity.class);
        assertEquals("anna", again.getPreferences(Activity.MODE_PRIVATE).getString("lastMember", null));
        assertEquals("pw1", again.getPreferences(Activity.MODE_PRIVATE).getString("lastPasswd", null));

        bridge.setJsonData(page("Search", "", 0, false, "", "", 0));
        assertEquals("Search", activity.getTitle().toString());
        bridge.setJsonData("{\"Title\":\"Broken\"");
        assertEquals("Search", activity.getTitle().toString());
    }

    @Test
    public void drawerNavigation() {
        ListView menu = activity.findViewById(R.id.menu);
        menu.performItemClick(null, 10, 0);
        assertEquals(Constants.CONST_URL_SEARCH, shadowOf(webView).getLastLoadedUrl());
        menu.performItemClick(null, 14, 0);
        assertEquals(Constants.CONST_URL_INBOX, shadowOf(webView).getLastLoadedUrl());
    }

    // Waits for the photo download and returns the resource the photo view shows (0 for a downloaded photo)
    int shownIcon(CircularImageView photo, int wanted) throws InterruptedException {
        for (int i = 0; i < 250 && shadowOf(photo.getDrawable()).getCreatedFromResId() != wanted; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return shadowOf(photo.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void pageDataInDrawer() throws Exception {
        activity.finish();  // started again: the photo must go to the new drawer
        activity = Robolectric.setupActivity(MainActivity.class);
        bridge = (WebAppInterface) shadowOf((WebView) activity.findViewById(R.id.webview)).getJavascriptInterface("Android");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(5, 3, BufferedImage.TYPE_INT_RGB), "png", png);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/photo.png", exchange -> {
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort();
        CircularImageView photo = activity.findViewById(R.id.photo);
        ListView menu = activity.findViewById(R.id.menu);

        bridge.setJsonData(page("Inbox", "anna", 3, true, "", url + "/photo.png", 100));
        assertEquals("anna", ((TextView) activity.findViewById(R.id.user)).getText().toString());
        assertEquals("Inbox (3)", menu.getItemAtPosition(14));
        shownIcon(photo, -1);
        assertEquals(5, ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth());

        bridge.setJsonData(page("Inbox", "anna", 3, true, "", url + "/missing.png", 200));
        assertEquals(R.drawable.icon_default, shownIcon(photo, R.drawable.icon_default));
        bridge.setJsonData(page("Inbox", "anna", 3, false, "", url + "/photo.png", 0));
        assertEquals("Inbox", menu.getItemAtPosition(14));
        assertEquals(R.drawable.icon_no_photo, shownIcon(photo, R.drawable.icon_no_photo));
        bridge.setJsonData(page("Home", "", 0, false, "", "", 0));
        assertEquals(R.drawable.icon_default, shownIcon(photo, R.drawable.icon_default));
        server.stop(0);
    }
}
